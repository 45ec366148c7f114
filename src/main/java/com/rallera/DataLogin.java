package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class DataLogin {

    @SerializedName("CivilitesSelectOptions")
    @Expose
    private List<CivilitesSelectOption> civilitesSelectOptions = new ArrayList<CivilitesSelectOption>();
    @SerializedName("Agence")
    @Expose
    private Agence agence;
    @SerializedName("Bureau")
    @Expose
    private Bureau bureau;
    @SerializedName("AuthStorage")
    @Expose
    private AuthStorage authStorage;
    @SerializedName("Mandataire")
    @Expose
    private Mandataire mandataire;
    @SerializedName("ModulesConfiguration")
    @Expose
    private ModulesConfiguration modulesConfiguration;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("logging")
    @Expose
    private Boolean logging;
    @SerializedName("version")
    @Expose
    private String version;

    /**
     *
     * @return
     * The agence
     */
    public Agence getAgence() {
        return agence;
    }

    /**
     *
     * @param agence
     * The Agence
     */
    public void setAgence(Agence agence) {
        this.agence = agence;
    }

    /**
     *
     * @return
     * The authStorage
     */
    public AuthStorage getAuthStorage() {
        return authStorage;
    }

    /**
     *
     * @param authStorage
     * The AuthStorage
     */
    public void setAuthStorage(AuthStorage authStorage) {
        this.authStorage = authStorage;
    }

    /**
     *
     * @return
     * The bureau
     */
    public Bureau getBureau() {
        return bureau;
    }

    /**
     *
     * @param bureau
     * The Bureau
     */
    public void setBureau(Bureau bureau) {
        this.bureau = bureau;
    }

    /**
     *
     * @return
     * The civilitesSelectOptions
     */
    public List<CivilitesSelectOption> getCivilitesSelectOptions() {
        return civilitesSelectOptions;
    }

    public void setCivilitesSelectOptions(List<CivilitesSelectOption> civilitesSelectOptions) {
        this.civilitesSelectOptions = civilitesSelectOptions;
    }

    /**
     *
     * @return
     * The mandataire
     */
    public Mandataire getMandataire() {
        return mandataire;
    }

    /**
     *
     * @param mandataire
     * The Mandataire
     */
    public void setMandataire(Mandataire mandataire) {
        this.mandataire = mandataire;
    }

    /**
     *
     * @return
     * The modulesConfiguration
     */
    public ModulesConfiguration getModulesConfiguration() {
        return modulesConfiguration;
    }

    /**
     *
     * @param modulesConfiguration
     * The ModulesConfiguration
     */
    public void setModulesConfiguration(ModulesConfiguration modulesConfiguration) {
        this.modulesConfiguration = modulesConfiguration;
    }

    /**
     *
     * @return
     * The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     *
     * @param language
     * The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     *
     * @return
     * The logging
     */
    public Boolean getLogging() {
        return logging;
    }

    /**
     *
     * @param logging
     * The logging
     */
    public void setLogging(Boolean logging) {
        this.logging = logging;
    }

    /**
     *
     * @return
     * The version
     */
    public String getVersion() {
        return version;
    }

    /**
     *
     * @param version
     * The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
