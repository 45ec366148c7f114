/*
 * Wraps a JSON object whose "data" key Gson maps to a DataComptes, read and replaced through the
 * getter and setter.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComptesClient {
    /**
     * Stays null until Gson finds a "data" key or setData is called.
     */
    @SerializedName("data")
    @Expose
    private DataComptes data;

    /**
     *
     * @return
     *     The data
     */
    public DataComptes getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(DataComptes data) {
        this.data = data;
    }
}
