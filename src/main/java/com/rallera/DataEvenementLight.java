package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class DataEvenementLight {

    @SerializedName("data")
    @Expose
    private List<EvenementLight> data = new ArrayList<EvenementLight>();

    /**
     * @return The data
     */
    public List<EvenementLight> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<EvenementLight> data) {
        this.data = data;
    }
}
