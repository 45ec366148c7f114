/*
 * Starts the camera or the gallery to get a picture, and loads a chosen image as a downscaled
 * bitmap turned upright. takePicture starts a capture only when both camera and storage
 * permissions are held. Otherwise it asks for them and returns null, so the caller has to try
 * again once they are granted. startImageCapture returns the MediaStore Uri the camera writes to,
 * and the caller must keep it to find the photo. getBitmapResizedAndRotated decodes in two passes
 * and then rotates by the angle that getPictureRotation reads from EXIF through the file path
 * given by getRealPathFromURI.
 */
package com.zenlatix.ihm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImagePicker {

    /**
     * These request codes go to startActivityForResult and requestPermissions, and the results
     * come back tagged with them.
     */
    public static final int PICK_PHOTO_CODE = 1046;
    public static final int CAMERA_REQUESTCODE = 2000;
    public static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 2;

    public static Uri takePicture(Activity activity) {
        Uri uri = null;
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            uri = startImageCapture(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CAMERA_AND_STORAGE);
        }
        return uri;
    }

    public static Uri startImageCapture(Activity activity) {
        // An empty MediaStore entry is inserted so the camera has a target. Because EXTRA_OUTPUT
        // is set, the full-size photo is written to this Uri, and this return value is the handle
        // to it.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(takePictureIntent, CAMERA_REQUESTCODE);
        return uri;
    }

    public static void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // When no app can handle the pick intent, nothing is started and no error is reported.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, PICK_PHOTO_CODE);
        }
    }

    public static Bitmap getBitmapResizedAndRotated(Context context, Uri uri, int screenWidth, int screenHeight) {
        Bitmap bitmap = null;

        AssetFileDescriptor fileDescriptor;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (fileDescriptor != null) {
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, the first decode only fills outWidth and
                    // outHeight and allocates no pixels. This gives the sample size a cheap way to
                    // read the image size.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                    // Calculate inSampleSize
                    options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    // The second decode uses the computed sample size, so a large image is never
                    // loaded at full size.
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                    fileDescriptor.close();
                } catch (IOException e) {
                    // If opening or decoding fails, bitmap stays null. When no rotation applies,
                    // that null is returned as it is.
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The rotation comes from the file's EXIF data and not from the decoded pixels, because
        // decoding does not apply the EXIF orientation.
        int rotationAngle = getPictureRotation(context, uri);

        bitmap = rotate(bitmap, rotationAngle);
        return bitmap;
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that fits within the requested size on both axes keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            // Each side's ratio is rounded to the nearest integer, and the smaller one is used.
            // For example, 4000x3000 against 1080x1920 gives a width ratio of 4 and a height ratio
            // of 2, so 2 is used. BitmapFactory treats any value of 1 or less as 1 and rounds
            // larger values down to a power of two.
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        return inSampleSize;
    }

    private static Bitmap rotate(Bitmap bitmap, int angle) {
        // An angle of 0 returns the same instance. Any other angle creates a new bitmap with the
        // matrix applied and filtering on, so width and height swap for 90 and 270.
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    private static int getPictureRotation(Context context, Uri uri) {
        int rotation = 0;
        try {
            context.getContentResolver().notifyChange(uri, null);
            ExifInterface exif = new ExifInterface(getRealPathFromURI(context, uri));
            // The EXIF orientation maps to 90, 180 or 270 degrees. Any other value, including the
            // flipped orientations, leaves 0, and any exception also yields 0.
            int rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (rotate) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Looks up the file path from the MediaStore DATA column. It returns the first row and
     * closes the cursor.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        final String[] proj = {MediaStore.Images.Media.DATA};
        // loadInBackground runs the query right away on the calling thread.
        Cursor cursor = new CursorLoader(context, contentUri, proj, null, null, null).loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }
}
