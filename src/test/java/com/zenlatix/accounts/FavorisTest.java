package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Favourites: the star of an ad (FavorisManager.toggleFavorite, behind the login) and the
 * favourites list of the drawer, both kept in step with the account's favourites on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavorisTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
    private BackendServer server;
    private List<Integer> onServer;

    @Before
    public void setUp() {
        server = TestBackend.start(app);
        server.getStore().users.get("demo-user-key").addProperty("mail", "demo@zenlatix.fr");
        onServer = server.getStore().favouritesOf("demo-user-key");
    }

    @Test
    public void theStarAsksForTheLoginThenAddsAndRemovesTheFavourite() {
        // a favourite of the app's former local list, not yet on the account
        app.getSharedPreferences(FavorisManager.PREFERENCES_OLD, Context.MODE_PRIVATE).edit().putBoolean("1002", true).commit();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

        FavorisManager.toggleFavorite(main, 1003);
        main.getFragmentManager().executePendingTransactions();
        View login = ((DialogFragment) main.getFragmentManager().findFragmentByTag("login_fragment")).getView();
        assertTrue(onServer.isEmpty());
        ((EditText) login.findViewById(R.id.mailEditText)).setText("demo@zenlatix.fr");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("demo1234");
        login.findViewById(R.id.connexionButton).performClick();

        // signed in: the star goes on, and the former list is moved to the account
        Answers.await(() -> FavorisManager.isFavorite(main, 1003) && FavorisManager.isFavorite(main, 1002));
        assertEquals(new HashSet<>(Arrays.asList(1002, 1003)), new HashSet<>(onServer));
        assertTrue(app.getSharedPreferences(FavorisManager.PREFERENCES_OLD, Context.MODE_PRIVATE).getAll().isEmpty());

        FavorisManager.toggleFavorite(main, 1003);
        Answers.await(() -> !FavorisManager.isFavorite(main, 1003));
        assertEquals(Arrays.asList(1002), onServer);
        assertEquals(app.getString(R.string.asset_detail_favorites_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDrawersFavouritesAreTheAccountsOnes() {
        app.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().putString("USER_API_KEY", "demo-user-key").commit();
        onServer.addAll(Arrays.asList(1005, 1007));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Answers.await(() -> FavorisManager.isFavorite(main, 1005));
        // one removed elsewhere (on another device) since the start
        onServer.remove(Integer.valueOf(1005));
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }

        ((NavigationView) main.findViewById(R.id.navViewInternal)).getMenu().performIdentifierAction(R.id.navItemFavoris, 0);
        Answers.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListeBienActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("1007"), list.getStringArrayListExtra("idList"));
        assertFalse(FavorisManager.isFavorite(main, 1005));
    }
}
