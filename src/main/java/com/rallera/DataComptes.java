/*
 * Top-level holder for an accounts payload read by Gson: two lists and one nested object, each
 * under its own JSON key.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataComptes {

    /**
     * Starts null and stays null when the JSON lacks the key, so callers must null-check before
     * iterating.
     */
    @SerializedName("arborescence")
    @Expose
    private List<Arborescence> arborescence = null;
    @SerializedName("comptes")
    @Expose
    private List<Compte> comptes = null;
    /**
     * Coproprietes has no fields, so this is non-null only when the JSON holds an object under
     * coproprietes.
     */
    @SerializedName("coproprietes")
    @Expose
    private Coproprietes coproprietes;

    public List<Arborescence> getArborescence() {
        return arborescence;
    }

    public void setArborescence(List<Arborescence> arborescence) {
        this.arborescence = arborescence;
    }

    public List<Compte> getComptes() {
        return comptes;
    }

    public void setComptes(List<Compte> comptes) {
        this.comptes = comptes;
    }

    public Coproprietes getCoproprietes() {
        return coproprietes;
    }

    public void setCoproprietes(Coproprietes coproprietes) {
        this.coproprietes = coproprietes;
    }

}
