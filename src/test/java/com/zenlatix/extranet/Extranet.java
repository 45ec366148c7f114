package com.zenlatix.extranet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.entities.ApplicationConfiguration;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity;
import com.zenlatix.services.ApplicationConfigurationService;
import com.zenlatix.services.ServiceGenerator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper of the client extranet: a fresh backend stand-in with the agency's extranet, the
 * login screen driven as the user does, and waits for the answers of the in-process server.
 */
final class Extranet {

    /** The application of the running test (each test has its own). */
    static ZenlatixApplication app() {
        return (ZenlatixApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the stand-in, and configures the application for its agency "zenlatix" as the
     * application finds it when it starts after the agency was chosen (its extranet included).
     */
    static void start() {
        TestBackend.start(app());
        try {
            ApplicationConfiguration agency = ServiceGenerator.createService(ApplicationConfigurationService.class, app())
                    .getApplication("zenlatix").execute().body().getResults();
            app().getSharedPreferences("APPLICATION_CONFIGURATION", Context.MODE_PRIVATE).edit()
                    .putString("APPLICATION_CONFIGURATION_SETTINGS", agency.toString()).commit();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ApplicationConfigurationActivity.loadCustomSettings(app());
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, waiting for it; null when none was. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the credentials and taps the connect button of the login screen. */
    static void connect(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.extranetUsernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.extranetPasswordEditText)).setText(password);
        login.findViewById(R.id.extranetConnexionButton).performClick();
    }

    /** Logs in through the login screen; for a user of one role, the home screen opens. */
    static Intent login(String user, String password) {
        Activity login = Robolectric.buildActivity(LoginExtranetActivity_.class).setup().get();
        connect(login, user, password);
        return nextStarted();
    }

    /** The text of the view of that id in row i of the list. */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Taps row i of the list. */
    static void tap(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Taps the entry of the latest list dialog whose label is given. */
    static void choose(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private Extranet() {
    }
}
