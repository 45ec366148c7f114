/*
 * Each field has only a setter, with no getter, so callers fill the body part by part and nothing
 * in this class reads it back; a field never set stays null.
 */
package com.zenlatix.entities;

/**
 * Body of a contact request (contact form, virtual visit receipt): name is the last name and
 * surname the first name.
 */
public class Contact {

    private String civilite;
    private String name;
    private String surname;
    private String phone;
    private String mail;
    private String postalCode;
    private String message;
    /**
     * One string each for recipient and copy; no splitting or checking of addresses happens here.
     */
    private String mailTo;
    private String mailCc;
    private String asset;
    private String assetPostalCode;
    /**
     * A plain String here, while User and LoginUser hold the agency as an Agency object.
     */
    private String agency;
    private String context;
    private String template;
    private String subject;
    private String appId;

    /**
     * Setters store values as given, with no trimming or validation, so an empty form field stays
     * an empty string rather than null.
     */
    public void setCivilite(String civilite) {
        this.civilite = civilite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    public void setMailCc(String mailCc) {
        this.mailCc = mailCc;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public void setAssetPostalCode(String assetPostalCode) {
        this.assetPostalCode = assetPostalCode;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
