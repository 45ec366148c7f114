/*
 * Bundles a search outcome, namely the AssetLite list, the Criteria that produced it and a result
 * count, all set once by the constructor and only read through getters.
 */
package com.zenlatix.ihm;

import androidx.annotation.NonNull;

import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;

import java.util.List;

/**
 * Event carrying a list of houses, the criteria used and the number of results
 */
public class ServiceEvent {

    /**
     * Liste de {@link AssetLite}
     */
    private List<AssetLite> list;

    private Criteria criteria;

    /**
     * Stored as passed and never checked against list.size(), so it may differ from the number of
     * entries in the list.
     */
    private int nbResults;

    public ServiceEvent(@NonNull List<AssetLite> list, Criteria criteria, int nbResults) {
        this.list = list;
        this.criteria = criteria;
        this.nbResults=nbResults;
    }



    public List<AssetLite> getList() {
        return list;
    }



    public Criteria getCriteria() {
        return criteria;
    }

    public int getNbResults() {
        return nbResults;
    }
}
