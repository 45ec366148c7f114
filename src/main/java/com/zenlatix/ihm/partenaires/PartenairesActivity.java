/*
 * Hosts the partners list in a frame under the toolbar. initViews runs once the toolbar is bound.
 * It makes the toolbar the action bar and adds the fragment only when the container is empty.
 */
package com.zenlatix.ihm.partenaires;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Phones' partners screen: PartenairesFragment under a toolbar with an up arrow.
 */
@EActivity(R.layout.partenaires_activity)
public class PartenairesActivity extends ZenlatixCompatActivity {

    @ViewById
    Toolbar toolbar;

    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, the toolbar and the fragment are left unset.
        if (!isOrientationOk())
            return;
        toolbar.setTitle(getString(R.string.nav_drawer_partenaires));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would stack two lists.
        if (getSupportFragmentManager().findFragmentById(R.id.partenaires_framelayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.partenaires_framelayout, PartenairesFragment.newInstance(), PartenairesFragment_.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Any menu item acts as back, and returning true marks it as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
