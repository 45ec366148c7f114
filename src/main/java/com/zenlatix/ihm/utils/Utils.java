package com.zenlatix.ihm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.zenlatix.entities.CriteriaPOI;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small static helpers shared by the screens.
 */
public class Utils {

    private Utils() {
    }

    public static float convertDpToPixels(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows a gone view, hides a shown one.
     */
    public static void toggleVisibility(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Name of a month numbered from 1 (January) in the device's language: 3 gives "mars" in French.
     */
    public static String getMonthFromInt(int month) {
        return DateFormatSymbols.getInstance().getMonths()[month - 1];
    }

    /**
     * Position of a distance in metres in Cst.distancesInMeters, hence in the distance spinners;
     * the first position when it is not one of them.
     */
    public static int findDistanceIndex(Integer meters) {
        if (meters != null) {
            for (int i = 0; i < Cst.distancesInMeters.length; i++) {
                if (Cst.distancesInMeters[i] == meters) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Square centred on a place, reaching the given distance in metres north, south, east and
     * west of it; its corners from north-west, clockwise.
     */
    public static List<LatLng> squareAroundPlace(LatLng center, Integer meters) {
        double north = SphericalUtil.computeOffset(center, meters, 0).latitude;
        double east = SphericalUtil.computeOffset(center, meters, 90).longitude;
        double south = SphericalUtil.computeOffset(center, meters, 180).latitude;
        double west = SphericalUtil.computeOffset(center, meters, 270).longitude;
        return rectangle(north, east, south, west);
    }

    /**
     * Zone common to the squares around two points of interest (see squareAroundPlace), as a
     * rectangle; an empty list when they don't overlap.
     */
    public static List<LatLng> computeIntersection(CriteriaPOI poi1, CriteriaPOI poi2) {
        List<LatLng> square1 = squareAroundPlace(poi1.getPlace().getLatLng(), poi1.getDistance());
        List<LatLng> square2 = squareAroundPlace(poi2.getPlace().getLatLng(), poi2.getDistance());
        // Corners 0 and 2 are the north-west and south-east ones.
        double north = Math.min(square1.get(0).latitude, square2.get(0).latitude);
        double south = Math.max(square1.get(2).latitude, square2.get(2).latitude);
        double west = Math.max(square1.get(0).longitude, square2.get(0).longitude);
        double east = Math.min(square1.get(2).longitude, square2.get(2).longitude);
        if (north <= south || east <= west) {
            return new ArrayList<>();
        }
        return rectangle(north, east, south, west);
    }

    private static List<LatLng> rectangle(double north, double east, double south, double west) {
        return new ArrayList<>(Arrays.asList(new LatLng(north, west), new LatLng(north, east),
                new LatLng(south, east), new LatLng(south, west)));
    }

    /**
     * Draws a view into a bitmap, laying it out at its natural size first when it has not been
     * laid out (a view inflated without a parent). Null when the view has no size.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A list inside a scroll view does not scroll by itself: it is given the height of all its
     * rows and the scroll view scrolls them.
     */
    public static void makeListViewScrollable(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
