package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Classeur {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("fileCount")
    @Expose
    private Integer fileCount;

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    /**
     * The number of documents the folder holds.
     */
    public Integer getFileCount() {
        return fileCount;
    }

}
