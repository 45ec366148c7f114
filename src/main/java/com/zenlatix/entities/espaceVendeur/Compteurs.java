/*
 * Holds a set of named counters that Gson reads from or writes to JSON, with @SerializedName
 * mapping each key to a BigDecimal field that stays null until set. Gson fills the fields
 * directly, while code sets them through the chained methods, which return this so several can be
 * set in one expression, or through the plain setters. toString builds a multi-line dump of the
 * counters, passing each one through toIndentedString so a null prints as the word null instead of
 * throwing.
 */
package com.zenlatix.entities.espaceVendeur;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Compteurs {
    /**
     * The JSON key must match this string exactly, and renaming the Java field does not change the
     * key. BigDecimal keeps a JSON number as written, so 12 stays 12 and 12.0 keeps its scale of
     * one.
     */
    @SerializedName("vueAgence")
    private BigDecimal vueAgence = null;

    @SerializedName("envoiSelectionParEmail")
    private BigDecimal envoiSelectionParEmail = null;

    @SerializedName("favoris")
    private BigDecimal favoris = null;

    @SerializedName("envoiAlertesEmail")
    private BigDecimal envoiAlertesEmail = null;

    @SerializedName("clicTwitter")
    private BigDecimal clicTwitter = null;

    @SerializedName("clicGplus")
    private BigDecimal clicGplus = null;

    @SerializedName("offres")
    private BigDecimal offres = null;

    @SerializedName("clicTelAgence")
    private BigDecimal clicTelAgence = null;

    @SerializedName("vue")
    private BigDecimal vue = null;

    @SerializedName("clicMailAgence")
    private BigDecimal clicMailAgence = null;

    @SerializedName("clicFacebook")
    private BigDecimal clicFacebook = null;

    @SerializedName("clicEnvoiAmi")
    private BigDecimal clicEnvoiAmi = null;

    @SerializedName("acheteurs")
    private BigDecimal acheteurs = null;

    /**
     * Chained setter: stores the value and returns this same instance, so new
     * Compteurs().vueAgence(a).vue(b) sets both fields on one object.
     */
    public Compteurs vueAgence(BigDecimal vueAgence) {
        this.vueAgence = vueAgence;
        return this;
    }

    
    /**
     * Returns null when the key was absent from the JSON or was never set, so callers must check
     * before doing arithmetic with it.
     */
    public BigDecimal getVueAgence() {
        return vueAgence;
    }
    public void setVueAgence(BigDecimal vueAgence) {
        this.vueAgence = vueAgence;
    }

    /**
     * Each counter below follows the same pattern as vueAgence: a chained form for building, plus
     * a getter and setter pair for bean-style access.
     */
    public Compteurs envoiSelectionParEmail(BigDecimal envoiSelectionParEmail) {
        this.envoiSelectionParEmail = envoiSelectionParEmail;
        return this;
    }

    
    public BigDecimal getEnvoiSelectionParEmail() {
        return envoiSelectionParEmail;
    }
    public void setEnvoiSelectionParEmail(BigDecimal envoiSelectionParEmail) {
        this.envoiSelectionParEmail = envoiSelectionParEmail;
    }

    public Compteurs favoris(BigDecimal favoris) {
        this.favoris = favoris;
        return this;
    }

    
    public BigDecimal getFavoris() {
        return favoris;
    }
    public void setFavoris(BigDecimal favoris) {
        this.favoris = favoris;
    }

    public Compteurs envoiAlertesEmail(BigDecimal envoiAlertesEmail) {
        this.envoiAlertesEmail = envoiAlertesEmail;
        return this;
    }

    
    public BigDecimal getEnvoiAlertesEmail() {
        return envoiAlertesEmail;
    }
    public void setEnvoiAlertesEmail(BigDecimal envoiAlertesEmail) {
        this.envoiAlertesEmail = envoiAlertesEmail;
    }

    public Compteurs clicTwitter(BigDecimal clicTwitter) {
        this.clicTwitter = clicTwitter;
        return this;
    }

    
    public BigDecimal getClicTwitter() {
        return clicTwitter;
    }
    public void setClicTwitter(BigDecimal clicTwitter) {
        this.clicTwitter = clicTwitter;
    }

    public Compteurs clicGplus(BigDecimal clicGplus) {
        this.clicGplus = clicGplus;
        return this;
    }

    
    public BigDecimal getClicGplus() {
        return clicGplus;
    }
    public void setClicGplus(BigDecimal clicGplus) {
        this.clicGplus = clicGplus;
    }

    public Compteurs offres(BigDecimal offres) {
        this.offres = offres;
        return this;
    }

    
    public BigDecimal getOffres() {
        return offres;
    }
    public void setOffres(BigDecimal offres) {
        this.offres = offres;
    }

    public Compteurs clicTelAgence(BigDecimal clicTelAgence) {
        this.clicTelAgence = clicTelAgence;
        return this;
    }

    
    public BigDecimal getClicTelAgence() {
        return clicTelAgence;
    }
    public void setClicTelAgence(BigDecimal clicTelAgence) {
        this.clicTelAgence = clicTelAgence;
    }

    public Compteurs vue(BigDecimal vue) {
        this.vue = vue;
        return this;
    }

    
    public BigDecimal getVue() {
        return vue;
    }
    public void setVue(BigDecimal vue) {
        this.vue = vue;
    }

    public Compteurs clicMailAgence(BigDecimal clicMailAgence) {
        this.clicMailAgence = clicMailAgence;
        return this;
    }

    
    public BigDecimal getClicMailAgence() {
        return clicMailAgence;
    }
    public void setClicMailAgence(BigDecimal clicMailAgence) {
        this.clicMailAgence = clicMailAgence;
    }

    public Compteurs clicFacebook(BigDecimal clicFacebook) {
        this.clicFacebook = clicFacebook;
        return this;
    }

    
    public BigDecimal getClicFacebook() {
        return clicFacebook;
    }
    public void setClicFacebook(BigDecimal clicFacebook) {
        this.clicFacebook = clicFacebook;
    }

    public Compteurs clicEnvoiAmi(BigDecimal clicEnvoiAmi) {
        this.clicEnvoiAmi = clicEnvoiAmi;
        return this;
    }

    
    public BigDecimal getClicEnvoiAmi() {
        return clicEnvoiAmi;
    }
    public void setClicEnvoiAmi(BigDecimal clicEnvoiAmi) {
        this.clicEnvoiAmi = clicEnvoiAmi;
    }

    
    /**
     * Returns null until setAcheteurs runs or Gson fills the acheteurs key.
     */
    public BigDecimal getAcheteurs() {
        return acheteurs;
    }
    public void setAcheteurs(BigDecimal acheteurs) {
        this.acheteurs = acheteurs;
    }


    /**
     * Prints one line per counter in declaration order between class Compteurs { and }, for
     * example vue: 5 when vue holds 5, or vue: null when it is unset.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Compteurs {\n");
        
        sb.append("    vueAgence: ").append(toIndentedString(vueAgence)).append("\n");
        sb.append("    envoiSelectionParEmail: ").append(toIndentedString(envoiSelectionParEmail)).append("\n");
        sb.append("    favoris: ").append(toIndentedString(favoris)).append("\n");
        sb.append("    envoiAlertesEmail: ").append(toIndentedString(envoiAlertesEmail)).append("\n");
        sb.append("    clicTwitter: ").append(toIndentedString(clicTwitter)).append("\n");
        sb.append("    clicGplus: ").append(toIndentedString(clicGplus)).append("\n");
        sb.append("    offres: ").append(toIndentedString(offres)).append("\n");
        sb.append("    clicTelAgence: ").append(toIndentedString(clicTelAgence)).append("\n");
        sb.append("    vue: ").append(toIndentedString(vue)).append("\n");
        sb.append("    clicMailAgence: ").append(toIndentedString(clicMailAgence)).append("\n");
        sb.append("    clicFacebook: ").append(toIndentedString(clicFacebook)).append("\n");
        sb.append("    clicEnvoiAmi: ").append(toIndentedString(clicEnvoiAmi)).append("\n");
        // Closes the block without a trailing newline, so a caller that embeds this text adds its
        // own line break.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Guards the o.toString() call below, which would throw NullPointerException on an unset
        // field.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every line break so a value that prints over several lines stays
        // indented under its field name. A BigDecimal prints on one line, so for these fields the
        // text comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
    
}
