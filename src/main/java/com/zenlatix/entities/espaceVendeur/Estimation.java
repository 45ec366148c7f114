/*
 * Carries the details of a property estimation as mapped by Gson: the contact User, the Agency,
 * the address, the size and room counts, and a set of yes-or-no features. Every field starts null,
 * so a missing JSON key stays null instead of taking a default such as 0 or false. Each field has
 * a chained method returning this, plus a getter and setter. toString prints all twenty-five
 * fields in declaration order through toIndentedString.
 */
package com.zenlatix.entities.espaceVendeur;

import com.zenlatix.entities.Agency;
import com.zenlatix.entities.User;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Estimation {
    
    /**
     * Nested User object. Gson builds it from the JSON object under contact, and toString prints
     * it through the User's own toString.
     */
    @SerializedName("contact")
    private User contact = null;
    
    /**
     * Uses the Boolean wrapper rather than boolean, so there are three states: true, false, and
     * null when the key is absent. Unboxing a null into boolean throws NullPointerException.
     */
    @SerializedName("ascenseur")
    private Boolean ascenseur = null;
    
    /**
     * BigDecimal keeps the JSON number exactly, so a year such as 1975 prints as 1975, while a
     * value sent as 1975.0 keeps its decimal and prints as 1975.0.
     */
    @SerializedName("anneeConstruction")
    private BigDecimal anneeConstruction = null;
    
    /**
     * String fields keep whatever text the JSON holds; the class checks no allowed values.
     */
    @SerializedName("terrain")
    private String terrain = null;
    
    /**
     * Stored as received; the class neither parses it into a date nor checks it.
     */
    @SerializedName("planning")
    private String planning = null;
    
    @SerializedName("terrasseBalcon")
    private Boolean terrasseBalcon = null;
    
    @SerializedName("rue")
    private String rue = null;
    
    /**
     * No range is checked here, so zero or a negative number is stored as given.
     */
    @SerializedName("etage")
    private BigDecimal etage = null;
    
    /**
     * Room counts are BigDecimal, so a value like 3.5 is accepted as given and nothing rounds it
     * to a whole number.
     */
    @SerializedName("nombrePieces")
    private BigDecimal nombrePieces = null;
    
    @SerializedName("etatGeneral")
    private String etatGeneral = null;
    
    @SerializedName("nombreEtages")
    private BigDecimal nombreEtages = null;
    
    /**
     * Held as a number, so a leading zero is not part of the value: BigDecimal 1000 prints as
     * 1000, never with a zero in front.
     */
    @SerializedName("codePostal")
    private BigDecimal codePostal = null;
    
    /**
     * Kept as text, unlike the numeric fields around it, so a value with letters after the number
     * can be stored.
     */
    @SerializedName("numeroRue")
    private String numeroRue = null;
    
    @SerializedName("nombreChambres")
    private BigDecimal nombreChambres = null;
    
    @SerializedName("environnement")
    private String environnement = null;
    
    /**
     * BigDecimal avoids the rounding a double would bring: 72.5 from the JSON stays exactly 72.5.
     */
    @SerializedName("surface")
    private BigDecimal surface = null;
    
    /**
     * Nested Agency object that Gson builds from the agence key; it prints through its own
     * toString.
     */
    @SerializedName("agence")
    private Agency agence = null;
    
    @SerializedName("construction")
    private String construction = null;
    
    @SerializedName("nombreSallesBain")
    private BigDecimal nombreSallesBain = null;
    
    @SerializedName("ville")
    private String ville = null;
    
    @SerializedName("cuisine")
    private String cuisine = null;
    
    @SerializedName("visAVis")
    private Boolean visAVis = null;
    
    @SerializedName("typeBien")
    private String typeBien = null;
    
    @SerializedName("stationnement")
    private Boolean stationnement = null;
    
    @SerializedName("sousSol")
    private Boolean sousSol = null;

    /**
     * Chained setter: sets contact and returns this, so new Estimation().contact(u).ville(v) fills
     * both fields on one instance.
     */
    public Estimation contact(User contact) {
        this.contact = contact;
        return this;
    }

    /**
     * Returns the stored User itself, so changes made through it affect this Estimation.
     */
    public User getContact() {
        return contact;
    }
    
    /**
     * Replaces the reference. Passing null clears the contact, and toString then prints contact:
     * null.
     */
    public void setContact(User contact) {
        this.contact = contact;
    }

    public Estimation ascenseur(Boolean ascenseur) {
        this.ascenseur = ascenseur;
        return this;
    }

    /**
     * May return null, so callers testing it in an if should compare with Boolean.TRUE to avoid
     * unboxing a null.
     */
    public Boolean getAscenseur() {
        return ascenseur;
    }
    
    public void setAscenseur(Boolean ascenseur) {
        this.ascenseur = ascenseur;
    }

    public Estimation anneeConstruction(BigDecimal anneeConstruction) {
        this.anneeConstruction = anneeConstruction;
        return this;
    }

    public BigDecimal getAnneeConstruction() {
        return anneeConstruction;
    }
    public void setAnneeConstruction(BigDecimal anneeConstruction) {
        this.anneeConstruction = anneeConstruction;
    }

    public Estimation terrain(String terrain) {
        this.terrain = terrain;
        return this;
    }

    public String getTerrain() {
        return terrain;
    }
    public void setTerrain(String terrain) {
        this.terrain = terrain;
    }

    public Estimation planning(String planning) {
        this.planning = planning;
        return this;
    }

    public String getPlanning() {
        return planning;
    }
    public void setPlanning(String planning) {
        this.planning = planning;
    }

    public Estimation terrasseBalcon(Boolean terrasseBalcon) {
        this.terrasseBalcon = terrasseBalcon;
        return this;
    }

    public Boolean getTerrasseBalcon() {
        return terrasseBalcon;
    }
    
    public void setTerrasseBalcon(Boolean terrasseBalcon) {
        this.terrasseBalcon = terrasseBalcon;
    }

    public Estimation rue(String rue) {
        this.rue = rue;
        return this;
    }

    public String getRue() {
        return rue;
    }
    public void setRue(String rue) {
        this.rue = rue;
    }

    public Estimation etage(BigDecimal etage) {
        this.etage = etage;
        return this;
    }

    public BigDecimal getEtage() {
        return etage;
    }
    public void setEtage(BigDecimal etage) {
        this.etage = etage;
    }

    public Estimation nombrePieces(BigDecimal nombrePieces) {
        this.nombrePieces = nombrePieces;
        return this;
    }

    public BigDecimal getNombrePieces() {
        return nombrePieces;
    }
    public void setNombrePieces(BigDecimal nombrePieces) {
        this.nombrePieces = nombrePieces;
    }

    public Estimation etatGeneral(String etatGeneral) {
        this.etatGeneral = etatGeneral;
        return this;
    }

    public String getEtatGeneral() {
        return etatGeneral;
    }
    public void setEtatGeneral(String etatGeneral) {
        this.etatGeneral = etatGeneral;
    }

    public Estimation nombreEtages(BigDecimal nombreEtages) {
        this.nombreEtages = nombreEtages;
        return this;
    }

    public BigDecimal getNombreEtages() {
        return nombreEtages;
    }
    public void setNombreEtages(BigDecimal nombreEtages) {
        this.nombreEtages = nombreEtages;
    }

    /**
     * Accepts any BigDecimal, including one with a fractional part; no format is enforced.
     */
    public Estimation codePostal(BigDecimal codePostal) {
        this.codePostal = codePostal;
        return this;
    }

    public BigDecimal getCodePostal() {
        return codePostal;
    }
    public void setCodePostal(BigDecimal codePostal) {
        this.codePostal = codePostal;
    }

    public Estimation numeroRue(String numeroRue) {
        this.numeroRue = numeroRue;
        return this;
    }

    public String getNumeroRue() {
        return numeroRue;
    }
    
    public void setNumeroRue(String numeroRue) {
        this.numeroRue = numeroRue;
    }

    public Estimation nombreChambres(BigDecimal nombreChambres) {
        this.nombreChambres = nombreChambres;
        return this;
    }

    public BigDecimal getNombreChambres() {
        return nombreChambres;
    }
    public void setNombreChambres(BigDecimal nombreChambres) {
        this.nombreChambres = nombreChambres;
    }

    public Estimation environnement(String environnement) {
        this.environnement = environnement;
        return this;
    }

    public String getEnvironnement() {
        return environnement;
    }
    public void setEnvironnement(String environnement) {
        this.environnement = environnement;
    }

    public Estimation surface(BigDecimal surface) {
        this.surface = surface;
        return this;
    }

    /**
     * Returns null when no surface was given, so any arithmetic on it must check for null first.
     */
    public BigDecimal getSurface() {
        return surface;
    }
    public void setSurface(BigDecimal surface) {
        this.surface = surface;
    }

    public Estimation agence(Agency agence) {
        this.agence = agence;
        return this;
    }

    public Agency getAgence() {
        return agence;
    }
    public void setAgence(Agency agence) {
        this.agence = agence;
    }

    public Estimation construction(String construction) {
        this.construction = construction;
        return this;
    }

    public String getConstruction() {
        return construction;
    }
    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public Estimation nombreSallesBain(BigDecimal nombreSallesBain) {
        this.nombreSallesBain = nombreSallesBain;
        return this;
    }

    public BigDecimal getNombreSallesBain() {
        return nombreSallesBain;
    }
    
    public void setNombreSallesBain(BigDecimal nombreSallesBain) {
        this.nombreSallesBain = nombreSallesBain;
    }

    public Estimation ville(String ville) {
        this.ville = ville;
        return this;
    }

    public String getVille() {
        return ville;
    }
    
    public void setVille(String ville) {
        this.ville = ville;
    }

    public Estimation cuisine(String cuisine) {
        this.cuisine = cuisine;
        return this;
    }

    public String getCuisine() {
        return cuisine;
    }
    
    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    /**
     * visAVis is the JSON key exactly as written, capitals included, and Gson matches keys
     * case-sensitively.
     */
    public Estimation visAVis(Boolean visAVis) {
        this.visAVis = visAVis;
        return this;
    }

    public Boolean getVisAVis() {
        return visAVis;
    }
    
    public void setVisAVis(Boolean visAVis) {
        this.visAVis = visAVis;
    }

    public Estimation typeBien(String typeBien) {
        this.typeBien = typeBien;
        return this;
    }

    public String getTypeBien() {
        return typeBien;
    }
    public void setTypeBien(String typeBien) {
        this.typeBien = typeBien;
    }

    public Estimation stationnement(Boolean stationnement) {
        this.stationnement = stationnement;
        return this;
    }

    public Boolean getStationnement() {
        return stationnement;
    }
    
    public void setStationnement(Boolean stationnement) {
        this.stationnement = stationnement;
    }

    public Estimation sousSol(Boolean sousSol) {
        this.sousSol = sousSol;
        return this;
    }

    /**
     * Like the other Boolean fields, sousSol reads back as null rather than false when it was
     * never set.
     */
    public Boolean getSousSol() {
        return sousSol;
    }
    
    public void setSousSol(Boolean sousSol) {
        this.sousSol = sousSol;
    }


    /**
     * Builds the dump in one StringBuilder: a header line, then one line per field as name: value
     * in declaration order, then a closing brace with no trailing newline.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Estimation {\n");
        
        // contact and agence are nested objects; their multi-line text gets its inner lines
        // shifted four spaces so it reads as nested under the field name.
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    ascenseur: ").append(toIndentedString(ascenseur)).append("\n");
        // BigDecimal prints through its own toString, which can use exponent form for some scales,
        // for example 1E+3.
        sb.append("    anneeConstruction: ").append(toIndentedString(anneeConstruction)).append("\n");
        sb.append("    terrain: ").append(toIndentedString(terrain)).append("\n");
        sb.append("    planning: ").append(toIndentedString(planning)).append("\n");
        sb.append("    terrasseBalcon: ").append(toIndentedString(terrasseBalcon)).append("\n");
        sb.append("    rue: ").append(toIndentedString(rue)).append("\n");
        sb.append("    etage: ").append(toIndentedString(etage)).append("\n");
        sb.append("    nombrePieces: ").append(toIndentedString(nombrePieces)).append("\n");
        sb.append("    etatGeneral: ").append(toIndentedString(etatGeneral)).append("\n");
        sb.append("    nombreEtages: ").append(toIndentedString(nombreEtages)).append("\n");
        sb.append("    codePostal: ").append(toIndentedString(codePostal)).append("\n");
        sb.append("    numeroRue: ").append(toIndentedString(numeroRue)).append("\n");
        sb.append("    nombreChambres: ").append(toIndentedString(nombreChambres)).append("\n");
        sb.append("    environnement: ").append(toIndentedString(environnement)).append("\n");
        sb.append("    surface: ").append(toIndentedString(surface)).append("\n");
        sb.append("    agence: ").append(toIndentedString(agence)).append("\n");
        sb.append("    construction: ").append(toIndentedString(construction)).append("\n");
        sb.append("    nombreSallesBain: ").append(toIndentedString(nombreSallesBain)).append("\n");
        sb.append("    ville: ").append(toIndentedString(ville)).append("\n");
        sb.append("    cuisine: ").append(toIndentedString(cuisine)).append("\n");
        sb.append("    visAVis: ").append(toIndentedString(visAVis)).append("\n");
        sb.append("    typeBien: ").append(toIndentedString(typeBien)).append("\n");
        sb.append("    stationnement: ").append(toIndentedString(stationnement)).append("\n");
        // The last field line still ends with a newline, so the closing brace starts on its own
        // line.
        sb.append("    sousSol: ").append(toIndentedString(sousSol)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // An unset field prints as the word null instead of calling toString on null, which would
        // throw.
        if (o == null) {
            return "null";
        }
        // Example: the text A\nB becomes A\n    B, while a one-line value such as a String or a
        // BigDecimal comes back unchanged.
        return o.toString().replace("\n", "\n    ");
    }
    
}
