package com.zenlatix.entities;

/**
 * An agency as served by the backend (agencies, agencies/{id}, and nested in ads and users).
 */
public class Agency {

    private String id;
    private String name;
    private Localization localization;
    private String phone;
    private String mail;
    private String logo;
    private String priceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Localization getLocalization() {
        return localization;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * URL of the agency's price list.
     */
    public String getPriceList() {
        return priceList;
    }

    /**
     * Agencies are the same when their ids are, so a new answer's agencies match the markers shown.
     */
    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Agency && id != null && id.equals(((Agency) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
