package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class Mandataire {

    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    @SerializedName("agence_id")
    @Expose
    private String agenceId;
    @SerializedName("allow_connexion")
    @Expose
    private String allowConnexion;
    @SerializedName("caisse_garantie_gestion_montant")
    @Expose
    private String caisseGarantieGestionMontant;
    @SerializedName("caisse_garantie_gestion_ref")
    @Expose
    private String caisseGarantieGestionRef;
    @SerializedName("caisses_garantie_financiere_roles_id")
    @Expose
    private String caissesGarantieFinanciereRolesId;
    @SerializedName("capital_montant")
    @Expose
    private String capitalMontant;
    @SerializedName("cartepro_gestion_cci")
    @Expose
    private String carteproGestionCci;
    @SerializedName("cartepro_gestion_date_delivrance")
    @Expose
    private String carteproGestionDateDelivrance;
    @SerializedName("cartepro_gestion_ref")
    @Expose
    private String carteproGestionRef;
    @SerializedName("code_ape")
    @Expose
    private String codeApe;
    @SerializedName("code_tva_intra")
    @Expose
    private String codeTvaIntra;
    @SerializedName("computedName")
    @Expose
    private String computedName;
    @SerializedName("date_commit")
    @Expose
    private String dateCommit;
    @SerializedName("date_update")
    @Expose
    private String dateUpdate;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("identites_id")
    @Expose
    private String identitesId;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("prenom")
    @Expose
    private String prenom;
    @SerializedName("roles_id")
    @Expose
    private String rolesId;
    @SerializedName("siret")
    @Expose
    private String siret;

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

    public String getAgenceId() {
        return agenceId;
    }

    public void setAgenceId(String agenceId) {
        this.agenceId = agenceId;
    }

    public String getAllowConnexion() {
        return allowConnexion;
    }

    public void setAllowConnexion(String allowConnexion) {
        this.allowConnexion = allowConnexion;
    }

    public String getCaisseGarantieGestionMontant() {
        return caisseGarantieGestionMontant;
    }

    public void setCaisseGarantieGestionMontant(String caisseGarantieGestionMontant) {
        this.caisseGarantieGestionMontant = caisseGarantieGestionMontant;
    }

    public String getCaisseGarantieGestionRef() {
        return caisseGarantieGestionRef;
    }

    public void setCaisseGarantieGestionRef(String caisseGarantieGestionRef) {
        this.caisseGarantieGestionRef = caisseGarantieGestionRef;
    }

    public String getCaissesGarantieFinanciereRolesId() {
        return caissesGarantieFinanciereRolesId;
    }

    public void setCaissesGarantieFinanciereRolesId(String caissesGarantieFinanciereRolesId) {
        this.caissesGarantieFinanciereRolesId = caissesGarantieFinanciereRolesId;
    }

    public String getCapitalMontant() {
        return capitalMontant;
    }

    public void setCapitalMontant(String capitalMontant) {
        this.capitalMontant = capitalMontant;
    }

    public String getCarteproGestionCci() {
        return carteproGestionCci;
    }

    public void setCarteproGestionCci(String carteproGestionCci) {
        this.carteproGestionCci = carteproGestionCci;
    }

    public String getCarteproGestionDateDelivrance() {
        return carteproGestionDateDelivrance;
    }

    public void setCarteproGestionDateDelivrance(String carteproGestionDateDelivrance) {
        this.carteproGestionDateDelivrance = carteproGestionDateDelivrance;
    }

    public String getCarteproGestionRef() {
        return carteproGestionRef;
    }

    public void setCarteproGestionRef(String carteproGestionRef) {
        this.carteproGestionRef = carteproGestionRef;
    }

    public String getCodeApe() {
        return codeApe;
    }

    public void setCodeApe(String codeApe) {
        this.codeApe = codeApe;
    }

    public String getCodeTvaIntra() {
        return codeTvaIntra;
    }

    public void setCodeTvaIntra(String codeTvaIntra) {
        this.codeTvaIntra = codeTvaIntra;
    }

    public String getComputedName() {
        return computedName;
    }

    public void setComputedName(String computedName) {
        this.computedName = computedName;
    }

    public String getDateCommit() {
        return dateCommit;
    }

    public void setDateCommit(String dateCommit) {
        this.dateCommit = dateCommit;
    }

    public String getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(String dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentitesId() {
        return identitesId;
    }

    public void setIdentitesId(String identitesId) {
        this.identitesId = identitesId;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getRolesId() {
        return rolesId;
    }

    public void setRolesId(String rolesId) {
        this.rolesId = rolesId;
    }

    public String getSiret() {
        return siret;
    }

    public void setSiret(String siret) {
        this.siret = siret;
    }
}
