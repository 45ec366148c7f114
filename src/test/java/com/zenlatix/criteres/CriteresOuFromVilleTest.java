/*
 * Covers the towns location screen. Typing part of a name brings suggestions from the backend,
 * picking one adds it to the list of towns, and validation writes it into the shared criteria as
 * the search locality. A second test removes a town already in the criteria, leaves with back, and
 * checks that the criteria are unchanged.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.ihm.criteres.DelayAutoCompleteTextView;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromVilleActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "où" by towns: a town typed and picked among the suggestions of GET places becomes the
 * locality of the ads search.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresOuFromVilleTest {

    private Criteria criteria;

    @Before
    public void setUp() {
        TestBackend.start(ZenlatixApplication.zenlatixApplication);
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Test
    public void aTownPickedAmongTheSuggestionsLimitsTheSearchToIt() throws InterruptedException {
        // Counts the results with the criteria as they stand, so the test can later show that the
        // town narrows them.
        int everywhere = Searches.search(criteria).size();
        Activity activity = Robolectric.buildActivity(CriteresOuFromVilleActivity_.class).setup().get();
        DelayAutoCompleteTextView field = activity.findViewById(R.id.etLocalityTitle);

        field.requestFocus();
        field.setText("Lyo");
        // A second of idle time lets the field's delayed filtering run before the test waits for
        // suggestions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The suggestions arrive asynchronously, so the test waits on the adapter's count instead
        // of asserting straight away.
        TestBackend.await(() -> field.getAdapter().getCount() > 0);
        assertEquals("Lyon", ((ZenlatixPlace) field.getAdapter().getItem(0)).getPlaceName());
        field.showDropDown(); // Robolectric's window stays invisible to the field, which would show it
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the first suggestion adds Lyon as the only town in the list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerViewCities)).getAdapter().getItemCount());
        ((Button) activity.findViewById(R.id.validerButton)).performClick();

        assertEquals(7, shadowOf(activity).getResultCode());
        // The locality reads level;country;code;name, here commune, FR, 69123 and Lyon. The second
        // test gets the same string from those fields set by hand.
        assertEquals("commune;FR;69123;Lyon", criteria.toMap().get("locality"));
        List<AssetLite> found = Searches.search(criteria);
        assertFalse(found.isEmpty());
        assertTrue(found.size() < everywhere);
        for (AssetLite ad : found) {
            assertEquals("Lyon", ad.getLocalization().getCity());
        }
    }

    @Test
    public void removingTheTownsWithoutValidatingLeavesTheSearchAsItWas() {
        ZenlatixPlace lyon = new ZenlatixPlace();
        lyon.setCode("69123");
        lyon.setLevel("commune");
        lyon.setCountry("FR");
        lyon.setPlaceName("Lyon");
        criteria.setLocalities(new ArrayList<>(Collections.singletonList(lyon)));
        ActivityController<CriteresOuFromVilleActivity_> controller = Robolectric.buildActivity(CriteresOuFromVilleActivity_.class).setup();
        RecyclerView towns = controller.get().findViewById(R.id.recyclerViewCities);
        // The RecyclerView is measured and laid out by hand so that a view holder exists at
        // position 0; without this, findViewHolderForAdapterPosition returns null.
        towns.measure(0, 0);
        towns.layout(0, 0, 480, 800);

        towns.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_city).performClick();
        assertEquals(0, towns.getAdapter().getItemCount());
        // Leaving with back, the deletion must not reach the criteria.
        controller.get().onBackPressed();

        assertEquals("commune;FR;69123;Lyon", criteria.toMap().get("locality"));
    }
}
