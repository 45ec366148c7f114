package com.zenlatix;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.User;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity;

import java.util.HashMap;

/**
 * The application: holds what the screens share (the search criteria, the signed-in users, the
 * custom resources of the configured application, the analytics tracker) and starts the SDKs.
 */
public class ZenlatixApplication extends Application {

    /**
     * Where the map opens when no search has been saved yet: metropolitan France.
     */
    private static final LatLngBounds DEFAULT_BBOX = new LatLngBounds(new LatLng(41.3, -5.2), new LatLng(51.1, 9.6));

    public static ZenlatixApplication zenlatixApplication;

    /**
     * True until the main screen has started.
     */
    private static boolean initializing = true;

    private Criteria criteria;
    private User currentUser;
    private BPCEUser currentBPCEUser;
    private UserExtranet userExtranet;
    private Tracker tracker;
    private final HashMap<Integer, String> customResources = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        zenlatixApplication = this;
        ApplicationConfigurationActivity.loadCustomSettings(this);

        setCriteria(Criteria.load(this));
        currentBPCEUser = BPCEUser.loadUserFromPreferences(this);

        Places.initialize(this, getString(R.string.google_maps_key));
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static void setInitializing(boolean initializing) {
        ZenlatixApplication.initializing = initializing;
    }

    /**
     * The current search criteria; never null, and always with a bbox the map can centre on and a
     * transaction (purchase until one is chosen), which the criteria screen and the summary read.
     */
    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria criteria) {
        if (criteria.getBbox() == null) {
            criteria.setBbox(DEFAULT_BBOX);
        }
        if (criteria.getTransaction() == null) {
            criteria.setTransaction(Asset.Transaction.Vente);
        }
        this.criteria = criteria;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * The bank customer signed in, or null.
     */
    public BPCEUser getCurrentBPCEUser() {
        return currentBPCEUser;
    }

    /**
     * Takes the bank customer from the ZenlatixContext header of an answer (and stores it).
     */
    public void refreshUserContext(String zenlatixContextHeader) {
        currentBPCEUser = BPCEUser.userFromContextHeader(this, zenlatixContextHeader);
    }

    /**
     * The client logged in to the extranet, or null.
     */
    public UserExtranet getUserExtranet() {
        return userExtranet;
    }

    public void setUserExtranet(UserExtranet userExtranet) {
        this.userExtranet = userExtranet;
    }

    /**
     * Resource id to custom value, filled from the configured application's settings.
     */
    public HashMap<Integer, String> getCustomResources() {
        return customResources;
    }

    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public void trackScreenView(String screenName) {
        Tracker t = getDefaultTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
