/*
 * Models one property listing as parsed by Gson, with French-named JSON keys mapped through
 * SerializedName, and supplies the formatted strings the screens show. Price display goes through
 * getPriceInCurrencySelected. It reads the currency choice from shared preferences and either
 * converts the raw price at an integer rate or falls back to the server-formatted text.
 * getDescription joins the price, surface and room-count strings. getShareLink builds a print URL
 * carrying a SHA-256 token derived from the id. Several getters compute their result from other
 * fields rather than returning their own.
 */
package com.zenlatix.entities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.services.ServiceGenerator;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class Asset {

    private Integer id;
    private Transaction transaction;

    /**
     * Read only by isExclusive, which derives the exclusive flag from it.
     */
    private String mandat;

    private String mandate;

    private boolean exclusive;
    /**
     * Transient and not read by getType, which goes through complexType instead.
     */
    private transient String type;
    /**
     * The JSON "type" object is parsed into ComplexType; getType returns its name.
     */
    @SerializedName("type")
    private ComplexType complexType;
    @SerializedName("nb_personnes")
    private Float nbPersons;
    @SerializedName("nb_chambres")
    private Float nbSleepingRooms;
    @SerializedName("nb_rooms")
    private Float nbRooms;
    private Float surface, surfaceMax;
    /**
     * priceFormatted is the server's own text, returned whenever no currency conversion applies.
     */
    private String surfaceUnit, surfaceFormatted, priceFormatted;
    private Localization localization;
    private Float price, priceMax, charges;
    @SerializedName("devise")
    private String currency;
    @SerializedName("new")
    private Boolean etatNeuf;
    private String etat;
    private String text;
    @SerializedName("rentCollected")
    private Float loyerMensuel;
    private String dpeDateIndexationPrix;
    private String dpeEstimationCoutsAnnuelsMin;
    private String dpeEstimationCoutsAnnuelsMax;
    private String honoraires;
    private Float depotGarantie;


    private String dpeTexte;

    /**
     *  DIAGNOSTIC ENERGETIQUE
     * */
    private String dpeGes;
    private String dpeGesCode;
    private String dpeCons;
    private String dpeConsCode;
    private String dpeDate;

    private Float rentabilite;
    private Float dureeInvestissement;
    @SerializedName("text2")
    private String accesText;
    @SerializedName("text3")
    private String caracteristiquesText;
    private Agency agency2;
    private String titre;

    // User profile
    private boolean favorite;
    private Agency agency;

    // Contact form
    private String contact;
    private String mail;
    private String phone;
    private String program;
    private List<Extra> extras;
    private String custom;
    private List<Fichier> photos;
    private List<Fichier> documents;

    public enum Type { Appartement, Maison, Commerce, Terrain, Bureau, Garage, Immeuble, Entrepot, ResidenceServices, ResidenceEtudiante, Autre, Viager }
    public enum Transaction { Location, Vente }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public String getMandate() {
        return mandate;
    }

    public void setMandate(String mandate) {
        this.mandate = mandate;
    }

    public boolean isExclusive() {
        // Sets exclusive to true when mandat starts with e or E. It never sets it back to false,
        // so once true the result stays true.
        if (mandat != null) {
            if (mandat.toLowerCase().startsWith("e")) setExclusive(true);
        }
        return exclusive;
    }

    public String getType() {
        // Requires complexType to be non-null; the string passed to setType plays no part here.
        return complexType.getName();
    }

    public void setType(String type) {
        this.type = type;
    }

    public Float getNbRooms() {
        return nbRooms;
    }

    public void setNbRooms(Float nbRooms) {
        this.nbRooms = nbRooms;
    }

    public String getNbRoomsFormatted(Context context) {
        if (nbRooms == null )
            return "";
        // A whole value such as 3.0 equals its rounding and is shown without decimals; 2.5 does
        // not and is shown with one decimal.
        if ( Math.round(nbRooms) == nbRooms ) {
            // Whole values above 1 use the plural string and exactly 1 the singular; 0 or negative
            // whole values fall through to the empty string.
            if (nbRooms > 1)
                return context.getString(R.string.liste_bien_nombre_pieces, Math.round(nbRooms));
            else if (nbRooms == 1)
                return context.getString(R.string.liste_bien_nombre_piece, Math.round(nbRooms));
        } else {
            // The decimal separator comes from the default locale, so 2.5 may print as 2,5. Values
            // between 0 and 1, such as 0.5, take the singular string.
            if (nbRooms > 1)
                return context.getString(R.string.liste_bien_nombre_pieces, String.format("%.1f", nbRooms));
            else if (nbRooms <= 1 && nbRooms > 0)
                return context.getString(R.string.liste_bien_nombre_piece, String.format("%.1f", nbRooms));
            }
        return "";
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

    public String getSurfaceFormatted() {
        // Returns the empty string rather than null so callers can concatenate directly.
        return (surfaceFormatted == null) ? "" : surfaceFormatted;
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

    public String getPriceFormatted() {
        // Uses the application context held in a static field, passing the raw price and the
        // server text as fallback.
        return getPriceInCurrencySelected(ZenlatixApplication.zenlatixApplication.getApplicationContext(), getPrice(), priceFormatted);
    }

    public static String getPriceInCurrencySelected(Context context, Float initialPrice, String formatted) {
        // The preference file and key are both named EUR. A missing key yields null, and the
        // server text is then returned unchanged.
        SharedPreferences prefs = context.getSharedPreferences("EUR", Context.MODE_PRIVATE);
        String currencySelected = prefs.getString("EUR", null);

        if (currencySelected != null && initialPrice != null) {
            // Conversion happens only when the stored value contains XPF and a raw price exists;
            // any other choice returns formatted as is, which may be null.
            if (currencySelected.contains("XPF")) {
                String currencyLabel = context.getResources().getString(R.string.currencyCode_XPF);
                int currencyRate = context.getResources().getInteger(R.integer.currencyRate_XPF);
                String pFormatted = convertPrice(initialPrice, currencyLabel, currencyRate);
                return pFormatted;
            }
        }
        return formatted;
    }

    private static String convertPrice(Float price, String currency, int rate) {
        // Multiplies in double and rounds to a whole unit. With a rate of 100, a price of 1234.5
        // becomes 123450 and is written with French digit grouping as 123 450 followed by a space
        // and the label.
        long convertedPrice = Math.round((double) price * rate);
        String formatted = String.format(Locale.FRANCE, "%,d", convertedPrice);
        return formatted + " " + currency;
    }


    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Localization getLocalization() {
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

    public String getHonoraires() {
        return honoraires;
    }

    public void setHonoraires(String honoraires) {
        this.honoraires = honoraires;
    }

    public Float getDepotGarantie() {
        return depotGarantie;
    }

    public void setDepotGarantie(Float depotGarantie) {
        this.depotGarantie = depotGarantie;
    }

    public String getDpeEstimationCoutsAnnuelsMin() {
        return dpeEstimationCoutsAnnuelsMin;
    }

    public void setDpeEstimationCoutsAnnuelsMin(String dpeEstimationCoutsAnnuelsMin) {
        this.dpeEstimationCoutsAnnuelsMin = dpeEstimationCoutsAnnuelsMin;
    }

    public String getDpeEstimationCoutsAnnuelsMax() {
        return dpeEstimationCoutsAnnuelsMax;
    }

    public void setDpeEstimationCoutsAnnuelsMax(String dpeEstimationCoutsAnnuelsMax) {
        this.dpeEstimationCoutsAnnuelsMax = dpeEstimationCoutsAnnuelsMax;
    }

    public String getDpeDateIndexationPrix() {
        return dpeDateIndexationPrix;
    }

    public void setDpeDateIndexationPrix(String dpeDateIndexationPrix) {
        this.dpeDateIndexationPrix = dpeDateIndexationPrix;
    }

    public String getContact() {
        // Returns null when contact is empty or begins with the agency name, so callers only see a
        // contact distinct from the agency. agency must be non-null whenever contact is non-null.
        if (contact != null
                && (contact.startsWith(agency.getName())
                    || contact.equals(""))
            ) {
            return null;
        }
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getDpeGes() {
        return dpeGes;
    }

    public void setDpeGes(String dpeGes) {
        this.dpeGes = dpeGes;
    }

    public String getDpeGesCode() {
        return dpeGesCode;
    }

    public void setDpeGesCode(String dpeGesCode) {
        this.dpeGesCode = dpeGesCode;
    }

    public String getDpeCons() {
        return dpeCons;
    }

    public void setDpeCons(String dpeCons) {
        this.dpeCons = dpeCons;
    }

    public String getDpeConsCode() {
        return dpeConsCode;
    }

    public void setDpeConsCode(String dpeConsCode) {
        this.dpeConsCode = dpeConsCode;
    }

    public String getDpeDate() {
        return dpeDate;
    }

    public void setDpeDate(String dpeDate) {
        this.dpeDate = dpeDate;
    }

    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public Boolean isEtatNeuf() {
        return etatNeuf;
    }

    public void setEtatNeuf(Boolean etatNeuf) {
        this.etatNeuf = etatNeuf;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Fichier> getPhotos() {
        return photos;
    }

    public Fichier getVisiteVirtuelle() {
        // Scans documents in order and returns the first whose category is exactly "V", or null
        // when documents is null or none match. Each scanned document's category must be non-null.
        if (documents != null) {
            ListIterator<Fichier> it = documents.listIterator();
            while (it.hasNext()) {
                Fichier fichier = it.next();
                if (fichier.getCategorie().equals("V")) {
                    return fichier;
                }
            }
        }
        return null;
    }

    public void setPhotos(List<Fichier> photos) {
        this.photos = photos;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    public String getExtrasFormated() {
        String extrasFormated = "";
        // extras must be non-null. Only entries flagged for display are written, each on its own
        // line ending in a newline, for example "Parking : 2\n", or "Parking\n" when the value is
        // empty. Values must be non-null.
        ListIterator<Extra> it = extras.listIterator();
        while (it.hasNext()) {
            Extra extra = it.next();
            if (extra.isDisplay()) {
                if (!extra.getValue().equals("")) {
                    extrasFormated = extrasFormated + extra.getName() + " : " + extra.getValue() + "\n";
                } else {
                    extrasFormated = extrasFormated + extra.getName() + "\n";
                }
            }
        }
        return extrasFormated;
    }

    public String getDpeTexte() {
        return dpeTexte;
    }

    public void setDpeTexte(String dpeTexte) {
        this.dpeTexte = dpeTexte;
    }

    public void setExtras(List<Extra> extras) {
        this.extras = extras;
    }

    public void setComplexType(ComplexType type) {
        // Keeps the transient type string in step with the parsed object; the argument must be
        // non-null.
        this.type = type.name;
        this.complexType = type;
    }

    public Float getLoyerMensuel() {
        return loyerMensuel;
    }

    public void setLoyerMensuel(Float loyerMensuel) {
        this.loyerMensuel = loyerMensuel;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public Float getRentabilite() {
        return rentabilite;
    }

    public void setRentabilite(Float rentabilite) {
        this.rentabilite = rentabilite;
    }

    public Float getDureeInvestissement() {
        return dureeInvestissement;
    }

    public void setDureeInvestissement(Float dureeInvestissement) {
        this.dureeInvestissement = dureeInvestissement;
    }

    public String getAccesText() {
        return accesText;
    }

    public void setAccesText(String accesText) {
        this.accesText = accesText;
    }

    public String getCaracteristiquesText() {
        return caracteristiquesText;
    }

    public void setCaracteristiquesText(String caracteristiquesText) {
        this.caracteristiquesText = caracteristiquesText;
    }

    public Agency getAgency2() {
        return agency2;
    }

    public void setAgency2(Agency agency2) {
        this.agency2 = agency2;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription(Activity activity) {
        String descriptionString = "";

        // Skips the price line when there is no formatted price or it reads "Nous consulter".
        // Otherwise only the first whitespace character is removed, so "250 000 €" becomes "250000
        // €".
        if ( priceFormatted != null && !"Nous consulter".equals(priceFormatted)) {
            String priceFormated = priceFormatted.replaceFirst("\\s","");
            descriptionString = priceFormated + "\n";
        }

        if ( surfaceFormatted != null ) {
            // Swaps the superscript two for a plain digit, so "45 m²" becomes "45 m2".
            String surfaceFormated = surfaceFormatted.replace("²","2");
            descriptionString = descriptionString + surfaceFormated + "\n";
        }

        // Appended without a trailing newline and may be empty when the room count is missing or
        // not positive.
        descriptionString = descriptionString + getNbRoomsFormatted(activity);

        return descriptionString;
    }

    public String getShareLink(Context context) {
        // The agency_detail parameter is added only when its resource string is non-empty.
        String appId = context.getResources().getString(R.string.app_id);

        String appParam = "&app_id=" + appId;
        String agencyDetail = context.getResources().getString(R.string.share_agency_detail);
        String agencyDetailParam = "";

        String tokenParam = "&token=" + getToken();

        if (!agencyDetail.isEmpty()) {
            agencyDetailParam = "&agency_detail=" + agencyDetail;
        }
        // The id is inserted into the query unencoded, followed by the token, app_id and optional
        // agency_detail parameters.
        String printLink = ServiceGenerator.rootUrl + "/faces/zenlatix/print/print-portrait.xhtml?ids=" + id + tokenParam + appParam + agencyDetailParam;
        Log.d("Asset Share Link", printLink);
        return printLink;
    }

    private String getToken() {
        String token = null;

        try {
            // Hashes the id's text followed by "print" using the platform default charset. A null
            // id hashes the text "nullprint".
            MessageDigest m = MessageDigest.getInstance("SHA-256");
            byte[] digestBytes = m.digest((id + "print").getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i =0; i<digestBytes.length; i++ ) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"). Single-digit
                // results such as 0x0a ("a") get a leading zero, so each byte yields two
                // characters and the token has 64.
                String hex = Integer.toHexString(0xff & digestBytes[i]);
                if (hex.length() == 1)
                    sb.append('0');
                sb.append(hex);
            }

            token = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return token;
    }

    /**
     * Gson target for the JSON type object; of its three fields only name is read by the outer
     * class.
     */
    private class ComplexType {
        private String category, libelle, name;

        public ComplexType() {}

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }
    }
}
