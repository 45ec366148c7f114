/*
 * Shows the menu for choosing how to define a location criterion and acts as the CriteresCallback
 * for a fragment that reports which option was tapped. Each tap type opens one child activity for
 * result under request code 43. When a child returns result code 7, this activity sets RESULT_OK
 * for its own caller and finishes, so a validation made in a child goes straight back past this
 * menu. saveCriteres does nothing here; children do the saving.
 */
package com.zenlatix.ihm.criteres.ou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.criteres_ou_choice_activity)
public class CriteresOuChoiceActivity extends ZenlatixCompatActivity implements CriteresCallback {

    @ViewById
    Toolbar toolbar;

    private static final int REQUEST_CODE_ACTIVITY_CHILD_CRITERE_OU = 43;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with ViewPump before the activity uses it, so inflation for
        // this screen goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews(){
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having just installed the toolbar; without it
        // getSupportActionBar would return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_ou_choice);
        toolbar.setLogo(R.drawable.criteres_ou_ou);
    }

    @Override
    public void saveCriteres(CriteresValidType criteresValidType) {
    }

    @OptionsItem(android.R.id.home)
    void homeSelected(){
        onBackPressed();
    }

    @Override
    public void criteresClick(CriteresClickType criteresClickType) {
        Intent intent;
        // Maps each tap type to its child screen, for example OU_VILLE opens
        // CriteresOuFromVilleActivity_; any other value throws IllegalArgumentException, so a new
        // type must get a case here.
        switch (criteresClickType){
            case OU_2_POINTS:
                intent = new Intent(this, CriteresOuFromDeuxPointsActivity_.class);
                break;
            case OU_DESSIN_CARTE:
                intent = new Intent(this, CriteresOuDessinMapActivity_.class);
                break;
            case OU_POINT_INTERET:
                intent = new Intent(this, CriteresOuFromPoiActivity_.class);
                break;
            case OU_VILLE:
                intent = new Intent(this, CriteresOuFromVilleActivity_.class);
                break;
            default:
                throw new IllegalArgumentException("Unhandled eventType");
        }
        // Started for result so that validFromChild and onActivityResult both see the child's
        // result code.
        startActivityForResult(intent, REQUEST_CODE_ACTIVITY_CHILD_CRITERE_OU);
    }

    @OnActivityResult(REQUEST_CODE_ACTIVITY_CHILD_CRITERE_OU)
    void validFromChild(int resultCode){
        // 7 is the code children set on validation, as the drawing and two-points screens do with
        // setResult(7); finishing here returns the user to this menu's caller instead of the menu.
        if(resultCode == 7) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, not only 43. In the subclass this method runs before
        // validFromChild, so RESULT_OK is already set when finish is called.
        if(resultCode == 7)
            setResult(Activity.RESULT_OK);
    }

}
