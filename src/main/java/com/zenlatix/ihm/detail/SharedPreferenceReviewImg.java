/*
 * Keeps, for each id, a record listing image file names in a private SharedPreferences JSON entry,
 * and stores the images themselves as files in the app's private "imageDir" directory.
 * setAddReviewImg writes the bitmap under a name built from the id and the current time, then adds
 * that name to the record for the id, creating the record if needed. deleteImgFromAdapter removes
 * both the file and its name at a given list position. Both writers read the whole list with
 * getAllReviewImg, change it and write the whole list back with saveNewReview; getCurrentReview
 * and ifReviewImgExist only look up a record.
 */
package com.zenlatix.ihm.detail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.zenlatix.entities.ReviewImg;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SharedPreferenceReviewImg {
    public static final String PREFS_REVIEW = "REVIEW_IMG";
    private static final String KEY = "REVIEW_IMG_KEY";

    // Recupere la liste des images enregistrees
    public static List<ReviewImg> getAllReviewImg(Context context, String key) {
        if (context == null)
            return null;
        // Reads from the file named KEY; a missing entry yields null, and the array is copied into
        // an ArrayList so callers can add to or remove from it.
        SharedPreferences shared = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        if (shared.contains(key)) {
            String json = shared.getString(key, null);
            Gson gson = new Gson();
            ReviewImg[] arrayReview = gson.fromJson(json, ReviewImg[].class  );
            List<ReviewImg> reviews = Arrays.asList(arrayReview);
            reviews = new ArrayList<ReviewImg>(reviews);
            return reviews;
        }
        return null;
    }

    public static ReviewImg getCurrentReview(Context contexte, int id) {
        if (contexte == null)
            return null;
        List<ReviewImg> imgsReviews = getAllReviewImg(contexte, PREFS_REVIEW);
        // Null is returned both when nothing is stored and when no record has the id, so callers
        // cannot tell these two cases apart.
        if (imgsReviews == null)
            return null;
        ReviewImg imgsReview = SharedPreferenceReviewImg.ifReviewImgExist(imgsReviews, id);
        if (imgsReview != null)
            return imgsReview ;

        return null;
    }

    public static void  deleteImgFromAdapter( Context context, int id, int item, String path) {

        List<ReviewImg> imgsReviews = getAllReviewImg(context, PREFS_REVIEW);
        /// SI LE NOTE EXISTE
        ReviewImg imgsReview = SharedPreferenceReviewImg.ifReviewImgExist(imgsReviews, id);
        if (imgsReview == null)
            return;
        // A record with no names has nothing at position item, so the method stops before indexing
        // the list.
        if (imgsReview.getImgList().size() == 0)
            return;
        for( int i = 0; i < imgsReviews.size(); i ++) {
            if (imgsReviews.get(i).getId().equals(id)) {

                // The file is deleted before its name is removed, because the name at position
                // item is what locates the file; item must be a valid index in that record's list,
                // or get throws.
                deleteToInternalStorage(context,
                        imgsReviews.get(i).getImgList().get(item));
                imgsReviews.get(i).getImgList().remove(item);
            }
        }
        // The list is written under the entry key passed in as path, not under PREFS_REVIEW.
        saveNewReview(context, imgsReviews, path);
    }

    public static ReviewImg ifReviewImgExist( List<ReviewImg> imgsReviews, Integer id) {
        if (imgsReviews == null)
            return null;
        for( int i =0; i < imgsReviews.size(); i++) {

            if (imgsReviews.get(i).getId().equals(id)){
                return imgsReviews.get(i);
            }
        }
        return null;
    }

    public static void setAddReviewImg(Context context, Bitmap bitmapI, Integer id) {
        if (context == null)
            return;
        List <ReviewImg> imgsReviews = getAllReviewImg(context, PREFS_REVIEW);
        /// SI LE NOTE EXISTE
        ReviewImg imgsReview = ifReviewImgExist(imgsReviews, id);
        Date date = new Date();
        // For id 7 and a clock reading of 1000 ms, the name is "7_1000.jpg".
        String uniqueName = id + "_"+ date.getTime() + ".jpg";
        if (imgsReview != null) {
            for (int i =0; i < imgsReviews.size(); i++) {
                if (imgsReviews.get(i).getId().equals(id)) {
                    // The name is added to the existing record, and the path stored in that record
                    // stays as it was when the record was created.
                    imgsReviews.get(i).getImgList().add(uniqueName);
                    /// Save en memoire interne
                    saveToInternalStorage(context, uniqueName, bitmapI);
                }
            }
        } else {
            /// SI LA NOTE EXISTE PAS
            if (imgsReviews == null) {
                imgsReviews = new ArrayList<>();
            }
            // A new record is created only when the image file was written; when
            // saveToInternalStorage returns null, nothing is saved to preferences.
            String path = saveToInternalStorage(context, uniqueName, bitmapI);
            if (path == null)
                return;

            List<String> imgs = new ArrayList<>();
            imgs.add(uniqueName);
            // The path stored in the record is the imageDir directory, not the file; the file is
            // that directory joined with a name from the list.
            ReviewImg reviewImg = new ReviewImg (id, path, imgs);
            imgsReviews.add(reviewImg);
        }
            saveNewReview(context, imgsReviews, PREFS_REVIEW);
    }

    public static void saveNewReview(Context context, List<ReviewImg> reviewFiches, String key) {
        if (context == null)
            return;
        SharedPreferences appSharedPrefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(reviewFiches);
        editor.putString(key, json);
        editor.commit();

    }

    /**
     * Writes the bitmap as PNG at quality 100 to imageDir/uniqueName and returns the directory's
     * absolute path, or null if opening, compressing or closing the stream throws.
     */
    private static String saveToInternalStorage(Context context, String uniqueName, Bitmap bitmap){
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // private app directory "imageDir"
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,uniqueName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // fos is null when the FileOutputStream constructor threw, so close is skipped in
                // that case.
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Tries up to three deletions in turn, each only if the file still exists: File.delete on the
     * imageDir path, then delete on its canonical file, then Context.deleteFile with the bare
     * name, which acts on the app's files directory.
     */
    private static void deleteToInternalStorage(Context context, String uniqueNames){
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // private app directory "imageDir"

        File fileDir = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(fileDir, uniqueNames);
        file.delete();
        if(file.exists()){

                      try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }

            if(file.exists()){
                context.getApplicationContext().deleteFile(file.getName());
            }
        }
    }

}
