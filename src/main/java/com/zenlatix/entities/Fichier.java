package com.zenlatix.entities;

/**
 * A file attached to an ad (photo or document); category "V" is the virtual visit.
 */
public class Fichier {

    private String url;
    private String categorie;

    public String getUrl() {
        return url;
    }

    public String getCategorie() {
        return categorie;
    }
}
