/*
 * Four address parts held as plain strings, each with a getter and setter; User keeps one in its
 * adresse field, and nothing here checks them, so any may be null.
 */
package com.zenlatix.entities;

/**
 * Postal address of a user account.
 */
public class Adresse {

    private String rue;
    /**
     * A string, so leading zeros survive.
     */
    private String codepostal;
    private String ville;
    private String pays;

    public String getRue() {
        return rue;
    }

    public void setRue(String rue) {
        this.rue = rue;
    }

    public String getCodepostal() {
        return codepostal;
    }

    public void setCodepostal(String codepostal) {
        this.codepostal = codepostal;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }
}
