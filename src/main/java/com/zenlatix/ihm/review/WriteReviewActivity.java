/*
 * Lets the user rate an asset and write a summary plus positive and negative notes, prefilling the
 * form from a review already stored for that asset through SharedPreferenceReview. The asset id
 * arrives as a required extra; initViews fills the form once views are bound, and validate either
 * rejects an entirely blank form or saves the review and finishes with RESULT_OK.
 */
package com.zenlatix.ihm.review;

import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.entities.Review;
import com.zenlatix.ihm.detail.SharedPreferenceReview;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.write_review_activity)
public class WriteReviewActivity extends ZenlatixCompatActivity {

    @ViewById
    RatingBar writeReviewRatingBar;
    @ViewById
    EditText writeReviewResumeEditText;
    @ViewById
    EditText writeReviewPlusEditText;
    @ViewById
    EditText writeReviewLessEditText;
    @Extra
    Integer assetId;

    @AfterViews
    void initViews() {

        if (assetId != null) {
            final List<Review> reviewToSave = new ArrayList<>();

            final List<Review> reviewList = SharedPreferenceReview.getAllReview(this, "REVIEW");
            // Searches every review stored under the "REVIEW" key for this asset; when no match
            // comes back the form keeps its layout defaults.
            final Review reviewAsset = SharedPreferenceReview.ifReviewExist(reviewList, assetId);

            if (reviewAsset != null) {

                // The rating is kept as text, so an empty string maps to zero stars, while a value
                // such as "3.5" is parsed back into three and a half stars.
                if (!reviewAsset.getRating().equals("")) {
                    writeReviewRatingBar.setRating(Float.valueOf(reviewAsset.getRating()));
                } else {
                    writeReviewRatingBar.setRating(0);
                }
                if (!reviewAsset.getResume().equals("")) {
                    writeReviewResumeEditText.setText(reviewAsset.getResume());
                }

                // Unlike the summary, the plus and less fields are written even when the stored
                // text is empty.
                writeReviewPlusEditText.setText(reviewAsset.getPlus());
                writeReviewLessEditText.setText(reviewAsset.getLess());

            }
        }
    }

    @Click
    void cancelButton() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Click
    void validateButton() {

        validate();
    }

    private void validate() {
        // The form counts as empty only when all four inputs are blank, so a single star or one
        // character in any field is enough to save.
        if (writeReviewRatingBar.getRating() == 0 && writeReviewResumeEditText.getText().length() == 0 && writeReviewPlusEditText.getText().length() == 0 && writeReviewLessEditText.getText().length() == 0) {
            Toast.makeText(this, getString(R.string.toast_write_review_empty), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.toast_write_review_succeed), Toast.LENGTH_SHORT).show();
            setReview();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setReview() {

        // The float rating is stored through String.valueOf, so four stars become "4.0", which
        // initViews later reads back with Float.valueOf.
        final Review reviewToSave = new Review(assetId, String.valueOf(writeReviewRatingBar.getRating()), writeReviewResumeEditText.getText().toString(), writeReviewPlusEditText.getText().toString(), writeReviewLessEditText.getText().toString());
        final Integer itemId = assetId;
        SharedPreferenceReview.setWriteReview(this, reviewToSave, itemId);
    }

    @AfterExtras
    void afterExtras() {
        if (assetId == null) {
            // Thrown while extras are injected, before any view is bound, so the screen cannot
            // open without an asset to review.
            throw new IllegalArgumentException("No extras");
        }
    }

}
