/*
 * Holds a saved search alert with its notification choices and builds the flat key/value map sent
 * for it. Gson serializes the non-transient fields. toMap round-trips the object through JSON into
 * a map, adds a comma-joined notification mode, then lays the criteria's own map on top, plus
 * price and bounding-box entries. Criteria must therefore be set before toMap is called. The
 * device token is filled in at construction, and the display date is derived on each call from the
 * stored epoch-milliseconds string.
 */
package com.zenlatix.entities;

import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.ServiceSerializer.NullSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Alert {

    /**
     * Transient, so Gson neither writes nor reads these two fields; toMap merges the criteria by
     * hand instead.
     */
    private transient Criteria criteria;
    private transient Integer nbOfNewAssets;

    private String name;
    private String id;
    private String push;
    private String mail;
    private boolean byPush, byMail;
    private String token;
    private int frequency;
    /**
     * Epoch milliseconds held as a decimal string; getDateFormated parses it on every call.
     */
    private String date;


    private String dateFormated;


    /**
     * Gson uses this no-arg constructor when parsing, so a token present in incoming JSON
     * overwrites the device id assigned here.
     */
    public Alert() {
        this.token = ServiceGenerator.getAndroidId();

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public Integer getNbOfNewAssets() {
        return nbOfNewAssets;
    }

    public void setNbOfNewAssets(Integer nbOfNewAssets) {
        this.nbOfNewAssets = nbOfNewAssets;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isByPush() {
        return byPush;
    }

    public void setByPush(boolean byPush) {
        this.byPush = byPush;
    }

    public boolean isByMail() {
        return byMail;
    }

    public void setByMail(boolean byMail) {
        this.byMail = byMail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    /**
     * Date formated more readable from json
     * */
    public String getDateFormated() {
        // Throws NumberFormatException when date is null or not numeric, and the dateFormated
        // field is never consulted. Example: "86400000" gives 02/01/70 when the default time zone
        // is UTC.
        Date date = new Date(Long.valueOf(this.date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        return sdf.format(date);
    }

    public void setDateFormated(String dateFormated) {
        this.dateFormated = dateFormated;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * True when at least one delivery channel is selected.
     */
    public boolean hasNotif() {
        return byMail || byPush;
    }

    /**
     * return Alert as Map
     * Criteria inclus
     * Some specifics parameters
     *
     */
    public Map<String, Object> toMap() {

        // Building gson to convert bean to map with NullSerializer for Criteria
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Criteria.class, new NullSerializer());
        Gson gson = gsonBuilder.create();


        // Round-trips through JSON so the map keys match the serialized field names. Gson reads
        // untyped numbers back as Double, so a frequency of 3 appears as 3.0.
        Map<String, Object> mapAlert = gson.fromJson(gson.toJson(this), new TypeToken<Map<String, Object>>() {}.getType());
        List<String> modeNotif = new ArrayList<>();
        if (byPush) modeNotif.add("push");
        if (byMail) modeNotif.add("mail");
        // With neither channel selected no mode key is added; with both, the value is "push,mail"
        // in that order.
        if (!modeNotif.isEmpty()) {
            mapAlert.put("mode", StringUtils.join(modeNotif.iterator(), ","));
        }

        /* Adding Criteria */
        Map<String, String> mapCriteria = criteria.toMap();
        // The criteria's own maximum price, without the margin the search adds to it: reopening
        // the search reads it back and adds the margin again.
        if (criteria.getPriceMax() != null) {
            mapCriteria.put("max_price", "" + criteria.getPriceMax());
        }
        // The two stored corners are recombined into the north-west pair (northeast latitude,
        // southwest longitude) and the south-east pair (southwest latitude, northeast longitude).
        if (criteria.getBbox() != null) {
            mapCriteria.put("latNO", "" + criteria.getBbox().northeast.latitude);
            mapCriteria.put("longNO", "" + criteria.getBbox().southwest.longitude);
            mapCriteria.put("latSE", "" + criteria.getBbox().southwest.latitude);
            mapCriteria.put("longSE", "" + criteria.getBbox().northeast.longitude);
        }

        // Added last, so a criteria key with the same name as an alert field replaces the alert's
        // value.
        mapAlert.putAll(mapCriteria);

        return mapAlert;
    }
}
