/*
 * Holds one JSON record that Gson maps field by field through each @SerializedName key, so
 * renaming a Java field is safe but changing a key string breaks the mapping. Every field also
 * carries @Expose, so the record maps the same way whether or not Gson is built to require that
 * annotation. The fields start null through the implicit no-argument constructor and stay null for
 * any key missing from the JSON. The getters and setters only read and write the fields, with no
 * checks or conversion.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Proprietaire {

    /**
     * Every field but coproprietesId is a String, so numbers and flags from the JSON arrive as
     * text and must be parsed or compared as strings by callers.
     */
    @SerializedName("roles_id")
    @Expose
    private String rolesId;
    @SerializedName("roles_ref")
    @Expose
    private String rolesRef;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("compte_libelle")
    @Expose
    private String compteLibelle;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value: a string gives String,
     * a number gives Double, an object gives a Map, an array gives a List, and null stays null.
     */
    @SerializedName("coproprietes_id")
    @Expose
    private Object coproprietesId;
    @SerializedName("membre_conseil")
    @Expose
    private String membreConseil;
    @SerializedName("president_conseil")
    @Expose
    private String presidentConseil;
    @SerializedName("tpe_merchant_id")
    @Expose
    private String tpeMerchantId;
    @SerializedName("tpe_code")
    @Expose
    private String tpeCode;
    /**
     * Kept as a String like the other flag-like fields here, so a check such as
     * "1".equals(getReadonly()) is needed rather than a boolean test.
     */
    @SerializedName("readonly")
    @Expose
    private String readonly;
    @SerializedName("acl_roles_id")
    @Expose
    private String aclRolesId;
    @SerializedName("acl_roles_libelle")
    @Expose
    private String aclRolesLibelle;
    @SerializedName("employe")
    @Expose
    private String employe;
    @SerializedName("hidden")
    @Expose
    private String hidden;

    /**
     * 
     * @return
     *     The rolesId
     */
    public String getRolesId() {
        // Returns null when the JSON had no roles_id key or the record was built without calling
        // the setter.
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
     *     The rolesRef
     */
    public String getRolesRef() {
        return rolesRef;
    }

    /**
     * 
     * @param rolesRef
     *     The roles_ref
     */
    public void setRolesRef(String rolesRef) {
        this.rolesRef = rolesRef;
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
     *     The coproprietesId
     */
    public Object getCoproprietesId() {
        // Callers must check the runtime type before casting, since the same key can yield a
        // Double on one response and a String or Map on another.
        return coproprietesId;
    }

    /**
     * 
     * @param coproprietesId
     *     The coproprietes_id
     */
    public void setCoproprietesId(Object coproprietesId) {
        // Accepts any value with no type check; when the record is written back to JSON, Gson
        // serializes whatever runtime type is stored here.
        this.coproprietesId = coproprietesId;
    }

    /**
     * 
     * @return
     *     The membreConseil
     */
    public String getMembreConseil() {
        return membreConseil;
    }

    /**
     * 
     * @param membreConseil
     *     The membre_conseil
     */
    public void setMembreConseil(String membreConseil) {
        this.membreConseil = membreConseil;
    }

    /**
     * 
     * @return
     *     The presidentConseil
     */
    public String getPresidentConseil() {
        return presidentConseil;
    }

    /**
     * 
     * @param presidentConseil
     *     The president_conseil
     */
    public void setPresidentConseil(String presidentConseil) {
        this.presidentConseil = presidentConseil;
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
        // Stores the value as given, including null or an empty string, with no trimming or format
        // check.
        this.tpeMerchantId = tpeMerchantId;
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
     *     The readonly
     */
    public String getReadonly() {
        return readonly;
    }

    /**
     * 
     * @param readonly
     *     The readonly
     */
    public void setReadonly(String readonly) {
        this.readonly = readonly;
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
     *     The employe
     */
    public String getEmploye() {
        return employe;
    }

    /**
     * 
     * @param employe
     *     The employe
     */
    public void setEmploye(String employe) {
        this.employe = employe;
    }

    /**
     * 
     * @return
     *     The hidden
     */
    public String getHidden() {
        return hidden;
    }

    /**
     * 
     * @param hidden
     *     The hidden
     */
    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    /**
     * 
     * @return
     *     The nom
     */
    public String getNom() {
        // Declared after the other accessors but maps the nom key like any other field; the order
        // of accessors has no effect on JSON mapping.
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

}
