/*
 * Plain Gson-mapped history entry: four nullable string and date fields, each bound to the JSON
 * key of the same name and exposed through a getter and setter with no checks.
 */
package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Historique  {
  
  @SerializedName("compteRendu")
  private String compteRendu = null;

  /**
   * How this field is parsed depends on the date format set on the Gson instance that reads it.
   */
  @SerializedName("date")
  private Date date = null;

  @SerializedName("nego")
  private String nego = null;

  @SerializedName("type")
  private String type = null;

  public String getCompteRendu() {
    return compteRendu;
  }

  public void setCompteRendu(String compteRendu) {
    this.compteRendu = compteRendu;
  }

  public Date getDate() {
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public String getNego() {
    return nego;
  }

  public void setNego(String nego) {
    this.nego = nego;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
