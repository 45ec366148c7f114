package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model for one action the agency took on a seller item: its type and date.
 */
public class Action {

  @SerializedName("type")
  private String type = null;

  @SerializedName("date")
  private Date date = null;

  public String getType() {
    return type;
  }

  public Date getDate() {
    return date;
  }
}
