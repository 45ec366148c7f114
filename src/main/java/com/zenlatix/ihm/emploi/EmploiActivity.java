/*
 * Screen that shows the emploi_activity layout with a toolbar whose white-tinted back arrow
 * returns to the previous screen. Its annotated members are bound and called by EmploiActivity_,
 * which sets the layout and then calls initViews once the views exist.
 */
package com.zenlatix.ihm.emploi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.emploi_activity)
@OptionsMenu(R.menu.contact_menu)
public class EmploiActivity extends ZenlatixCompatActivity {

    @ViewById
    Toolbar toolbar;

    private TextView tv;

    @AfterViews
    void initViews() {

        // When isOrientationOk() is false, all of the toolbar setup below is skipped.
        if (!isOrientationOk()) return;

        setTitle(getString(R.string.nav_drawer_emploi));

        // Add toolbar to create navigation button back to main activity
        setSupportActionBar(toolbar);
        // enable back nav button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // tint the navigation button white
        if (Resources.getSystem().getIdentifier("up", "id", "android") > 0) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.back_icon);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump sends this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // The home/up button behaves the same as the system back button.
        onBackPressed();
    }



}
