/*
 * Lets the user draw an area on a map as a location criterion. The MapsFragment is built in init
 * before any view exists, and initViews places it in R.id.mapContainer unless the fragment manager
 * already restored one. The floating button toggles drawing mode and swaps its icon. The validate
 * button asks the map to validate the drawing, sets result 7 and goes back, and an invalid drawing
 * reported by the map shows a snackbar. Marker, info-window and map clicks are ignored.
 */
package com.zenlatix.ihm.criteres.ou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.ihm.map.MapsFragment;
import com.zenlatix.ihm.map.MapsFragment_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.criteres_ou_dessin_map_activity)
public class CriteresOuDessinMapActivity extends ZenlatixCompatActivity implements MapsFragment.MapsFragmentCallback {

    @ViewById
    Button btnValider;

    @ViewById
    FloatingActionButton fabDraw;

    @ViewById
    RelativeLayout popupDessin;

    @ViewById
    FrameLayout mapFrame;

    /**
     * Not bound to a view; holds either the fragment built in init or, after recreation, the one
     * restored into mapContainer.
     */
    private MapsFragment mapsFragment;

    @ViewById
    Toolbar toolbar;

    @ViewById
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterInject
    void init(){
        // The hideSwitch argument is stored in the fragment's arguments. This runs from init_
        // before super.onCreate, so the field is set before initViews checks for a restored
        // fragment.
        this.mapsFragment = MapsFragment_.builder().arg("hideSwitch", true).build();
    }

    @AfterViews
    void initViews(){
        setSupportActionBar(toolbar);
        // Needs the toolbar installed on the line above; otherwise getSupportActionBar returns
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.criteres_ou_dessin_carte_activity_title).toUpperCase());
        toolbar.setLogo(R.drawable.criteres_ou_dessin_carte);

        // Reuses the map fragment restored with a recreated activity, otherwise adds a new one.
        androidx.fragment.app.Fragment existing = getSupportFragmentManager().findFragmentById(R.id.mapContainer);
        // After recreation the fragment manager has already put the old map back in mapContainer;
        // adding the new one as well would place a second fragment there, so the one built in init
        // is dropped instead.
        if (existing instanceof MapsFragment) {
            mapsFragment = (MapsFragment) existing;
        } else {
            // commit is asynchronous, so the map fragment's view may not exist yet when initViews
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.mapContainer, mapsFragment).commit();
        }
        displayPopupDessin();
    }

    private void displayPopupDessin(){
        // Expects R.id.popupMessage and its child views in the layout; the arrow is tinted with
        // colorPrimary, the text is set, and the checkbox is hidden.
        View popUpView = findViewById(R.id.popupMessage);
        ImageView flecheImageView = popUpView.findViewById(R.id.flecheImageView);
        flecheImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        TextView messageTextView = popUpView.findViewById(R.id.messageTextView);
        messageTextView.setText(getString(R.string.popup_message_dessin));
        CheckBox nePlusAfficherCheckbox = popUpView.findViewById(R.id.nePlusAfficherCheckbox);
        nePlusAfficherCheckbox.setVisibility(View.GONE);
    }

    @OptionsItem(android.R.id.home)
    void homeSelected(){
        onBackPressed();
    }

    @Click(R.id.btnValider)
    void clickBtnValider(){
        // The map validates the drawing first; result 7 then makes CriteresOuChoiceActivity finish
        // too, so the user lands back at that menu's caller.
        mapsFragment.validDraw();
        setResult(7);
        onBackPressed();
    }

    @Click(R.id.fabDraw)
    void clickFabDraw(){
        //Hide popup
        popupDessin.setVisibility(View.GONE);
        // The returned flag picks the icon: true shows the trash icon, false restores the drawing
        // icon.
        boolean isStartDrawing = mapsFragment.toggleDrawingMode();
        if(isStartDrawing){
            fabDraw.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.criteres_ou_dessin_trash));
        } else {
            fabDraw.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.criteres_ou_dessin_carte_fab_size));
        }
    }

    @Override
    public void onMarkerClick(AssetLite asset) {
        //Do nothing
    }

    @Override
    public void onInfoWindowClick(List<AssetLite> assetLites) {
        //Do nothing
    }

    @Override
    public void onDrawInvalid() {
        // Called by the map fragment; shows a long snackbar attached to coordinatorLayout.
        Snackbar.make(coordinatorLayout, R.string.map_draw_min_3_points, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onMapClick() {
        //Do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back from another screen counts as a new view.
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresOuDessinMap");
    }
}
