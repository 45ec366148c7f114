/*
 * Hosts the alert or saved-search list screen. The extras give the title, which is shown in the
 * toolbar, and a MyAlertFragment_ is added with arguments telling it whether to keep only
 * notifying alerts. Extras are checked before views are bound, so initViews can rely on
 * nameActivity being set.
 */
package com.zenlatix.ihm.alert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Alert list
 */

@EActivity(R.layout.my_alert_activity)
public class MyAlertActivity extends ZenlatixCompatActivity {

    @ViewById
    Toolbar toolbar;

    @Extra
    boolean isOnlyAlerts;

    @Extra
    String nameActivity;

    /**
     * Runs after the extras are injected. An intent without a nameActivity extra stops creation
     * here, so the equals call in initViews never sees null.
     */
    @AfterExtras
    void afterExtras() {
        if (nameActivity == null)
            throw new IllegalArgumentException("No extras");
    }

    @AfterViews
    void initViews() {
        // Setup is skipped entirely when isOrientationOk() reports false.
        if (!isOrientationOk())
            return;
        // The incoming isOnlyAlerts extra is overwritten here: the screen is alerts-only unless
        // the title equals the saved-searches title string.
        isOnlyAlerts = !nameActivity.equals(getString(R.string.my_searches_activity_title));
        setupToolBar();
        MyAlertFragment myAlertFragment = new MyAlertFragment_();
        Bundle args = new Bundle();
        args.putBoolean(MyAlertFragment.ARGS_IS_ONLY_ALERTS, isOnlyAlerts);
        args.putString("nameActivity", nameActivity);
        myAlertFragment.setArguments(args);
        // The fragment also reads nameActivity from its arguments under the literal key
        // "nameActivity".
        // A fragment restored with a recreated activity is kept instead of adding another.
        if (getSupportFragmentManager().findFragmentById(R.id.my_alert_framelayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_alert_framelayout, myAlertFragment).commit();
        }
    }


    private void setupToolBar() {
        toolbar.setTitle(nameActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Every menu item, the Up arrow included, cancels the result and goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
        return true;
    }
}
