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
import com.google.gson.JsonObject;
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
import java.util.HashSet;
import java.util.List;

/**
 * The main search screen against the backend stand-in: the search of the map's viewport shown in
 * the list and as markers, a sort, the drawer and its favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Central Paris: the stand-in's ads 1001 to 1008 and 1029 (1029 duplicates 1001); seven for sale. */
    private static final LatLngBounds PARIS = new LatLngBounds(new LatLng(48.82, 2.28), new LatLng(48.87, 2.40));
    /** Central Lyon: the ads 1012 to 1015, for sale, without duplicates. */
    private static final LatLngBounds LYON = new LatLngBounds(new LatLng(45.755, 4.825), new LatLng(45.78, 4.866));

    private BackendServer server;
    private MainActivity_ main;
    private ListeBienFragment list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        server = TestBackend.start(RuntimeEnvironment.getApplication());
    }

    /** The main screen searching the viewport, once its list holds the answer. */
    private void open(LatLngBounds viewport) {
        ZenlatixApplication.zenlatixApplication.getCriteria().setBbox(viewport);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        list = (ListeBienFragment) main.getSupportFragmentManager().findFragmentByTag(ListeBienFragment_.class.getSimpleName());
        rows = list.getView().findViewById(R.id.recyclerView);
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theViewportSearchShowsTheServersAdsInTheListAndAsMarkers() throws Exception {
        open(PARIS);
        // Seven ads for sale; the duplicates 1001 and 1029 share one row and one marker.
        assertEquals(7, list.getNbAnnonces());
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(6, markers().size());

        // The list button shows the rows, the whole width of the list, without the map's AR
        // button; an ad with no photo shows no watermark.
        main.findViewById(R.id.btnListe).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btnRealiteAugmentee).getVisibility());
        View withPhoto = row(1002);
        assertEquals(rows.getWidth(), withPhoto.getWidth());
        assertEquals(View.VISIBLE, withPhoto.findViewById(R.id.assetWatermark).getVisibility());
        assertEquals(View.INVISIBLE, row(1008).findViewById(R.id.assetWatermark).getVisibility());
    }

    @Test
    public void theListPagesThroughEveryAdOnceAndItsDuplicateRowKeepsItsGroup() {
        // 160 more flats in Paris: the search brings 150 of the 168 ads, the list asks the server
        // for the rest as it is scrolled.
        for (int i = 0; i < 160; i++) {
            JsonObject ad = server.getStore().ad(1002).deepCopy();
            ad.addProperty("id", 2000 + i);
            ad.addProperty("price", 600000 + i);
            server.getStore().ads.add(ad);
        }
        // and, on the last page, one more copy of 1001 from 1029's agency
        JsonObject third = server.getStore().ad(1029).deepCopy();
        third.addProperty("id", 3000);
        server.getStore().ads.add(third);
        open(PARIS);
        assertEquals(168, list.getNbAnnonces());
        main.findViewById(R.id.btnListe).performClick();
        while (rows.getAdapter().getItemCount() < 166) {
            int shown = rows.getAdapter().getItemCount();
            rows.scrollToPosition(shown - 1);
            TestBackend.await(() -> rows.getAdapter().getItemCount() > shown);
        }
        assertEquals(166, new HashSet<>(ids()).size());
        assertEquals(166, rows.getAdapter().getItemCount());

        row(1001).findViewById(R.id.imageView).performClick();
        assertEquals(Arrays.asList("1001", "1029", "3000"), Screens.started(ListeBienActivity_.class).getStringArrayListExtra("idList"));
    }

    @Test
    public void sortingOrdersTheRowsByPriceNewestFirstAndLargestFirst() {
        // 1014 comes without a surface.
        server.getStore().ad(1014).remove("surface");
        open(LYON);
        shadowOf(main).clickMenuItem(R.id.sortPriceAsc);
        assertEquals(Arrays.asList(1015L, 1013L, 1012L, 1014L), ids());
        shadowOf(main).clickMenuItem(R.id.sortDate);
        assertEquals(Arrays.asList(1012L, 1015L, 1013L, 1014L), ids());
        shadowOf(main).clickMenuItem(R.id.sortSurfaceDesc);
        assertEquals(Arrays.asList(1012L, 1013L, 1015L, 1014L), ids());
    }

    @Test
    public void theDrawerHoldsTheConfiguredEntriesAndOpensTheFavourites() {
        open(PARIS);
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

    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            ids.add(rows.getAdapter().getItemId(i));
        }
        return ids;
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
