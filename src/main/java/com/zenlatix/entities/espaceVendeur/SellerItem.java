/*
 * Gson-mapped aggregate for one listing: the listing itself plus lists of supports, actions,
 * counters, two lists of Historique entries, price history and paper supports. Every field starts
 * null, so callers must handle null lists until Gson or a setter fills them. Most lists have a
 * fluent setter returning this and an add method that creates an ArrayList on first use, while
 * historiques and comptesRendus have only a plain getter and setter. toString passes fields
 * through toIndentedString so nested objects print indented.
 */
package com.zenlatix.entities.espaceVendeur;

import com.zenlatix.entities.Asset;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SellerItem {
  
  /**
   * Stays null, not empty, when the JSON omits the key, so getSupports can return null.
   */
  @SerializedName("supports")
  private List<Support> supports = null;

  @SerializedName("annonce")
  private Asset annonce = null;

  @SerializedName("actions")
  private List<Action> actions = null;

  @SerializedName("compteurs")
  private List<Compteurs> compteurs = null;

  @SerializedName("historiques")
  private List<Historique> historiques = null;

  /**
   * Same element type as historiques but bound to a separate JSON key, so the two lists are filled
   * independently.
   */
  @SerializedName("comptesRendus")
  private List<Historique> comptesRendus = null;

  @SerializedName("historiquesPrix")
  private List<HistoriquePrix> historiquesPrix = null;

  @SerializedName("supportsPapier")
  private List<SupportPapier> supportsPapier = null;

  public SellerItem supports(List<Support> supports) {
    this.supports = supports;
    return this;
  }

  /**
   * Creates the list on the first call, then appends; the held list is changed in place, so a list
   * passed earlier to supports or setSupports gets the new item, and an unmodifiable one makes add
   * throw.
   */
  public SellerItem addSupportsItem(Support supportsItem) {
    if (this.supports == null) {
      this.supports = new ArrayList<Support>();
    }
    this.supports.add(supportsItem);
    return this;
  }


   /**
   * Get supports
   * @return supports
  **/
  public List<Support> getSupports() {
    return supports;
  }

  public void setSupports(List<Support> supports) {
    this.supports = supports;
  }

  /**
   * annonce is a single Asset rather than a list, so it has a fluent setter but no add method.
   */
  public SellerItem annonce(Asset annonce) {
    this.annonce = annonce;
    return this;
  }


   /**
   * Get annonce
   * @return annonce
  **/
  public Asset getAnnonce() {
    return annonce;
  }

  public void setAnnonce(Asset annonce) {
    this.annonce = annonce;
  }

  public SellerItem actions(List<Action> actions) {
    this.actions = actions;
    return this;
  }

  public SellerItem addActionsItem(Action actionsItem) {
    if (this.actions == null) {
      this.actions = new ArrayList<Action>();
    }
    this.actions.add(actionsItem);
    return this;
  }


   /**
   * Get actions
   * @return actions
  **/
  public List<Action> getActions() {
    return actions;
  }

  public void setActions(List<Action> actions) {
    this.actions = actions;
  }

  public SellerItem compteurs(List<Compteurs> compteurs) {
    this.compteurs = compteurs;
    return this;
  }

  public SellerItem addCompteursItem(Compteurs compteursItem) {
    if (this.compteurs == null) {
      this.compteurs = new ArrayList<Compteurs>();
    }
    this.compteurs.add(compteursItem);
    return this;
  }


   /**
   * Get compteurs
   * @return compteurs
  **/
  public List<Compteurs> getCompteurs() {
    return compteurs;
  }

  public void setCompteurs(List<Compteurs> compteurs) {
    this.compteurs = compteurs;
  }

  public List<Historique> getHistoriques() {
    return historiques;
  }

  public void setHistoriques(List<Historique> historiques) {
    this.historiques = historiques;
  }

  public List<Historique> getComptesRendus() {
    return comptesRendus;
  }

  public void setComptesRendus(List<Historique> comptesRendus) {
    this.comptesRendus = comptesRendus;
  }

  public SellerItem historiquesPrix(List<HistoriquePrix> historiquesPrix) {
    this.historiquesPrix = historiquesPrix;
    return this;
  }

  /**
   * Same create-then-append pattern as addSupportsItem;
   * addHistoriquesPrixItem(a).addHistoriquesPrixItem(b) on a fresh object yields a two-entry list
   * in call order.
   */
  public SellerItem addHistoriquesPrixItem(HistoriquePrix historiquesPrixItem) {
    if (this.historiquesPrix == null) {
      this.historiquesPrix = new ArrayList<HistoriquePrix>();
    }
    this.historiquesPrix.add(historiquesPrixItem);
    return this;
  }


   /**
   * Get historiquesPrix
   * @return historiquesPrix
  **/
  public List<HistoriquePrix> getHistoriquesPrix() {
    return historiquesPrix;
  }

  public void setHistoriquesPrix(List<HistoriquePrix> historiquesPrix) {
    this.historiquesPrix = historiquesPrix;
  }

  public SellerItem supportsPapier(List<SupportPapier> supportsPapier) {
    this.supportsPapier = supportsPapier;
    return this;
  }

  public SellerItem addSupportsPapierItem(SupportPapier supportsPapierItem) {
    if (this.supportsPapier == null) {
      this.supportsPapier = new ArrayList<SupportPapier>();
    }
    this.supportsPapier.add(supportsPapierItem);
    return this;
  }


   /**
   * Get supportsPapier
   * @return supportsPapier
  **/
  public List<SupportPapier> getSupportsPapier() {
    return supportsPapier;
  }

  public void setSupportsPapier(List<SupportPapier> supportsPapier) {
    this.supportsPapier = supportsPapier;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Prints six of the eight fields; historiques and comptesRendus are not included, so their
    // contents never appear in this output.
    sb.append("class SellerItem {\n");
    
    sb.append("    supports: ").append(toIndentedString(supports)).append("\n");
    sb.append("    annonce: ").append(toIndentedString(annonce)).append("\n");
    sb.append("    actions: ").append(toIndentedString(actions)).append("\n");
    sb.append("    compteurs: ").append(toIndentedString(compteurs)).append("\n");
    sb.append("    historiquesPrix: ").append(toIndentedString(historiquesPrix)).append("\n");
    sb.append("    supportsPapier: ").append(toIndentedString(supportsPapier)).append("\n");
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
    // A null value prints as the word null, and "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
