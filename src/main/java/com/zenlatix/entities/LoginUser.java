package com.zenlatix.entities;

/**
 * Body of a sign-in (users/login: mail and password, or empty with the user's key or Facebook id in
 * the headers) and of an account creation (users).
 */
public class LoginUser {

    private String mail;
    private String password;
    private String civilite;
    private String nom;
    private String prenom;
    private String telephone;
    private Agency agency;
    private String typeCompte;
    private Boolean optIn;
    private String facebookId;

    public LoginUser() {
    }

    public LoginUser(String mail, String password) {
        this.mail = mail;
        this.password = password;
    }

    public LoginUser(String mail, String password, String civilite, String nom, String prenom, String typeCompte, Boolean optIn) {
        this(mail, password);
        this.civilite = civilite;
        this.nom = nom;
        this.prenom = prenom;
        this.typeCompte = typeCompte;
        this.optIn = optIn;
    }

    public LoginUser(String mail, String password, String civilite, String nom, String prenom, String telephone, Agency agency, String typeCompte, Boolean optIn) {
        this(mail, password, civilite, nom, prenom, typeCompte, optIn);
        this.telephone = telephone;
        this.agency = agency;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
}
