package com.zenlatix.entities.dpeImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Gson-mapped request options for a DPE/GES image; only fields marked with Expose take part when
 * the Gson instance is built to require that annotation, and unset boxed fields stay null.
 */
@Getter
@Setter
public class Options {
    /**
     * Valeur DPE
     */
    @SerializedName("dpe_value")
    @Expose
    private Integer dpeValue;

    /**
     * Lettre DPE
     */
    @SerializedName("dpe_letter")
    @Expose
    private String dpeLetter;

    /**
     * Valeur GES
     */
    @SerializedName("ges_value")
    @Expose
    private Integer gesValue;

    /**
     * Lettre GES
     */
    @SerializedName("ges_letter")
    @Expose
    private String gesLetter;

    /**
     * Position DPE-GES sur l'image
     */
    @SerializedName("position")
    @Expose
    private String position;

    /**
     * Format souhaité
     */
    @SerializedName("format")
    @Expose
    private String format;

    /**
     * Boxed Boolean, so null means the value was never set and differs from an explicit false.
     */
    @SerializedName("mode_building")
    @Expose
    private Boolean modeBuilding;

    /**
     * Largeur de la sortie
     */
    @SerializedName("width")
    @Expose
    private Integer width;

    /**
     * Hauteur de la sortie
     */
    @SerializedName("height")
    @Expose
    private Integer height;

    /**
     * Format de la réponse
     */
    @SerializedName("response")
    @Expose
    private String response;

    /**
     * Starts null, not empty, so callers must null-check before iterating.
     */
    @SerializedName("margin")
    @Expose
    private List<Margin> margin = null;
}
