/*
 * Holds the ContratsLocation section of a response read by Gson: a count kept as text and two
 * values whose JSON type is left open.
 */
package com.rallera;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContratsLocation {

    /**
     * Typed Object, so Gson stores whatever JSON value arrives (a map, a list, a String, a Double,
     * a Boolean) or null, and callers must check the runtime type before casting.
     */
    @SerializedName("mandat_statut")
    @Expose
    private Object mandatStatut;
    @SerializedName("agence_bureaux_id")
    @Expose
    private Object agenceBureauxId;
    /**
     * Kept as a String, so a numeric count must be parsed by the caller.
     */
    @SerializedName("count")
    @Expose
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Object getAgenceBureauxId() {
        return agenceBureauxId;
    }

    public void setAgenceBureauxId(Object agenceBureauxId) {
        this.agenceBureauxId = agenceBureauxId;
    }

    public Object getMandatStatut() {
        return mandatStatut;
    }

    public void setMandatStatut(Object mandatStatut) {
        this.mandatStatut = mandatStatut;
    }
}
