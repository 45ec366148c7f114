package com.zenlatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): {@code GET ads} searches the ads by the keys
 * of the app's Criteria.toMap() and answers light ads (AssetLite) with totalResults/nbResults;
 * {@code GET ads/{id}} answers one full ad (Asset). Ads of stubs/data/ads.json hold the
 * app's field names plus: type (code) and typeLabel, daysOnline, address/zipcode/city/
 * departement and the codes insee/region/country, agency (id), photos (file names), features and orientation;
 * a full ad without its own phone or mail gives its agency's.
 */
public class AdsResource extends Resource {

    static final long DAY = 24L * 3600 * 1000;
    /** A rooms, bedrooms or persons value of 5 stands for "5 or more". */
    static final int OPEN_COUNT = 5;
    /** The equipment flags of the criteria and the label the ad detail shows for each. */
    static final Map<String, String> EQUIPMENTS = new LinkedHashMap<>();

    static {
        String[] labels = {"pool", "Piscine", "fireplace", "Cheminée", "terrace", "Terrasse", "balcony", "Balcon",
                "parking", "Parking", "intercom", "Interphone", "digicode", "Digicode", "lift", "Ascenseur",
                "ground", "Rez-de-jardin", "garden", "Jardin", "cellar", "Cave", "lastfloor", "Dernier étage",
                "box", "Box", "alarm", "Alarme", "attic", "Combles", "furnished", "Meublé"};
        for (int i = 0; i < labels.length; i += 2) {
            EQUIPMENTS.put(labels[i], labels[i + 1]);
        }
    }

    static final String[] ORIENTATIONS = {"north", "south", "east", "west"};
    /** The ad's field holding its code for each level of place. */
    static final Map<String, String> LEVELS = Map.of("commune", "insee", "departement", "departement",
            "region", "region", "country", "country");

    public AdsResource(Store store) {
        super(store);
        long now = System.currentTimeMillis();
        for (JsonObject ad : store.ads) {
            ad.addProperty("publicationDate", now - (long) (number(ad, "daysOnline", 0) * DAY));
        }
    }

    @Override
    protected Object handle(Request request) {
        if (!request.method.equals("GET") || request.path.size() > 1) {
            throw new HttpError(404, "Ressource inconnue");
        }
        JsonObject user = store.user(request);
        List<Integer> favourites = user == null ? new ArrayList<>()
                : store.favouritesOf(user.get("userApiKey").getAsString());
        if (request.path.size() == 1) {
            JsonObject ad = Store.find(store.ads, "id", request.path.get(0));
            if (ad == null) {
                throw new Refused("Cette annonce n'est plus disponible");
            }
            return full(ad, favourites.contains(ad.get("id").getAsInt()));
        }
        Long dateMin = request.number("date_min") == null ? null : request.number("date_min").longValue();
        if (dateMin == null && request.param("alert") != null) {
            // an alert's new ads are those published since it was saved, unless the app says since when
            for (List<JsonObject> alerts : store.alerts.values()) {
                JsonObject alert = Store.find(alerts, "id", request.param("alert"));
                if (alert != null) {
                    dateMin = Long.valueOf(alert.get("date").getAsString());
                }
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject ad : store.ads) {
            if (matches(ad, request, favourites, dateMin)) {
                matches.add(ad);
            }
        }
        sort(matches, request.param("sort"));
        boolean lite = request.list("fields").contains("lite");
        JsonArray items = new JsonArray();
        Page slice = page(matches, request.intParam("start"), request.intParam("limit"));
        for (JsonElement ad : slice.items) {
            boolean favourite = favourites.contains(ad.getAsJsonObject().get("id").getAsInt());
            items.add(lite ? lite(store, ad.getAsJsonObject(), favourite) : full(ad.getAsJsonObject(), favourite));
        }
        return new Page(items, slice.total);
    }

    private boolean matches(JsonObject ad, Request r, List<Integer> favourites, Long dateMin) {
        int id = ad.get("id").getAsInt();
        double price = number(ad, "price", 0);
        double lat = number(ad, "lat", 0);
        double lng = number(ad, "lng", 0);
        if (r.param("transaction") != null && !r.param("transaction").equalsIgnoreCase(text(ad, "transaction"))
                || !r.list("type").isEmpty() && !r.list("type").contains(text(ad, "type"))
                || !r.list("id").isEmpty() && !r.list("id").contains(String.valueOf(id))
                || r.param("agency") != null && !r.param("agency").equals(text(ad, "agency"))
                || r.flag("favorite") && !favourites.contains(id)
                || r.flag("photos") && ad.getAsJsonArray("photos").size() == 0
                || r.flag("new") && !ad.get("new").getAsBoolean()
                || r.param("mandat") != null && !text(ad, "mandat").toUpperCase(Locale.ROOT)
                        .startsWith(r.param("mandat").toUpperCase(Locale.ROOT))
                || !within(price, r.number("min_price"), r.number("max_price"))
                || !within(number(ad, "surface", 0), r.number("min_surface"), r.number("max_surface"))
                || !within(number(ad, "rentabilite", 0), r.number("rentability_min"), r.number("rentability_max"))
                || !within(number(ad, "acc", 0), r.number("min_accuracy"), null)
                || dateMin != null && ad.get("publicationDate").getAsLong() < dateMin
                || !countIn(r.list("rooms"), ad, "rooms")
                || !countIn(r.list("nb_chambres"), ad, "nb_chambres")
                || !countIn(r.list("nb_personnes"), ad, "nb_personnes")
                || !inBox(r.list("bbox"), lat, lng)
                || r.param("pligne") != null && !inPolygon(r.list("pligne"), lat, lng)
                || !inLocalities(r.list("locality"), ad)
                || !hasAny(r.list("custom"), text(ad, "custom"))
                || !withinBudget(r, price, number(ad, "rentCollected", 0))) {
            return false;
        }
        List<String> features = strings(ad.getAsJsonArray("features"));
        for (String equipment : EQUIPMENTS.keySet()) {
            if (r.flag(equipment) && !features.contains(equipment)) {
                return false;
            }
        }
        if (!features.containsAll(r.list("more"))) {
            return false;
        }
        List<String> wanted = new ArrayList<>();
        for (String side : ORIENTATIONS) {
            if (r.flag("orientation_" + side)) {
                wanted.add(side);
            }
        }
        return wanted.isEmpty() || !Collections.disjoint(wanted, strings(ad.getAsJsonArray("orientation")));
    }

    private static boolean within(double value, Double min, Double max) {
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** Rooms, bedrooms or persons: the ad's count is one of the values, the highest meaning "or more". */
    private static boolean countIn(List<String> values, JsonObject ad, String field) {
        if (values.isEmpty()) {
            return true;
        }
        int count = (int) number(ad, field, 0);
        return values.contains(String.valueOf(count)) || count > OPEN_COUNT && values.contains(String.valueOf(OPEN_COUNT));
    }

    /** bbox = "neLng,neLat,swLng,swLat". */
    private static boolean inBox(List<String> bbox, double lat, double lng) {
        if (bbox.isEmpty()) {
            return true;
        }
        if (bbox.size() != 4) {
            throw new Refused("Paramètre invalide : bbox");
        }
        double neLng = Double.parseDouble(bbox.get(0));
        double neLat = Double.parseDouble(bbox.get(1));
        double swLng = Double.parseDouble(bbox.get(2));
        double swLat = Double.parseDouble(bbox.get(3));
        return lat >= Math.min(swLat, neLat) && lat <= Math.max(swLat, neLat)
                && lng >= Math.min(swLng, neLng) && lng <= Math.max(swLng, neLng);
    }

    /** pligne = "lat;lng" points joined by ","; even-odd ray casting. */
    static boolean inPolygon(List<String> points, double lat, double lng) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            String[] a = points.get(i).split(";");
            String[] b = points.get(j).split(";");
            double aLat = Double.parseDouble(a[0]), aLng = Double.parseDouble(a[1]);
            double bLat = Double.parseDouble(b[0]), bLng = Double.parseDouble(b[1]);
            if ((aLat > lat) != (bLat > lat) && lng < (bLng - aLng) * (lat - aLat) / (bLat - aLat) + aLng) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** locality = "level;country;code;name" joined by ","; the ad's town, department, region or country. */
    private static boolean inLocalities(List<String> localities, JsonObject ad) {
        if (localities.isEmpty()) {
            return true;
        }
        for (String locality : localities) {
            String[] parts = locality.split(";");
            String field = parts.length < 3 ? null : LEVELS.get(parts[0]);
            if (field == null) {
                throw new Refused("Paramètre invalide : locality");
            }
            if (parts[2].equals(text(ad, field))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAny(List<String> codes, String custom) {
        if (codes.isEmpty()) {
            return true;
        }
        for (String code : codes) {
            if (custom != null && custom.contains(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The investment budget (contribution, monthly payment over loan_number months at rate %,
     * with the ad's rent added to the payment when include_rents): the price must fit in it. The
     * BPCE calculator's keys (taux, duree, mensualite, apport, pret) reach the search as
     * max_price, which the app computes from them.
     */
    private static boolean withinBudget(Request r, double price, double rent) {
        Double monthly = r.number("monthly");
        Integer months = r.intParam("loan_number");
        if (monthly == null || months == null || monthly <= 0 || months <= 0) {
            return true;
        }
        double payment = monthly + (r.flag("include_rents") ? rent : 0);
        double rate = r.number("rate") == null ? 0 : r.number("rate") / 1200;
        double loan = rate == 0 ? payment * months : payment * (1 - Math.pow(1 + rate, -months)) / rate;
        double contribution = r.number("contribution") == null ? 0 : r.number("contribution");
        return price <= contribution + loan;
    }

    /** The seven sorts of Criteria.SortType, absent values last. */
    private static void sort(List<JsonObject> ads, String sort) {
        if (sort == null) {
            return;
        }
        String[] parts = sort.split(" ");
        Map<String, String> fields = Map.of("date", "publicationDate", "price", "price", "surface", "surface",
                "rentabilite", "rentabilite");
        String field = fields.get(parts[0]);
        if (field == null || parts.length != 2 || !parts[1].equals("asc") && !parts[1].equals("desc")) {
            throw new Refused("Tri inconnu : " + sort);
        }
        Comparator<Double> order = parts[1].equals("asc") ? Comparator.naturalOrder() : Comparator.reverseOrder();
        ads.sort(Comparator.comparing(ad -> Store.number(ad, field), Comparator.nullsLast(order)));
    }

    static JsonObject lite(Store store, JsonObject ad, boolean favourite) {
        JsonObject lite = new JsonObject();
        for (String field : new String[]{"id", "publicationDate", "transaction", "titre", "rooms", "nb_chambres",
                "nb_personnes", "program", "surface", "surfaceMax", "price", "priceMax", "charges", "rentabilite",
                "lat", "lng", "acc", "city", "new", "etat", "custom", "mandat"}) {
            copy(ad, lite, field);
        }
        lite.addProperty("favorite", favourite);
        lite.addProperty("exclusive", text(ad, "mandat").toUpperCase(Locale.ROOT).startsWith("E"));
        lite.addProperty("type", text(ad, "typeLabel"));
        lite.addProperty("surfaceUnit", "m²");
        lite.addProperty("surfaceFormatted", surfaceFormatted(ad));
        lite.addProperty("devise", "EUR");
        lite.addProperty("priceFormatted", priceFormatted(ad));
        JsonArray photos = ad.getAsJsonArray("photos");
        if (photos.size() > 0) {
            lite.addProperty("firstPicture", photoUrl(photos.get(0).getAsString()));
        }
        lite.add("localization", localization(ad));
        lite.add("agency", Store.text(ad, "agency") == null ? null : store.agency(Store.text(ad, "agency")));
        lite.addProperty("hasDuplicated", false);
        return lite;
    }

    private JsonObject full(JsonObject ad, boolean favourite) {
        JsonObject full = lite(store, ad, favourite);
        for (String field : new String[]{"firstPicture", "lat", "lng", "acc", "city", "rooms", "hasDuplicated", "publicationDate"}) {
            full.remove(field);
        }
        copy(ad, full, "rooms", "nb_rooms");
        for (String field : new String[]{"text", "text2", "text3", "rentCollected", "honoraires", "depotGarantie",
                "dpeCons", "dpeConsCode", "dpeGes", "dpeGesCode", "dpeDate", "contact", "mail", "phone"}) {
            copy(ad, full, field);
        }
        // An ad without its own phone or mail is answered for by its agency.
        if (full.get("agency").isJsonObject()) {
            for (String field : new String[]{"mail", "phone"}) {
                if (!full.has(field)) {
                    copy(full.getAsJsonObject("agency"), full, field);
                }
            }
        }
        copy(ad, full, "mandate");
        JsonObject type = new JsonObject();
        type.addProperty("category", text(ad, "type"));
        type.addProperty("libelle", text(ad, "typeLabel"));
        type.addProperty("name", text(ad, "typeLabel"));
        full.add("type", type);
        JsonArray photos = new JsonArray();
        for (JsonElement photo : ad.getAsJsonArray("photos")) {
            photos.add(file(photoUrl(photo.getAsString()), "P"));
        }
        full.add("photos", photos);
        JsonArray documents = new JsonArray();
        if (ad.has("virtualVisit")) {
            documents.add(file(text(ad, "virtualVisit"), "V"));
        }
        full.add("documents", documents);
        JsonArray extras = new JsonArray();
        for (String feature : strings(ad.getAsJsonArray("features"))) {
            JsonObject extra = new JsonObject();
            extra.addProperty("name", EQUIPMENTS.getOrDefault(feature, feature));
            extra.addProperty("value", "");
            extra.addProperty("display", EQUIPMENTS.containsKey(feature));
            extras.add(extra);
        }
        full.add("extras", extras);
        return full;
    }

    private static JsonObject file(String url, String category) {
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        file.addProperty("categorie", category);
        return file;
    }

    private static JsonObject localization(JsonObject ad) {
        JsonObject localization = new JsonObject();
        for (String field : new String[]{"lat", "lng", "acc", "address", "zipcode", "city", "departement"}) {
            copy(ad, localization, field);
        }
        return localization;
    }

    static String photoUrl(String name) {
        return "{server}photos/" + name + "_large.png";
    }

    private static String priceFormatted(JsonObject ad) {
        Double price = Store.number(ad, "price");
        if (price == null) {
            return "";
        }
        String formatted = String.format(Locale.FRANCE, "%,d €", Math.round(price));
        return "Location".equals(text(ad, "transaction")) ? formatted + " /mois" : formatted;
    }

    private static String surfaceFormatted(JsonObject ad) {
        Double surface = Store.number(ad, "surface");
        return surface == null ? "" : Math.round(surface) + " m²";
    }

    private static void copy(JsonObject from, JsonObject to, String field) {
        copy(from, to, field, field);
    }

    private static void copy(JsonObject from, JsonObject to, String field, String as) {
        if (from.has(field) && !from.get(field).isJsonNull()) {
            to.add(as, from.get(field));
        }
    }

    private static double number(JsonObject ad, String field, double absent) {
        Double value = Store.number(ad, field);
        return value == null ? absent : value;
    }

    private static String text(JsonObject ad, String field) {
        String value = Store.text(ad, field);
        return value == null ? "" : value;
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
