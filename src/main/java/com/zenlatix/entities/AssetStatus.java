package com.zenlatix.entities;

/**
 * The status ("favorite", "notFavorite") the current user gave to an ad.
 */
public class AssetStatus {

    private String status;
    private AssetLite ad;

    public String getStatus() {
        return status;
    }

    public AssetLite getAd() {
        return ad;
    }
}
