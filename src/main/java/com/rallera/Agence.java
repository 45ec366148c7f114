package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class Agence {

    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    @SerializedName("administrative_area_level_1")
    @Expose
    private String administrativeAreaLevel1;
    @SerializedName("administrative_area_level_2")
    @Expose
    private String administrativeAreaLevel2;
    @SerializedName("adresses_id")
    @Expose
    private String adressesId;
    @SerializedName("capital_montant")
    @Expose
    private String capitalMontant;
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
    @SerializedName("email")
    @Expose
    private List<Object> email = new ArrayList<Object>();
    @SerializedName("email_pro")
    @Expose
    private List<EmailPro> emailPro = new ArrayList<EmailPro>();
    @SerializedName("fax")
    @Expose
    private List<Object> fax = new ArrayList<Object>();
    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("identites_id")
    @Expose
    private String identitesId;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("nom_batiment")
    @Expose
    private String nomBatiment;
    @SerializedName("nom_commercial")
    @Expose
    private String nomCommercial;
    @SerializedName("postal_code")
    @Expose
    private String postalCode;
    @SerializedName("roles_id")
    @Expose
    private String rolesId;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("siret")
    @Expose
    private String siret;
    @SerializedName("street_number")
    @Expose
    private String streetNumber;
    @SerializedName("sublocality")
    @Expose
    private String sublocality;
    @SerializedName("telephone_bur")
    @Expose
    private List<Object> telephoneBur = new ArrayList<Object>();
    @SerializedName("telephone_dom")
    @Expose
    private List<Object> telephoneDom = new ArrayList<Object>();
    @SerializedName("telephone_mobile")
    @Expose
    private List<Telephone> telephoneMobile = new ArrayList<Telephone>();

    /**
     * 
     * @return
     *     The aclRolesId
     */
    public String getAclRolesId() {
        return aclRolesId;
    }

    /**
     * 
     * @param aclRolesId
     *     The acl_roles_id
     */
    public void setAclRolesId(String aclRolesId) {
        this.aclRolesId = aclRolesId;
    }

    /**
     * 
     * @return
     *     The aclRolesLibelle
     */
    public String getAclRolesLibelle() {
        return aclRolesLibelle;
    }

    /**
     * 
     * @param aclRolesLibelle
     *     The acl_roles_libelle
     */
    public void setAclRolesLibelle(String aclRolesLibelle) {
        this.aclRolesLibelle = aclRolesLibelle;
    }

    /**
     * 
     * @return
     *     The administrativeAreaLevel1
     */
    public String getAdministrativeAreaLevel1() {
        return administrativeAreaLevel1;
    }

    /**
     * 
     * @param administrativeAreaLevel1
     *     The administrative_area_level_1
     */
    public void setAdministrativeAreaLevel1(String administrativeAreaLevel1) {
        this.administrativeAreaLevel1 = administrativeAreaLevel1;
    }

    /**
     * 
     * @return
     *     The administrativeAreaLevel2
     */
    public String getAdministrativeAreaLevel2() {
        return administrativeAreaLevel2;
    }

    /**
     * 
     * @param administrativeAreaLevel2
     *     The administrative_area_level_2
     */
    public void setAdministrativeAreaLevel2(String administrativeAreaLevel2) {
        this.administrativeAreaLevel2 = administrativeAreaLevel2;
    }

    /**
     * 
     * @return
     *     The adressesId
     */
    public String getAdressesId() {
        return adressesId;
    }

    /**
     * 
     * @param adressesId
     *     The adresses_id
     */
    public void setAdressesId(String adressesId) {
        this.adressesId = adressesId;
    }

    /**
     * 
     * @return
     *     The capitalMontant
     */
    public String getCapitalMontant() {
        return capitalMontant;
    }

    /**
     * 
     * @param capitalMontant
     *     The capital_montant
     */
    public void setCapitalMontant(String capitalMontant) {
        this.capitalMontant = capitalMontant;
    }

    /**
     * 
     * @return
     *     The civilitesId
     */
    public String getCivilitesId() {
        return civilitesId;
    }

    /**
     * 
     * @param civilitesId
     *     The civilites_id
     */
    public void setCivilitesId(String civilitesId) {
        this.civilitesId = civilitesId;
    }

    /**
     * 
     * @return
     *     The civilitesLibelle
     */
    public String getCivilitesLibelle() {
        return civilitesLibelle;
    }

    /**
     * 
     * @param civilitesLibelle
     *     The civilites_libelle
     */
    public void setCivilitesLibelle(String civilitesLibelle) {
        this.civilitesLibelle = civilitesLibelle;
    }

    /**
     * 
     * @return
     *     The codeApe
     */
    public String getCodeApe() {
        return codeApe;
    }

    /**
     * 
     * @param codeApe
     *     The code_ape
     */
    public void setCodeApe(String codeApe) {
        this.codeApe = codeApe;
    }

    /**
     * 
     * @return
     *     The codeTvaIntra
     */
    public String getCodeTvaIntra() {
        return codeTvaIntra;
    }

    /**
     * 
     * @param codeTvaIntra
     *     The code_tva_intra
     */
    public void setCodeTvaIntra(String codeTvaIntra) {
        this.codeTvaIntra = codeTvaIntra;
    }

    /**
     * 
     * @return
     *     The computedAddress
     */
    public String getComputedAddress() {
        return computedAddress;
    }

    /**
     * 
     * @param computedAddress
     *     The computedAddress
     */
    public void setComputedAddress(String computedAddress) {
        this.computedAddress = computedAddress;
    }

    /**
     * 
     * @return
     *     The computedName
     */
    public String getComputedName() {
        return computedName;
    }

    /**
     * 
     * @param computedName
     *     The computedName
     */
    public void setComputedName(String computedName) {
        this.computedName = computedName;
    }

    /**
     * 
     * @return
     *     The country
     */
    public String getCountry() {
        return country;
    }

    /**
     * 
     * @param country
     *     The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 
     * @return
     *     The countryCode
     */
    public Object getCountryCode() {
        return countryCode;
    }

    /**
     * 
     * @param countryCode
     *     The country_code
     */
    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 
     * @return
     *     The email
     */
    public List<Object> getEmail() {
        return email;
    }

    /**
     * 
     * @param email
     *     The email
     */
    public void setEmail(List<Object> email) {
        this.email = email;
    }

    /**
     * 
     * @return
     *     The emailPro
     */
    public List<EmailPro> getEmailPro() {
        return emailPro;
    }

    /**
     * 
     * @param emailPro
     *     The email_pro
     */
    public void setEmailPro(List<EmailPro> emailPro) {
        this.emailPro = emailPro;
    }

    /**
     * 
     * @return
     *     The fax
     */
    public List<Object> getFax() {
        return fax;
    }

    /**
     * 
     * @param fax
     *     The fax
     */
    public void setFax(List<Object> fax) {
        this.fax = fax;
    }

    /**
     * 
     * @return
     *     The formattedAddress
     */
    public String getFormattedAddress() {
        return formattedAddress;
    }

    /**
     * 
     * @param formattedAddress
     *     The formatted_address
     */
    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The identitesId
     */
    public String getIdentitesId() {
        return identitesId;
    }

    /**
     * 
     * @param identitesId
     *     The identites_id
     */
    public void setIdentitesId(String identitesId) {
        this.identitesId = identitesId;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * 
     * @param lat
     *     The lat
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * 
     * @return
     *     The lng
     */
    public String getLng() {
        return lng;
    }

    /**
     * 
     * @param lng
     *     The lng
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * 
     * @return
     *     The locality
     */
    public String getLocality() {
        return locality;
    }

    /**
     * 
     * @param locality
     *     The locality
     */
    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * 
     * @return
     *     The nom
     */
    public String getNom() {
        return nom;
    }

    /**
     * 
     * @param nom
     *     The nom
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * 
     * @return
     *     The nomBatiment
     */
    public String getNomBatiment() {
        return nomBatiment;
    }

    /**
     * 
     * @param nomBatiment
     *     The nom_batiment
     */
    public void setNomBatiment(String nomBatiment) {
        this.nomBatiment = nomBatiment;
    }

    /**
     * 
     * @return
     *     The nomCommercial
     */
    public String getNomCommercial() {
        return nomCommercial;
    }

    /**
     * 
     * @param nomCommercial
     *     The nom_commercial
     */
    public void setNomCommercial(String nomCommercial) {
        this.nomCommercial = nomCommercial;
    }

    /**
     * 
     * @return
     *     The postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * 
     * @param postalCode
     *     The postal_code
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * 
     * @return
     *     The rolesId
     */
    public String getRolesId() {
        return rolesId;
    }

    /**
     * 
     * @param rolesId
     *     The roles_id
     */
    public void setRolesId(String rolesId) {
        this.rolesId = rolesId;
    }

    /**
     * 
     * @return
     *     The route
     */
    public String getRoute() {
        return route;
    }

    /**
     * 
     * @param route
     *     The route
     */
    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * 
     * @return
     *     The siret
     */
    public String getSiret() {
        return siret;
    }

    /**
     * 
     * @param siret
     *     The siret
     */
    public void setSiret(String siret) {
        this.siret = siret;
    }

    /**
     * 
     * @return
     *     The streetNumber
     */
    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * 
     * @param streetNumber
     *     The street_number
     */
    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * 
     * @return
     *     The sublocality
     */
    public String getSublocality() {
        return sublocality;
    }

    /**
     * 
     * @param sublocality
     *     The sublocality
     */
    public void setSublocality(String sublocality) {
        this.sublocality = sublocality;
    }

    /**
     * 
     * @return
     *     The telephoneBur
     */
    public List<Object> getTelephoneBur() {
        return telephoneBur;
    }

    /**
     * 
     * @param telephoneBur
     *     The telephone_bur
     */
    public void setTelephoneBur(List<Object> telephoneBur) {
        this.telephoneBur = telephoneBur;
    }

    /**
     * 
     * @return
     *     The telephoneDom
     */
    public List<Object> getTelephoneDom() {
        return telephoneDom;
    }

    /**
     * 
     * @param telephoneDom
     *     The telephone_dom
     */
    public void setTelephoneDom(List<Object> telephoneDom) {
        this.telephoneDom = telephoneDom;
    }

    /**
     * 
     * @return
     *     The telephoneMobile
     */
    public List<Telephone> getTelephoneMobile() {
        return telephoneMobile;
    }

    /**
     * 
     * @param telephoneMobile
     *     The telephone_mobile
     */
    public void setTelephoneMobile(List<Telephone> telephoneMobile) {
        this.telephoneMobile = telephoneMobile;
    }

}
