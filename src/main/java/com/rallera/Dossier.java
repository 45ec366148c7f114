package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class Dossier {

    @SerializedName("data")
    @Expose
    private DataClasseur dataClasseur;
    @SerializedName("totalItemCount")
    @Expose
    private Integer totalItemCount;
    @SerializedName("pages")
    @Expose
    private Pages pages;
    @SerializedName("resultsCount")
    @Expose
    private Integer resultsCount;

    /**
     *
     * @return
     * The dataClasseur
     */
    public DataClasseur getDataClasseur() {
        return dataClasseur;
    }

    /**
     *
     * @param dataClasseur
     * The dataClasseur
     */
    public void setDataClasseur(DataClasseur dataClasseur) {
        this.dataClasseur = dataClasseur;
    }

    /**
     *
     * @return
     * The totalItemCount
     */
    public Integer getTotalItemCount() {
        return totalItemCount;
    }

    /**
     *
     * @param totalItemCount
     * The totalItemCount
     */
    public void setTotalItemCount(Integer totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    /**
     *
     * @return
     * The pages
     */
    public Pages getPages() {
        return pages;
    }

    /**
     *
     * @param pages
     * The pages
     */
    public void setPages(Pages pages) {
        this.pages = pages;
    }

    /**
     *
     * @return
     * The resultsCount
     */
    public Integer getResultsCount() {
        return resultsCount;
    }

    /**
     *
     * @param resultsCount
     * The resultsCount
     */
    public void setResultsCount(Integer resultsCount) {
        this.resultsCount = resultsCount;
    }

}
