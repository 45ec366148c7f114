package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Gson model for one advertising channel of a seller item: its logo (url) or name, how many times
 * the ad was sent to it and when first.
 */
public class Support {

  @SerializedName("url")
  private String url = null;

  @SerializedName("nom")
  private String nom = null;

  @SerializedName("nbEnvoi")
  private BigDecimal nbEnvoi = null;

  @SerializedName("premierEnvoi")
  private Date premierEnvoi = null;

  public String getUrl() {
    return url;
  }

  public String getNom() {
    return nom;
  }

  public BigDecimal getNbEnvoi() {
    return nbEnvoi;
  }

  public Date getPremierEnvoi() {
    return premierEnvoi;
  }
}
