/*
 * Stores the list of Review objects as one JSON array in a private SharedPreferences file, under
 * an entry key chosen by the caller. setWriteReview reads the whole list through getAllReview and
 * uses ifReviewExist to decide whether to replace or append the review with the given id. It then
 * writes the full list back through saveNewReview, so each write rewrites every stored review.
 * Writers always use PREFS_REVIEW as the entry key.
 */
package com.zenlatix.ihm.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlatix.entities.Review;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreferenceReview {
    public static final String PREFS_REVIEW = "REVIEW";
    private static final String KEY = "REVIEW_KEY";

    public static List<Review> getAllReview(Context context, String key) {
        if (context == null)
            return null;
        // The file name is always KEY; the key argument only selects the entry inside that file,
        // and a missing entry gives null rather than an empty list.
        SharedPreferences shared = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        if (shared.contains(key)) {
            String json = shared.getString(key, null);
            Gson gson = new Gson();
            Review[] arrayReview = gson.fromJson(json, Review[].class  );

                List<Review> reviews = Arrays.asList(arrayReview);
                // Arrays.asList returns a fixed-size view of the array; copying it into an
                // ArrayList lets setWriteReview append to the result.
                reviews = new ArrayList<Review>(reviews);
                return reviews;
        }
         return null;
    }
    public static Review ifReviewExist( List<Review> reviewFiches, Integer id) {
        if (reviewFiches == null)
            return null;
        for( int i =0; i < reviewFiches.size(); i++) {

            // Ids are compared with equals, so an Integer of equal value matches even when it is a
            // different object.
            if (reviewFiches.get(i).getId().equals(id)){
                return reviewFiches.get(i);
            }
        }
        return null;
    }

    public static void setWriteReview(Context context, Review values, Integer id) {
        List <Review> reviewFiches = getAllReview(context, PREFS_REVIEW);
        /// SI LE NOTE EXISTE
        if (ifReviewExist (reviewFiches, id) != null) {
            // Every entry with the id is replaced, so if duplicates are stored they all receive
            // the new values.
            for (int i =0; i < reviewFiches.size(); i++) {
                if (reviewFiches.get(i).getId().equals(id)) {
                    reviewFiches.set(i, values);
                }
            }
        } else {
        /// SI LA NOTE EXISTE PAS
            if (reviewFiches == null) {
                reviewFiches = new ArrayList<>();
            }
            reviewFiches.add(values);
        }
        saveNewReview(context, reviewFiches, PREFS_REVIEW);
    }

    public static void saveNewReview(Context context, List<Review> reviewFiches, String key) {
        if (context == null)
            return;
        SharedPreferences appSharedPrefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(reviewFiches);
        editor.putString(key, json);
        // commit writes synchronously, so the next getAllReview call already sees the new list.
        editor.commit();
    }

}
