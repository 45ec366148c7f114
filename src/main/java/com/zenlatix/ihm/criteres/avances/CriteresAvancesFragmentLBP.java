/*
 * Advanced search-criteria screen that edits the Criteria object held by the application: seller
 * kind, property types, room counts, and ranges for price, yield and surface. Once the views are
 * bound, initViews registers the click handling and the three range-bar listeners, then bindData
 * copies the current Criteria into the checkboxes and range bars. Range bars work in integer
 * ticks: a price tick is a thousand, a yield tick is one percent, and a surface tick is one unit
 * of the stored surface value. The validate button writes every control back into the same
 * Criteria and then asks the host activity, through CriteresCallback, to save it.
 */
package com.zenlatix.ihm.criteres.avances;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.AssetType;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;
import com.zenlatix.ihm.utils.Utils;
import com.zenlatix.ihm.utils.range_bar_utils.RangBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_avances_fragment_labonnepierre)
public class CriteresAvancesFragmentLBP extends Fragment implements View.OnClickListener {

    /**
     * Fetched from the application in onCreate and again in initViews. saveCriteriaAndFinish
     * mutates whatever object getCriteria returned instead of building a new one.
     */
    private Criteria criteria;

    // =============================
    // ===== CALLBACK
    // =============================

    private CriteresCallback criteresCallback;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement CriteresCallback, or this cast throws ClassCastException at
        // attach time.
        criteresCallback = (CriteresCallback)activity;
    }

    @Override
    public void onDetach() {
        // Cleared on detach, so saveCriteriaAndFinish, which calls this callback, can only work
        // while the fragment is attached.
        criteresCallback = null;
        super.onDetach();
    }

    // =============================
    // ===== CYCLE
    // =============================

    public static CriteresAvancesFragmentLBP newInstance() {
        // Returns the underscore subclass because only it binds the views and triggers initViews.
        // A bare CriteresAvancesFragmentLBP would leave every @ViewById field null.
        return new CriteresAvancesFragmentLBP_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is tracked again.
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresAvances");
    }

    // =============================
    // ===== VUES
    // =============================

    private int rangePrixMax;
    /**
     * These are the highest tick index of each bar, read from integer resources in initViews. They
     * serve as both the clamp limit and the "no upper bound" position.
     */
    private int rangeRentabiliteMax;
    private int rangeSurfaceMax;

    /**
     * The subclass fills these fields in onViewChanged and nulls them in onDestroyView, so they
     * are usable only while the fragment's view exists.
     */
    @ViewById
    ZenlatixRangeBar rangebarPrix;
    @ViewById
    ZenlatixRangeBar rangebarRentabilite;
    @ViewById
    ZenlatixRangeBar rangebarSurface;

    @ViewById
    RelativeLayout headerType;
    @ViewById
    RelativeLayout headerNbPieces;
    @ViewById
    TextView prixTitle;
    @ViewById
    TextView rentabiliteTitle;
    @ViewById
    TextView surfaceTitle;
    @ViewById
    TextView nbpiecesTitle;
    @ViewById
    TextView prixMinMax;
    @ViewById
    TextView rentabiliteMinMax;
    @ViewById
    TextView surfaceMinMax;


    @ViewById
    GridLayout checkboxesTypes;
    @ViewById
    GridLayout checkboxesPieces;
    @ViewById
    GridLayout checkboxesVendeurs;

    @ViewById
    CheckBox professionnelsCheckbox;
    @ViewById
    CheckBox particuliersCheckbox;

    @ViewById
    CheckBox maisonCheckbox;
    @ViewById
    CheckBox appartementCheckbox;
    @ViewById
    CheckBox terrainCheckbox;
    @ViewById
    CheckBox garageCheckbox;
    @ViewById
    CheckBox bureauCheckbox;
    @ViewById
    CheckBox commerceCheckbox;
    @ViewById
    CheckBox immeubleCheckbox;
    @ViewById
    CheckBox entrepotCheckbox;
    @ViewById
    CheckBox residenceServicesCheckbox;
    @ViewById
    CheckBox residenceEtudianteCheckbox;
    @ViewById
    CheckBox autreCheckbox;
    @ViewById
    CheckBox viagerCheckbox;

    @ViewById
    CheckBox piece1Checkbox;
    @ViewById
    CheckBox piece2Checkbox;
    @ViewById
    CheckBox piece3Checkbox;
    @ViewById
    CheckBox piece4Checkbox;
    @ViewById
    CheckBox piece5Checkbox;


    @ViewById
    Button validerButton;

    @Override
    public void onClick(View v) {
        // Only the two headers and the validate button register this listener in initViews. Any
        // other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.headerType:
                // The header clicks only show or hide their checkbox grid. Checked states are
                // untouched, so hidden boxes still count when saving.
                Utils.toggleVisibility(checkboxesTypes);
                break;
            case R.id.headerNbPieces:
                Utils.toggleVisibility(checkboxesPieces);
                break;
            case R.id.validerButton:
                saveCriteriaAndFinish();
                break;
        }
    }

    // =============================
    // ===== CYCLE
    // =============================

    @AfterViews
    void initViews() {
        // Re-read on every view creation, so bindData shows the application's current criteria
        // rather than the ones from onCreate.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();

        headerType.setOnClickListener(this);
        headerNbPieces.setOnClickListener(this);
        validerButton.setOnClickListener(this);

        // Integer division, so prices are handled in thousands. For example, a prix_max of 1000000
        // gives 1000 ticks, and any remainder below 1000 is dropped.
        rangePrixMax = getResources().getInteger(R.integer.prix_max) / 1000;
        rangeRentabiliteMax = getResources().getInteger(R.integer.rentabilite_max);
        rangeSurfaceMax = getResources().getInteger(R.integer.surface_max);

        rangebarSurface.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int leftPinIndex, int rightPinIndex) {

                // Out-of-range pin indices are pulled back inside 0..rangeSurfaceMax, and the
                // thumbs are only moved again when a clamp actually happened.
                boolean update = false;
                if (rightPinIndex > rangeSurfaceMax) {
                    rightPinIndex = rangeSurfaceMax;
                    update = true;
                }
                if (leftPinIndex < 0) {
                    leftPinIndex = 0;
                    update = true;
                }

                if (update) {
                    rangebarSurface.setThumbIndices(leftPinIndex, rightPinIndex);
                }

                // Within 3 ticks of either end the label shows "-", meaning no bound. Saving
                // applies the same band, so no bound is stored either.
                if (leftPinIndex < 3) { leftPinIndex = 0; }
                // Example with rangeSurfaceMax 200: a right pin at 198 becomes 200 and shows "-",
                // while a pin at 197 stays 197.
                if (rightPinIndex > rangeSurfaceMax - 3) { rightPinIndex = rangeSurfaceMax; }

                // Only the end positions read as "-". For example, pins 50 and 120 fill
                // criteria_surface_range with "50" and "120".
                String minBorneText = leftPinIndex == 0 ? "-" : leftPinIndex + "";
                String maxBorneText = rightPinIndex == rangeSurfaceMax ? "-" : rightPinIndex + "";

                // getActivity() must return a non-null activity here. The listener should
                // only fire while the fragment is attached.
                surfaceMinMax.setText(getActivity().getString(R.string.criteria_surface_range, minBorneText, maxBorneText));
            }
        });

        rangebarPrix.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int leftPinIndex, int rightPinIndex) {

                boolean update = false;
                // Same clamping as for surface, against the price tick limit.
                if (rightPinIndex > rangePrixMax) {
                    rightPinIndex = rangePrixMax;
                    update = true;
                }
                if (leftPinIndex < 0) {
                    leftPinIndex = 0;
                    update = true;
                }

                if (update) {
                    rangebarPrix.setThumbIndices(leftPinIndex, rightPinIndex);
                }

                // Price uses a wider band of 10 ticks (10 k€) at each end. A left pin at 7 shows
                // "-" and is saved as a minimum of 0.
                if (leftPinIndex >= 0 && leftPinIndex < 10) { leftPinIndex = 0; }
                // Example with rangePrixMax 1000: a right pin at 995 exceeds 990, so it becomes
                // 1000 and shows "-". At 990 it stays and shows "990 k€", which matches what
                // saving stores.
                if (rightPinIndex > rangePrixMax - 10) { rightPinIndex = rangePrixMax; }

                // Ticks are thousands, so a left pin at 250 reads "250 k€" and is saved as 250000.
                String minBorneText = leftPinIndex == 0 ? "-" : leftPinIndex + " k€";
                String maxBorneText = rightPinIndex == rangePrixMax ? "-" : rightPinIndex + " k€";

                prixMinMax.setText(getActivity().getString(R.string.criteria_prix_range, minBorneText, maxBorneText));
            }
        });

        // Unlike price and surface, yield has no dead band: only tick 0 and the exact top tick
        // show "-".
        rangebarRentabilite.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int leftPinIndex, int rightPinIndex) {
                // Si déborde
                boolean update = false;
                if (rightPinIndex > rangeRentabiliteMax) {
                    rightPinIndex = rangeRentabiliteMax;
                    update = true;
                }
                if (leftPinIndex < 0) {
                    leftPinIndex = 0;
                    update = true;
                }

                if (update) {
                    rangebarRentabilite.setThumbIndices(leftPinIndex, rightPinIndex);
                }

                // For example, with rangeRentabiliteMax 20, pins 3 and 8 read "3 %" and "8 %".
                String minBorneText = leftPinIndex == 0 ? "-" : leftPinIndex + " %";
                String maxBorneText = rightPinIndex == rangeRentabiliteMax ? "-" : rightPinIndex + " %";

                rentabiliteMinMax.setText(getActivity().getString(R.string.criteria_rentabilite_range, minBorneText, maxBorneText));
            }
        });

        // bindData runs after all three listeners are registered, so any listener call caused by
        // initRangeBar's setThumbIndices finds them in place.
        bindData();
    }

    /**
     * Copies the criteria into the controls. Seller kinds are matched as strings in the custom
     * list, asset types by enum membership, and room counts as the strings "1" to "5".
     */
    private void bindData() {

        // A null custom list means neither seller kind is selected.
        if (criteria.getCustom() != null) {
            professionnelsCheckbox.setChecked(criteria.getCustom().contains("professionnel"));
            particuliersCheckbox.setChecked(criteria.getCustom().contains("particulier"));
        } else {
            professionnelsCheckbox.setChecked(false);
            particuliersCheckbox.setChecked(false);
        }

        // Each type checkbox reflects whether its enum value is in the criteria's list, so
        // getAssetTypes must not return null here.
        maisonCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.maison));
        garageCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.garage));
        bureauCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.bureau));
        appartementCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.appartement));
        terrainCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.terrain));
        commerceCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.commerce));
        immeubleCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.immeuble));
        entrepotCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.entrepot));
        residenceServicesCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.residenceServices));
        residenceEtudianteCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.residenceEtudiante));
        autreCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.autre));
        viagerCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.viager));

        if (criteria != null) {
            // Prix
            Integer prixMin = criteria.getPriceMin();
            prixMin = prixMin == null ? 0 : prixMin;

            Integer prixMax = criteria.getPriceMax();
            // A missing maximum means no upper bound, so it is set to rangePrixMax * 1000. After
            // the division below, that puts the thumb on the top tick.
            prixMax = prixMax == null ? rangePrixMax * 1000 : prixMax;

            // Stored prices are divided into ticks with truncation. For example, 149999 becomes
            // tick 149.
            initRangeBar(rangebarPrix, prixMin / 1000, prixMax / 1000, rangePrixMax);

            // Rentabilité
            Float rentabiliteMin = criteria.getRentabiliteMin();
            rentabiliteMin = rentabiliteMin == null ? 0f : rentabiliteMin;

            Float rentabiliteMax = criteria.getRentabiliteMax();
            rentabiliteMax = rentabiliteMax == null ? rangeRentabiliteMax : rentabiliteMax;

            // Yield floats are rounded to the nearest whole tick. For example, 4.5 becomes 5 and
            // 4.4 becomes 4.
            initRangeBar(rangebarRentabilite, Math.round(rentabiliteMin), Math.round(rentabiliteMax), rangeRentabiliteMax);

            // Surface
            Integer surfaceMin = criteria.getSurfaceMin();
            surfaceMin = surfaceMin == null ? 0 : surfaceMin;

            Integer surfaceMax = criteria.getSurfaceMax();
            surfaceMax = surfaceMax == null ? rangeSurfaceMax : surfaceMax;

            initRangeBar(rangebarSurface, surfaceMin, surfaceMax, rangeSurfaceMax);
        }


        // saveCriteriaAndFinish stores null when no room count is ticked. If getNbRooms returns
        // null, the exception is swallowed and all five room checkboxes keep whatever state they
        // already had.
        try {
            piece1Checkbox.setChecked(criteria.getNbRooms().contains("1"));
            piece2Checkbox.setChecked(criteria.getNbRooms().contains("2"));
            piece3Checkbox.setChecked(criteria.getNbRooms().contains("3"));
            piece4Checkbox.setChecked(criteria.getNbRooms().contains("4"));
            piece5Checkbox.setChecked(criteria.getNbRooms().contains("5"));
        } catch (Exception e){
            /// TODO le NPE devrait pas avoir lieu, mais au cas où pour pas crasher
        }
    }

    /**
     * Falls back to the full range for values outside it. A min of zero or less, or above the top
     * tick, becomes 0. A max of zero or less, above the top, or below min, becomes rangeBarMax.
     * Example with rangeBarMax 100: min 50 and max 30 become thumbs 50 and 100.
     */
    private void initRangeBar(RangBar rangeBar, Integer min, Integer max, int rangeBarMax) {
        if (min == null || min <= 0 || min > rangeBarMax) {
            min = 0;
        }
        if (max == null || max <= 0 || max > rangeBarMax || max < min) {
            max = rangeBarMax;
        }
        // The tick count is set first so that indices 0..rangeBarMax exist when the thumbs are
        // placed.
        rangeBar.setTickCount(rangeBarMax + 1);
        rangeBar.setThumbIndices(min, max);
    }


    // =============================
    // ===== LOGIC
    // =============================
    private void saveCriteriaAndFinish() {

        // Professionnel / particuliers
        if (professionnelsCheckbox.isChecked()) {
            // add/remove per checkbox leaves any other entries in the custom list untouched.
            criteria.addCustom("professionnel");
        } else {
            criteria.removeCustom("professionnel");
        }
        if (particuliersCheckbox.isChecked()) {
            criteria.addCustom("particulier");
        } else {
            criteria.removeCustom("particulier");
        }

        // Types de biens
        criteria.setAssetTypes(new ArrayList<AssetType>());
        // The list was just replaced with an empty one, so only ticked types remain. With none
        // ticked, an empty list is stored, not null.
        if (maisonCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.maison); }
        if (garageCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.garage); }
        if (bureauCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.bureau); }
        if (appartementCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.appartement); }
        if (terrainCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.terrain); }
        if (commerceCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.commerce); }
        if (immeubleCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.immeuble); }
        if (entrepotCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.entrepot); }
        if (residenceServicesCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.residenceServices); }
        if (residenceEtudianteCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.residenceEtudiante); }
        if (autreCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.autre); }
        if (viagerCheckbox.isChecked()) { criteria.getAssetTypes().add(AssetType.viager); }

        // Prix
        criteria.setPriceMin(rangebarPrix.getLeftIndex() < 10 ? 0 : rangebarPrix.getLeftIndex() * 1000);
        // The left pin uses the same 10-tick band as the label, so ticks 0 to 9 save a minimum of
        // 0. Example with rangePrixMax 1000: a right pin at 990 saves 990000, and at 991 or above
        // saves null, meaning no maximum.
        if (rangebarPrix.getRightIndex() <= rangePrixMax - 10) {
            criteria.setPriceMax(rangebarPrix.getRightIndex() * 1000);
        } else {
            criteria.setPriceMax(null) ;
        }

        // Rentabilite
        criteria.setRentabiliteMin((float) rangebarRentabilite.getLeftIndex());
        // The yield minimum is always stored, 0 included. The maximum becomes null only when the
        // right pin sits on the exact top tick.
        if (rangebarRentabilite.getRightIndex() != rangeRentabiliteMax) {
            criteria.setRentabiliteMax((float) rangebarRentabilite.getRightIndex());
        } else {
            criteria.setRentabiliteMax(null);
        }

        // Surface
        criteria.setSurfaceMin(rangebarSurface.getLeftIndex() < 3 ? 0 : rangebarSurface.getLeftIndex());
        // Mirrors the surface label's 3-tick band. Example with rangeSurfaceMax 200: a right pin
        // at 197 saves 197, and at 198 saves null.
        if (rangebarSurface.getRightIndex() <= rangeSurfaceMax - 3) {
            criteria.setSurfaceMax(rangebarSurface.getRightIndex());
        } else {
            criteria.setSurfaceMax(null);
        }

        // Pieces
        List<String> nbRooms = new ArrayList<>();
        if (piece1Checkbox.isChecked()) { nbRooms.add("1"); }
        if (piece2Checkbox.isChecked()) { nbRooms.add("2"); }
        if (piece3Checkbox.isChecked()) { nbRooms.add("3"); }
        if (piece4Checkbox.isChecked()) { nbRooms.add("4"); }
        if (piece5Checkbox.isChecked()) { nbRooms.add("5"); }

        // An empty room selection is stored as null, unlike asset types, which store an empty
        // list.
        if (nbRooms.size() > 0) {
            criteria.setNbRooms(nbRooms);
        } else {
            criteria.setNbRooms(null);
        }

        // The fragment itself neither persists the criteria nor closes; both are left to the
        // host's saveCriteres.
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES);
    }
}
