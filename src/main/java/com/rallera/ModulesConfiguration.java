package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class ModulesConfiguration {

    @SerializedName("extranet_activation")
    @Expose
    private Boolean extranetActivation;
    @SerializedName("actualite_activation")
    @Expose
    private boolean actualiteActivation;
    @SerializedName("actualite_rssServer")
    @Expose
    private String actualiteRssServer;
    @SerializedName("comptes_activation")
    @Expose
    private boolean comptesActivation;
    @SerializedName("comptes_extranet_sensSolde")
    @Expose
    private String comptesExtranetSensSolde;
    @SerializedName("comptes_locataires_activation")
    @Expose
    private Boolean comptesLocatairesActivation;
    @SerializedName("documents_activation")
    @Expose
    private boolean documentsActivation;
    @SerializedName("documents_gerance")
    @Expose
    private Boolean documentsGerance;
    @SerializedName("documents_syndic")
    @Expose
    private Boolean documentsSyndic;
    @SerializedName("documents_classeursVides_activation")
    @Expose
    private Boolean documentsClasseursVidesActivation;
    @SerializedName("metier_gerance_activation")
    @Expose
    private Boolean metierGeranceActivation;
    @SerializedName("metier_syndic_activation")
    @Expose
    private Boolean metierSyndicActivation;
    @SerializedName("modules_extranet_tpe_activation")
    @Expose
    private Boolean modulesExtranetTpeActivation;
    @SerializedName("organiseur_activation")
    @Expose
    private boolean organiseurActivation;
    @SerializedName("contacts_agence_activation")
    @Expose
    private boolean contactsAgenceActivation;
    @SerializedName("organiseur_demandes")
    @Expose
    private boolean organiseurDemandes;
    @SerializedName("organiseur_informations")
    @Expose
    private boolean organiseurInformations;
    @SerializedName("photos_activation")
    @Expose
    private Boolean photosActivation;
    @SerializedName("photos_gerance")
    @Expose
    private Boolean photosGerance;
    @SerializedName("photos_syndic")
    @Expose
    private Boolean photosSyndic;

    /**
     * 
     * @return
     *     The extranetActivation
     */
    public Boolean getExtranetActivation() {
        return extranetActivation;
    }

    /**
     * 
     * @param extranetActivation
     *     The extranet_activation
     */
    public void setExtranetActivation(Boolean extranetActivation) {
        this.extranetActivation = extranetActivation;
    }

    /**
     * 
     * @return
     *     The actualiteActivation
     */
    public boolean getActualiteActivation() {
        return actualiteActivation;
    }

    /**
     * 
     * @param actualiteActivation
     *     The actualite_activation
     */
    public void setActualiteActivation(boolean actualiteActivation) {
        this.actualiteActivation = actualiteActivation;
    }

    /**
     * 
     * @return
     *     The actualiteRssServer
     */
    public String getActualiteRssServer() {
        return actualiteRssServer;
    }

    /**
     * 
     * @param actualiteRssServer
     *     The actualite_rssServer
     */
    public void setActualiteRssServer(String actualiteRssServer) {
        this.actualiteRssServer = actualiteRssServer;
    }

    /**
     * 
     * @return
     *     The comptesActivation
     */
    public boolean getComptesActivation() {
        return comptesActivation;
    }

    /**
     * 
     * @param comptesActivation
     *     The comptes_activation
     */
    public void setComptesActivation(boolean comptesActivation) {
        this.comptesActivation = comptesActivation;
    }

    /**
     * 
     * @return
     *     The comptesExtranetSensSolde
     */
    public String getComptesExtranetSensSolde() {
        return comptesExtranetSensSolde;
    }

    /**
     * 
     * @param comptesExtranetSensSolde
     *     The comptes_extranet_sensSolde
     */
    public void setComptesExtranetSensSolde(String comptesExtranetSensSolde) {
        this.comptesExtranetSensSolde = comptesExtranetSensSolde;
    }

    /**
     * 
     * @return
     *     The comptesLocatairesActivation
     */
    public Boolean getComptesLocatairesActivation() {
        return comptesLocatairesActivation;
    }

    /**
     * 
     * @param comptesLocatairesActivation
     *     The comptes_locataires_activation
     */
    public void setComptesLocatairesActivation(Boolean comptesLocatairesActivation) {
        this.comptesLocatairesActivation = comptesLocatairesActivation;
    }

    /**
     * 
     * @return
     *     The documentsActivation
     */
    public boolean getDocumentsActivation() {
        return documentsActivation;
    }

    /**
     * 
     * @param documentsActivation
     *     The documents_activation
     */
    public void setDocumentsActivation(boolean documentsActivation) {
        this.documentsActivation = documentsActivation;
    }

    /**
     * 
     * @return
     *     The documentsGerance
     */
    public Boolean getDocumentsGerance() {
        return documentsGerance;
    }

    /**
     * 
     * @param documentsGerance
     *     The documents_gerance
     */
    public void setDocumentsGerance(Boolean documentsGerance) {
        this.documentsGerance = documentsGerance;
    }

    /**
     * 
     * @return
     *     The documentsSyndic
     */
    public Boolean getDocumentsSyndic() {
        return documentsSyndic;
    }

    /**
     * 
     * @param documentsSyndic
     *     The documents_syndic
     */
    public void setDocumentsSyndic(Boolean documentsSyndic) {
        this.documentsSyndic = documentsSyndic;
    }

    /**
     * 
     * @return
     *     The documentsClasseursVidesActivation
     */
    public Boolean getDocumentsClasseursVidesActivation() {
        return documentsClasseursVidesActivation;
    }

    /**
     * 
     * @param documentsClasseursVidesActivation
     *     The documents_classeursVides_activation
     */
    public void setDocumentsClasseursVidesActivation(Boolean documentsClasseursVidesActivation) {
        this.documentsClasseursVidesActivation = documentsClasseursVidesActivation;
    }

    /**
     * 
     * @return
     *     The metierGeranceActivation
     */
    public Boolean getMetierGeranceActivation() {
        return metierGeranceActivation;
    }

    /**
     * 
     * @param metierGeranceActivation
     *     The metier_gerance_activation
     */
    public void setMetierGeranceActivation(Boolean metierGeranceActivation) {
        this.metierGeranceActivation = metierGeranceActivation;
    }

    /**
     * 
     * @return
     *     The metierSyndicActivation
     */
    public Boolean getMetierSyndicActivation() {
        return metierSyndicActivation;
    }

    /**
     * 
     * @param metierSyndicActivation
     *     The metier_syndic_activation
     */
    public void setMetierSyndicActivation(Boolean metierSyndicActivation) {
        this.metierSyndicActivation = metierSyndicActivation;
    }

    /**
     * 
     * @return
     *     The modulesExtranetTpeActivation
     */
    public Boolean getModulesExtranetTpeActivation() {
        return modulesExtranetTpeActivation;
    }

    /**
     * 
     * @param modulesExtranetTpeActivation
     *     The modules_extranet_tpe_activation
     */
    public void setModulesExtranetTpeActivation(Boolean modulesExtranetTpeActivation) {
        this.modulesExtranetTpeActivation = modulesExtranetTpeActivation;
    }

    /**
     * 
     * @return
     *     The organiseurActivation
     */
    public boolean getOrganiseurActivation() {
        return organiseurActivation;
    }

    /**
     * 
     * @param organiseurActivation
     *     The organiseur_activation
     */
    public void setOrganiseurActivation(boolean organiseurActivation) {
        this.organiseurActivation = organiseurActivation;
    }

    /**
     * 
     * @return
     *     The contactsAgenceActivation
     */
    public boolean getContactsAgenceActivation() {
        return contactsAgenceActivation;
    }

    /**
     * 
     * @param contactsAgenceActivation
     *     The contacts_agence_activation
     */
    public void setContactsAgenceActivation(boolean contactsAgenceActivation) {
        this.contactsAgenceActivation = contactsAgenceActivation;
    }

    /**
     * 
     * @return
     *     The organiseurDemandes
     */
    public boolean getOrganiseurDemandes() {
        return organiseurDemandes;
    }

    /**
     * 
     * @param organiseurDemandes
     *     The organiseur_demandes
     */
    public void setOrganiseurDemandes(boolean organiseurDemandes) {
        this.organiseurDemandes = organiseurDemandes;
    }

    /**
     * 
     * @return
     *     The organiseurInformations
     */
    public boolean getOrganiseurInformations() {
        return organiseurInformations;
    }

    /**
     * 
     * @param organiseurInformations
     *     The organiseur_informations
     */
    public void setOrganiseurInformations(boolean organiseurInformations) {
        this.organiseurInformations = organiseurInformations;
    }

    /**
     * 
     * @return
     *     The photosActivation
     */
    public Boolean getPhotosActivation() {
        return photosActivation;
    }

    /**
     * 
     * @param photosActivation
     *     The photos_activation
     */
    public void setPhotosActivation(Boolean photosActivation) {
        this.photosActivation = photosActivation;
    }

    /**
     * 
     * @return
     *     The photosGerance
     */
    public Boolean getPhotosGerance() {
        return photosGerance;
    }

    /**
     * 
     * @param photosGerance
     *     The photos_gerance
     */
    public void setPhotosGerance(Boolean photosGerance) {
        this.photosGerance = photosGerance;
    }

    /**
     * 
     * @return
     *     The photosSyndic
     */
    public Boolean getPhotosSyndic() {
        return photosSyndic;
    }

    /**
     * 
     * @param photosSyndic
     *     The photos_syndic
     */
    public void setPhotosSyndic(Boolean photosSyndic) {
        this.photosSyndic = photosSyndic;
    }

}
