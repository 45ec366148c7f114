package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class DataSituationComptable {

    @SerializedName("SituationComptable")
    @Expose
    private SituationComptable situationComptable;
    @SerializedName("max_id_sent")
    @Expose
    private String maxIdSent;

    /**
     * @return The situationComptable
     */
    public SituationComptable getSituationComptable() {
        return situationComptable;
    }

    /**
     * @param situationComptable The SituationComptable
     */
    public void setSituationComptable(SituationComptable situationComptable) {
        this.situationComptable = situationComptable;
    }

    /**
     * @return The maxIdSent
     */
    public String getMaxIdSent() {
        return maxIdSent;
    }

    /**
     * @param maxIdSent The max_id_sent
     */
    public void setMaxIdSent(String maxIdSent) {
        this.maxIdSent = maxIdSent;
    }

}
