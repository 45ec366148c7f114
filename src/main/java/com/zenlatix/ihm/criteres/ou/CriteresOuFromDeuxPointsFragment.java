/*
 * Screen where the user picks two places, each with a travel mode and a maximum distance, plus an
 * optional waypoint, and saves the overlap of the two areas as the search zone. initViews binds
 * the spinners and buttons and adds three autocomplete fragments whose listeners store place1,
 * place2 and place3. The first onResume prefills the screen from the app-wide Criteria. Clicks and
 * spinner selections record modes and distances. saveCriteriaAndFinish builds two CriteriaPOI,
 * asks Utils for their intersection polygon, writes the results into the shared Criteria and
 * reports through CriteresCallback.
 */
package com.zenlatix.ihm.criteres.ou;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.CriteriaPOI;
import com.zenlatix.entities.GooglePlace;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.Cst;
import com.zenlatix.ihm.utils.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_ou_from_deuxpoints_fragment)
public class CriteresOuFromDeuxPointsFragment
    extends Fragment
    implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @ViewById
    LinearLayout transportVoitureButton1;
    @ViewById
    LinearLayout transportMetroButton1;
    @ViewById
    LinearLayout transportVeloButton1;
    @ViewById
    LinearLayout transportPiedButton1;

    @ViewById
    LinearLayout transportVoitureButton2;
    @ViewById
    LinearLayout transportMetroButton2;
    @ViewById
    LinearLayout transportVeloButton2;
    @ViewById
    LinearLayout transportPiedButton2;

    @ViewById
    LinearLayout addPassagePoi;

    @ViewById
    FrameLayout placeAutocompleteFragmentAjouter;

    @ViewById
    Spinner spDistanceLieu1;
    @ViewById
    Spinner spDistanceLieu2;

    @ViewById
    Button validerButton;

    /**
     * paf1 and paf2 hold the two main places. paf3 holds the waypoint and lives in
     * placeAutocompleteFragmentAjouter, which stays hidden until requested.
     */
    private ZenlatixSupportPlaceAutocompleteFragment paf1;
    private ZenlatixSupportPlaceAutocompleteFragment paf2;
    private ZenlatixSupportPlaceAutocompleteFragment paf3;

    /**
     * These values are passed to setAlphas to choose which row of transport buttons to dim.
     */
    private final int LIEU1 = 0;
    private final int LIEU2 = 1;

    /**
     * Each field holds the latest place picked in its autocomplete during this session. It stays
     * null when the field only shows text prefilled from Criteria.
     */
    private Place place1;
    private Place place2;
    private Place place3;

    private Criteria criteria;
    private CriteresCallback criteresCallback;

    /**
     * Distances are in meters, taken from Cst.distancesInMeters at the index of the spinner
     * position.
     */
    private int distanceFromPlace1;
    private int distanceFromPlace2;

    /**
     * Each mode stays null until a button is tapped or a mode is prefilled from Criteria.
     */
    private CriteriaPOI.TransportMode transportMean1;
    private CriteriaPOI.TransportMode transportMean2;

    /**
     * Unselected transport buttons are drawn at 0.6 opacity and the selected one at 1.0.
     */
    private float alpha = 0.6f;
    /**
     * This flag limits prefilling to the first onResume, so returning from an autocomplete screen
     * does not overwrite the user's edits.
     */
    private boolean isInit = true;

    public CriteresOuFromDeuxPointsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CriteresCallback, otherwise attaching throws ClassCastException.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callback is cleared so the fragment keeps no reference to an activity it has left.
        criteresCallback = null;
    }

    @AfterViews
    void initViews() {
        // The shared Criteria object is changed in place by saveCriteriaAndFinish.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        // Both spinners share one adapter over Cst.distancesToDisplay. Its positions must line up
        // with Cst.distancesInMeters.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, Cst.distancesToDisplay);
        spDistanceLieu1.setAdapter(spinnerAdapter);
        spDistanceLieu1.setOnItemSelectedListener(this);
        spDistanceLieu2.setAdapter(spinnerAdapter);
        spDistanceLieu2.setOnItemSelectedListener(this);

        transportVoitureButton1.setOnClickListener(this);
        transportMetroButton1.setOnClickListener(this);
        transportVeloButton1.setOnClickListener(this);
        transportPiedButton1.setOnClickListener(this);
        transportVoitureButton2.setOnClickListener(this);
        transportMetroButton2.setOnClickListener(this);
        transportVeloButton2.setOnClickListener(this);
        transportPiedButton2.setOnClickListener(this);

        paf1 = new ZenlatixSupportPlaceAutocompleteFragment();
        paf2 = new ZenlatixSupportPlaceAutocompleteFragment();
        paf3 = new ZenlatixSupportPlaceAutocompleteFragment();

        // When the isCimonaco flag is true, all three autocompletes get the same filter, built
        // from a type filter and the countryCode string.
        if (getResources().getBoolean(R.bool.isCimonaco)) {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(1005)
                    .setCountry(getString(R.string.countryCode))
                    .build();
            paf1.setFilter(typeFilter);
            paf2.setFilter(typeFilter);
            paf3.setFilter(typeFilter);
        }

        // One transaction places the three fragments into their containers. The commit is
        // asynchronous, so they attach later.
        getFragmentManager().beginTransaction()
                .add(R.id.place_autocomplete_fragment1, paf1)
                .add(R.id.place_autocomplete_fragment2, paf2)
                .add(R.id.placeAutocompleteFragmentAjouter, paf3)
                .commit();

        // The listeners only record the chosen place. Errors are ignored, so a failed selection
        // keeps the previous place.
        paf1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override public void onPlaceSelected(Place place) {place1 = place;}
            @Override public void onError(Status status) {}
        });

        paf2.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override public void onPlaceSelected(Place place) {place2 = place;}
            @Override public void onError(Status status) {}
        });

        paf3.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override public void onPlaceSelected(Place place) {place3 = place;}
            @Override public void onError(Status status) {}
        });

        paf1.setHint(getString(R.string.criteres_ou_deuxpoints_hint_work));
        paf2.setHint(getString(R.string.criteres_ou_deuxpoints_hint_work));
        paf3.setHint(getString(R.string.criteres_ou_deuxpoints_hint_etape));

        // The fragment handles its own clicks, and onClick dispatches them by view id.
        addPassagePoi.setOnClickListener(this);
        validerButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prefilling happens only when both POIs exist. poi1 and poi2 are taken from Criteria, so
        // a save can succeed without the places being picked again, because place1 and place2 are
        // still null.
        if (isInit && criteria != null && criteria.getPoi1() != null && criteria.getPoi2() != null) {
            paf1.setText(criteria.getPoi1().getPlace().getName());
            poi1 = criteria.getPoi1();
            // findDistanceIndex maps the stored meters back to a spinner position. Setting it
            // fires onItemSelected, which sets distanceFromPlace1.
            spDistanceLieu1.setSelection(Utils.findDistanceIndex(criteria.getPoi1().getDistance()));
            paf2.setText(criteria.getPoi2().getPlace().getName());
            poi2 = criteria.getPoi2();
            spDistanceLieu2.setSelection(Utils.findDistanceIndex(criteria.getPoi2().getDistance()));

            // A stored waypoint reveals the waypoint field and hides the add button, matching what
            // tapping addPassagePoi does.
            pointDePassage = criteria.getPointDePassage();
            if (pointDePassage != null) {
                addPassagePoi.setVisibility(View.GONE);
                placeAutocompleteFragmentAjouter.setVisibility(View.VISIBLE);
                paf3.setText(pointDePassage.getName());
            }
            // Only the button for the stored mode is raised to 1.0. setAlphas is not called, so
            // the other buttons keep their layout opacity.
            transportMean1 = criteria.getPoi1().getMode();
            if (transportMean1 != null) {
                switch (criteria.getPoi1().getMode()) {
                    case DRIVING:
                        transportVoitureButton1.setAlpha(1.0f);
                        break;
                    case TRANSIT:
                        transportMetroButton1.setAlpha(1.0f);
                        break;
                    case CYCLING:
                        transportVeloButton1.setAlpha(1.0f);
                        break;
                    case WALKING:
                        transportPiedButton1.setAlpha(1.0f);
                        break;
                }
            }

            transportMean2 = criteria.getPoi2().getMode();
            if (transportMean2 != null) {
                switch (criteria.getPoi2().getMode()) {
                    case DRIVING:
                        transportVoitureButton2.setAlpha(1.0f);
                        break;
                    case TRANSIT:
                        transportMetroButton2.setAlpha(1.0f);
                        break;
                    case CYCLING:
                        transportVeloButton2.setAlpha(1.0f);
                        break;
                    case WALKING:
                        transportPiedButton2.setAlpha(1.0f);
                        break;
                }
            }
        }
        // The flag is cleared after the first resume even when nothing was prefilled.
        isInit = false;
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresOuFromDeuxPoints");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to all three autocomplete fragments.
        paf1.onActivityResult(requestCode, resultCode, data);
        paf2.onActivityResult(requestCode, resultCode, data);
        paf3.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Clicks from ids not listed here are ignored.
        switch (view.getId()) {

            case R.id.validerButton:
                saveCriteriaAndFinish();
                break;
            case R.id.addPassagePoi:
                // Once revealed, the waypoint field is never hidden again by this fragment.
                addPassagePoi.setVisibility(View.GONE);
                placeAutocompleteFragmentAjouter.setVisibility(View.VISIBLE);
                break;

            case R.id.transportVoitureButton1:
                // setAlphas dims the whole row before the tapped view is raised to 1. Reversing
                // the two steps would dim the selection as well.
                setAlphas(LIEU1);
                view.setAlpha(1f);
                transportMean1 = CriteriaPOI.TransportMode.DRIVING;
                break;
            case R.id.transportMetroButton1:
                setAlphas(LIEU1);
                view.setAlpha(1f);
                transportMean1 = CriteriaPOI.TransportMode.TRANSIT;
                break;
            case R.id.transportVeloButton1:
                setAlphas(LIEU1);
                view.setAlpha(1f);
                transportMean1 = CriteriaPOI.TransportMode.CYCLING;
                break;
            case R.id.transportPiedButton1:
                setAlphas(LIEU1);
                view.setAlpha(1f);
                transportMean1 = CriteriaPOI.TransportMode.WALKING;
                break;
            case R.id.transportVoitureButton2:
                setAlphas(LIEU2);
                view.setAlpha(1f);
                transportMean2 = CriteriaPOI.TransportMode.DRIVING;
                break;
            case R.id.transportMetroButton2:
                setAlphas(LIEU2);
                view.setAlpha(1f);
                transportMean2 = CriteriaPOI.TransportMode.TRANSIT;
                break;
            case R.id.transportVeloButton2:
                setAlphas(LIEU2);
                view.setAlpha(1f);
                transportMean2 = CriteriaPOI.TransportMode.CYCLING;
                break;
            case R.id.transportPiedButton2:
                setAlphas(LIEU2);
                view.setAlpha(1f);
                transportMean2 = CriteriaPOI.TransportMode.WALKING;
                break;
        }
    }

    /**
     * Any value other than LIEU1 or LIEU2 changes nothing.
     */
    private void setAlphas(int lieu) {
        if (lieu == LIEU1) {
            transportVoitureButton1.setAlpha(alpha);
            transportMetroButton1.setAlpha(alpha);
            transportVeloButton1.setAlpha(alpha);
            transportPiedButton1.setAlpha(alpha);
        } else if (lieu == LIEU2) {
            transportVoitureButton2.setAlpha(alpha);
            transportMetroButton2.setAlpha(alpha);
            transportVeloButton2.setAlpha(alpha);
            transportPiedButton2.setAlpha(alpha);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spDistanceLieu1:
                // Position i indexes Cst.distancesInMeters directly. A spinner position past the
                // end of that array would throw ArrayIndexOutOfBoundsException.
                distanceFromPlace1 = Cst.distancesInMeters[i];
                break;
            case R.id.spDistanceLieu2:
                distanceFromPlace2 = Cst.distancesInMeters[i];
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * These hold the prefilled or last built values and persist across failed save attempts.
     */
    GooglePlace pointDePassage;
    CriteriaPOI poi1;
    CriteriaPOI poi2;
    private void saveCriteriaAndFinish() {

        // Distances are read from the spinners again, so they do not depend on onItemSelected
        // having fired.
        distanceFromPlace1 = Cst.distancesInMeters[spDistanceLieu1.getSelectedItemPosition()];
        distanceFromPlace2 = Cst.distancesInMeters[spDistanceLieu2.getSelectedItemPosition()];

        // poi1 is rebuilt only when a place and a mode are both set. poi2 needs only a place, so
        // transportMean2 may be null here and is left to isValid. Otherwise the prefilled POI is
        // kept.
        if (place1 != null && transportMean1 != null)
            poi1 = new CriteriaPOI(new GooglePlace(place1), transportMean1, distanceFromPlace1);
        if (place2 != null)
            poi2 = new CriteriaPOI(new GooglePlace(place2), transportMean2, distanceFromPlace2);

        // If either POI is missing, an error toast is shown and nothing is saved.
        if (poi1 == null || poi2 == null) {
            Toast.makeText(getActivity(), getString(R.string.criteres_ou_deuxpoints_error), Toast.LENGTH_LONG).show();
            return;
        } else {
            // The current distance and mode are applied to copies of the POIs, prefilled ones
            // included, so spinner and button edits count when no new place was chosen.
            // transportMean1 or transportMean2 may still be null here.
            poi1 = new CriteriaPOI(poi1.getPlace(), transportMean1, distanceFromPlace1);
            poi2 = new CriteriaPOI(poi2.getPlace(), transportMean2, distanceFromPlace2);

            if (!poi1.isValid() || !poi2.isValid()) {
                Toast.makeText(getActivity(), getString(R.string.criteres_ou_deuxpoints_error), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // A null or empty intersection means the two areas do not overlap. A toast is shown and
        // Criteria is left untouched.
        List<LatLng> polygon = Utils.computeIntersection(poi1, poi2);
        if (polygon == null || polygon.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.criteres_ou_deuxpoints_nooverlap), Toast.LENGTH_LONG).show();
            return;
        }
        // resetOuMode runs before the new values are set, so whatever it clears cannot wipe them.
        criteria.resetOuMode();
        criteria.setPoi1(poi1);
        criteria.setPoi2(poi2);
        // The prefilled waypoint is kept unless a new place was picked. setPointDePassage is
        // called even when it is null.
        if (place3 != null)
            pointDePassage = new GooglePlace(place3);
        criteria.setPointDePassage(pointDePassage);
        criteria.setPolygon(polygon);
        // Completion is left to the host, which receives CRITERES_OU.
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_OU);
    }
}
