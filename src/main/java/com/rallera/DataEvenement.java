package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class DataEvenement {

    @SerializedName("data")
    @Expose
    private DataEvenementDetail data;
    @SerializedName("idResource")
    @Expose
    private String idResource;
    @SerializedName("resource")
    @Expose
    private String resource;

    public DataEvenementDetail getData() {
        return data;
    }

    public void setData(DataEvenementDetail data) {
        this.data = data;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getIdResource() {
        return idResource;
    }

    public void setIdResource(String idResource) {
        this.idResource = idResource;
    }

}
