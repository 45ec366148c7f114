package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class DataClasseur {

    @SerializedName("classeurs")
    @Expose
    private List<Classeur> classeurs = new ArrayList<Classeur>();
    @SerializedName("documents")
    @Expose
    private List<Document> documents = new ArrayList<Document>();

    public List<Classeur> getClasseurs() {
        return classeurs;
    }

    public List<Document> getDocuments() {
        return documents;
    }

}
