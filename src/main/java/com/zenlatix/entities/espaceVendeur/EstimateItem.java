/*
 * Describes one estimate as read from JSON by Gson: an Asset, a date, and a minimum and maximum
 * price, each held both as a BigDecimal number and as ready-made text. Each field is null until
 * Gson or a setter fills it, and the chained methods return this so several fields can be set in
 * one expression. toString lists all six fields, indenting any multi-line value such as the
 * Asset's own dump.
 */
package com.zenlatix.entities.espaceVendeur;

import com.zenlatix.entities.Asset;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class EstimateItem  {
    
    /**
     * Text form of estimatedPriceMax as received. Nothing in this class derives one from the
     * other, so the two can differ if only one of them is set.
     */
    @SerializedName("estimatedPriceMaxFormatted")
    private String estimatedPriceMaxFormatted = null;

    @SerializedName("annonce")
    private Asset annonce = null;

    @SerializedName("estimatedPriceMax")
    private BigDecimal estimatedPriceMax = null;

    @SerializedName("estimatedPriceMinFormatted")
    private String estimatedPriceMinFormatted = null;

    /**
     * Gson converts this key using the date settings of the Gson instance doing the parsing; this
     * class sets no date format of its own.
     */
    @SerializedName("date")
    private Date date = null;

    @SerializedName("estimatedPriceMin")
    private BigDecimal estimatedPriceMin = null;

    public EstimateItem estimatedPriceMaxFormatted(String estimatedPriceMaxFormatted) {
        this.estimatedPriceMaxFormatted = estimatedPriceMaxFormatted;
        return this;
    }

    
    public String getEstimatedPriceMaxFormatted() {
        return estimatedPriceMaxFormatted;
    }
    public void setEstimatedPriceMaxFormatted(String estimatedPriceMaxFormatted) {
        this.estimatedPriceMaxFormatted = estimatedPriceMaxFormatted;
    }

    /**
     * Stores the Asset reference as given, so later changes made to that Asset are seen through
     * getAnnonce.
     */
    public EstimateItem annonce(Asset annonce) {
        this.annonce = annonce;
        return this;
    }

    
    public Asset getAnnonce() {
        return annonce;
    }
    public void setAnnonce(Asset annonce) {
        this.annonce = annonce;
    }

    public EstimateItem estimatedPriceMax(BigDecimal estimatedPriceMax) {
        this.estimatedPriceMax = estimatedPriceMax;
        return this;
    }

    
    public BigDecimal getEstimatedPriceMax() {
        return estimatedPriceMax;
    }
    public void setEstimatedPriceMax(BigDecimal estimatedPriceMax) {
        this.estimatedPriceMax = estimatedPriceMax;
    }

    public EstimateItem estimatedPriceMinFormatted(String estimatedPriceMinFormatted) {
        this.estimatedPriceMinFormatted = estimatedPriceMinFormatted;
        return this;
    }

    
    public String getEstimatedPriceMinFormatted() {
        return estimatedPriceMinFormatted;
    }
    public void setEstimatedPriceMinFormatted(String estimatedPriceMinFormatted) {
        this.estimatedPriceMinFormatted = estimatedPriceMinFormatted;
    }

    public EstimateItem date(Date date) {
        this.date = date;
        return this;
    }

    
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }

    public EstimateItem estimatedPriceMin(BigDecimal estimatedPriceMin) {
        this.estimatedPriceMin = estimatedPriceMin;
        return this;
    }

    
    public BigDecimal getEstimatedPriceMin() {
        return estimatedPriceMin;
    }
    public void setEstimatedPriceMin(BigDecimal estimatedPriceMin) {
        this.estimatedPriceMin = estimatedPriceMin;
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class EstimateItem {\n");
        
        sb.append("    estimatedPriceMaxFormatted: ").append(toIndentedString(estimatedPriceMaxFormatted)).append("\n");
        // The Asset's own toString may span several lines; toIndentedString shifts its inner lines
        // four spaces right so they sit under annonce.
        sb.append("    annonce: ").append(toIndentedString(annonce)).append("\n");
        sb.append("    estimatedPriceMax: ").append(toIndentedString(estimatedPriceMax)).append("\n");
        sb.append("    estimatedPriceMinFormatted: ").append(toIndentedString(estimatedPriceMinFormatted)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    estimatedPriceMin: ").append(toIndentedString(estimatedPriceMin)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: a value that prints as a\nb becomes a\n    b, nesting it one level deeper. A
        // null returns the word null before toString could throw.
        return o.toString().replace("\n", "\n    ");
    }
    
}
