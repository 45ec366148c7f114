package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Generated("org.jsonschema2pojo")
public class Document implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("mime_type")
    @Expose
    private String mimeType;
    @SerializedName("date_commit_libelle")
    @Expose
    private String dateCommitLibelle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDateCommitLibelle() {
        return dateCommitLibelle;
    }

}
