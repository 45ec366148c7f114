/*
 * Holds one JSON record received or sent through Gson, with each JSON key tied to a private field
 * by @SerializedName and read or written through a plain getter and setter pair. Gson fills the
 * fields by reflection, so the field names and the Java types decide the result, not the
 * accessors. Keys whose JSON type is not fixed are held as Object, and lists of contact values are
 * held as List<Object>. No method checks, converts or combines values, and nothing is shared
 * between instances.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor, so adding a constructor with
 * arguments and no no-argument one changes how Gson creates the object and whether the field
 * initializers run.
 */
public class LocataireInfos {

    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    /**
     * Fields typed Object take whatever JSON type arrives. With Gson's default settings a JSON
     * string gives a String, a number gives a Double, true or false gives a Boolean, an object
     * gives a map, an array gives a list and JSON null gives null. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("administrative_area_level_1")
    @Expose
    private Object administrativeAreaLevel1;
    @SerializedName("administrative_area_level_2")
    @Expose
    private Object administrativeAreaLevel2;
    @SerializedName("adresses_id")
    @Expose
    private String adressesId;
    @SerializedName("allow_ip")
    @Expose
    private Object allowIp;
    @SerializedName("base_indivision")
    @Expose
    private Object baseIndivision;
    @SerializedName("caf_regionales_id")
    @Expose
    private Object cafRegionalesId;
    @SerializedName("caf_regionales_libelle")
    @Expose
    private Object cafRegionalesLibelle;
    @SerializedName("capital_montant")
    @Expose
    private Object capitalMontant;
    @SerializedName("civilites_id")
    @Expose
    private String civilitesId;
    @SerializedName("civilites_libelle")
    @Expose
    private String civilitesLibelle;
    @SerializedName("code_ape")
    @Expose
    private String codeApe;
    @SerializedName("code_tva_intra")
    @Expose
    private String codeTvaIntra;
    @SerializedName("color")
    @Expose
    private Object color;
    @SerializedName("composition")
    @Expose
    private Object composition;
    /**
     * Unlike the other keys this one is camelCase in the JSON, so it must be written exactly as
     * shown for Gson to match it.
     */
    @SerializedName("computedAddress")
    @Expose
    private String computedAddress;
    @SerializedName("computedName")
    @Expose
    private String computedName;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("country_code")
    @Expose
    private Object countryCode;
    @SerializedName("date_naissance")
    @Expose
    private Object dateNaissance;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("formatted_address")
    @Expose
    private Object formattedAddress;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_caf")
    @Expose
    private Object idCaf;
    @SerializedName("identites_id")
    @Expose
    private String identitesId;
    /**
     * The flags here and in isVirtuelle and readonly are Strings, not booleans. A JSON true or
     * false would not be read into a String field the same way as a quoted value, and callers must
     * compare text rather than test a boolean.
     */
    @SerializedName("is_transposable")
    @Expose
    private String isTransposable;
    @SerializedName("is_virtuelle")
    @Expose
    private String isVirtuelle;
    /**
     * The value is stored as given with no parsing. For example, "lat": 45.76 arrives as the
     * Double 45.76, while "lat": "45.76" arrives as a String, so both forms must be handled
     * wherever the value is read.
     */
    @SerializedName("lat")
    @Expose
    private Object lat;
    @SerializedName("lieu_naissance")
    @Expose
    private String lieuNaissance;
    @SerializedName("lng")
    @Expose
    private Object lng;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("membre_conseil")
    @Expose
    private Object membreConseil;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("nom_batiment")
    @Expose
    private String nomBatiment;
    @SerializedName("plan_comptable_id")
    @Expose
    private String planComptableId;
    @SerializedName("plan_comptable_libelle")
    @Expose
    private String planComptableLibelle;
    @SerializedName("plan_comptable_ref")
    @Expose
    private String planComptableRef;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("prenom")
    @Expose
    private String prenom;
    @SerializedName("president_conseil")
    @Expose
    private Object presidentConseil;
    @SerializedName("readonly")
    @Expose
    private String readonly;
    @SerializedName("ref")
    @Expose
    private String ref;
    @SerializedName("reglements_individuel_indivisaires")
    @Expose
    private Object reglementsIndividuelIndivisaires;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("siret")
    @Expose
    private String siret;
    @SerializedName("street_number")
    @Expose
    private Object streetNumber;
    @SerializedName("sublocality")
    @Expose
    private Object sublocality;
    /**
     * The explicit null means an absent key leaves the list null, while a JSON [] gives an empty
     * list. Callers need a null check before iterating. With default Gson settings a null list is
     * also left out when the object is written back to JSON.
     */
    @SerializedName("email")
    @Expose
    private List<Object> email = null;
    @SerializedName("email_pro")
    @Expose
    private List<Object> emailPro = null;
    @SerializedName("telephone_mobile")
    @Expose
    private List<Object> telephoneMobile = null;
    @SerializedName("telephone_bur")
    @Expose
    private List<Object> telephoneBur = null;
    @SerializedName("telephone_dom")
    @Expose
    private List<Object> telephoneDom = null;
    @SerializedName("fax")
    @Expose
    private List<Object> fax = null;

    /**
     * Returns whatever Gson stored, which may be null or any of the Object forms, with no
     * conversion.
     */
    public Object getAllowIp() {
        return allowIp;
    }

    public void setAllowIp(Object allowIp) {
        this.allowIp = allowIp;
    }
    /**
     * The id is kept as a String even if the JSON holds it as a number, so equality checks must
     * compare text, not numeric values.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getAdressesId() {
        return adressesId;
    }

    public void setAdressesId(String adressesId) {
        this.adressesId = adressesId;
    }

    public String getCivilitesId() {
        return civilitesId;
    }

    public void setCivilitesId(String civilitesId) {
        this.civilitesId = civilitesId;
    }

    public String getIdentitesId() {
        return identitesId;
    }

    public void setIdentitesId(String identitesId) {
        this.identitesId = identitesId;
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

    /**
     * Returns the stored value only; nothing here builds it from nom and prenom, so changing those
     * fields leaves this one unchanged.
     */
    public String getComputedName() {
        return computedName;
    }

    public void setComputedName(String computedName) {
        this.computedName = computedName;
    }

    public String getCivilitesLibelle() {
        return civilitesLibelle;
    }

    public void setCivilitesLibelle(String civilitesLibelle) {
        this.civilitesLibelle = civilitesLibelle;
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

    public String getLieuNaissance() {
        return lieuNaissance;
    }

    public void setLieuNaissance(String lieuNaissance) {
        this.lieuNaissance = lieuNaissance;
    }

    /**
     * The birth date is kept as the raw JSON value with no date parsing, so its format is whatever
     * the source sent.
     */
    public Object getDateNaissance() {
        return dateNaissance;
    }

    public void setDateNaissance(Object dateNaissance) {
        this.dateNaissance = dateNaissance;
    }

    public Object getIdCaf() {
        return idCaf;
    }

    public void setIdCaf(Object idCaf) {
        this.idCaf = idCaf;
    }

    public Object getCafRegionalesId() {
        return cafRegionalesId;
    }

    public void setCafRegionalesId(Object cafRegionalesId) {
        this.cafRegionalesId = cafRegionalesId;
    }

    public Object getCafRegionalesLibelle() {
        return cafRegionalesLibelle;
    }

    public void setCafRegionalesLibelle(Object cafRegionalesLibelle) {
        this.cafRegionalesLibelle = cafRegionalesLibelle;
    }

    public Object getBaseIndivision() {
        return baseIndivision;
    }

    public void setBaseIndivision(Object baseIndivision) {
        this.baseIndivision = baseIndivision;
    }

    public Object getReglementsIndividuelIndivisaires() {
        return reglementsIndividuelIndivisaires;
    }

    public void setReglementsIndividuelIndivisaires(Object reglementsIndividuelIndivisaires) {
        this.reglementsIndividuelIndivisaires = reglementsIndividuelIndivisaires;
    }

    public String getSiret() {
        return siret;
    }

    public void setSiret(String siret) {
        this.siret = siret;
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

    /**
     * A numeric amount arrives as a Double under default Gson settings. A large or fractional
     * amount is therefore subject to double rounding, while a quoted amount stays exact as a
     * String.
     */
    public Object getCapitalMontant() {
        return capitalMontant;
    }

    public void setCapitalMontant(Object capitalMontant) {
        this.capitalMontant = capitalMontant;
    }

    public String getPlanComptableId() {
        return planComptableId;
    }

    public void setPlanComptableId(String planComptableId) {
        this.planComptableId = planComptableId;
    }

    public String getPlanComptableRef() {
        return planComptableRef;
    }

    public void setPlanComptableRef(String planComptableRef) {
        this.planComptableRef = planComptableRef;
    }

    public String getPlanComptableLibelle() {
        return planComptableLibelle;
    }

    public void setPlanComptableLibelle(String planComptableLibelle) {
        this.planComptableLibelle = planComptableLibelle;
    }

    public Object getColor() {
        return color;
    }

    public void setColor(Object color) {
        this.color = color;
    }

    public String getIsVirtuelle() {
        return isVirtuelle;
    }

    public void setIsVirtuelle(String isVirtuelle) {
        this.isVirtuelle = isVirtuelle;
    }

    public String getIsTransposable() {
        return isTransposable;
    }

    public void setIsTransposable(String isTransposable) {
        this.isTransposable = isTransposable;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public Object getComposition() {
        return composition;
    }

    public void setComposition(Object composition) {
        this.composition = composition;
    }

    public Object getMembreConseil() {
        return membreConseil;
    }

    public void setMembreConseil(Object membreConseil) {
        this.membreConseil = membreConseil;
    }

    public Object getPresidentConseil() {
        return presidentConseil;
    }

    public void setPresidentConseil(Object presidentConseil) {
        this.presidentConseil = presidentConseil;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's state and what Gson writes later.
     */
    public List<Object> getEmail() {
        return email;
    }

    /**
     * Stores the caller's reference directly, so later changes the caller makes to that list show
     * through getEmail. Passing null makes the key absent from default Gson output.
     */
    public void setEmail(List<Object> email) {
        this.email = email;
    }

    public List<Object> getEmailPro() {
        return emailPro;
    }

    public void setEmailPro(List<Object> emailPro) {
        this.emailPro = emailPro;
    }

    public List<Object> getTelephoneMobile() {
        return telephoneMobile;
    }

    public void setTelephoneMobile(List<Object> telephoneMobile) {
        this.telephoneMobile = telephoneMobile;
    }

    public List<Object> getTelephoneBur() {
        return telephoneBur;
    }

    public void setTelephoneBur(List<Object> telephoneBur) {
        this.telephoneBur = telephoneBur;
    }

    public List<Object> getTelephoneDom() {
        return telephoneDom;
    }

    public void setTelephoneDom(List<Object> telephoneDom) {
        this.telephoneDom = telephoneDom;
    }

    public List<Object> getFax() {
        return fax;
    }

    public void setFax(List<Object> fax) {
        this.fax = fax;
    }

    public String getNomBatiment() {
        return nomBatiment;
    }

    public void setNomBatiment(String nomBatiment) {
        this.nomBatiment = nomBatiment;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(Object streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Object getSublocality() {
        return sublocality;
    }

    public void setSublocality(Object sublocality) {
        this.sublocality = sublocality;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public Object getAdministrativeAreaLevel1() {
        return administrativeAreaLevel1;
    }

    public void setAdministrativeAreaLevel1(Object administrativeAreaLevel1) {
        this.administrativeAreaLevel1 = administrativeAreaLevel1;
    }

    public Object getAdministrativeAreaLevel2() {
        return administrativeAreaLevel2;
    }

    public void setAdministrativeAreaLevel2(Object administrativeAreaLevel2) {
        this.administrativeAreaLevel2 = administrativeAreaLevel2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    public Object getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(Object formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    /**
     * Like getComputedName, it returns only the stored value. Nothing combines route, postalCode,
     * locality or country into it, so setting those fields does not update this one.
     */
    public String getComputedAddress() {
        return computedAddress;
    }

    public void setComputedAddress(String computedAddress) {
        this.computedAddress = computedAddress;
    }

    /**
     * Paired with getLng, it returns the raw stored value. A caller that needs a number must
     * handle a Double, a String or null.
     */
    public Object getLat() {
        return lat;
    }

    public void setLat(Object lat) {
        this.lat = lat;
    }

    public Object getLng() {
        return lng;
    }

    /**
     * Stores the value as given with no type or range check. Keeping lat and lng in the same form,
     * both numbers or both strings, is left to the caller.
     */
    public void setLng(Object lng) {
        this.lng = lng;
    }

}
