/*
 * Groups six sections of one response, each read by Gson from a capitalised JSON key into its own
 * type. Accessors only store and return references, so a missing or null section leaves its field
 * null.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataLocataire {

    /**
     * Gson matches keys case-sensitively, so the JSON must use Locataire exactly; locataire would
     * be ignored.
     */
    @SerializedName("Locataire")
    @Expose
    private LocataireInfos locataire;
    @SerializedName("Notes")
    @Expose
    private Notes notes;
    @SerializedName("Documents")
    @Expose
    private Documents documents;
    /**
     * Each section is a separate object, so a response may carry some sections and not others.
     */
    @SerializedName("Banques")
    @Expose
    private Banques banques;
    @SerializedName("Evenements")
    @Expose
    private Evenements evenements;
    @SerializedName("ContratsLocation")
    @Expose
    private ContratsLocation contratsLocation;

    /**
     *
     * @return
     * The locataire
     */
    public LocataireInfos getLocataire() {
        // Returns null when the Locataire key was absent or null in the JSON.
        return locataire;
    }

    /**
     *
     * @param locataire
     * The locataire
     */
    public void setLocataire(LocataireInfos locataire) {
        this.locataire = locataire;
    }

    /**
     *
     * @return
     * The notes
     */
    public Notes getNotes() {
        return notes;
    }

    /**
     *
     * @param notes
     * The notes
     */
    public void setNotes(Notes notes) {
        this.notes = notes;
    }

    /**
     *
     * @return
     * The documents
     */
    public Documents getDocuments() {
        return documents;
    }

    /**
     *
     * @param documents
     * The documents
     */
    public void setDocuments(Documents documents) {
        this.documents = documents;
    }

    /**
     *
     * @return
     * The banques
     */
    public Banques getBanques() {
        // Returns the stored reference itself; changes made through it show in this object.
        return banques;
    }

    /**
     *
     * @param banques
     * The banques
     */
    public void setBanques(Banques banques) {
        this.banques = banques;
    }

    /**
     *
     * @return
     * The evenements
     */
    public Evenements getEvenements() {
        return evenements;
    }

    /**
     *
     * @param evenements
     * The evenements
     */
    public void setEvenements(Evenements evenements) {
        this.evenements = evenements;
    }

    /**
     *
     * @return
     * The contratsLocation
     */
    public ContratsLocation getContratsLocation() {
        // ContratsLocation keeps its count as a String and two values as Object, so data read
        // through here needs parsing or type checks.
        return contratsLocation;
    }

    /**
     *
     * @param contratsLocation
     * The ContratsLocation
     */
    public void setContratsLocation(ContratsLocation contratsLocation) {
        // Accepts null, which later getters return unchanged.
        this.contratsLocation = contratsLocation;
    }
}
