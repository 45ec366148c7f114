package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class Evenement implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("concerne")
    @Expose
    private List<Concerne> concerne = new ArrayList<Concerne>();
    @SerializedName("agence_bureaux_id")
    @Expose
    private String agenceBureauxId;
    @SerializedName("acl_resources_names_id")
    @Expose
    private String aclResourcesNamesId;
    @SerializedName("resource_id")
    @Expose
    private String resourceId;
    @SerializedName("resource_name")
    @Expose
    private String resourceName;

    @SerializedName("statut")
    @Expose
    private String statut;
    @SerializedName("processing_state")
    @Expose
    private String processingState;
    @SerializedName("processing_state_libelle")
    @Expose
    private String processingStateLibelle;
    @SerializedName("processingStatesSelectOptions")
    @Expose
    private List<Object> processingStatesSelectOptions = new ArrayList<Object>();
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("service_libelle")
    @Expose
    private String serviceLibelle;
    @SerializedName("titre")
    @Expose
    private String titre;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("evenements_types_id")
    @Expose
    private String evenementsTypesId;
    @SerializedName("evenements_types_libelle")
    @Expose
    private String evenementsTypesLibelle;
    @SerializedName("evenements_types_childs_id")
    @Expose
    private String evenementsTypesChildsId;
    @SerializedName("evenements_types_childs_libelle")
    @Expose
    private String evenementsTypesChildsLibelle;
    @SerializedName("typesSelectOptions")
    @Expose
    private List<Object> typesSelectOptions = new ArrayList<Object>();
    @SerializedName("expediteur_administrateurs_id")
    @Expose
    private String expediteurAdministrateursId;
    @SerializedName("expediteur_administrateurs_libelle")
    @Expose
    private String expediteurAdministrateursLibelle;
    @SerializedName("destinataire_administrateurs_id")
    @Expose
    private String destinataireAdministrateursId;
    @SerializedName("destinataire_administrateurs_libelle")
    @Expose
    private String destinataireAdministrateursLibelle;
    @SerializedName("agenda")
    @Expose
    private String agenda;
    @SerializedName("date_begin")
    @Expose
    private String dateBegin;
    @SerializedName("date_begin_libelle")
    @Expose
    private String dateBeginLibelle;
    @SerializedName("time_begin")
    @Expose
    private String timeBegin;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    @SerializedName("date_end_libelle")
    @Expose
    private String dateEndLibelle;
    @SerializedName("time_end")
    @Expose
    private String timeEnd;
    @SerializedName("date_commit")
    @Expose
    private String dateCommit;
    @SerializedName("date_update")
    @Expose
    private Object dateUpdate;
    @SerializedName("extranet")
    @Expose
    private String extranet;
    @SerializedName("Email")

    @Expose
    private Email email;

    @SerializedName("Sms")
    @Expose
    private Object sms;
    @SerializedName("communicator_trigger")
    @Expose
    private Object communicatorTrigger;
    @SerializedName("communicator_managed")
    @Expose
    private Object communicatorManaged;
    @SerializedName("communicator_result")
    @Expose
    private Object communicatorResult;

    @SerializedName("type_libelle")
    @Expose
    private String typeLibelle;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Concerne> getConcerne() {
        return concerne;
    }

    public void setConcerne(List<Concerne> concerne) {
        this.concerne = concerne;
    }

    public String getAgenceBureauxId() {
        return agenceBureauxId;
    }

    public void setAgenceBureauxId(String agenceBureauxId) {
        this.agenceBureauxId = agenceBureauxId;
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

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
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

    public String getProcessingStateLibelle() {
        return processingStateLibelle;
    }

    public void setProcessingStateLibelle(String processingStateLibelle) {
        this.processingStateLibelle = processingStateLibelle;
    }

    public List<Object> getProcessingStatesSelectOptions() {
        return processingStatesSelectOptions;
    }

    public void setProcessingStatesSelectOptions(List<Object> processingStatesSelectOptions) {
        this.processingStatesSelectOptions = processingStatesSelectOptions;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceLibelle() {
        return serviceLibelle;
    }

    public void setServiceLibelle(String serviceLibelle) {
        this.serviceLibelle = serviceLibelle;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvenementsTypesId() {
        return evenementsTypesId;
    }

    public void setEvenementsTypesId(String evenementsTypesId) {
        this.evenementsTypesId = evenementsTypesId;
    }

    public String getEvenementsTypesLibelle() {
        return evenementsTypesLibelle;
    }

    public void setEvenementsTypesLibelle(String evenementsTypesLibelle) {
        this.evenementsTypesLibelle = evenementsTypesLibelle;
    }

    public String getEvenementsTypesChildsId() {
        return evenementsTypesChildsId;
    }

    public void setEvenementsTypesChildsId(String evenementsTypesChildsId) {
        this.evenementsTypesChildsId = evenementsTypesChildsId;
    }

    public String getEvenementsTypesChildsLibelle() {
        return evenementsTypesChildsLibelle;
    }

    public void setEvenementsTypesChildsLibelle(String evenementsTypesChildsLibelle) {
        this.evenementsTypesChildsLibelle = evenementsTypesChildsLibelle;
    }

    public List<Object> getTypesSelectOptions() {
        return typesSelectOptions;
    }

    public void setTypesSelectOptions(List<Object> typesSelectOptions) {
        this.typesSelectOptions = typesSelectOptions;
    }

    public String getExpediteurAdministrateursId() {
        return expediteurAdministrateursId;
    }

    public void setExpediteurAdministrateursId(String expediteurAdministrateursId) {
        this.expediteurAdministrateursId = expediteurAdministrateursId;
    }

    public String getExpediteurAdministrateursLibelle() {
        return expediteurAdministrateursLibelle;
    }

    public void setExpediteurAdministrateursLibelle(String expediteurAdministrateursLibelle) {
        this.expediteurAdministrateursLibelle = expediteurAdministrateursLibelle;
    }

    public String getDestinataireAdministrateursId() {
        return destinataireAdministrateursId;
    }

    public void setDestinataireAdministrateursId(String destinataireAdministrateursId) {
        this.destinataireAdministrateursId = destinataireAdministrateursId;
    }

    public String getDestinataireAdministrateursLibelle() {
        return destinataireAdministrateursLibelle;
    }

    public void setDestinataireAdministrateursLibelle(String destinataireAdministrateursLibelle) {
        this.destinataireAdministrateursLibelle = destinataireAdministrateursLibelle;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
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

    public String getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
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

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getDateCommit() {
        return dateCommit;
    }

    public void setDateCommit(String dateCommit) {
        this.dateCommit = dateCommit;
    }

    public Object getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(Object dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    public String getExtranet() {
        return extranet;
    }

    public void setExtranet(String extranet) {
        this.extranet = extranet;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public Object getSms() {
        return sms;
    }

    public void setSms(Object sms) {
        this.sms = sms;
    }

    public Object getCommunicatorTrigger() {
        return communicatorTrigger;
    }

    public void setCommunicatorTrigger(Object communicatorTrigger) {
        this.communicatorTrigger = communicatorTrigger;
    }

    public Object getCommunicatorManaged() {
        return communicatorManaged;
    }

    public void setCommunicatorManaged(Object communicatorManaged) {
        this.communicatorManaged = communicatorManaged;
    }

    public Object getCommunicatorResult() {
        return communicatorResult;
    }

    public void setCommunicatorResult(Object communicatorResult) {
        this.communicatorResult = communicatorResult;
    }

    public String getTypeLibelle() {
        return typeLibelle;
    }

    public void setTypeLibelle(String typeLibelle) {
        this.typeLibelle = typeLibelle;
    }
    @SerializedName("date_commit_libelle")
    @Expose
    private String dateCommitLibelle;

    public String getDateCommitLibelle() {
        return dateCommitLibelle;
    }

    public void setDateCommitLibelle(String dateCommitLibelle) {
        this.dateCommitLibelle = dateCommitLibelle;
    }
}
