package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Ecriture {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("date_ecriture")
    @Expose
    private String dateEcriture;
    @SerializedName("libelle")
    @Expose
    private String libelle;
    @SerializedName("debit")
    @Expose
    private String debit;
    @SerializedName("credit")
    @Expose
    private String credit;
    @SerializedName("contrats_location_id")
    @Expose
    private String contratsLocationId;
    @SerializedName("rubriques_comptables_id")
    @Expose
    private Object rubriquesComptablesId;
    @SerializedName("roles_id")
    @Expose
    private String rolesId;
    @SerializedName("is_ecriture_colocation")
    @Expose
    private String isEcritureColocation;
    @SerializedName("solde")
    @Expose
    private String solde;

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The dateEcriture
     */
    public String getDateEcriture() {
        return dateEcriture;
    }

    /**
     *
     * @param dateEcriture
     * The date_ecriture
     */
    public void setDateEcriture(String dateEcriture) {
        this.dateEcriture = dateEcriture;
    }

    /**
     *
     * @return
     * The libelle
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     *
     * @param libelle
     * The libelle
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     *
     * @return
     * The debit
     */
    public String getDebit() {
        return debit;
    }

    /**
     *
     * @param debit
     * The debit
     */
    public void setDebit(String debit) {
        this.debit = debit;
    }

    /**
     *
     * @return
     * The credit
     */
    public String getCredit() {
        return credit;
    }

    /**
     *
     * @param credit
     * The credit
     */
    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     *
     * @return
     * The contratsLocationId
     */
    public String getContratsLocationId() {
        return contratsLocationId;
    }

    /**
     *
     * @param contratsLocationId
     * The contrats_location_id
     */
    public void setContratsLocationId(String contratsLocationId) {
        this.contratsLocationId = contratsLocationId;
    }

    /**
     *
     * @return
     * The rubriquesComptablesId
     */
    public Object getRubriquesComptablesId() {
        return rubriquesComptablesId;
    }

    /**
     *
     * @param rubriquesComptablesId
     * The rubriques_comptables_id
     */
    public void setRubriquesComptablesId(Object rubriquesComptablesId) {
        this.rubriquesComptablesId = rubriquesComptablesId;
    }

    /**
     *
     * @return
     * The rolesId
     */
    public String getRolesId() {
        return rolesId;
    }

    /**
     *
     * @param rolesId
     * The roles_id
     */
    public void setRolesId(String rolesId) {
        this.rolesId = rolesId;
    }

    /**
     *
     * @return
     * The isEcritureColocation
     */
    public String getIsEcritureColocation() {
        return isEcritureColocation;
    }

    /**
     *
     * @param isEcritureColocation
     * The is_ecriture_colocation
     */
    public void setIsEcritureColocation(String isEcritureColocation) {
        this.isEcritureColocation = isEcritureColocation;
    }

    /**
     *
     * @return
     * The solde
     */
    public String getSolde() {
        return solde;
    }

    /**
     *
     * @param solde
     * The solde
     */
    public void setSolde(String solde) {
        this.solde = solde;
    }

}
