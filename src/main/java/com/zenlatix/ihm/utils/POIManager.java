/*
 * Stores which entries of a caller-supplied list of POI names are selected, in a SharedPreferences
 * file named "POI". Each selected entry is stored under its array index as a decimal string, with
 * the value true. Every method reads or writes by position, so callers must pass arrays in the
 * same order each time.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class POIManager {

    public static final String PREFS_NAME ="POI";

    private static SharedPreferences getPOIManager(Context context){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void addPOI(Context context, int index){
        SharedPreferences poiManager = getPOIManager(context);
        poiManager.edit().putBoolean(String.valueOf(index), true).apply();
    }

    /**
     * Every position whose name matches poiKey, ignoring case, is stored. A name that matches
     * nothing stores nothing.
     */
    public static void addPOI(Context context, String poiKey, String[] poiSubCategoryList){
        for(int i=0; i< poiSubCategoryList.length; i++){
            if (poiSubCategoryList[i].equalsIgnoreCase(poiKey)) {
                addPOI(context,i);
            }
        }
    }

    public static void removePOI(Context context, int index){
        SharedPreferences poiManager = getPOIManager(context);
        poiManager.edit().remove(String.valueOf(index)).apply();
    }

    public static boolean[] getCheckedPOI(Context context, String[] poiList){
        boolean[] checkedPOI = new boolean[poiList.length];
        for(int i=0; i<poiList.length; i++){
            // Positions not stored, or beyond the stored keys, read as false.
            checkedPOI[i] = getPOIManager(context).getBoolean(String.valueOf(i),false);
        }
        return checkedPOI;
    }

    public static String checkedPOItoString(Context context, String[] poiList) throws NumberFormatException{
        String poiText = "";

        // Names come out in the map's key order, which need not follow list order. For example,
        // with keys "0" and "2" and the list {A,B,C}, the result is "A,C" or "C,A". When no keys
        // are stored, the method returns null.
        Map<String, ?> poiMap = getPOIManager(context).getAll();
        Iterator poiMapIterator = poiMap.keySet().iterator();

        while (poiMapIterator.hasNext()){

            String poiKey = (String)poiMapIterator.next();
            // A key that is not a number throws NumberFormatException, and an index past the end
            // of poiList throws.
            int poiIndex = Integer.valueOf(poiKey);
            poiText += poiText.length()>0? "," + poiList[poiIndex] : poiList[poiIndex];
        }

        return poiText.length()>0? poiText : null;
    }

    public void clearPOI(Context context) {
        SharedPreferences poiManager = getPOIManager(context);
        poiManager.edit().clear().apply();
    }
}
