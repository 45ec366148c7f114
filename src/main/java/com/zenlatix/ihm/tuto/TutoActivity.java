/*
 * Hosts the tutorial screen. It installs the toolbar with an up button when the orientation check
 * passes, and it wraps the base context with ViewPump so view inflation goes through its
 * interceptors.
 */
package com.zenlatix.ihm.tuto;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.tuto_activity)
public class TutoActivity extends ZenlatixCompatActivity {

    @ViewById Toolbar toolbar;

    @AfterViews
    void initViews() {

        // When isOrientationOk returns false, all toolbar setup is skipped and the toolbar is not
        // installed as the action bar.
        if (!isOrientationOk()) {
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
