package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class EvenementLight {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("titre")
    @Expose
    private String titre;
    @SerializedName("statut")
    @Expose
    private String statut;
    @SerializedName("processing_state")
    @Expose
    private String processingState;
    @SerializedName("evenements_types_id")
    @Expose
    private String evenementsTypesId;
    @SerializedName("evenements_types_childs_id")
    @Expose
    private String evenementsTypesChildsId;
    @SerializedName("expediteur_administrateurs_id")
    @Expose
    private String expediteurAdministrateursId;
    @SerializedName("destinataire_administrateurs_id")
    @Expose
    private String destinataireAdministrateursId;
    @SerializedName("date_commit")
    @Expose
    private String dateCommit;
    @SerializedName("date_commit_libelle")
    @Expose
    private String dateCommitLibelle;
    @SerializedName("date_begin")
    @Expose
    private String dateBegin;
    @SerializedName("date_begin_libelle")
    @Expose
    private String dateBeginLibelle;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    @SerializedName("date_end_libelle")
    @Expose
    private String dateEndLibelle;
    @SerializedName("sql_date_commit")
    @Expose
    private String sqlDateCommit;
    @SerializedName("sql_date_begin")
    @Expose
    private String sqlDateBegin;
    @SerializedName("sql_date_end")
    @Expose
    private String sqlDateEnd;
    @SerializedName("acl_resources_names_id")
    @Expose
    private String aclResourcesNamesId;
    @SerializedName("resource_id")
    @Expose
    private String resourceId;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("type_libelle")
    @Expose
    private String typeLibelle;
    @SerializedName("sujet_libelle")
    @Expose
    private String sujetLibelle;
    @SerializedName("processing_state_libelle")
    @Expose
    private String processingStateLibelle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getStatut() {
        return statut;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public String getProcessingState() {
        return processingState;
    }

    public void setProcessingState(String processingState) {
        this.processingState = processingState;
    }

    public String getEvenementsTypesId() {
        return evenementsTypesId;
    }

    public void setEvenementsTypesId(String evenementsTypesId) {
        this.evenementsTypesId = evenementsTypesId;
    }

    public String getEvenementsTypesChildsId() {
        return evenementsTypesChildsId;
    }

    public void setEvenementsTypesChildsId(String evenementsTypesChildsId) {
        this.evenementsTypesChildsId = evenementsTypesChildsId;
    }

    public String getExpediteurAdministrateursId() {
        return expediteurAdministrateursId;
    }

    public void setExpediteurAdministrateursId(String expediteurAdministrateursId) {
        this.expediteurAdministrateursId = expediteurAdministrateursId;
    }

    public String getDestinataireAdministrateursId() {
        return destinataireAdministrateursId;
    }

    public void setDestinataireAdministrateursId(String destinataireAdministrateursId) {
        this.destinataireAdministrateursId = destinataireAdministrateursId;
    }

    public String getDateCommit() {
        return dateCommit;
    }

    public void setDateCommit(String dateCommit) {
        this.dateCommit = dateCommit;
    }

    public String getDateCommitLibelle() {
        return dateCommitLibelle;
    }

    public void setDateCommitLibelle(String dateCommitLibelle) {
        this.dateCommitLibelle = dateCommitLibelle;
    }

    public String getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(String dateBegin) {
        this.dateBegin = dateBegin;
    }

    public String getDateBeginLibelle() {
        return dateBeginLibelle;
    }

    public void setDateBeginLibelle(String dateBeginLibelle) {
        this.dateBeginLibelle = dateBeginLibelle;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getDateEndLibelle() {
        return dateEndLibelle;
    }

    public void setDateEndLibelle(String dateEndLibelle) {
        this.dateEndLibelle = dateEndLibelle;
    }

    public String getSqlDateCommit() {
        return sqlDateCommit;
    }

    public void setSqlDateCommit(String sqlDateCommit) {
        this.sqlDateCommit = sqlDateCommit;
    }

    public String getSqlDateBegin() {
        return sqlDateBegin;
    }

    public void setSqlDateBegin(String sqlDateBegin) {
        this.sqlDateBegin = sqlDateBegin;
    }

    public String getSqlDateEnd() {
        return sqlDateEnd;
    }

    public void setSqlDateEnd(String sqlDateEnd) {
        this.sqlDateEnd = sqlDateEnd;
    }

    public String getAclResourcesNamesId() {
        return aclResourcesNamesId;
    }

    public void setAclResourcesNamesId(String aclResourcesNamesId) {
        this.aclResourcesNamesId = aclResourcesNamesId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAclRolesId() {
        return aclRolesId;
    }

    public void setAclRolesId(String aclRolesId) {
        this.aclRolesId = aclRolesId;
    }

    public String getTypeLibelle() {
        return typeLibelle;
    }

    public void setTypeLibelle(String typeLibelle) {
        this.typeLibelle = typeLibelle;
    }

    public String getSujetLibelle() {
        return sujetLibelle;
    }

    public void setSujetLibelle(String sujetLibelle) {
        this.sujetLibelle = sujetLibelle;
    }

    public String getProcessingStateLibelle() {
        return processingStateLibelle;
    }

    public void setProcessingStateLibelle(String processingStateLibelle) {
        this.processingStateLibelle = processingStateLibelle;
    }

}
