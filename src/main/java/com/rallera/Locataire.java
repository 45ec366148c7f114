package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Locataire {

    @SerializedName("nom")
    @Expose
    private String nom;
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
    @SerializedName("president_conseil")
    @Expose
    private String presidentConseil;
    @SerializedName("membre_conseil")
    @Expose
    private String membreConseil;
    @SerializedName("readonly")
    @Expose
    private String readonly;
    @SerializedName("compte_libelle")
    @Expose
    private String compteLibelle;
    @SerializedName("tpe_code")
    @Expose
    private String tpeCode;
    @SerializedName("tpe_merchant_id")
    @Expose
    private String tpeMerchantId;
    @SerializedName("hidden")
    @Expose
    private String hidden;
    @SerializedName("employe")
    @Expose
    private String employe;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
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

    public String getRolesRef() {
        return rolesRef;
    }

    public void setRolesRef(String rolesRef) {
        this.rolesRef = rolesRef;
    }

    public String getRolesId() {
        return rolesId;
    }

    public void setRolesId(String rolesId) {
        this.rolesId = rolesId;
    }

    public String getPresidentConseil() {
        return presidentConseil;
    }

    public void setPresidentConseil(String presidentConseil) {
        this.presidentConseil = presidentConseil;
    }

    public String getMembreConseil() {
        return membreConseil;
    }

    public void setMembreConseil(String membreConseil) {
        this.membreConseil = membreConseil;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getCompteLibelle() {
        return compteLibelle;
    }

    public void setCompteLibelle(String compteLibelle) {
        this.compteLibelle = compteLibelle;
    }

    public String getTpeCode() {
        return tpeCode;
    }

    public void setTpeCode(String tpeCode) {
        this.tpeCode = tpeCode;
    }

    public String getTpeMerchantId() {
        return tpeMerchantId;
    }

    public void setTpeMerchantId(String tpeMerchantId) {
        this.tpeMerchantId = tpeMerchantId;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getEmploye() {
        return employe;
    }

    public void setEmploye(String employe) {
        this.employe = employe;
    }

}
