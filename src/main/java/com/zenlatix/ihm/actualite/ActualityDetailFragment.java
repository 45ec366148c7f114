/*
 * Shows one chosen RSS item in full: logo, image, title, date, HTML description, and two controls
 * that open the item's link. actualitySelected stores the item and calls setInfoActuality, which
 * fills every view and marks the item read through RssReaderService. It relies on views bound by
 * ActualityDetailFragment_, so it must run after they are bound and before onDestroyView clears
 * them. setLinkActuality passes the link to any app that can view it, adding a parameter when
 * isPlaza is set.
 */
package com.zenlatix.ihm.actualite;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.ihm.rssreader.RssReaderService;
import com.zenlatix.ihm.utils.ZenlatixFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.mcsoxford.rss.MediaThumbnail;
import org.mcsoxford.rss.RSSItem;

@EFragment(R.layout.actuality_detail_fragment)
public class ActualityDetailFragment extends ZenlatixFragment implements ActualityFragment.CallBackActuality {
    @ViewById
    ScrollView actualityDetailScrollView;
    @ViewById
    ImageView actualityDetailLogo;
    @ViewById
    ImageView actualityDetailClock;
    @ViewById
    ImageView actualityDetailLandscape;
    @ViewById
    ImageButton actualityDetailLinkButton;
    @ViewById
    TextView actualityDetailTitle;
    @ViewById
    TextView actualityDetailDate;
    @ViewById
    TextView actualityDetailContent;
    @ViewById
    TextView actualityDetailLinkTextView;

    public static ActualityDetailFragment newInstance() {
        return new ActualityDetailFragment_();
    }

    @AfterViews
    void initViews() {
    }

    private RSSItem rssItem;

    public void setInfoActuality() {
        // With no item chosen yet, the views keep their current content.
        if (rssItem != null) {
            // A missing description is handled as empty text, here and in the HTML step below.
            String description = rssItem.getDescription() == null ? "" : rssItem.getDescription();
            Log.e("era", description);
            Log.e("aaaaa", String.valueOf(description.length()));

            // Same rule as the list rows: only with isCitya set, an item whose link lacks
            // "citya.com" counts as sponsored and gets the news_sponso logo, while others get
            // login_logo.
            boolean isSponso = false;
            if (this.getResources().getBoolean(R.bool.isCitya)) {
                isSponso = rssItem.getLink().toString().contains("citya.com") ? false : true;
            }

            if (isSponso) {
                actualityDetailLogo.setImageResource(R.drawable.news_sponso);
            } else {
                actualityDetailLogo.setImageResource(R.drawable.login_logo);
            }

            // Jumps back to the top, so a newly chosen item does not open at the previous item's
            // scroll position.
            actualityDetailScrollView.scrollTo(0, 0);
            // Opening the detail is what marks an item read here.
            RssReaderService.markAsRead(rssItem);

            List<MediaThumbnail> listMediaThumbnails = rssItem.getThumbnails();

            if (rssItem != null && !listMediaThumbnails.isEmpty()) {
                // Only the first thumbnail is loaded; without one, no_photo replaces any image
                // left from a previous item.
                final Uri imageUri = Uri.parse(String.valueOf(listMediaThumbnails.get(0)));

                Glide.with(this.getActivity())
                        .load(imageUri)
                        .into(actualityDetailLandscape);

            } else {
                actualityDetailLandscape.setImageDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.no_photo));
            }
            actualityDetailTitle.setText(rssItem.getTitle());

            // A null date clears the text, so the previous item's date does not stay on screen.
            if (rssItem.getPubDate() == null) {
                actualityDetailDate.setText("");
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

                actualityDetailDate.setText(dateFormat.format(rssItem.getPubDate()));
            }
            actualityDetailContent.setText(Html.fromHtml(description));
            // The button and the text open the same link, and both listeners are set again on each
            // call, replacing the earlier ones.
            actualityDetailLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ActualityDetailFragment.this.setLinkActuality();
                }
            });
            actualityDetailLinkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ActualityDetailFragment.this.setLinkActuality();
                }
            });
        }
    }

    private void setLinkActuality() {

        String openUrl = rssItem.getLink().toString();
        // With isPlaza set, the parameter is appended, joined with "&" when the link already has
        // a query string.
        if (this.getResources().getBoolean(R.bool.isPlaza)) {
            // For example, "page?id=3" becomes "page?id=3&view=noheader", and "page" becomes
            // "page?view=noheader".
            openUrl = openUrl + (openUrl.contains("?") ? "&" : "?") + "view=noheader";
            Log.i("URL noheader", openUrl);

        }

        // ACTION_VIEW with the parsed URI lets the system choose an app to show the page.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(openUrl));
        startActivity(browserIntent);
    }

    @Override
    public void actualitySelected(RSSItem rssItem) {
        this.rssItem = rssItem;
        setInfoActuality();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen as "ActualityDetail" each time the fragment resumes.
        ZenlatixApplication.zenlatixApplication.trackScreenView("ActualityDetail");
    }
}
