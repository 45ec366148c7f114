package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Generated("org.jsonschema2pojo")
public class EvenementDetail {

    @SerializedName("Evenement")
    @Expose
    private Evenement evenement;
    @SerializedName("EvenementsHistorique")
    @Expose
    private List<Object> evenementsHistorique = new ArrayList<Object>();

    public Evenement getEvenement() {
        return evenement;
    }

    public void setEvenement(Evenement evenement) {
        this.evenement = evenement;
    }

    public List<Object> getEvenementsHistorique() {
        return evenementsHistorique;
    }

    public void setEvenementsHistorique(List<Object> evenementsHistorique) {
        this.evenementsHistorique = evenementsHistorique;
    }

}
