/*
 * Edits the application-wide search criteria through checkbox groups for amenities, bedroom counts
 * and orientation. Each group sits under a header that toggles it like an accordion. On create and
 * again after the views are bound, the fragment reads the shared Criteria object, then copies its
 * values into the checkboxes. Pressing the validate button copies every checkbox back into that
 * same object in place. It then notifies the host through CriteresCallback, so the host only has
 * to react, not read any data.
 */
package com.zenlatix.ihm.criteres.avances;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_avances_fragment)
public class CriteresAvancesFragment extends Fragment implements View.OnClickListener {

    /***************
     * Variables
     ***************/

    private CriteresCallback criteresCallback;
    /**
     * Shared Criteria instance obtained from the application object; edits made here are edits to
     * that shared object.
     */
    private Criteria criteria;

    /***************
     * Injection vues layout
     ***************/

    @ViewById
    RelativeLayout headerCommodites;
    @ViewById
    RelativeLayout headerOrientation;
    @ViewById
    RelativeLayout headerNbchambres;
    @ViewById
    GridLayout checkboxesCommodites;
    @ViewById
    GridLayout checkboxesNbchambres;
    @ViewById
    GridLayout checkboxesOrientation;
    @ViewById
    CheckBox poolCheckbox;
    @ViewById
    CheckBox fireplaceCheckbox;
    @ViewById
    CheckBox terraceCheckbox;
    @ViewById
    CheckBox balconyCheckbox;
    @ViewById
    CheckBox liftCheckbox;
    @ViewById
    CheckBox alarmCheckbox;
    @ViewById
    CheckBox boxCheckbox;
    @ViewById
    CheckBox parkingCheckbox;
    @ViewById
    CheckBox gardenCheckbox;
    @ViewById
    CheckBox groundCheckbox;
    @ViewById
    CheckBox cellarCheckbox;
    @ViewById
    CheckBox lastfloorCheckbox;
    @ViewById
    CheckBox sleepingRoom1Checkbox;
    @ViewById
    CheckBox sleepingRoom2Checkbox;
    @ViewById
    CheckBox sleepingRoom3Checkbox;
    @ViewById
    CheckBox sleepingRoom4Checkbox;
    @ViewById
    CheckBox sleepingRoom5Checkbox;
    @ViewById
    CheckBox orientationSouthCheckbox;
    @ViewById
    CheckBox orientationNorthCheckbox;
    @ViewById
    CheckBox orientationWestCheckbox;
    @ViewById
    CheckBox orientationEastCheckbox;
    @ViewById
    CheckBox digicodeCheckbox;
    @ViewById
    CheckBox intercomCheckbox;
    @ViewById
    Button validerButton;

	/***************
	 * Cycle de vie
	 ***************/

    public static CriteresAvancesFragment newInstance() {
        // Returns the underscore subclass, which fills the @ViewById fields before initViews runs;
        // the host activity commits this instance.
        return new CriteresAvancesFragment_();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CriteresCallback; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read early so the field is set even before the views exist.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Records a screen view every time the fragment comes back to the foreground, not only on
        // first display.
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresAvances");
    }

    @AfterViews
    void initViews(){
        // Read again here so the checkboxes reflect whatever getCriteria returns at the moment the
        // view is built, which can be later than onCreate.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        //afin de gérer l'ouverture/fermeture des accordéons
        headerCommodites.setOnClickListener(this);
        headerOrientation.setOnClickListener(this);
        headerNbchambres.setOnClickListener(this);
        validerButton.setOnClickListener(this);
        //mapping des données criteria vers vues layout
        bindData();
    }

    private void bindData() {
        // Maps each boolean criterion to its checkbox; the same fields are written back in the
        // same way in saveCriteriaAndFinish.
        poolCheckbox.setChecked(criteria.getPool());
        fireplaceCheckbox.setChecked(criteria.getFireplace());
        terraceCheckbox.setChecked(criteria.getTerrace());
        balconyCheckbox.setChecked(criteria.getBalcony());
        groundCheckbox.setChecked(criteria.getGround());
        liftCheckbox.setChecked(criteria.getLift());
        parkingCheckbox.setChecked(criteria.getParking());
        lastfloorCheckbox.setChecked(criteria.getLastfloor());
        cellarCheckbox.setChecked(criteria.getCellar());
        boxCheckbox.setChecked(criteria.getBox());
        gardenCheckbox.setChecked(criteria.getGarden());
        alarmCheckbox.setChecked(criteria.getAlarm());
        intercomCheckbox.setChecked(criteria.getIntercom());
        digicodeCheckbox.setChecked(criteria.getDigicode());
        orientationNorthCheckbox.setChecked(criteria.getOrientationNorth());
        orientationSouthCheckbox.setChecked(criteria.getOrientationSouth());
        orientationEastCheckbox.setChecked(criteria.getOrientationEast());
        orientationWestCheckbox.setChecked(criteria.getOrientationWest());

        // The bedroom list holds the counts as strings. For example, ["2","4"] checks boxes 2 and
        // 4 and clears the others. When the list is null, as after a save with no box checked, the
        // first contains call throws. The exception is swallowed, and all five boxes keep their
        // layout state.
        try{
            sleepingRoom1Checkbox.setChecked(criteria.getNbSleepingRooms().contains("1"));
            sleepingRoom2Checkbox.setChecked(criteria.getNbSleepingRooms().contains("2"));
            sleepingRoom3Checkbox.setChecked(criteria.getNbSleepingRooms().contains("3"));
            sleepingRoom4Checkbox.setChecked(criteria.getNbSleepingRooms().contains("4"));
            sleepingRoom5Checkbox.setChecked(criteria.getNbSleepingRooms().contains("5"));
        } catch (Exception e){

        }
    }

    @Override
    public void onDetach() {
        // Dropping the host reference on detach keeps the fragment from holding a detached
        // activity.
        criteresCallback = null;
        super.onDetach();
    }

    /***********************
     * Gestion sauvegarde
     ***********************/

    private void saveCriteriaAndFinish() {
        // Writes straight into the shared Criteria object; nothing is copied or kept for undo.
        criteria.setPool(poolCheckbox.isChecked());
        criteria.setFireplace(fireplaceCheckbox.isChecked());
        criteria.setTerrace(terraceCheckbox.isChecked());
        criteria.setBalcony(balconyCheckbox.isChecked());
        criteria.setGround(groundCheckbox.isChecked());
        criteria.setLift(liftCheckbox.isChecked());
        criteria.setParking(parkingCheckbox.isChecked());
        criteria.setLastfloor(lastfloorCheckbox.isChecked());
        criteria.setCellar(cellarCheckbox.isChecked());
        criteria.setBox(boxCheckbox.isChecked());
        criteria.setGarden(gardenCheckbox.isChecked());
        criteria.setAlarm(alarmCheckbox.isChecked());
        criteria.setIntercom(intercomCheckbox.isChecked());
        criteria.setDigicode(digicodeCheckbox.isChecked());
        criteria.setOrientationNorth(orientationNorthCheckbox.isChecked());
        criteria.setOrientationSouth(orientationSouthCheckbox.isChecked());
        criteria.setOrientationEast(orientationEastCheckbox.isChecked());
        criteria.setOrientationWest(orientationWestCheckbox.isChecked());

        // Counts are added in order 1 to 5, so checking boxes 1 and 3 gives ["1","3"].
        List<String> nbSleepingRooms = new ArrayList<String>();
        if(sleepingRoom1Checkbox.isChecked()){
            nbSleepingRooms.add("1");
        }
        if(sleepingRoom2Checkbox.isChecked()){
            nbSleepingRooms.add("2");
        }
        if(sleepingRoom3Checkbox.isChecked()){
            nbSleepingRooms.add("3");
        }
        if(sleepingRoom4Checkbox.isChecked()){
            nbSleepingRooms.add("4");
        }
        if(sleepingRoom5Checkbox.isChecked()){
            nbSleepingRooms.add("5");
        }
        // An empty selection is stored as null rather than an empty list; bindData copes with that
        // null through its catch block.
        if(nbSleepingRooms.size() > 0){
            criteria.setNbSleepingRooms(nbSleepingRooms);
        }else{
            criteria.setNbSleepingRooms(null);
        }

        // Called last, after every field has been written, so the host sees the updated criteria
        // when it reacts.
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_AVANCES);
    }

    /*********************
     * Listener checkboxes / boutons divers
     *********************/

    @Override
    public void onClick(View view) {
        // The three headers toggle their own grids. Only the validate button saves.
        switch (view.getId()) {
            case R.id.headerCommodites:
                Utils.toggleVisibility(checkboxesCommodites);
                break;
            case R.id.headerNbchambres:
                Utils.toggleVisibility(checkboxesNbchambres);
                break;
            case R.id.headerOrientation:
                Utils.toggleVisibility(checkboxesOrientation);
                break;
            case R.id.validerButton:
                saveCriteriaAndFinish();
                break;
            default:
                break;
        }
    }


}
