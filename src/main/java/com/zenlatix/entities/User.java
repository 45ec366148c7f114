package com.zenlatix.entities;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlatix.ZenlatixApplication;
import com.google.gson.annotations.SerializedName;

/**
 * The user account (users/login, users). Its JSON names differ from those of BPCEUser, which
 * extends it ("nom", "prenom", "agency"...): Gson refuses a class that declares one name twice.
 * As in a contact request, "name" is the last name and "surname" the first name.
 */
public class User {

    private String sexe;
    @SerializedName("name")
    private String nom;
    @SerializedName("surname")
    private String prenom;
    private String mail;
    private String tel;
    private Adresse adresse;
    private boolean optIn;
    @SerializedName("userAgency")
    private Agency agency;
    private String password;
    private String userApiKey;

    public String getSexe() {
        return sexe;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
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

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Adresse getAdresse() {
        return adresse;
    }

    public void setAdresse(Adresse adresse) {
        this.adresse = adresse;
    }

    public boolean getOptIn() {
        return optIn;
    }

    public void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }

    public Agency getAgency() {
        return agency;
    }

    public void setAgency(Agency agency) {
        this.agency = agency;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The key that signs the user's requests (header userApiKey once stored by the login).
     */
    public String getUserApiKey() {
        return userApiKey;
    }

    /**
     * Forgets the signed-in user: the stored key that marks the session, and the current user.
     */
    public static void logout(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit();
        editor.remove("USER_API_KEY");
        editor.apply();
        ZenlatixApplication.zenlatixApplication.setCurrentUser(null);
    }
}
