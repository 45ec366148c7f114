package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class Files {

    @SerializedName("attachmentsFile")
    @Expose
    private List<Document> attachmentsFile = new ArrayList<Document>();

    public List<Document> getAttachmentsFile() {
        return attachmentsFile;
    }

    public void setAttachmentsFile(List<Document> attachmentsFile) {
        this.attachmentsFile = attachmentsFile;
    }

}
