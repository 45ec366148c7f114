/*
 * Hosts the screen for choosing "ou" criteria from a point of interest. It sets up the toolbar
 * with a title, a logo and an up arrow, and wraps its base context with ViewPump. As a
 * CriteresCallback it ignores click events and closes with result code 7 on save.
 */
package com.zenlatix.ihm.criteres.ou;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.criteres_ou_from_poi_activity)
public class CriteresOuFromPoiActivity
    extends ZenlatixCompatActivity
    implements CriteresCallback {

    @ViewById
    Toolbar toolbar;

    @AfterViews
    void initViews() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_ou_from_poi);
        toolbar.setLogo(R.drawable.criteres_ou_pointdinteret_picto_small);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void criteresClick(CriteresClickType criteresClickType) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back, and the item is still passed to the superclass, whose value is
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void saveCriteres(CriteresValidType criteresValidType) {
        // Result code 7 is set before going back so the launching screen receives it when this one
        // finishes.
        setResult(7);
        onBackPressed();
    }

}
