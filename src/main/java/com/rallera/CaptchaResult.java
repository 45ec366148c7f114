package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class CaptchaResult {

    @SerializedName("authFailed")
    @Expose
    private Integer authFailed;
    @SerializedName("showCaptcha")
    @Expose
    private Integer showCaptcha;

    /**
     * 
     * @return
     *     The authFailed
     */
    public Integer getAuthFailed() {
        return authFailed;
    }

    /**
     * 
     * @param authFailed
     *     The authFailed
     */
    public void setAuthFailed(Integer authFailed) {
        this.authFailed = authFailed;
    }

    /**
     * 
     * @return
     *     The showCaptcha
     */
    public Integer getShowCaptcha() {
        return showCaptcha;
    }

    /**
     * 
     * @param showCaptcha
     *     The showCaptcha
     */
    public void setShowCaptcha(Integer showCaptcha) {
        this.showCaptcha = showCaptcha;
    }

}
