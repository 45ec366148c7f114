package com.zenlatix.ihm.utils;

/**
 * EventBus event posted when an asset's favourite or seen state changes, so that markers, list
 * rows and the detail screen showing that asset refresh their icons.
 */
public class UpdateMarkerEvent {

    private final Integer assetId;

    public UpdateMarkerEvent(Integer assetId) {
        this.assetId = assetId;
    }

    public Integer getAssetId() {
        return assetId;
    }
}
