package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Generated("org.jsonschema2pojo")
public class EvenementSave {

    @SerializedName("saveEvenement")
    @Expose
    private Integer saveEvenement;

    public Integer getSaveEvenement() {
        return saveEvenement;
    }

    public void setSaveEvenement(Integer saveEvenement) {
        this.saveEvenement = saveEvenement;
    }

}
