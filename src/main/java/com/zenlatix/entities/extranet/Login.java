package com.zenlatix.entities.extranet;

import com.google.gson.annotations.SerializedName;

/**
 * The credentials sent to the extranet's login service.
 */
public class Login {

    @SerializedName("login")
    private String login;

    @SerializedName("password")
    private String password;

    public Login(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
