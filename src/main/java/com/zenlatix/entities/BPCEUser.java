/*
 * User subclass carrying identity fields mapped from JSON, plus static helpers that keep the raw
 * context JSON encrypted in the private "USER_CONTEXT" preferences. userFromContextHeader parses
 * the JSON and stores it AES/CBC-encrypted and Base64-encoded. loadUserFromPreferences reverses
 * these steps with the same key and IV, both taken from string resources. logout clears only the
 * autologin entry.
 */
package com.zenlatix.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenlatix.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BPCEUser extends User {

    public static final String PREFS_NAME = "USER_CONTEXT" ;
    /**
     * Nothing in this class writes this entry; logout only removes it.
     */
    public static final String PREFS_USER_AUTOLOGIN_KEY = "AUTOLOGIN" ;

    private static final String PREFS_USER_CONTEXT_KEY = "ZenlatixContext" ;
    private String civilite ;
    private String nom ;
    private String prenom ;
    private String dateNaissance ;

    public String getCivilite() {
        return civilite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id ;
    private String email ;

    public void setCivilite(String civilite) {
        this.civilite = civilite;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getNom() {
        return nom;
    }

    @Override
    public void setNom(String nom) {
        this.nom = nom;
    }

    @Override
    public String getPrenom() {
        return prenom;
    }

    @Override
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getDateNaissance() {
        return dateNaissance;
    }

    public void setDateNaissance(String dateNaissance) {
        this.dateNaissance = dateNaissance;
    }

    public Agency getBank() {
        return bank;
    }

    public void setBank(Agency bank) {
        this.bank = bank;
    }

    /**
     * Read from the JSON field "agency".
     */
    @SerializedName("agency")
    private Agency bank ;

    private String apiKey ;

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Parsing runs before the try, so a malformed string makes Gson throw to the caller. Any
     * failure while encrypting or saving is only printed, so the parsed user is still returned
     * even when nothing was stored.
     */
    public static BPCEUser userFromContextHeader(Context context, String contextString) {
        BPCEUser user = new Gson().fromJson(contextString,BPCEUser.class) ;
        try {
            // The key and IV are the UTF-8 bytes of string resources; AES needs a key of 16, 24 or
            // 32 bytes and a 16-byte IV, otherwise init throws and the save is skipped.
            IvParameterSpec ivSpec = new IvParameterSpec(context.getString(R.string.zenlatix_context_crypt_iv).getBytes("UTF-8"));
            SecretKeySpec newKey = new SecretKeySpec(context.getString(R.string.zenlatix_context_crypt_key).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE,newKey,ivSpec);
            // Uses the platform default charset, which matches the plain new String(...) used when
            // decrypting.
            byte[] encryptByte = cipher.doFinal(contextString.getBytes());
            String encryptString = Base64.encodeToString(encryptByte,Base64.DEFAULT);
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Enregistrer préférences
            SharedPreferences.Editor editor = settings.edit() ;
            editor.putString(PREFS_USER_CONTEXT_KEY,encryptString) ;
            // apply commits in memory immediately and writes to disk in the background.
            editor.apply() ;
        } catch (Exception e){
            e.printStackTrace() ;
        }
        return user ;
    }

    /**
     * Returns null both when nothing is stored and on any failure, such as bad Base64, a wrong
     * key, a padding error or unparsable JSON.
     */
    public static BPCEUser loadUserFromPreferences(Context context){
        try {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encodedUser = settings.getString(PREFS_USER_CONTEXT_KEY,null) ;
            if(encodedUser == null){
                return null ;
            }
            byte[] encryptedByte = Base64.decode(encodedUser, Base64.DEFAULT) ;
            IvParameterSpec ivSpec = new IvParameterSpec(context.getString(R.string.zenlatix_context_crypt_iv).getBytes("UTF-8"));
            SecretKeySpec newKey = new SecretKeySpec(context.getString(R.string.zenlatix_context_crypt_key).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE,newKey,ivSpec);
            byte[] decrypedBytes = cipher.doFinal(encryptedByte) ;
            return new Gson().fromJson(new String(decrypedBytes),BPCEUser.class) ;
        } catch (Exception e){
            e.printStackTrace() ;
        }

        return null ;
    }

    /**
     * The encrypted context stays in place, so loadUserFromPreferences still returns the user
     * after this call.
     */
    public static void logout(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(PREFS_USER_AUTOLOGIN_KEY) ;
        editor.apply() ;
    }




}
