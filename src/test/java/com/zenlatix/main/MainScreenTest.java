package com.zenlatix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.biens.ListeBienFragment;
import com.zenlatix.ihm.biens.ListeBienFragment_;
import com.zenlatix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main search screen against the backend stand-in: the search of the map's viewport shown in
 * the list and as markers, a sort, the drawer and its favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Central Paris: the stand-in's ads 1001 to 1008 and 1029 (1029 duplicates 1001); seven for sale. */
    private static final LatLngBounds PARIS = new LatLngBounds(new LatLng(48.82, 2.28), new LatLng(48.87, 2.40));

    private BackendServer server;
    private MainActivity_ main;
    private ListeBienFragment list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        server = TestBackend.start(RuntimeEnvironment.getApplication());
        ZenlatixApplication.zenlatixApplication.getCriteria().setBbox(PARIS);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        list = (ListeBienFragment) main.getSupportFragmentManager().findFragmentByTag(ListeBienFragment_.class.getSimpleName());
        rows = list.getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theViewportSearchShowsTheServersAdsInTheListAndAsMarkers() throws Exception {
        // Seven ads for sale; the duplicates 1001 and 1029 share one row and one marker.
        assertEquals(7, list.getNbAnnonces());
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(6, markers().size());

        // The list button shows the rows; an ad with no photo shows no watermark.
        main.findViewById(R.id.btnListe).performClick();
        assertEquals(View.INVISIBLE, row(1008).findViewById(R.id.assetWatermark).getVisibility());
        assertEquals(View.VISIBLE, row(1002).findViewById(R.id.assetWatermark).getVisibility());
    }

    @Test
    public void sortingByPriceOrdersTheRows() {
        shadowOf(main).clickMenuItem(R.id.sortPriceAsc);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 6);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ids.add(rows.getAdapter().getItemId(i));
        }
        assertEquals(Arrays.asList(1008L, 1002L, 1006L, 1001L, 1007L, 1004L), ids);
    }

    @Test
    public void theDrawerHoldsTheConfiguredEntriesAndOpensTheFavourites() {
        NavigationView drawer = main.findViewById(R.id.navViewInternal);
        assertNull(drawer.getMenu().findItem(R.id.navItemLaBonnePierreVendre));

        // A signed-in user whose favourites on the server are two ads.
        server.getStore().favouritesOf("demo-user-key").addAll(Arrays.asList(1004, 1012));
        main.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().putString("USER_API_KEY", "demo-user-key").commit();
        drawer.getMenu().performIdentifierAction(R.id.navItemFavoris, 0);

        Activity favourites = Screens.start(Screens.started(ListeBienActivity_.class));
        RecyclerView favouriteRows = favourites.findViewById(R.id.recyclerView);
        TestBackend.await(() -> favouriteRows.getAdapter().getItemCount() == 2);
    }

    /** The row of an ad, scrolled into view. */
    private View row(long adId) {
        int position = 0;
        while (rows.getAdapter().getItemId(position) != adId) {
            position++;
        }
        rows.scrollToPosition(position);
        int shown = position;
        TestBackend.await(() -> rows.findViewHolderForAdapterPosition(shown) != null);
        return rows.findViewHolderForAdapterPosition(shown).itemView;
    }

    private List<Marker> markers() throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        TestBackend.await(() -> map[0] != null);
        // The stand-in map keeps its markers in a list of its own package.
        Method getMarkers = GoogleMap.class.getDeclaredMethod("getMarkers");
        getMarkers.setAccessible(true);
        return (List<Marker>) getMarkers.invoke(map[0]);
    }
}
