package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Telephone {

    @SerializedName("libelle")
    @Expose
    private String libelle;

    public String getLibelle() {
        return libelle;
    }

}
