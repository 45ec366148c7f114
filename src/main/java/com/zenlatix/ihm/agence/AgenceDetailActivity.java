/*
 * Hosts AgenceDetailFragment for the agency given by the agencyId extra, under a toolbar with an
 * up arrow. The static openMap helper opens the map activity centred on an agency, or shows a
 * toast when the agency has no coordinates.
 */
package com.zenlatix.ihm.agence;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.ihm.biens.ListeBienFragment_;
import com.zenlatix.ihm.detail.AssetDetailMapActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.agence_detail_activity)
public class AgenceDetailActivity extends ZenlatixCompatActivity {


    @ViewById
    Toolbar toolbar;

    /**
     * Filled from the "agencyId" intent extra before the views are bound; it stays null when the
     * extra is absent.
     */
    @Extra
    String agencyId;

    AgenceDetailFragment fragment;

    @AfterViews
    void initViews() {
        // When the orientation check fails, neither the toolbar nor the fragment is set up.
        if (!isOrientationOk())
            return;
        setupToolBar();

        // The fragment receives the agency id and is added under the simple class name of
        // ListeBienFragment_ as its tag.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(ListeBienFragment_.class.getSimpleName()) instanceof AgenceDetailFragment) {
            fragment = (AgenceDetailFragment) manager.findFragmentByTag(ListeBienFragment_.class.getSimpleName());
            return;
        }
        fragment = AgenceDetailFragment.newInstance(agencyId);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.agence_detail_framelayout, fragment, ListeBienFragment_.class.getSimpleName());
        transaction.commit();
    }

    private void setupToolBar() {
        // The title is set before the toolbar becomes the action bar, so it shows immediately;
        // setSupportActionBar is what makes getSupportActionBar non-null below.
        toolbar.setTitle(getString(R.string.agence_detail));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, cancels the screen and goes back.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    protected String getAgencyId() {
        return agencyId;
    }

    /**
     * Requires an agency with non-null localization. When LatLng is null, only a toast is shown;
     * otherwise the map activity receives map_type, lat, lng, titre set to the agency name, and
     * map_toolbar set to false.
     */
    public static void openMap(Context context, Agency result, int mapType) {
        if(result.getLocalization().getLatLng()==null)
            Toast.makeText(context, R.string.agence_location_not_available, Toast.LENGTH_LONG).show();
        else {
            Intent intent = new Intent(context, AssetDetailMapActivity_.class);
            intent.putExtra("map_type", mapType);
            intent.putExtra("lat", result.getLocalization().getLatLng().latitude);
            intent.putExtra("lng", result.getLocalization().getLatLng().longitude);
            intent.putExtra("titre", result.getName());
            intent.putExtra("map_toolbar", false);
            context.startActivity(intent);
        }
    }
}
