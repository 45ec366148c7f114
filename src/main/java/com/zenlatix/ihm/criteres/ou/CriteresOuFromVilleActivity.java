/*
 * Activity that holds the town-based location criteria screen and serves as its CriteresCallback.
 * initViews makes the toolbar the action bar, with an up arrow, a title and a logo. A save sets
 * result code 7 and leaves the screen, and the up arrow also goes back.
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

@EActivity(R.layout.criteres_ou_from_ville_activity)
public class CriteresOuFromVilleActivity
    extends ZenlatixCompatActivity
    implements
        CriteresCallback {

    @ViewById
    Toolbar toolbar;

    @AfterViews
    void initViews()
    {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_ou_from_ville);
        toolbar.setLogo(R.drawable.criteres_ou_icon_ville);
    }

    @Override
    public void criteresClick(CriteresClickType type) {
    }

    @Override
    public void saveCriteres(CriteresValidType type) {
        // The result is set before onBackPressed, so the caller receives code 7 when the activity
        // finishes.
        setResult(7);
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // The item still goes to the superclass after handling up.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped by ViewPump before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

}
