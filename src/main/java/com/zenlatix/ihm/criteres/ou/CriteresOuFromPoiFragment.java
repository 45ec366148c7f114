/*
 * Fragment where the user picks a town and a point of interest through two place-autocomplete
 * child fragments, a distance from a spinner and a transport mode from four buttons, then writes
 * them into the application's shared Criteria. initViews runs once the views are bound: it builds
 * the search filters, reuses or adds the child fragments and wires every listener. onResume
 * pre-fills the fields from a stored Criteria only on the first resume. The choices are kept in
 * fields: place1 and place2 from the place listeners, transportMean from the buttons and
 * distanceFromPlace from the spinner. The validate button calls saveCriteriaAndFinish, which
 * builds and checks a CriteriaPOI, stores it with a square polygon and reports to the host through
 * CriteresCallback.
 */
package com.zenlatix.ihm.criteres.ou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_ou_from_poi_fragment)
public class CriteresOuFromPoiFragment
    extends Fragment
    implements View.OnClickListener,
                AdapterView.OnItemSelectedListener {

    @ViewById
    LinearLayout transportVoitureButton;

    @ViewById
    LinearLayout transportMetroButton;

    @ViewById
    LinearLayout transportVeloButton;

    @ViewById
    LinearLayout transportPiedButton;

    @ViewById
    Spinner spDistanceLieu;

    @ViewById
    Button validerButton;


    /**
     * Opacity for unselected mode buttons; the chosen one is set to 1f.
     */
    private float alpha = 0.5f;
    private CriteresCallback criteresCallback;
    /**
     * Stays null until a button is clicked, a stored mode is restored, or the isCushman flag
     * preselects driving.
     */
    private CriteriaPOI.TransportMode transportMean;
    private GooglePlace ville;
    private int distanceFromPlace;
    private CriteriaPOI poi;
    private Place place1, place2;
    private ZenlatixSupportPlaceAutocompleteFragment paf1, paf2;
    private ArrayList<Pair<String, Integer>> distancesAvailable;
    private Criteria criteria;
    /**
     * Makes the pre-fill in onResume happen once, so later resumes do not overwrite what the user
     * has typed.
     */
    private boolean isInit=true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement CriteresCallback, otherwise this cast throws
        // ClassCastException on attach.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        criteresCallback = null;
        super.onDetach();
    }

    @AfterViews
    void initViews()
    {
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        // Spinner positions index Cst.distancesInMeters in onItemSelected and
        // saveCriteriaAndFinish, so that array must line up entry by entry with
        // Cst.distancesToDisplay.
        ArrayAdapter<String> spinAdapt= new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, Cst.distancesToDisplay);
        spDistanceLieu.setAdapter(spinAdapt);
        spDistanceLieu.setOnItemSelectedListener(this);

        AutocompleteFilter filterTypeVille = new AutocompleteFilter.Builder()
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                .build();

        // Unless isCimonaco is set, this stays null and paf2 receives it as is, while the town
        // search is limited to cities only.
        AutocompleteFilter filterTypePOI = null;
        if (getResources().getBoolean(R.bool.isCimonaco)) {
            filterTypeVille = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                    .setCountry(getString(R.string.countryCode))
                    .build();
            filterTypePOI = new AutocompleteFilter.Builder()
                    .setTypeFilter(1005)
                    .setCountry(getString(R.string.countryCode))
                    .build();
        }

        // Child fragments already in the containers, for example after a restore, are reused
        // instead of adding duplicates; instanceof is false for null, so a missing one gets a new
        // instance.
        Fragment restored1 = getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment1);
        Fragment restored2 = getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment2);
        paf1 = restored1 instanceof ZenlatixSupportPlaceAutocompleteFragment
                ? (ZenlatixSupportPlaceAutocompleteFragment) restored1 : new ZenlatixSupportPlaceAutocompleteFragment();
        paf1.setFilter(filterTypeVille);
        paf1.setHint(getString(R.string.criteres_ou_poi_hint_town));

        paf2 = restored2 instanceof ZenlatixSupportPlaceAutocompleteFragment
                ? (ZenlatixSupportPlaceAutocompleteFragment) restored2 : new ZenlatixSupportPlaceAutocompleteFragment();
        paf2.setFilter(filterTypePOI);
        paf2.setHint(getString(R.string.criteres_ou_poi_hint_poi));

        paf1.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                place1 = place;
                // Once a town is chosen, the POI search is biased to that town's viewport.
                paf2.setBoundsBias(place.getViewport());
            }
            @Override
            public void onError(Status status) {
            }
        });

        paf2.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Only stored here; it is turned into a CriteriaPOI when the user validates.
                place2 = place;

            }
            @Override
            public void onError(Status status) {
            }
        });


        // The autocomplete fragments are added unless already restored; commit is asynchronous, so
        // they are not attached when this method returns.
        FragmentTransaction pafTransaction = getFragmentManager().beginTransaction();
        // Each isAdded check keeps a reused fragment from being added to its container a second
        // time.
        if (!paf1.isAdded()) {
            pafTransaction.add(R.id.place_autocomplete_fragment1, paf1);
        }
        if (!paf2.isAdded()) {
            pafTransaction.add(R.id.place_autocomplete_fragment2, paf2);
        }
        pafTransaction.commit();

        validerButton.setOnClickListener(this);
        transportVoitureButton.setOnClickListener(this);
        transportMetroButton.setOnClickListener(this);
        transportVeloButton.setOnClickListener(this);
        transportPiedButton.setOnClickListener(this);

        // Driving is preselected and highlighted, but a stored mode restored in onResume replaces
        // it.
        if (getResources().getBoolean(R.bool.isCushman)) {
            transportVoitureButton.setAlpha(1f);
            transportMean = CriteriaPOI.TransportMode.DRIVING;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit){
            // The pre-fill needs both a stored city and a stored second POI; if either is missing,
            // nothing is restored.
            if (criteria!=null && criteria.getCityForSinglePOI()!=null && criteria.getPoi2()!=null) {
                ville = criteria.getCityForSinglePOI();
                paf1.setText(ville.getName());
                paf2.setText(criteria.getPoi2().getPlace().getName());
                // Keeping the stored POI lets the user validate without picking a new one, since
                // place2 stays null in that case.
                poi = criteria.getPoi2();
                // Utils.findDistanceIndex turns the stored distance in meters back into a spinner
                // position.
                spDistanceLieu.setSelection(Utils.findDistanceIndex(criteria.getPoi2().getDistance()));
                // Dims all four buttons before the stored mode's button is lit.
                setAlphas();

                transportMean = criteria.getPoi2().getMode();
                if (transportMean!=null) {
                    switch (criteria.getPoi2().getMode()) {
                        case DRIVING:
                            transportVoitureButton.setAlpha(1f);
                            break;
                        case TRANSIT:
                            transportMetroButton.setAlpha(1f);
                            break;
                        case CYCLING:
                            transportVeloButton.setAlpha(1f);
                            break;
                        case WALKING:
                            transportPiedButton.setAlpha(1f);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Cleared even when nothing was restored, so a later resume never pre-fills.
        isInit=false;
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresOuFromPoi");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike onResume, only the mode highlighting is restored here, and no city is needed.
        if (criteria!=null && criteria.getPoi2()!=null) {
            setAlphas();
            transportMean = criteria.getPoi2().getMode();
            if (transportMean!=null) {
                switch (criteria.getPoi2().getMode()) {
                    case DRIVING:
                        transportVoitureButton.setAlpha(1f);
                        break;
                    case TRANSIT:
                        transportMetroButton.setAlpha(1f);
                        break;
                    case CYCLING:
                        transportVeloButton.setAlpha(1f);
                        break;
                    case WALKING:
                        transportPiedButton.setAlpha(1f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed unchanged to both child fragments, whatever the request code.
        paf1.onActivityResult(requestCode, resultCode, data);
        paf2.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // For each mode button, all four are dimmed, the clicked one is lit and its mode is
        // recorded, so exactly one stays highlighted.
        switch (view.getId()) {
            case R.id.transportMetroButton:
                setAlphas();
                view.setAlpha(1f);
                transportMean = CriteriaPOI.TransportMode.TRANSIT;
                break;
            case R.id.transportVeloButton:
                setAlphas();
                view.setAlpha(1f);
                transportMean = CriteriaPOI.TransportMode.CYCLING;
                break;
            case R.id.transportVoitureButton:
                setAlphas();
                view.setAlpha(1f);
                transportMean = CriteriaPOI.TransportMode.DRIVING;
                break;
            case R.id.transportPiedButton:
                setAlphas();
                view.setAlpha(1f);
                transportMean = CriteriaPOI.TransportMode.WALKING;
                break;
            case R.id.validerButton:
                saveCriteriaAndFinish();
                break;
        }

    }

    private void setAlphas() {
        transportVoitureButton.setAlpha(alpha);
        transportMetroButton.setAlpha(alpha);
        transportVeloButton.setAlpha(alpha);
        transportPiedButton.setAlpha(alpha);
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2,
                               long arg3) {
        // The id check makes sure only the distance spinner updates the distance; position 2, for
        // example, gives Cst.distancesInMeters[2].
        if (arg0.getId() == R.id.spDistanceLieu){
            distanceFromPlace = Cst.distancesInMeters[arg2];
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    private void saveCriteriaAndFinish() {
        // The position is read again here instead of relying on onItemSelected having fired.
        distanceFromPlace = Cst.distancesInMeters[spDistanceLieu.getSelectedItemPosition()];
        if (place1 != null) {
            // With no new town chosen, ville keeps the restored city, or null if none was stored.
            ville = new GooglePlace(place1);
        }
        if (place2 != null) {
            // A new POI is built only when a place was picked in this session; otherwise poi is
            // the restored one or null.
            poi = new CriteriaPOI(new GooglePlace(place2), transportMean, distanceFromPlace);
        }

        // Nothing chosen and nothing restored: only a toast is shown, and Criteria is left
        // unchanged.
        if (poi == null) {
            Toast.makeText(getActivity(), getString(R.string.critere_ou_poi_error), Toast.LENGTH_LONG).show();
        } else {
            // Applies the current distance and mode to a restored POI too, not only to a newly
            // built one.
            poi.setDistance(distanceFromPlace);
            poi.setMode(transportMean);
            // An invalid POI shows the same error and writes nothing.
            if (!poi.isValid()) {
                Toast.makeText(getActivity(), getString(R.string.critere_ou_poi_error), Toast.LENGTH_LONG).show();
            } else {
                // The location criteria are reset first; then the town and the single POI are set,
                // with poi1 cleared and poi2 used.
                criteria.resetOuMode();
                criteria.setCityForSinglePOI(ville);
                criteria.setPoi1(null);
                criteria.setPoi2(poi);
                // The search polygon is a square around the POI's LatLng, sized from its distance
                // in meters.
                criteria.setPolygon(Utils.squareAroundPlace(criteria.getPoi2().getPlace().getLatLng(), criteria.getPoi2().getDistance()));
                // The host decides what happens after saving.
                criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_OU);
            }
        }
    }
}
