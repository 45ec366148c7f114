/*
 * Gson-mapped price change entry holding an amount, a string tag and a change date. Each field can
 * be filled by Gson, by a setter, or by a same-named method that sets it and returns this so calls
 * can be chained, and toString renders all three for logging.
 */
package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class HistoriquePrix {
  
  /**
   * BigDecimal keeps the amount exact, without binary rounding, when Gson reads a JSON number.
   */
  @SerializedName("valeur")
  private BigDecimal valeur = null;

  @SerializedName("nego")
  private String nego = null;

  @SerializedName("dateChange")
  private Date dateChange = null;

  public HistoriquePrix valeur(BigDecimal valeur) {
    this.valeur = valeur;
    return this;
  }


   /**
   * Get valeur
   * @return valeur
  **/
  public BigDecimal getValeur() {
    return valeur;
  }

  public void setValeur(BigDecimal valeur) {
    this.valeur = valeur;
  }

  public HistoriquePrix nego(String nego) {
    this.nego = nego;
    return this;
  }


   /**
   * Get nego
   * @return nego
  **/
  public String getNego() {
    return nego;
  }

  public void setNego(String nego) {
    this.nego = nego;
  }

  public HistoriquePrix dateChange(Date dateChange) {
    this.dateChange = dateChange;
    return this;
  }


   /**
   * Get dateChange
   * @return dateChange
  **/
  public Date getDateChange() {
    return dateChange;
  }

  public void setDateChange(Date dateChange) {
    this.dateChange = dateChange;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class HistoriquePrix {\n");
    
    sb.append("    valeur: ").append(toIndentedString(valeur)).append("\n");
    sb.append("    nego: ").append(toIndentedString(nego)).append("\n");
    sb.append("    dateChange: ").append(toIndentedString(dateChange)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a multi-line nested value stays aligned
    // under its label; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
