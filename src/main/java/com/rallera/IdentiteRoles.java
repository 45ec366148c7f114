/*
 * Holds three role lists that Gson fills from the JSON keys proprietaire, locataire and
 * coproprietaire, each read and replaced through a plain getter and setter.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdentiteRoles {

    /**
     * Each list starts null, not empty, so a key missing from the JSON leaves its getter returning
     * null, and callers must check before iterating.
     */
    @SerializedName("proprietaire")
    @Expose
    private List<Proprietaire> proprietaire = null;
    @SerializedName("locataire")
    @Expose
    private List<Locataire> locataire = null;
    @SerializedName("coproprietaire")
    @Expose
    private List<Coproprietaire> coproprietaire = null;

    public List<Proprietaire> getProprietaire() {
        return proprietaire;
    }

    public void setProprietaire(List<Proprietaire> proprietaire) {
        this.proprietaire = proprietaire;
    }

    public List<Locataire> getLocataire() {
        return locataire;
    }

    public void setLocataire(List<Locataire> locataire) {
        this.locataire = locataire;
    }

    public List<Coproprietaire> getCoproprietaire() {
        return coproprietaire;
    }

    public void setCoproprietaire(List<Coproprietaire> coproprietaire) {
        this.coproprietaire = coproprietaire;
    }

}
