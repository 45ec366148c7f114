/*
 * Builds the partners screen, checks its toolbar title and its three rows, then taps row 1.
 * Robolectric records the started intent, which must open WebViewActivity with that partner's
 * address in the url extra and its name in the title extra.
 */
package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.partenaires.PartenairesActivity_;
import com.zenlatix.ihm.utils.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The partners screen the drawer opens on phones: one row per partner, a tap opens its site.
 */
@RunWith(RobolectricTestRunner.class)
public class PartenairesTest {

    @Test
    public void aPartnerOpensItsSite() {
        PartenairesActivity_ activity = Robolectric.buildActivity(PartenairesActivity_.class).setup().get();
        assertEquals(activity.getString(R.string.nav_drawer_partenaires), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        ListView list = activity.findViewById(R.id.partenairesListView);
        assertEquals(3, list.getAdapter().getCount());
        // The row view at position 1 is passed along with its position and id, as a real tap would
        // pass them.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.partner-insurance.example/", intent.getStringExtra("url"));
        assertEquals("Assurance habitation", intent.getStringExtra("title"));
    }
}
