package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Favourites: the star of an ad (FavorisManager.toggleFavorite, behind the login), kept in step
 * with the account's favourites on the server (the drawer's list: MainScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FavorisTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
    private BackendServer server;
    private List<Integer> onServer;

    @Before
    public void setUp() {
        server = TestBackend.start(app);
        onServer = server.getStore().favouritesOf("demo-user-key");
    }

    @Test
    public void theStarAsksForTheLoginThenAddsAndRemovesTheFavourite() {
        // a favourite of the app's former local list, not yet on the account
        app.getSharedPreferences(FavorisManager.PREFERENCES_OLD, Context.MODE_PRIVATE).edit().putBoolean("1002", true).commit();
        // and one the account no longer has (removed from another device)
        app.getSharedPreferences(FavorisManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("1009", true).commit();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

        FavorisManager.toggleFavorite(main, 1003);
        main.getFragmentManager().executePendingTransactions();
        View login = ((DialogFragment) main.getFragmentManager().findFragmentByTag("login_fragment")).getView();
        assertTrue(onServer.isEmpty());
        ((EditText) login.findViewById(R.id.mailEditText)).setText("demo@zenlatix.fr");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("demo1234");
        login.findViewById(R.id.connexionButton).performClick();

        // signed in: the star goes on, the former list is moved to the account and the local
        // favourites become the account's
        TestBackend.await(() -> FavorisManager.isFavorite(main, 1003) && FavorisManager.isFavorite(main, 1002));
        assertFalse(FavorisManager.isFavorite(main, 1009));
        assertEquals(new HashSet<>(Arrays.asList(1002, 1003)), new HashSet<>(onServer));
        assertTrue(app.getSharedPreferences(FavorisManager.PREFERENCES_OLD, Context.MODE_PRIVATE).getAll().isEmpty());

        FavorisManager.toggleFavorite(main, 1003);
        TestBackend.await(() -> !FavorisManager.isFavorite(main, 1003));
        assertEquals(Arrays.asList(1002), onServer);
        assertEquals(app.getString(R.string.asset_detail_favorites_removed), ShadowToast.getTextOfLatestToast());
    }
}
