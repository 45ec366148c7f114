package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model for one paper medium of a seller item: the publication's name, the picture of the
 * printed ad (url) and its publication date.
 */
public class SupportPapier {

  @SerializedName("nom")
  private String nom = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("dateParution")
  private Date dateParution = null;

  public String getNom() {
    return nom;
  }

  public String getUrl() {
    return url;
  }

  public Date getDateParution() {
    return dateParution;
  }
}
