/*
 * Lightweight property listing, filled from JSON through Gson's @SerializedName mappings and read
 * by list and map code. Most members are plain accessors, but a few derive values on read:
 * exclusivity from the mandate string, a room label from the room count, a picture URL or bundled
 * placeholder, and a Localization built lazily from the flat lat, lng, acc and city fields. The
 * comparison methods at the end combine into isDuplicated, which decides whether two listings
 * describe the same property from different agencies.
 */
package com.zenlatix.entities;

import android.content.Context;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class AssetLite {
    private Integer id ;
    private Boolean favorite;
    private Long publicationDate ;
    private Asset.Transaction transaction ;
    private boolean exclusive ;
    private String type;
    private String titre;
    @SerializedName("rooms")
    private Float nbRooms;
    @SerializedName("nb_chambres")
    private Float nbSleepingRooms;
    @SerializedName("nb_personnes")
    private Float nbPersons;
    private String program;
    private String surfaceUnit;
    private Float surface;
    private Float surfaceMax ;
    private String surfaceFormatted ;
    private Float price;
    private Float priceMax;
    /**
     * Set to true on the first setPriceMax call and never reset, so it records that the setter ran
     * even when the value passed was null.
     */
    private boolean testPriceMax ; //to test if priceMax is set

    private Float charges;
    @SerializedName("devise")
    private String currency;
    private String priceFormatted;
    private Float rentabilite;
    private String firstPicture ;

    @SerializedName("lat")
    private Float lat ;
    @SerializedName("lng")
    private Float lng ;
    @SerializedName("acc")
    private Float acc ;

    private Localization localization ;
    private String city ;
    private Agency agency ;
    @SerializedName("new")
    private Boolean etatNeuf;
    private String etat ;
    private String custom ;
    private String mandat;
    /**
     * Only setHasDuplicated writes this flag; nothing in this class sets it from isDuplicated.
     */
    private boolean hasDuplicated;



    public AssetLite() {

    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Long publicationDate) {
        this.publicationDate = publicationDate;
    }
    public Asset.Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Asset.Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Has a side effect: a mandate starting with "e" in any case, such as "EXC", sets the stored
     * flag to true for good. The flag is never set back to false here, so a true from setExclusive
     * survives any mandate.
     */
    public boolean isExclusive() {
        if(mandat != null && (mandat.toLowerCase().startsWith("e"))){
            exclusive = true ;
        }
        return exclusive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public Float getNbRooms() {
        return nbRooms;
    }

    /**
     * Picks the plural string above 1 and the singular string at or below 1. Whole values pass a
     * rounded int and fractional values pass one decimal: 3.0 gives the plural with 3, 1.0 the
     * singular with 1, 2.5 the plural with "2.5" and 0.5 the singular with "0.5".
     */
    public String getNbRoomsFormatted(Context context) {
        if (nbRooms != null) {
            // Math.round on a float returns an int, which is widened back for the comparison, so
            // 3.0f passes and 2.5f does not.
            if (Math.round(nbRooms) == nbRooms) {
                if (nbRooms > 1) {
                    return context.getString(R.string.liste_bien_nombre_pieces, Math.round(nbRooms));
                } else if (nbRooms == 1) {
                    return context.getString(R.string.liste_bien_nombre_piece, Math.round(nbRooms));
                }
            } else {
                if (nbRooms > 1) {
                    return context.getString(R.string.liste_bien_nombre_pieces, String.format("%.1f", nbRooms));
                } else if (nbRooms <= 1 && nbRooms > 0) {
                    return context.getString(R.string.liste_bien_nombre_piece, String.format("%.1f", nbRooms));
                }

            }
        }
        // Reached for null, zero, negative and negative fractional counts, so callers get an empty
        // label rather than null.
        return "";
    }

    public void setNbRooms(Float nbRooms) {
        this.nbRooms = nbRooms;
    }

    public Float getNbSleepingRooms() {
        return nbSleepingRooms;
    }

    public void setNbSleepingRooms(Float nbSleepingRooms) {
        this.nbSleepingRooms = nbSleepingRooms;
    }

    public Float getNbPersons() {
        return nbPersons;
    }

    public void setNbPersons(Float nbPersons) {
        this.nbPersons = nbPersons;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getSurfaceUnit() {
        return surfaceUnit;
    }

    public void setSurfaceUnit(String surfaceUnit) {
        this.surfaceUnit = surfaceUnit;
    }

    public Float getSurface() {
        return surface;
    }

    public void setSurface(Float surface) {
        this.surface = surface;
    }

    public Float getSurfaceMax() {
        return surfaceMax;
    }

    public void setSurfaceMax(Float surfaceMax) {
        this.surfaceMax = surfaceMax;
    }

    /**
     * Never returns null; an unset value reads as an empty string.
     */
    public String getSurfaceFormatted() {
        return surfaceFormatted != null ? surfaceFormatted : "";
    }

    public void setSurfaceFormatted(String surfaceFormatted) {
        this.surfaceFormatted = surfaceFormatted;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(Float priceMax) {
        if(!testPriceMax) {
            testPriceMax = true;
        }
        this.priceMax = priceMax;
    }

    public Float getCharges() {
        return charges;
    }

    public void setCharges(Float charges) {
        this.charges = charges;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The raw price and the server-formatted text go to Asset.getPriceInCurrencySelected, which
     * needs the static application instance to be initialised before this call.
     */
    public String getPriceFormatted() {
        return Asset.getPriceInCurrencySelected(ZenlatixApplication.zenlatixApplication.getApplicationContext(), getPrice(), priceFormatted);
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public Float getRentabilite() {
        return rentabilite;
    }

    public void setRentabilite(Float rentabilite) {
        this.rentabilite = rentabilite;
    }

    /**
     * Switches to another image size by text replacement, so "x_large.jpg" becomes "x_large3.jpg"
     * and URLs without "_large." are returned unchanged. With no picture it returns an
     * android.resource URI for the bundled no_image drawable.
     */
    public String getFirstPicture() {
        if(firstPicture != null) {
            return firstPicture.replace("_large.", "_large3.");
        }
        else {
            return "android.resource://" + ZenlatixApplication.zenlatixApplication.getPackageName() + "/" + R.drawable.no_image;
        }
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    /**
     * Built once from acc, city and, only when both are present, lat/lng, then cached. Later
     * changes to the flat fields are not reflected, while setLocalization(null) forces a rebuild
     * on the next call.
     */
    public Localization getLocalization() {
        if(localization == null) {
            localization = new Localization();
            localization.setAccuracy(acc);
            if (lat != null && lng != null) {
                localization.setLatLng(new LatLng(lat,lng));
            }
            localization.setCity(city);
        }
        return localization;
    }

    public void setLocalization(Localization localization) {
        this.localization = localization;
    }

    public Agency getAgency() {
        return agency;
    }

    public void setAgency(Agency agency) {
        this.agency = agency;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Substring test, so the code "A" matches a custom value of "AB"; a null custom value always
     * gives false.
     */
    public boolean isCustom(String customCode) {
        return custom != null && custom.contains(customCode);
    }

    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    /**
     * Returns the boxed value, which stays null when the JSON has no "new" field.
     */
    public Boolean isEtatNeuf() {
        return etatNeuf;
    }

    public void setEtatNeuf(Boolean etatNeuf) {
        this.etatNeuf = etatNeuf;
    }

    public boolean hasDuplicated() {
        return hasDuplicated;
    }

    public void setHasDuplicated(boolean hasDuplicated) {
        this.hasDuplicated = hasDuplicated;
    }

    /**
     * Requires all four coordinates and compares them exactly as floats, so positions differing in
     * the last digit count as different.
     */
    public boolean isAtSamePosition(AssetLite assetLite) {
        return  lat != null && assetLite.lat != null && lng != null && assetLite.lng != null && lat.floatValue() == assetLite.lat.floatValue() && lng.floatValue() == assetLite.lng.floatValue() ;
    }

    /**
     * An accuracy of exactly 7 counts as accurate; a missing accuracy does not.
     */
    public boolean isAccurate() {
        return acc != null && acc >= 7.f ;
    }

    /**
     * Compares whole parts only: 45.2 and 45.9 match, but 45.9 and 46.0 do not. A null or
     * non-positive surface on either side gives false.
     */
    public boolean hasSameSurface(AssetLite assetLite) {
        return getSurface() != null && assetLite.getSurface() != null && getSurface() > 0  && assetLite.getSurface() > 0  && Math.floor(getSurface()) == Math.floor(assetLite.getSurface()) ;
    }

    /**
     * A missing agency or agency id on either side gives false, so unknown agencies never count as
     * the same.
     */
    public boolean hasSameAgency(AssetLite assetLite) {
        return getAgency() != null && assetLite.getAgency() != null &&
                getAgency().getId() != null && assetLite.getAgency().getId() != null &&
                getAgency().getId().equals(assetLite.getAgency().getId()) ;
    }

    /**
     * True only when both listings share exact coordinates, both are accurate and their surfaces
     * share the whole part, while the agencies differ or are unknown. For example, two accurate
     * listings at the same point with 80.3 and 80.7, from agencies 4 and 9, are duplicates.
     */
    public boolean isDuplicated(AssetLite assetLite) {
        return isAtSamePosition(assetLite) && isAccurate() && assetLite.isAccurate() && hasSameSurface(assetLite) && !hasSameAgency(assetLite) ;
    }

}
