/*
 * Shared constants: a listing page size, activity request and result codes, and distance labels
 * with matching metre values.
 */
package com.zenlatix.ihm.utils;

public class Cst {

    public static final int ITEMS_PER_PAGE = 150;
    public static final int CRITERES_REQUEST_CODE = 42;
    public static final int REQUEST_CODE_VALID = 43;
    public static final int RESULT_VALID = 7;

    /**
     * Index-aligned with distancesInMeters, e.g. index 3 is 1km and 1000.
     */
    public static final String[] distancesToDisplay = new String[]{"100m", "250m", "500m", "1km", "2km", "3km", "4km", "5km", "10km", "25km"};
    public static final int[] distancesInMeters = new int[]{100, 250, 500, 1000, 2000, 3000, 4000, 5000, 10000, 25000};
}
