package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class Authenticate {

    @SerializedName("authentication")
    @Expose
    private Boolean authentication;
    @SerializedName("authenticationResult")
    @Expose
    private String authenticationResult;
    @SerializedName("authenticationToken")
    @Expose
    private String authenticationToken;
    @SerializedName("captchaResult")
    @Expose
    private CaptchaResult captchaResult;
    @SerializedName("data")
    @Expose
    private DataLogin data;
    @SerializedName("destinationUri")
    @Expose
    private String destinationUri;
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("responseText")
    @Expose
    private String responseText;
    @SerializedName("validation")
    @Expose
    private Boolean validation;
    @SerializedName("validationResult")
    @Expose
    private String validationResult;

    /**
     * 
     * @return
     *     The authentication
     */
    public Boolean getAuthentication() {
        return authentication;
    }

    /**
     * 
     * @param authentication
     *     The authentication
     */
    public void setAuthentication(Boolean authentication) {
        this.authentication = authentication;
    }

    /**
     * 
     * @return
     *     The authenticationResult
     */
    public String getAuthenticationResult() {
        return authenticationResult;
    }

    /**
     * 
     * @param authenticationResult
     *     The authenticationResult
     */
    public void setAuthenticationResult(String authenticationResult) {
        this.authenticationResult = authenticationResult;
    }

    /**
     * 
     * @return
     *     The authenticationToken
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * 
     * @param authenticationToken
     *     The authenticationToken
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * 
     * @return
     *     The captchaResult
     */
    public CaptchaResult getCaptchaResult() {
        return captchaResult;
    }

    /**
     * 
     * @param captchaResult
     *     The captchaResult
     */
    public void setCaptchaResult(CaptchaResult captchaResult) {
        this.captchaResult = captchaResult;
    }

    /**
     * 
     * @return
     *     The data
     */
    public DataLogin getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(DataLogin data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The destinationUri
     */
    public String getDestinationUri() {
        return destinationUri;
    }

    /**
     * 
     * @param destinationUri
     *     The destinationUri
     */
    public void setDestinationUri(String destinationUri) {
        this.destinationUri = destinationUri;
    }

    /**
     * 
     * @return
     *     The validation
     */
    public Boolean getValidation() {
        return validation;
    }

    /**
     * 
     * @param validation
     *     The validation
     */
    public void setValidation(Boolean validation) {
        this.validation = validation;
    }

    /**
     * 
     * @return
     *     The validationResult
     */
    public String getValidationResult() {
        return validationResult;
    }

    /**
     * 
     * @param validationResult
     *     The validationResult
     */
    public void setValidationResult(String validationResult) {
        this.validationResult = validationResult;
    }

    /**
     * 
     * @return
     *     The response
     */
    public Boolean getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(Boolean response) {
        this.response = response;
    }

    /**
     * 
     * @return
     *     The responseText
     */
    public String getResponseText() {
        return responseText;
    }

    /**
     * 
     * @param responseText
     *     The responseText
     */
    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

}
