package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Generated;

@Generated("org.jsonschema2pojo")
public class SituationComptable {

    @SerializedName("solde")
    @Expose
    private String solde;
    @SerializedName("solde_periode")
    @Expose
    private String soldePeriode;
    @SerializedName("solde_anterieur")
    @Expose
    private String soldeAnterieur;
    @SerializedName("first_date")
    @Expose
    private String firstDate;
    @SerializedName("date_begin")
    @Expose
    private String dateBegin;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    @SerializedName("ecritures")
    @Expose
    private List<Ecriture> ecritures = new ArrayList<Ecriture>();

    /**
     * 
     * @return
     *     The solde
     */
    public String getSolde() {
        return solde;
    }

    /**
     * 
     * @param solde
     *     The solde
     */
    public void setSolde(String solde) {
        this.solde = solde;
    }

    /**
     * 
     * @return
     *     The soldePeriode
     */
    public String getSoldePeriode() {
        return soldePeriode;
    }

    /**
     * 
     * @param soldePeriode
     *     The solde_periode
     */
    public void setSoldePeriode(String soldePeriode) {
        this.soldePeriode = soldePeriode;
    }

    /**
     * 
     * @return
     *     The soldeAnterieur
     */
    public String getSoldeAnterieur() {
        return soldeAnterieur;
    }

    /**
     * 
     * @param soldeAnterieur
     *     The solde_anterieur
     */
    public void setSoldeAnterieur(String soldeAnterieur) {
        this.soldeAnterieur = soldeAnterieur;
    }

    /**
     * 
     * @return
     *     The firstDate
     */
    public String getFirstDate() {
        return firstDate;
    }

    /**
     * 
     * @param firstDate
     *     The first_date
     */
    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    /**
     * 
     * @return
     *     The dateBegin
     */
    public String getDateBegin() {
        return dateBegin;
    }

    /**
     * 
     * @param dateBegin
     *     The date_begin
     */
    public void setDateBegin(String dateBegin) {
        this.dateBegin = dateBegin;
    }

    /**
     * 
     * @return
     *     The dateEnd
     */
    public String getDateEnd() {
        return dateEnd;
    }

    /**
     * 
     * @param dateEnd
     *     The date_end
     */
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     * 
     * @return
     *     The ecritures
     */
    public List<Ecriture> getEcritures() {
        return ecritures;
    }

    /**
     * 
     * @param ecritures
     *     The ecritures
     */
    public void setEcritures(List<Ecriture> ecritures) {
        this.ecritures = ecritures;
    }

}
