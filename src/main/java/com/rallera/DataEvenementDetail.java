package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class DataEvenementDetail {

    @SerializedName("documents")
    @Expose
    private List<Document> documents = new ArrayList<Document>();

    public List<Document> getDocuments() {
        return documents;
    }

}
