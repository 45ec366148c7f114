/*
 * Maps one JSON record to Java fields through Gson, each field bound to the key named in its
 * @SerializedName. Every field is a String, including the flag-like hidden, readonly, employe,
 * membre_conseil and president_conseil, so nothing is converted to boolean or number here.
 * Accessors store and return references with no checks, and a key absent from the JSON leaves its
 * field null.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coproprietaire {

    @SerializedName("coproprietes_id")
    @Expose
    private String coproprietesId;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    @SerializedName("roles_ref")
    @Expose
    private String rolesRef;
    @SerializedName("roles_id")
    @Expose
    private String rolesId;
    @SerializedName("compte_libelle")
    @Expose
    private String compteLibelle;
    /**
     * Held as raw text; any reader has to compare strings, since no conversion to boolean happens
     * in this class.
     */
    @SerializedName("hidden")
    @Expose
    private String hidden;
    @SerializedName("readonly")
    @Expose
    private String readonly;
    @SerializedName("employe")
    @Expose
    private String employe;
    @SerializedName("membre_conseil")
    @Expose
    private String membreConseil;
    @SerializedName("president_conseil")
    @Expose
    private String presidentConseil;
    /**
     * Stored exactly as received, with no format or length checks.
     */
    @SerializedName("tpe_merchant_id")
    @Expose
    private String tpeMerchantId;
    @SerializedName("tpe_code")
    @Expose
    private String tpeCode;
    @SerializedName("nom")
    @Expose
    private String nom;

    /**
     * Getters and setters in this class only read or replace one field and accept null.
     */
    public String getRolesId() {
        return rolesId;
    }

    public void setRolesId(String rolesId) {
        this.rolesId = rolesId;
    }

    public String getRolesRef() {
        return rolesRef;
    }

    public void setRolesRef(String rolesRef) {
        this.rolesRef = rolesRef;
    }

    public String getCompteLibelle() {
        return compteLibelle;
    }

    public void setCompteLibelle(String compteLibelle) {
        this.compteLibelle = compteLibelle;
    }

    public String getCoproprietesId() {
        return coproprietesId;
    }

    public void setCoproprietesId(String coproprietesId) {
        this.coproprietesId = coproprietesId;
    }

    public String getMembreConseil() {
        return membreConseil;
    }

    public void setMembreConseil(String membreConseil) {
        this.membreConseil = membreConseil;
    }

    public String getPresidentConseil() {
        return presidentConseil;
    }

    public void setPresidentConseil(String presidentConseil) {
        this.presidentConseil = presidentConseil;
    }

    public String getTpeMerchantId() {
        return tpeMerchantId;
    }

    public void setTpeMerchantId(String tpeMerchantId) {
        this.tpeMerchantId = tpeMerchantId;
    }

    public String getTpeCode() {
        return tpeCode;
    }

    public void setTpeCode(String tpeCode) {
        this.tpeCode = tpeCode;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getAclRolesId() {
        return aclRolesId;
    }

    public void setAclRolesId(String aclRolesId) {
        this.aclRolesId = aclRolesId;
    }

    public String getAclRolesLibelle() {
        return aclRolesLibelle;
    }

    public void setAclRolesLibelle(String aclRolesLibelle) {
        this.aclRolesLibelle = aclRolesLibelle;
    }

    public String getEmploye() {
        return employe;
    }

    public void setEmploye(String employe) {
        this.employe = employe;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

}
