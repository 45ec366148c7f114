package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

@Generated("org.jsonschema2pojo")
public class Contact implements Serializable {

    @SerializedName("email")
    @Expose
    private Object email;
    @SerializedName("email_pro")
    @Expose
    private Object emailPro;
    @SerializedName("telephone_mobile")
    @Expose
    private Object telephoneMobile;
    @SerializedName("telephone_bur")
    @Expose
    private Object telephoneBur;
    @SerializedName("telephone_dom")
    @Expose
    private Object telephoneDom;
    @SerializedName("fax")
    @Expose
    private Object fax;

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getEmailPro() {
        return emailPro;
    }

    public void setEmailPro(Object emailPro) {
        this.emailPro = emailPro;
    }

    public Object getTelephoneMobile() {
        return telephoneMobile;
    }

    public void setTelephoneMobile(Object telephoneMobile) {
        this.telephoneMobile = telephoneMobile;
    }

    public Object getTelephoneBur() {
        return telephoneBur;
    }

    public void setTelephoneBur(Object telephoneBur) {
        this.telephoneBur = telephoneBur;
    }

    public Object getTelephoneDom() {
        return telephoneDom;
    }

    public void setTelephoneDom(Object telephoneDom) {
        this.telephoneDom = telephoneDom;
    }

    public Object getFax() {
        return fax;
    }

    public void setFax(Object fax) {
        this.fax = fax;
    }

}
