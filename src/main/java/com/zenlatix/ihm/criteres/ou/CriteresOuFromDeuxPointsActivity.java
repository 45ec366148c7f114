/*
 * Hosts the two-points criterion screen and acts as CriteresCallback for whatever reports from its
 * layout. saveCriteres sets result 7 and goes back, which also makes CriteresOuChoiceActivity
 * finish, while the Up button goes back with RESULT_CANCELED. Taps reported through criteresClick
 * are ignored.
 */
package com.zenlatix.ihm.criteres.ou;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.criteres_ou_from_deux_points_activity)
public class CriteresOuFromDeuxPointsActivity extends ZenlatixCompatActivity implements CriteresCallback {

    @ViewById
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_ou_from_deux_points);
        toolbar.setLogo(R.drawable.criteres_ou_2points_blc);
    }

    @Override
    public void saveCriteres(CriteresValidType criteresValidType) {
        // 7 is the code CriteresOuChoiceActivity checks to set RESULT_OK and close itself.
        setResult(7);
        onBackPressed();
    }

    @Override
    public void criteresClick(CriteresClickType criteresClickType) {
        //DO NOTHING
    }

    @OptionsItem(android.R.id.home)
    void homeSelected(){
        // Setting RESULT_CANCELED explicitly ensures the parent never sees 7 here and stays open.
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }
}
