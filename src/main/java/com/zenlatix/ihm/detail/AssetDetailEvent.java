/*
 * Immutable holder for an asset id given as a String.
 */
package com.zenlatix.ihm.detail;

public class AssetDetailEvent {
    private final String assetId;

    public AssetDetailEvent(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }
}
