/*
 * Point-of-interest search criterion that joins a place, a transport mode and a distance. It also
 * builds per-asset key strings of the form asset id, mode code and place id.
 */
package com.zenlatix.entities;

public class CriteriaPOI {
    private GooglePlace place ;
    private TransportMode mode ;
    private Integer distance ;

    public CriteriaPOI(GooglePlace place, TransportMode mode, Integer distance){
        this.place = place ;
        this.mode = mode ;
        this.distance = distance ;
    }

    public GooglePlace getPlace(){
        return this.place ;
    }
    public void setPlace(GooglePlace place){
        this.place = place ;
    }

    public TransportMode getMode(){
        return this.mode ;
    }
    public void setMode(TransportMode mode){
        this.mode = mode ;
    }

    public Integer getDistance(){
        return this.distance ;
    }
    public void setDistance(Integer distance){
        this.distance = distance ;
    }

    /**
     * Checks presence only; a distance of 0 still counts as valid.
     */
    public boolean isValid(){
        return mode != null && place != null && distance != null ;
    }

    /**
     * Needs a non-null mode and place; for asset 42, WALKING and place "abc", the key is
     * "42-walking-abc".
     */
    public String keyForAsset(Asset asset){
        return keyForAsset(asset,place,mode.toString()) ;
    }

    public static String keyForAsset(Asset asset, GooglePlace place, String mode){
        return asset.getId() +"-" + mode + "-" + place.getId() ;
    }

    public enum TransportMode {
        DRIVING("driving"),
        TRANSIT("transit"),
        CYCLING("cycling"),
        WALKING("walking");

        private final String code ;

        TransportMode(String code){
            this.code = code ;
        }

        /**
         * Returns the lowercase code, which is the form used inside the keys.
         */
        @Override
        public String toString() {
            return code ;
        }
    }
}
