package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class AuthStorage {

    @SerializedName("acl_roles_employe")
    @Expose
    private Integer aclRolesEmploye;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    @SerializedName("compte_libelle")
    @Expose
    private String compteLibelle;
    @SerializedName("expiration")
    @Expose
    private Integer expiration;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("identite_roles")
    @Expose
    private IdentiteRoles identiteRoles;
    @SerializedName("identites_id")
    @Expose
    private String identitesId;
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("membre_conseil")
    @Expose
    private Integer membreConseil;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("president_conseil")
    @Expose
    private Integer presidentConseil;
    @SerializedName("readonly")
    @Expose
    private Integer readonly;
    @SerializedName("ref")
    @Expose
    private String ref;
    @SerializedName("tpe_code")
    @Expose
    private String tpeCode;
    @SerializedName("tpe_merchant_id")
    @Expose
    private String tpeMerchantId;
    @SerializedName("user_agent")
    @Expose
    private String userAgent;

    /**
     * 
     * @return
     *     The aclRolesEmploye
     */
    public Integer getAclRolesEmploye() {
        return aclRolesEmploye;
    }

    /**
     * 
     * @param aclRolesEmploye
     *     The acl_roles_employe
     */
    public void setAclRolesEmploye(Integer aclRolesEmploye) {
        this.aclRolesEmploye = aclRolesEmploye;
    }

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
     *     The compteLibelle
     */
    public String getCompteLibelle() {
        return compteLibelle;
    }

    /**
     * 
     * @param compteLibelle
     *     The compte_libelle
     */
    public void setCompteLibelle(String compteLibelle) {
        this.compteLibelle = compteLibelle;
    }

    /**
     * 
     * @return
     *     The expiration
     */
    public Integer getExpiration() {
        return expiration;
    }

    /**
     * 
     * @param expiration
     *     The expiration
     */
    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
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
     *     The identiteRoles
     */
    public IdentiteRoles getIdentiteRoles() {
        return identiteRoles;
    }

    /**
     * 
     * @param identiteRoles
     *     The identite_roles
     */
    public void setIdentiteRoles(IdentiteRoles identiteRoles) {
        this.identiteRoles = identiteRoles;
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
     *     The ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * 
     * @param ipAddress
     *     The ip_address
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 
     * @return
     *     The login
     */
    public String getLogin() {
        return login;
    }

    /**
     * 
     * @param login
     *     The login
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * 
     * @return
     *     The membreConseil
     */
    public Integer getMembreConseil() {
        return membreConseil;
    }

    /**
     * 
     * @param membreConseil
     *     The membre_conseil
     */
    public void setMembreConseil(Integer membreConseil) {
        this.membreConseil = membreConseil;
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
     *     The presidentConseil
     */
    public Integer getPresidentConseil() {
        return presidentConseil;
    }

    /**
     * 
     * @param presidentConseil
     *     The president_conseil
     */
    public void setPresidentConseil(Integer presidentConseil) {
        this.presidentConseil = presidentConseil;
    }

    /**
     * 
     * @return
     *     The readonly
     */
    public Integer getReadonly() {
        return readonly;
    }

    /**
     * 
     * @param readonly
     *     The readonly
     */
    public void setReadonly(Integer readonly) {
        this.readonly = readonly;
    }

    /**
     * 
     * @return
     *     The ref
     */
    public String getRef() {
        return ref;
    }

    /**
     * 
     * @param ref
     *     The ref
     */
    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * 
     * @return
     *     The tpeCode
     */
    public String getTpeCode() {
        return tpeCode;
    }

    /**
     * 
     * @param tpeCode
     *     The tpe_code
     */
    public void setTpeCode(String tpeCode) {
        this.tpeCode = tpeCode;
    }

    /**
     * 
     * @return
     *     The tpeMerchantId
     */
    public String getTpeMerchantId() {
        return tpeMerchantId;
    }

    /**
     * 
     * @param tpeMerchantId
     *     The tpe_merchant_id
     */
    public void setTpeMerchantId(String tpeMerchantId) {
        this.tpeMerchantId = tpeMerchantId;
    }

    /**
     * 
     * @return
     *     The userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * 
     * @param userAgent
     *     The user_agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

}
