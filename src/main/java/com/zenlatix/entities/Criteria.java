/*
 * Holds the listing search criteria (filters, location, budget, paging and sort) and turns them
 * into three outputs. toMap serializes the object with getCriteriaGsonParser, whose adapters
 * flatten lists to comma-separated strings and booleans to 1 or nothing, then reads that JSON back
 * as a flat string map of request parameters. save and load keep the whole object as JSON in one
 * SharedPreferences entry, using a separate Gson that only adapts asset-type lists. getResume
 * builds a readable multi-line summary. Transient fields are skipped by Gson, so they are neither
 * sent nor stored, and percentAboveMaxPrice stays 0 until save runs on the instance.
 */
package com.zenlatix.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment;
import com.zenlatix.services.ServiceSerializer.NullSerializer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Classe définissant les critères de recherche des annonces Zenlatix
 */
public class Criteria implements Cloneable {

    /**
     * Used both as the SharedPreferences file name and as the key of the single string entry that
     * holds the saved JSON.
     */
    public static final String CRITERIA_PREFERENCES = "criteria";
    private String mandat;
    @SerializedName("photos")
    private boolean withPhotoOnly;
    private String agency;
    @SerializedName("rooms")
    private List<String> nbRooms = new ArrayList<>();
    @SerializedName("nb_chambres")
    private List<String> nbSleepingRooms;
    @SerializedName("nb_personnes")
    private List<String> nbPersons;
    private String custom;
    @SerializedName("max_surface")
    private Integer surfaceMax;
    @SerializedName("min_surface")
    private Integer surfaceMin;
    @SerializedName("max_price")
    private Integer priceMax;
    @SerializedName("min_price")
    private Integer priceMin;
    /**
     * In requests this becomes one string of the places' query strings joined by commas.
     */
    @SerializedName("locality")
    private List<ZenlatixPlace> localities;
    /**
     * POIs, the waypoint and cityForSinglePOI are handed to NullSerializer by the request parser.
     */
    private CriteriaPOI poi1;
    private CriteriaPOI poi2;
    private GooglePlace pointDePassage;
    /**
     * Sent as pligne, with each point written as lat;lng and the points joined by commas.
     */
    @SerializedName("pligne")
    private List<LatLng> polygon;
    /**
     * Sent as one string with longitude before latitude, the reverse of the polygon point order.
     */
    private LatLngBounds bbox;
    private GooglePlace cityForSinglePOI;
    @SerializedName("min_accuracy")
    private Integer accuracyMin;
    private boolean favorite;
    @SerializedName("orientation_north")
    private boolean orientationNorth;
    @SerializedName("orientation_south")
    private boolean orientationSouth;
    @SerializedName("orientation_east")
    private boolean orientationEast;
    @SerializedName("orientation_west")
    private boolean orientationWest;
    @SerializedName("id")
    private List<String> assetsIds;
    private boolean pool;
    private boolean fireplace;
    private boolean terrace;
    private boolean balcony;
    private boolean parking;
    private boolean intercom;
    private boolean digicode;
    private boolean lift;
    private boolean ground;
    private boolean garden;
    private boolean cellar;
    private boolean lastfloor;
    private boolean box;
    private boolean alarm;
    private boolean attic;
    private boolean furnished;

    /**
     * Pagination goes out as limit and start, and each is omitted while null.
     */
    @SerializedName("limit")
    private Integer paginationMax;
    @SerializedName("start")
    private Integer paginationStart;
    /**
     * Requests carry the SortType.toString text, while save stores the enum constant name.
     */
    private SortType sort;
    @SerializedName("type")
    private List<AssetType> assetTypes;
    private Asset.Transaction transaction;   // Location ou vente

    private Float taux;
    private Integer duree;
    private Float mensualite;
    private Float apport;
    private Float pret;
    private CriteresBudgetFragment.TypeCalcul budgetModeCalcul; // le dernier type de calcul sélectionné
    @SerializedName("contribution")
    private Float contribution;
    @SerializedName("monthly")
    private Float monthlyPayment;
    @SerializedName("loan_number")
    private Integer nbMensualites;
    @SerializedName("rate")
    private Float tauxCredit;

    /**
     * Because it is transient, Gson neither sends nor saves it, and a loaded Criteria starts with
     * false. clone does copy it.
     */
    private transient boolean ignoreOuMode;

    @SerializedName("rentability_max")
    private Float rentabiliteMax;
    @SerializedName("rentability_min")
    private Float rentabiliteMin;
    @SerializedName("include_rents")
    private boolean includeRents;


    @SerializedName("new")
    private boolean neuf;
    /**
     * setLocalities, setPolygon and resetOuMode set this to true, and nothing in this class clears
     * it, so callers reset it through the setter. Like criteriaBudgetModified, it is transient and
     * lost across save and load.
     */
    private transient boolean criteriaOuModified;
    private transient boolean criteriaBudgetModified;

    @SerializedName("date_min")
    private Long dateMin;

    private List<String> more;

    private String alert;

    /**
     * Percentage added to priceMax in toMap. It is assigned only in save, from a resource integer.
     * Before that, and after load, it is 0, so max_price goes out unchanged.
     */
    private transient int percentAboveMaxPrice;


    /**
     * alert and dateMin have setters only. They reach requests through toMap, as alert and
     * date_min, when non-null.
     */
    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setDateMin(Long dateMin) {
        this.dateMin = dateMin;
    }

    /**
     * Sort orders. The toString of each constant gives the field and direction text that the
     * request parser sends.
     */
    public enum SortType {
        DATE,
        PRICE_ASC,
        PRICE_DESC,
        SURFACE_ASC,
        SURFACE_DESC,
        RENTABILITE_ASC,
        RENTABILITE_DESC;

        @Override
        public String toString() {
            // Each of the seven constants has its own case, so the default branch is not reached.
            switch (this) {
                case DATE:
                    return "date desc";
                case PRICE_ASC:
                    return "price asc";
                case PRICE_DESC:
                    return "price desc";
                case SURFACE_ASC:
                    return "surface asc";
                case SURFACE_DESC:
                    return "surface desc";
                case RENTABILITE_ASC:
                    return "rentabilite asc";
                case RENTABILITE_DESC:
                    return "rentabilite desc";
                default:
                    return null;
            }
        }
    }

    public Integer getPaginationStart() {
        return paginationStart;
    }

    public void setPaginationStart(Integer paginationStart) {
        this.paginationStart = paginationStart;
    }

    public Integer getPaginationMax() {
        return paginationMax;
    }

    public void setPaginationMax(Integer paginationMax) {
        this.paginationMax = paginationMax;
    }

    public SortType getSort() {
        return sort;
    }

    public void setSort(SortType sort) {
        this.sort = sort;
    }

    public List<AssetType> getAssetTypes() {
        // Created on first access so that callers can add types to the returned list directly. It
        // is the stored list, so changes to it change these criteria.
        if (this.assetTypes == null) {
            this.assetTypes = new ArrayList<>();
        }
        return assetTypes;
    }

    public void setAssetTypes(List<AssetType> assetTypes) {
        this.assetTypes = assetTypes;
    }

    public Asset.Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Asset.Transaction transaction) {
        this.transaction = transaction;
    }

    public List<ZenlatixPlace> getLocalities() {
        return localities;
    }

    public void setLocalities(List<ZenlatixPlace> localities) {
        this.localities = localities;
        // Marks the location criteria as changed for callers that watch criteriaOuModified.
        // setPoi1, setPoi2, setPointDePassage, setCityForSinglePOI and setBbox do not set this
        // flag.
        this.criteriaOuModified = true;
    }

    public LatLngBounds getBbox() {
        return bbox;
    }

    public void setBbox(LatLngBounds bbox) {
        this.bbox = bbox;
    }

    public List<LatLng> getPolygon() {
        return polygon;
    }

    public void setPolygon(List<LatLng> polygon) {
        // Raises the same change flag as setLocalities.
        this.polygon = polygon;
        this.criteriaOuModified = true;
    }


    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public List<String> getNbRooms() {
        return nbRooms;
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show up in
     * these criteria.
     */
    public void setNbRooms(@NonNull List<String> nbRooms) {
        this.nbRooms = nbRooms;
    }

    public List<String> getNbSleepingRooms() {
        return nbSleepingRooms;
    }

    public void setNbSleepingRooms(@NonNull List<String> nbSleepingRooms) {
        this.nbSleepingRooms = nbSleepingRooms;
    }

    public List<String> getNbPersons() {
        return nbPersons;
    }

    public void setNbPersons(@NonNull List<String> nbPersons) {
        this.nbPersons = nbPersons;
    }

    public Integer getSurfaceMin() {
        return surfaceMin;
    }

    public void setSurfaceMin(Integer surfaceMin) {
        this.surfaceMin = surfaceMin;
    }

    public Integer getSurfaceMax() {
        return surfaceMax;
    }

    public void setSurfaceMax(Integer surfaceMax) {
        this.surfaceMax = surfaceMax;
    }

    public Integer getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(Integer priceMin) {
        this.priceMin = priceMin;
    }

    public Integer getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(Integer priceMax) {
        this.priceMax = priceMax;
    }

    public Float getTaux() {
        return taux;
    }

    public void setTaux(Float taux) {
        this.taux = taux;
    }

    public Integer getDuree() {
        return duree;
    }

    public void setDuree(Integer duree) {
        this.duree = duree;
    }

    public Float getApport() {
        return apport;
    }

    public void setApport(Float apport) {
        this.apport = apport;
    }

    public void setPret(Float pret) {
        this.pret = pret;
    }

    public Float getMensualite() {
        return mensualite;
    }

    public void setMensualite(Float mensualite) {
        this.mensualite = mensualite;
    }

    public CriteresBudgetFragment.TypeCalcul getBudgetModeCalcul() {
        return budgetModeCalcul;
    }

    public void setBudgetModeCalcul(CriteresBudgetFragment.TypeCalcul budgetModeCalcul) {
        this.budgetModeCalcul = budgetModeCalcul;
    }

    public Integer getAccuracyMin() {
        return accuracyMin;
    }

    public void setAccuracyMin(Integer accuracyMin) {
        this.accuracyMin = accuracyMin;
    }

    public List<String> getAssetsIds() {
        return assetsIds;
    }

    public void setAssetsIds(@NonNull List<String> assetsIds) {
        this.assetsIds = assetsIds;
    }

    public boolean getWithPhotoOnly() {
        return withPhotoOnly;
    }

    public void setWithPhotoOnly(boolean withPhotoOnly) {
        this.withPhotoOnly = withPhotoOnly;
    }

    public boolean getOrientationNorth() {
        return orientationNorth;
    }

    public void setOrientationNorth(boolean orientationNorth) {
        this.orientationNorth = orientationNorth;
    }

    public boolean getOrientationSouth() {
        return orientationSouth;
    }

    public void setOrientationSouth(boolean orientationSouth) {
        this.orientationSouth = orientationSouth;
    }

    public boolean getOrientationEast() {
        return orientationEast;
    }

    public void setOrientationEast(boolean orientationEast) {
        this.orientationEast = orientationEast;
    }

    public boolean getOrientationWest() {
        return orientationWest;
    }

    public void setOrientationWest(boolean orientationWest) {
        this.orientationWest = orientationWest;
    }

    public boolean getLift() {
        return lift;
    }

    public void setLift(boolean lift) {
        this.lift = lift;
    }

    public boolean getTerrace() {
        return terrace;
    }

    public void setTerrace(boolean terrace) {
        this.terrace = terrace;
    }

    public boolean getGarden() {
        return garden;
    }

    public void setGarden(boolean garden) {
        this.garden = garden;
    }

    public boolean getBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public boolean getGround() {
        return ground;
    }

    public void setGround(boolean ground) {
        this.ground = ground;
    }

    public boolean getLastfloor() {
        return lastfloor;
    }

    public void setLastfloor(boolean lastfloor) {
        this.lastfloor = lastfloor;
    }

    public boolean getCellar() {
        return cellar;
    }

    public void setCellar(boolean cellar) {
        this.cellar = cellar;
    }

    public boolean getDigicode() {
        return digicode;
    }

    public void setDigicode(boolean digicode) {
        this.digicode = digicode;
    }

    public boolean getBalcony() {
        return balcony;
    }

    public void setBalcony(boolean balcony) {
        this.balcony = balcony;
    }

    public boolean getParking() {
        return parking;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    public boolean getFireplace() {
        return fireplace;
    }

    public void setFireplace(boolean fireplace) {
        this.fireplace = fireplace;
    }

    public boolean getPool() {
        return pool;
    }

    public void setPool(boolean pool) {
        this.pool = pool;
    }

    public boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean getAttic() {
        return attic;
    }

    public void setAttic(boolean attic) {
        this.attic = attic;
    }

    public boolean getIntercom() {
        return intercom;
    }

    public void setIntercom(boolean intercom) {
        this.intercom = intercom;
    }

    public boolean getFurnished() {
        return furnished;
    }

    public void setFurnished(boolean furnished) {
        this.furnished = furnished;
    }

    public boolean isNeuf() {
        return neuf;
    }

    public void setNeuf(boolean neuf) {
        this.neuf = neuf;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Entries are kept as one comma-separated string, each once. A null or empty current value is
     * replaced rather than prefixed with a comma.
     */
    public void addCustom(String custom) {
        if (isCustom(custom)) {
            return;
        }
        if (this.custom == null || this.custom.length() == 0) {
            this.custom = custom;
        } else {
            this.custom += "," + custom;
        }
    }

    /**
     * Removal matches whole comma-separated entries. For example, "a,b,c" minus "b" gives "a,c",
     * and longer entries that merely contain "b" are kept. No leading or trailing comma remains.
     */
    public void removeCustom(String custom) {
        if (this.custom == null)
            return;
        StringBuilder kept = new StringBuilder();
        for (String entry : this.custom.split(",")) {
            // Empty pieces left by leading, trailing or doubled commas are dropped as well.
            if (entry.length() == 0 || entry.equals(custom))
                continue;
            if (kept.length() > 0)
                kept.append(",");
            kept.append(entry);
        }
        // If nothing is kept the field becomes an empty string, not null. addCustom treats both
        // the same way and assigns the new entry directly.
        this.custom = kept.toString();
    }

    /**
     * This matches whole comma-separated entries, not substrings.
     */
    public boolean isCustom(String custom) {
        return this.custom != null && Arrays.asList(this.custom.split(",")).contains(custom);
    }


    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getMandat() {
        return mandat;
    }

    public void setMandat(String mandat) {
        this.mandat = mandat;
    }

    public CriteriaPOI getPoi1() {
        return poi1;
    }

    public void setPoi1(CriteriaPOI poi1) {
        this.poi1 = poi1;
    }

    public CriteriaPOI getPoi2() {
        return poi2;
    }

    public void setPoi2(CriteriaPOI poi2) {
        this.poi2 = poi2;
    }

    public GooglePlace getPointDePassage() {
        return pointDePassage;
    }

    public void setPointDePassage(GooglePlace pointDePassage) {
        this.pointDePassage = pointDePassage;
    }

    public GooglePlace getCityForSinglePOI() {
        return cityForSinglePOI;
    }

    public void setCityForSinglePOI(GooglePlace cityForSinglePOI) {
        this.cityForSinglePOI = cityForSinglePOI;
    }

    /**
     * Computed from priceMax and apport on each call, not read from the pret field. For example,
     * priceMax 250000 and apport 50000.0 give 200000.0. The result is null if either value is
     * missing.
     */
    public Float getPret() {
        if (this.priceMax != null && this.apport != null) {
            return (float) (priceMax - this.apport);
        } else
            return null;
    }

    public boolean isIgnoreOuMode() {
        return ignoreOuMode;
    }

    public void setIgnoreOuMode(boolean ignoreOuMode) {
        this.ignoreOuMode = ignoreOuMode;
    }

    public boolean isCriteriaOuModified() {
        return criteriaOuModified;
    }

    public void setCriteriaOuModified(boolean criteriaOuModified) {
        this.criteriaOuModified = criteriaOuModified;
    }

    public boolean isCriteriaBudgetModified() {
        return criteriaBudgetModified;
    }

    public void setCriteriaBudgetModified(boolean criteriaBudgetModified) {
        this.criteriaBudgetModified = criteriaBudgetModified;
    }

    public Float getContribution() {
        return contribution;
    }

    public void setContribution(Float contribution) {
        this.contribution = contribution;
    }

    public Float getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(Float monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public Integer getNbMensualites() {
        return nbMensualites;
    }

    public void setNbMensualites(Integer nbMensualites) {
        this.nbMensualites = nbMensualites;
    }

    public Float getTauxCredit() {
        return tauxCredit;
    }

    public void setTauxCredit(Float tauxCredit) {
        this.tauxCredit = tauxCredit;
    }

    public boolean isIncludeRents() {
        return includeRents;
    }

    public void setIncludeRents(boolean includeRents) {
        this.includeRents = includeRents;
    }

    public Float getRentabiliteMax() {
        return rentabiliteMax;
    }

    public void setRentabiliteMax(Float rentabiliteMax) {
        this.rentabiliteMax = rentabiliteMax;
    }

    public Float getRentabiliteMin() {
        return rentabiliteMin;
    }

    public void setRentabiliteMin(Float rentabiliteMin) {
        this.rentabiliteMin = rentabiliteMin;
    }

    public List<String> getMore() {
        return more;
    }

    public void setMore(@NonNull List<String> more) {
        this.more = more;
    }

    /* Transforme l'objet critère en map de paramètres de recherche */
    public Map<String, String> toMap() {
        // The request parser adapts lists, booleans, bounds, the sort and the place and POI types
        // before the map conversion below.
        Gson gson = getCriteriaGsonParser();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Serializing and then reading back as Map<String,String> flattens the object into request
        // parameters. Gson reads numbers such as 1 or 350000 as strings, and a field that
        // serialized to a JSON object or array would make this parse fail.
        Map<String, String> map = gson.fromJson(gson.toJson(this), type);
        // En mode "ignoreOuMode", les paramètres de localisation (polygones, communes) sont retirés
        if (ignoreOuMode) {
            map.remove("pligne");
            map.remove("pligne2");
            map.remove("locality");
        }
        // max_price is overwritten with priceMax raised by percentAboveMaxPrice percent and
        // truncated to int. With priceMax 200000 and 10 percent, 200000 × 110 / 100 gives
        // "220000"; with 0 percent the value is unchanged. The priceMax field itself is not
        // modified.
        if (priceMax != null)
            map.put("max_price", Float.valueOf(priceMax * (percentAboveMaxPrice + 100.0F) / 100.0F).intValue() + "");
        return map;
    }

    /**
     * A new Gson is built on each call. An adapter registered with a TypeToken matches only fields
     * declared with exactly that generic type, so List<String> fields use the string-list adapter
     * and List<ZenlatixPlace> uses the locality one. Registering both Boolean and boolean covers
     * the primitive flags as well as boxed values.
     */
    public static Gson getCriteriaGsonParser() {
        Type stringListType = new TypeToken<List<String>>() {
        }.getType();
        Type assetTypeListType = new TypeToken<List<AssetType>>() {
        }.getType();
        Type localitiesListType = new TypeToken<List<ZenlatixPlace>>() {
        }.getType();
        Type polygontListType = new TypeToken<List<LatLng>>() {
        }.getType();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder
                .registerTypeAdapter(Boolean.class, new CriteriaBooleanSerializer())
                .registerTypeAdapter(boolean.class, new CriteriaBooleanSerializer())
                .registerTypeAdapter(LatLngBounds.class, new CriteriaBboxSerializer())
                .registerTypeAdapter(stringListType, new CriteriaStringListSerializer())
                .registerTypeAdapter(localitiesListType, new CriteriaLocalityListSerializer())
                .registerTypeAdapter(assetTypeListType, new CriteriaAssetTypeListSerializer())
                .registerTypeAdapter(Place.class, new NullSerializer())
                .registerTypeAdapter(CriteriaPOI.class, new NullSerializer())
                .registerTypeAdapter(GooglePlace.class, new NullSerializer())
                .registerTypeAdapter(polygontListType, new CriteriaLatLngListSerializer())
                .registerTypeAdapter(SortType.class, new SortTypeSerializer());
        return gsonBuilder.create();
    }

    /**
     * Sauvegarde le critere dans SharedPrefs.
     *
     * @param context le contexte d'application
     */
    public void save(Context context) {
        // Read before serializing. The field is transient, so it is not written, but it stays on
        // this instance for later toMap calls.
        percentAboveMaxPrice = context.getResources().getInteger(R.integer.criteres_percent_above_max_price);
        // Unlike the request parser, this Gson has only the asset-type adapter, so booleans stay
        // true/false and string lists stay JSON arrays in the saved JSON.
        GsonBuilder gsonBuilder = new GsonBuilder();
        Type assetTypeListType = new TypeToken<List<AssetType>>() {
        }.getType();
        // load registers the same adapter, so saved asset types are read back from their
        // comma-separated codes.
        gsonBuilder.registerTypeAdapter(assetTypeListType, new CriteriaAssetTypeListSerializer());
        Gson gson = gsonBuilder.create();

        String resultJson = gson.toJson(this);

        // Mode 0 is Context.MODE_PRIVATE. apply writes to disk asynchronously, but the in-memory
        // preferences see the new JSON at once.
        SharedPreferences.Editor editor = context.getSharedPreferences(CRITERIA_PREFERENCES, 0).edit();
        editor.putString(CRITERIA_PREFERENCES, resultJson);
        editor.apply();
    }

    /**
     * Récupère les critères depuis SharedPrefs
     *
     * @param context le contexte d'application
     * @return L'objet critère ou un nouvel objet critère si il n'y a pas de critères enregistrés.
     */
    public static Criteria load(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Type assetTypeListType = new TypeToken<List<AssetType>>() {
        }.getType();
        gsonBuilder.registerTypeAdapter(assetTypeListType, new CriteriaAssetTypeListSerializer());
        Gson gson = gsonBuilder.create();

        String resultJson = context.getSharedPreferences(CRITERIA_PREFERENCES, 0).getString(CRITERIA_PREFERENCES, null);
        // When nothing has been saved, a fresh Criteria with default values is returned.
        if (resultJson == null)
            return new Criteria();
        else {
            try {
                // Gson uses the no-argument constructor, so nbRooms starts empty and is replaced
                // only if the JSON has rooms, while transient fields keep their defaults.
                return gson.fromJson(resultJson, Criteria.class);
            } catch (Exception e) {
                // Any parse failure is reported with a short toast and replaced by empty criteria.
                // The unreadable entry stays in the preferences until the next save.
                Toast.makeText(context, R.string.criteria_load_error, Toast.LENGTH_SHORT).show();
                return new Criteria();
            }
        }
    }

    // Pas de deepClone possible, duplique juste l'objet dans l'état
    @Override
    public Criteria clone() {
        // The copy is shallow, so lists, places and POIs are shared with the original: give a
        // clone a new list through a setter before changing it. Transient fields, including
        // percentAboveMaxPrice, are copied. Cloneable is implemented, so the catch branch does not
        // run.
        try {
            return (Criteria) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Clears each location criterion and raises the change flag. bbox, the other filters and
     * ignoreOuMode are left as they are.
     */
    public void resetOuMode() {
        this.localities = null;
        this.poi1 = null;
        this.poi2 = null;
        this.cityForSinglePOI = null;
        this.pointDePassage = null;
        this.polygon = null;
        criteriaOuModified = true;
    }

    // region ---Serializers---
    private static class CriteriaAssetTypeListSerializer implements JsonSerializer<List<AssetType>>, JsonDeserializer<List<AssetType>> {

        /**
         * Used by both the request parser and save/load. A null or empty list returns null, which
         * Gson writes as an omitted field.
         */
        @Override
        public JsonElement serialize(List<AssetType> src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null || src.size() == 0)
                return null;

            String serializedResult = null;
            for (AssetType assetType : src) {
                if (serializedResult == null)
                    serializedResult = "";
                else
                    serializedResult += ",";
                // Codes are joined in list order with commas and no spaces, so codes x and y give
                // "x,y".
                serializedResult += assetType.getCode();
            }
            if (serializedResult != null)
                return new JsonPrimitive(serializedResult);
            return null;
        }

        @Override
        public List<AssetType> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reverses serialize by matching each comma-separated piece against the codes in
            // AssetType.assetTypeList. A piece with no matching code is skipped, and a code listed
            // twice is added twice.
            String val = json.getAsString();
            String[] data = val.split(",");

            List<AssetType> assetTypes = null;

            for (String aData : data) {
                for (AssetType at : AssetType.assetTypeList) {
                    // The list is created as soon as the inner loop runs, so it is non-null
                    // whenever assetTypeList has entries, even if no code matched.
                    if (assetTypes == null)
                        assetTypes = new ArrayList<>();
                    if (aData.equals(at.getCode()))
                        assetTypes.add(at);
                }
            }
            return assetTypes;
        }
    }

    /**
     * A locality list is sent as the places' query strings joined by commas, and an empty list
     * returns null and is omitted. deserialize only rebuilds the same places when no query string
     * contains a comma.
     */
    private static class CriteriaLocalityListSerializer implements JsonSerializer<List<ZenlatixPlace>>, JsonDeserializer<List<ZenlatixPlace>> {

        @Override
        public JsonElement serialize(List<ZenlatixPlace> src, Type typeOfSrc, JsonSerializationContext context) {
            String serializedResult = null;
            for (ZenlatixPlace zenlatixPlace : src) {
                String queryString = zenlatixPlace.getQueryString();
                if (serializedResult == null)
                    serializedResult = queryString;
                else
                    serializedResult += "," + queryString;
            }
            if (serializedResult == null)
                return null;
            return new JsonPrimitive(serializedResult);
        }

        @Override
        public List<ZenlatixPlace> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String val = json.getAsString();
            String[] data = val.split(",");

            List<ZenlatixPlace> zenlatixPlaces = null;

            // One ZenlatixPlace is built from each comma-separated piece.
            for (String aData : data) {
                if (zenlatixPlaces == null)
                    zenlatixPlaces = new ArrayList<>();
                zenlatixPlaces.add(new ZenlatixPlace(aData));
            }
            return zenlatixPlaces;

        }
    }

    /**
     * String lists are joined with commas, and a null or empty list returns null and is omitted.
     */
    private static class CriteriaStringListSerializer implements JsonSerializer<List<String>>, JsonDeserializer<List<String>> {

        @Override
        public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
            if (src == null || src.size() == 0)
                return null;

            String serializedResult = null;
            for (String string : src) {
                if (serializedResult == null)
                    serializedResult = "";
                else
                    serializedResult += ",";
                serializedResult += string;
            }
            if (serializedResult != null)
                return new JsonPrimitive(serializedResult);
            return null;
        }

        @Override
        public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Arrays.asList returns a fixed-size list backed by the split array, so callers cannot
            // add to it or remove from it. An empty input gives a list with one empty string.
            String val = json.getAsString();
            String[] data = val.split(",");

            if (data.length > 0)
                return Arrays.asList(data);

            return null;
        }
    }

    /**
     * Booleans are sent as 1 when true and omitted when false, so only the flags that are set
     * appear in the parameter map.
     */
    private static class CriteriaBooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            if (src)
                return new JsonPrimitive(1);
            return null;
        }

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON true or a numeric 1 gives true, and 0 gives false.
            return json.getAsBoolean() || json.getAsInt() == 1;
        }
    }

    private static class CriteriaBboxSerializer implements JsonSerializer<LatLngBounds> {
        @Override
        public JsonElement serialize(LatLngBounds src, Type typeOfSrc, JsonSerializationContext context) {
            // The order is northeast longitude, northeast latitude, southwest longitude, southwest
            // latitude. Northeast LatLng(48.9, 2.4) and southwest LatLng(48.8, 2.2) give
            // "2.4,48.9,2.2,48.8". There is no deserializer.
            return new JsonPrimitive(src.northeast.longitude + "," + src.northeast.latitude + "," + src.southwest.longitude + "," + src.southwest.latitude);
        }
    }

    private static class CriteriaLatLngListSerializer implements JsonSerializer<List<LatLng>>, JsonDeserializer<List<LatLng>> {

        @Override
        public JsonElement serialize(List<LatLng> src, Type typeOfSrc, JsonSerializationContext context) {
            String serializedResult = null;
            for (LatLng zenlatixPlace : src) {
                // Each point is written as latitude;longitude, and points are separated by commas.
                // (48.85, 2.35) and (48.86, 2.36) give "48.85;2.35,48.86;2.36". An empty list
                // returns null and is omitted.
                String queryString = zenlatixPlace.latitude + ";" + zenlatixPlace.longitude;
                if (serializedResult == null)
                    serializedResult = queryString;
                else
                    serializedResult += "," + queryString;
            }
            if (serializedResult == null)
                return null;
            else
                return new JsonPrimitive(serializedResult);
        }

        @Override
        public List<LatLng> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String val = json.getAsString();
            String[] data = val.split(",");

            if (data.length > 0) {
                List<LatLng> latlngs = new ArrayList<>();
                for (String aData : data) {
                    // Each piece must hold two numbers separated by a semicolon, latitude first,
                    // matching serialize.
                    String[] latLngData = aData.split(";");
                    latlngs.add(new LatLng(Double.parseDouble(latLngData[0]), Double.parseDouble(latLngData[1])));
                }
                return latlngs;
            } else
                return null;

        }
    }

    private static class SortTypeSerializer implements JsonSerializer<SortType> {

        @Override
        public JsonElement serialize(SortType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the toString text, so PRICE_DESC becomes "price desc". There is no
            // deserializer, so the enum is saved and loaded by the plain Gson of save and load
            // using default enum naming.
            return new JsonPrimitive(src.toString());
        }
    }
    // endregion

    // region ---Résumé textuel des critères---
    public String getResume(Context context) {
        // The summary is built line by line: a header, the transaction with the asset types, then
        // price, surface, search area, rooms, bedrooms, orientation and equipment. transaction
        // must be non-null because its toString is compared.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.searches_save_resume_builder_criteres) + "\n");
        // A transaction whose text is "vente", in any letter case, gets the buy label, and every
        // other value gets the rent label.
        if (transaction.toString().equalsIgnoreCase("vente"))
            stringBuilder.append(context.getString(R.string.searches_save_resume_builder_acheter));
        else
            stringBuilder.append(context.getString(R.string.searches_save_resume_builder_louer));

        StringBuilder assetTypesBuilder = new StringBuilder();
        if (assetTypes != null && assetTypes.size() != 0) {
            assetTypesBuilder.append(" - ");
            for (AssetType assetType : assetTypes) {
                assetTypesBuilder.append(assetType.getCode() + ", ");
            }
            // Removes the comma of the last ", " separator. The loop above always appends one,
            // because the list is non-empty here.
            assetTypesBuilder.deleteCharAt(assetTypesBuilder.lastIndexOf(", "));
            stringBuilder.append(assetTypesBuilder);
        }
        stringBuilder.append("\n");

        StringBuilder priceResumeBuilder = new StringBuilder();
        // A bound of 0 counts as unset. priceMin 0 with priceMax 300000 takes the third branch and
        // shows only the max part. The line is added only if some branch wrote text.
        if (priceMin != null && priceMin != 0 && priceMax != null && priceMax != 0)
            priceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_prix) + " " + context.getString(R.string.searches_save_resume_builder_min) + " " + priceMin + " €" + " - " + context.getString(R.string.searches_save_resume_builder_max) + " " + priceMax + " €");
        else if (priceMin != null && priceMin != 0)
            priceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_prix) + " " + context.getString(R.string.searches_save_resume_builder_min) + " " + priceMin + " €");
        else if (priceMax != null && priceMax != 0)
            priceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_prix) + " " + context.getString(R.string.searches_save_resume_builder_max) + " " + priceMax + " €");
        if (priceResumeBuilder.length() != 0)
            stringBuilder.append(priceResumeBuilder + "\n");


        StringBuilder surfaceResumeBuilder = new StringBuilder();
        // Uses the same three cases as price, in m².
        if (surfaceMin != null && surfaceMin != 0 && surfaceMax != null && surfaceMax != 0)
            surfaceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_surface) + " " + context.getString(R.string.searches_save_resume_builder_min) + " " + surfaceMin + " m²" + " - " + context.getString(R.string.searches_save_resume_builder_max) + " " + surfaceMax + " m²");
        else if (surfaceMin != null && surfaceMin != 0)
            surfaceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_surface) + " " + context.getString(R.string.searches_save_resume_builder_min) + " " + surfaceMin + " m²");
        else if (surfaceMax != null && surfaceMax != 0)
            surfaceResumeBuilder.append(context.getString(R.string.searches_save_resume_builder_surface) + " " + context.getString(R.string.searches_save_resume_builder_max) + " " + surfaceMax + " m²");
        if (surfaceResumeBuilder.length() != 0)
            stringBuilder.append(surfaceResumeBuilder + "\n");


        StringBuilder localitiesBuilder = new StringBuilder();
        // The search area line is always present. With no localities it shows the map label
        // instead.
        localitiesBuilder.append(context.getString(R.string.searches_save_resume_builder_zone_recherche) + " ");
        if (localities != null && localities.size() != 0) {
            for (ZenlatixPlace locality : localities) {
                localitiesBuilder.append(locality.getPlaceName() + ", ");
            }
            localitiesBuilder.deleteCharAt(localitiesBuilder.lastIndexOf(", "));
        } else
            localitiesBuilder.append(context.getString(R.string.searches_save_resume_builder_carte));
        stringBuilder.append(localitiesBuilder + "\n");

        StringBuilder roomsBuilder = new StringBuilder();
        // The room and bedroom lines appear only for non-empty lists, so the separator removal
        // always finds a ", ".
        if (nbRooms != null && nbRooms.size() != 0) {
            roomsBuilder.append(context.getString(R.string.searches_save_resume_builder_pieces) + " ");
            for (String numberNhour : nbRooms) {
                roomsBuilder.append(numberNhour + ", ");
            }
            roomsBuilder.deleteCharAt(roomsBuilder.lastIndexOf(", "));
            stringBuilder.append(roomsBuilder + "\n");
        }

        StringBuilder sleepingRoomsBuilder = new StringBuilder();
        if (nbSleepingRooms != null && nbSleepingRooms.size() != 0) {
            sleepingRoomsBuilder.append(context.getString(R.string.searches_save_resume_builder_chambres) + " ");
            for (String numberNhour : nbSleepingRooms) {
                sleepingRoomsBuilder.append(numberNhour + ", ");
            }
            sleepingRoomsBuilder.deleteCharAt(sleepingRoomsBuilder.lastIndexOf(", "));
            stringBuilder.append(sleepingRoomsBuilder + "\n");
        }

        StringBuilder orientationBuilder = new StringBuilder();
        // The label is written only when at least one direction is set, which also guarantees a ",
        // " to trim.
        if (getOrientationNorth() || getOrientationSouth() || getOrientationEast() || getOrientationWest()) {
            orientationBuilder.append(context.getString(R.string.searches_save_resume_builder_orientation) + " ");
            if (getOrientationNorth())
                orientationBuilder.append(context.getString(R.string.criteres_avances_orientation_nord) + ", ");
            if (getOrientationSouth())
                orientationBuilder.append(context.getString(R.string.criteres_avances_orientation_sud) + ", ");
            if (getOrientationEast())
                orientationBuilder.append(context.getString(R.string.criteres_avances_orientation_est) + ", ");
            if (getOrientationWest())
                orientationBuilder.append(context.getString(R.string.criteres_avances_orientation_ouest) + ", ");
            orientationBuilder.deleteCharAt(orientationBuilder.lastIndexOf(", "));
            stringBuilder.append(orientationBuilder + "\n");
        }

        // The equipment line has no label and no trailing newline. attic and furnished are not
        // listed.
        StringBuilder equipementBuilder = new StringBuilder();
        if (getPool())
            equipementBuilder.append(context.getString(R.string.criteres_avances_piscine) + ", ");
        if (getFireplace())
            equipementBuilder.append(context.getString(R.string.criteres_avances_cheminee) + ", ");
        if (getTerrace())
            equipementBuilder.append(context.getString(R.string.criteres_avances_terrasse) + ", ");
        if (getBalcony())
            equipementBuilder.append(context.getString(R.string.criteres_avances_balcon) + ", ");
        if (getGround())
            equipementBuilder.append(context.getString(R.string.criteres_avances_rezdejardin) + ", ");
        if (getLift())
            equipementBuilder.append(context.getString(R.string.criteres_avances_ascenseur) + ", ");
        if (getParking())
            equipementBuilder.append(context.getString(R.string.criteres_avances_parking) + ", ");
        if (getLastfloor())
            equipementBuilder.append(context.getString(R.string.criteres_avances_dernieretage) + ", ");
        if (getCellar())
            equipementBuilder.append(context.getString(R.string.criteres_avances_cave) + ", ");
        if (getBox())
            equipementBuilder.append(context.getString(R.string.criteres_avances_box) + ", ");
        if (getGarden())
            equipementBuilder.append(context.getString(R.string.criteres_avances_jardin) + ", ");
        if (getAlarm())
            equipementBuilder.append(context.getString(R.string.criteres_avances_alarme) + ", ");
        if (getIntercom())
            equipementBuilder.append(context.getString(R.string.criteres_avances_interphone) + ", ");
        if (getDigicode())
            equipementBuilder.append(context.getString(R.string.criteres_avances_digicode) + ", ");
        // Guarded because no flag may be set, and deleteCharAt(-1) would throw.
        if (equipementBuilder.lastIndexOf(", ") > -1)
            equipementBuilder.deleteCharAt(equipementBuilder.lastIndexOf(", "));
        if (equipementBuilder.length() != 0)
            stringBuilder.append(equipementBuilder);

        return stringBuilder.toString();
    }
    // endregion

}
