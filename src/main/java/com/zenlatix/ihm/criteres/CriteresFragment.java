/*
 * Lets the user view and edit the search criteria object that the application singleton holds. The
 * object is fetched in onCreate, and init runs after view injection. init wires the listeners,
 * reads the slider scales from integer resources, copies criteria onto the checkboxes, the
 * buy/rent toggles and the two range bars, then hides or removes views according to resource
 * flags. Checkbox and slider edits reach criteria only when rechercherButton calls
 * saveCriteriaAndFinish, which then hands over to the host's saveCriteres. Each confirmed delete
 * dialog changes criteria at once. The host activity must implement CriteresCallback.
 */
package com.zenlatix.ihm.criteres;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.AssetType;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;
import com.zenlatix.ihm.utils.Utils;
import com.zenlatix.ihm.utils.range_bar_utils.RangBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_fragment)
public class CriteresFragment  extends Fragment implements View.OnClickListener {

    @ViewById LinearLayout uniquement_layout;
    @ViewById RelativeLayout headerType;
    @ViewById RelativeLayout headerSurface;
    @ViewById RelativeLayout headerNbPieces;
    @ViewById GridLayout checkboxesPieces;
    @ViewById GridLayout checkboxesTypes;
    @ViewById RadioGroup location_layout;
    @ViewById LinearLayout type_layout;
    @ViewById LinearLayout surface_layout;
    @ViewById LinearLayout nbpieces_layout;
    @ViewById LinearLayout budget_layout;
    @ViewById ToggleButton acheterToggle;
    @ViewById ToggleButton louerToggle;
    @ViewById CheckBox maisonCheckbox;
    @ViewById CheckBox garageCheckbox;
    @ViewById CheckBox bureauCheckbox;
    @ViewById CheckBox appartementCheckbox;
    @ViewById CheckBox terrainCheckbox;
    @ViewById CheckBox commerceCheckbox;
    @ViewById CheckBox immeubleCheckbox;
    @ViewById CheckBox entrepotCheckbox;
    @ViewById CheckBox prestigeCheckbox;
    @ViewById CheckBox exclusifCheckbox;
    @ViewById CheckBox neufCheckbox;
    @ViewById TextView surfaceMinMax;
    @ViewById TextView budgetMinMax;
    @ViewById RelativeLayout ouButton;
    @ViewById TextView surfaceTitle;
    @ViewById TextView budgetTitle;
    @ViewById TextView nbpiecesTitle;
    @ViewById TextView typeTitle;
    @ViewById ZenlatixRangeBar rangebarSurface;
    @ViewById ZenlatixRangeBar rangebarBudget;
    @ViewById RelativeLayout budgetButton;
    @ViewById RelativeLayout criteresAvancesButton;
    @ViewById CheckBox piece1Checkbox;
    @ViewById CheckBox piece2Checkbox;
    @ViewById CheckBox piece3Checkbox;
    @ViewById CheckBox piece4Checkbox;
    @ViewById CheckBox piece5Checkbox;
    @ViewById LinearLayout annulerButton;
    @ViewById LinearLayout rechercherButton;
    @ViewById ImageView btnDeleteOuCriteria;
    @ViewById ImageView btnDeleteBudgetCriteria;
    @ViewById ImageView btnDeleteCriteresAvancesCriteria;
    @ViewById ImageView btnDeleteAllCriteria;

    /**
     * The object from the application's getCriteria, dereferenced without a null check by
     * onResume, init and the save and delete methods.
     */
    private Criteria criteria;
    private CriteresCallback criteresCallback;
    /**
     * The top index of the surface slider. Surface values are stored as raw indices, so this is
     * also the largest surface the slider shows.
     */
    private int rangeSurfaceMax;
    private int rangeBudgetMax;
    /**
     * Currency units per budget tick. Prices are index * step in buy mode.
     */
    private int rangeBudgetStep;
    /**
     * The number of rent ticks, loyer_max / loyer_step with integer division. Paired with
     * rangeLoyerStep exactly as rangeBudgetMax is paired with rangeBudgetStep.
     */
    private int rangeLoyerMax;
    private int rangeLoyerStep;

    /**
     * Returns the generated subclass, because only that class performs the view injection and
     * calls init. A plain CriteresFragment would keep null views.
     */
    public static CriteresFragment newInstance() {
        return new CriteresFragment_();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement CriteresCallback, so
        // attaching to any other activity fails here.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made to criteria while the fragment was paused show up
        // in the three delete icons. Any one non-null value among localities, poi2 and polygon
        // counts as set, even an empty one.
        if (criteria.getLocalities() != null || criteria.getPoi2() != null || criteria.getPolygon() != null) {
            btnDeleteOuCriteria.setVisibility(View.VISIBLE);
        } else {
            btnDeleteOuCriteria.setVisibility(View.GONE);
        }

        // A priceMax of 0 counts as no budget, the same as null. The null test must come first
        // because the 0 comparison unboxes the value.
        if (criteria.getPriceMax() != null && criteria.getPriceMax() != 0) {
            btnDeleteBudgetCriteria.setVisibility(View.VISIBLE);
        } else {
            btnDeleteBudgetCriteria.setVisibility(View.GONE);
        }

        // Null or empty nbSleepingRooms and more lists count as unset.
        // deleteCriteresAvancesCriteria stores empty lists, so after that delete this test hides
        // the icon.
        if (criteria.getPool() ||
            criteria.getFireplace() ||
            criteria.getTerrace() ||
            criteria.getBalcony() ||
            criteria.getGround() ||
            criteria.getLift() ||
            criteria.getParking() ||
            criteria.getLastfloor() ||
            criteria.getCellar() ||
            criteria.getBox() ||
            criteria.getGarden() ||
            criteria.getAlarm() ||
            criteria.getIntercom() ||
            criteria.getDigicode() ||
            criteria.getOrientationNorth() ||
            criteria.getOrientationSouth() ||
            criteria.getOrientationEast() ||
            criteria.getOrientationWest() ||
            (criteria.getNbSleepingRooms() != null && !criteria.getNbSleepingRooms().isEmpty()) ||
            (criteria.getMore() != null && !criteria.getMore().isEmpty())) {
                btnDeleteCriteresAvancesCriteria.setVisibility(View.VISIBLE);
        } else {
            btnDeleteCriteresAvancesCriteria.setVisibility(View.GONE);
        }

        ZenlatixApplication.zenlatixApplication.trackScreenView("Criteres");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because bindData and the listeners read criteria, and before
        // onResume.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @AfterViews
    void init() {
        // ToggleButton flips its own checked state before this listener runs, so setChecked(true)
        // undoes an uncheck when the active toggle is tapped again. The two toggles then behave
        // like a radio pair.
        acheterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acheterToggle.setChecked(true);
                acheterToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                louerToggle.setChecked(false);
                louerToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_buttons), PorterDuff.Mode.MULTIPLY);
                // budgetTitle's text is the only record of the current mode. The budget slider
                // listener and saveCriteriaAndFinish compare against this string to pick the buy
                // or rent scale.
                budgetTitle.setText(getString(R.string.criteres_budget_title));
                // Switching mode resizes the bar to max + 1 ticks, so indices run from 0 to max,
                // and resets the thumbs to the full range. Any price selected before the switch is
                // lost.
                rangebarBudget.setTickCount(rangeBudgetMax + 1);
                rangebarBudget.setThumbIndices(0, rangeBudgetMax);
            }
        });
        louerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                louerToggle.setChecked(true);
                louerToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                acheterToggle.setChecked(false);
                acheterToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_buttons), PorterDuff.Mode.MULTIPLY);
                budgetTitle.setText(getString(R.string.criteres_loyer_title));
                rangebarBudget.setTickCount(rangeLoyerMax + 1);
                rangebarBudget.setThumbIndices(0, rangeLoyerMax);
            }
        });

        headerType.setOnClickListener(this);
        headerSurface.setOnClickListener(this);
        headerNbPieces.setOnClickListener(this);
        //Gestion des criteres avances.
        if (!getResources().getBoolean(R.bool.isCriteresAvances)) {
            criteresAvancesButton.setVisibility(View.GONE);
        } else {
            criteresAvancesButton.setVisibility(View.VISIBLE);
            criteresAvancesButton.setOnClickListener(this);
        }
        rechercherButton.setOnClickListener(this);
        annulerButton.setOnClickListener(this);
        ouButton.setOnClickListener(this);
        budgetButton.setOnClickListener(this);
        btnDeleteOuCriteria.setOnClickListener(this);
        btnDeleteBudgetCriteria.setOnClickListener(this);
        btnDeleteCriteresAvancesCriteria.setOnClickListener(this);
        btnDeleteAllCriteria.setOnClickListener(this);
        // The scales are read here, before bindData, which needs the steps and maxima to size the
        // bars and convert prices. A budget_step or loyer_step of 0 would throw
        // ArithmeticException in the divisions below.
        rangeSurfaceMax = getResources().getInteger(R.integer.surface_max);
        rangeBudgetStep = getResources().getInteger(R.integer.budget_step);
        // For example, budget_max 1000000 with budget_step 10000 gives 100, so ticks 0..100 stand
        // for 0..1000000. Integer division drops any remainder of budget_max that is not a whole
        // step.
        rangeBudgetMax = getResources().getInteger(R.integer.budget_max) / rangeBudgetStep;
        rangeLoyerStep = getResources().getInteger(R.integer.loyer_step);
        rangeLoyerMax = getResources().getInteger(R.integer.loyer_max) / rangeLoyerStep;
        //RangeBar de la surface
        rangebarSurface.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int leftThumbIndex, int rightThumbIndex) {
                boolean rebaseIndex = false;
                int newRightThumbIndex = rightThumbIndex;
                int newLeftThumbIndex = leftThumbIndex;
                // Out-of-range thumbs are pushed back into 0..rangeSurfaceMax on the bar itself.
                // The label below is still computed from the indices as reported.
                if (rightThumbIndex > rangeSurfaceMax) {
                    newRightThumbIndex = rangeSurfaceMax;
                    rebaseIndex = true;
                }
                if (leftThumbIndex < 0) {
                    newLeftThumbIndex = 0;
                    rebaseIndex = true;
                }
                if (rebaseIndex) {
                    rangebarSurface.setThumbIndices(newLeftThumbIndex, newRightThumbIndex);
                }
                //Si on fait = min, on force à 0
                if (leftThumbIndex < 3) {
                    leftThumbIndex = 0;
                }

                //Si on fait = max, on force à max
                if (rightThumbIndex > rangeSurfaceMax - 3) {
                    rightThumbIndex = rangeSurfaceMax;
                }

                String minStr = leftThumbIndex == 0 ? "-" : leftThumbIndex + "";
                String maxStr = rightThumbIndex == rangeSurfaceMax ? "-" : rightThumbIndex + "";

                surfaceMinMax.setText(getActivity().getString(R.string.criteria_surface_range, minStr, maxStr));
            }
        });
        //RangeBar du budget
        rangebarBudget.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int leftThumbIndex, int rightThumbIndex) {
                //Si on fait = max, on force à max
                //Si on fait = min, on force à 0
                boolean rebaseIndex = false;
                int newRightThumbIndex = rightThumbIndex;
                int newLeftThumbIndex = leftThumbIndex;
                // The scale is chosen by comparing the title text with the buy title. Anything
                // else, including an unexpected title, uses the rent scale.
                if (budgetTitle.getText().equals(getString(R.string.criteres_budget_title))) {
                    if (rightThumbIndex > rangeBudgetMax) {
                        newRightThumbIndex = rangeBudgetMax;
                        rebaseIndex = true;
                    }
                    if (leftThumbIndex < 0) {
                        newLeftThumbIndex = 0;
                        rebaseIndex = true;
                    }
                    if (rebaseIndex) {
                        rangebarBudget.setThumbIndices(newLeftThumbIndex, newRightThumbIndex);
                    }
                } else {
                    if (rightThumbIndex > rangeLoyerMax) {
                        newRightThumbIndex = rangeLoyerMax;
                        rebaseIndex = true;
                    }
                    if (leftThumbIndex < 0) {
                        newLeftThumbIndex = 0;
                        rebaseIndex = true;
                    }
                    if (rebaseIndex) {
                        rangebarBudget.setThumbIndices(newLeftThumbIndex, newRightThumbIndex);
                    }
                }

                // Only negative indices change here. Index 0 itself is what shows "-" for the
                // minimum.
                if (leftThumbIndex < 1) {
                    leftThumbIndex = 0;
                }
                // The grouping pattern uses the default locale's separator, and only commas are
                // then replaced by spaces. In a comma locale, 1500000 becomes "1 500 000"; other
                // locales keep their own separator.
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                String minStr  = "-";
                String maxStr = "-";
                if (budgetTitle.getText().equals(getString(R.string.criteres_budget_title))) {
                    //Si on est proche du max, on force à max
                    int marging = getResources().getInteger(R.integer.budget_margin);
                    // With rangeBudgetMax 100 and budget_margin 2, a right index of 99 is above 98
                    // and shows "-". An index of 98 at step 10000 shows "980 000 €".
                    if (rightThumbIndex > rangeBudgetMax - marging) {
                        rightThumbIndex = rangeBudgetMax;
                    }
                    // Indices become currency by multiplying by the step. A left index of 25 with
                    // a step of 10000 gives 250000.
                    int beginRealBudget = leftThumbIndex * rangeBudgetStep;
                    int endRealBudget = rightThumbIndex * rangeBudgetStep;
                    String beginRealStr = decimalFormat.format(beginRealBudget).replaceAll(",", " ");
                    String endRealStr = decimalFormat.format(endRealBudget).replaceAll(",", " ");
                    minStr = leftThumbIndex == 0 ? "-" : beginRealStr + " €";
                    maxStr = rightThumbIndex == rangeBudgetMax ? "-" : endRealStr + " €";
                } else {
                    //Si on est proche du max, on force à max
                    int marging = getResources().getInteger(R.integer.loyer_margin);
                    if (rightThumbIndex > rangeLoyerMax - marging) {
                        rightThumbIndex = rangeLoyerMax;
                    }
                    int beginRealBudget = leftThumbIndex * rangeLoyerStep;
                    int endRealBudget = rightThumbIndex * rangeLoyerStep;
                    String beginRealStr = decimalFormat.format(beginRealBudget).replaceAll(",", " ");
                    String endRealStr = decimalFormat.format(endRealBudget).replaceAll(",", " ");
                    minStr = leftThumbIndex == 0 ? "-" : beginRealStr + " €";
                    maxStr = rightThumbIndex == rangeLoyerMax ? "-" : endRealStr + " €";
                }
                budgetMinMax.setText(getActivity().getString(R.string.criteria_budget_range, minStr, maxStr));
            }
        });

        bindData();
        customize();
    }

    private void bindData() {
        // Each of the eight asset types maps to one checkbox. getAssetTypes must not be null here.
        maisonCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.maison));
        garageCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.garage));
        bureauCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.bureau));
        appartementCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.appartement));
        terrainCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.terrain));
        commerceCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.commerce));
        immeubleCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.immeuble));
        entrepotCheckbox.setChecked(criteria.getAssetTypes().contains(AssetType.entrepot));
        // Only the mandat value "E" checks exclusifCheckbox. Null or any other value leaves it
        // unchecked.
        exclusifCheckbox.setChecked(criteria.getMandat() != null && criteria.getMandat().equals("E"));
        neufCheckbox.setChecked(criteria.isNeuf());
        prestigeCheckbox.setChecked(criteria.isCustom("prestige"));

        // getTransaction must be non-null. Any value other than Vente puts the screen in rent
        // mode.
        boolean isAcheter = criteria.getTransaction().equals(Asset.Transaction.Vente);
        acheterToggle.setChecked(isAcheter);
        louerToggle.setChecked(!isAcheter);
        budgetTitle.setText(isAcheter ? getString(R.string.criteres_budget_title) : getString(R.string.criteres_loyer_title));
        if (isAcheter) {
            acheterToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            louerToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_buttons), PorterDuff.Mode.MULTIPLY);
        } else {
            acheterToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_buttons), PorterDuff.Mode.MULTIPLY);
            louerToggle.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        }

        if (criteria != null) {
            Integer priceMin = criteria.getPriceMin() == null ? 0 : criteria.getPriceMin();
            // A missing priceMax becomes the top of the current scale in currency, so after the
            // division below it lands exactly on the slider maximum. A missing priceMin becomes 0.
            Integer priceMax = criteria.getPriceMax() == null ? criteria.getTransaction() == Asset.Transaction.Vente ? rangeBudgetMax * rangeBudgetStep : rangeLoyerMax * rangeLoyerStep : criteria.getPriceMax();
            if (criteria.getTransaction() == Asset.Transaction.Vente) {
                // Prices become indices by integer division, which rounds down. A priceMin of
                // 255000 with step 10000 puts the left thumb on 25, showing 250000.
                initRangeBar(rangebarBudget, priceMin / rangeBudgetStep, priceMax / rangeBudgetStep, rangeBudgetMax);
            } else {
                initRangeBar(rangebarBudget, priceMin / rangeLoyerStep, priceMax / rangeLoyerStep, rangeLoyerMax);
            }

            Integer surfaceMin = criteria.getSurfaceMin() == null ? 0 : criteria.getSurfaceMin();
            Integer surfaceMax = criteria.getSurfaceMax() == null ? rangeSurfaceMax : criteria.getSurfaceMax();
            // Surface values are used directly as indices, with no step.
            initRangeBar(rangebarSurface, surfaceMin, surfaceMax, rangeSurfaceMax);
        }

        // nbRooms is null when save or delete-all found no rooms selected. The first contains call
        // then throws, the catch swallows it, and all five room checkboxes keep their layout
        // state.
        try{
            piece1Checkbox.setChecked(criteria.getNbRooms().contains("1"));
            piece2Checkbox.setChecked(criteria.getNbRooms().contains("2"));
            piece3Checkbox.setChecked(criteria.getNbRooms().contains("3"));
            piece4Checkbox.setChecked(criteria.getNbRooms().contains("4"));
            piece5Checkbox.setChecked(criteria.getNbRooms().contains("5"));
        }
        catch(Exception ex){}
    }

    /**
     * Initialise une rangebar avec des valeurs sure et limitees dans un intervalle maximal.
     * @param rangBar La rangebar a manipuler.
     * @param minValue Valeur du minimum ;
     * @param maxValue Valeur du maximum ;
     * @param sliderMax Valeur du sliderMax ;
     */
    private void initRangeBar(final RangBar rangBar, final Integer minValue, final Integer maxValue, final int sliderMax) {
        // Values outside 1..sliderMax fall back to the full range. With sliderMax 100: a min of
        // 150 becomes 0; a max of 0, 120, or 20 with a min of 30 becomes 100. A stored max of 0
        // therefore means no upper bound.
        int newMin = (minValue != null && minValue > 0 && minValue <= sliderMax) ? minValue : 0;
        int newMax = (maxValue != null && maxValue > 0 && maxValue <= sliderMax && maxValue >= newMin) ? maxValue : sliderMax;
        // Sets max + 1 ticks so that index sliderMax exists before the thumbs are placed.
        rangBar.setTickCount(sliderMax + 1);
        rangBar.setThumbIndices(newMin, newMax);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the activity after detaching. The click branches
        // that call criteresCallback rely on the fragment being attached.
        criteresCallback = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // headerType shows or hides both the type grid and uniquement_layout together.
            case R.id.headerType:
                Utils.toggleVisibility(checkboxesTypes);
                Utils.toggleVisibility(uniquement_layout);
                break;
            case R.id.headerNbPieces:
                Utils.toggleVisibility(checkboxesPieces);
                break;
            case R.id.annulerButton:
                cancelSearch();
                break;
            case R.id.rechercherButton:
                saveCriteriaAndFinish();
                break;
            // These three buttons leave the work to the host, passing which criteria group was
            // tapped.
            case R.id.ouButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU);
                break;
            case R.id.budgetButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.BUDGET);
                break;
            case R.id.criteresAvancesButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.AVANCES);
                break;
            case R.id.btnDeleteOuCriteria:
                deleteOuCriteriaDialog();
                break;
            case R.id.btnDeleteBudgetCriteria:
                deleteBudgetCriteriaDialog();
                break;
            case R.id.btnDeleteCriteresAvancesCriteria:
                deleteCriteresAvancesCriteriaDialog();
                break;
            case R.id.btnDeleteAllCriteria:
                deleteAllCriteriaDialog();
                break;
        }
    }

    private void deleteOuCriteriaDialog() {
        // The negative button has no listener, so it only dismisses. Only the positive button
        // changes criteria. The three other delete dialogs follow the same pattern with their own
        // messages.
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_ou_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOuCriteria();
                    }
                })
                .create()
                .show();
    }

    private void deleteOuCriteria() {
        // The icon is hidden right away because onResume, which normally sets it, does not run
        // after a dialog.
        criteria.resetOuMode();
        btnDeleteOuCriteria.setVisibility(View.GONE);
    }

    private void deleteAllCriteriaDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_all_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllCriteria();
                    }
                })
                .create()
                .show();
    }

    /**
     * Nettoie tout ce qui est dans les critères
     */
    private void deleteAllCriteria() {
        // Reuses the three group deletes, then clears types, surface and rooms. exclusif, neuf and
        // prestige are only unchecked on screen; criteria's mandat, neuf and prestige custom
        // change only on the next save. The buy/rent toggle is left as it is.
        deleteBudgetCriteria();
        deleteCriteresAvancesCriteria();
        deleteOuCriteria();

        criteria.setAssetTypes(new ArrayList<>());
        maisonCheckbox.setChecked(false);
        garageCheckbox.setChecked(false);
        bureauCheckbox.setChecked(false);
        appartementCheckbox.setChecked(false);
        terrainCheckbox.setChecked(false);
        commerceCheckbox.setChecked(false);
        immeubleCheckbox.setChecked(false);
        entrepotCheckbox.setChecked(false);
        exclusifCheckbox.setChecked(false);
        neufCheckbox.setChecked(false);
        prestigeCheckbox.setChecked(false);
        criteria.setSurfaceMin(null);
        rangebarSurface.setThumbIndices(0, rangeSurfaceMax);
        // The current toggle picks which scale's maximum the right thumb returns to.
        rangebarBudget.setThumbIndices(0, acheterToggle.isChecked() ? rangeBudgetMax : rangeLoyerMax);
        criteria.setSurfaceMax(null);
        criteria.setNbRooms(null);
        piece1Checkbox.setChecked(false);
        piece2Checkbox.setChecked(false);
        piece3Checkbox.setChecked(false);
        piece4Checkbox.setChecked(false);
        piece5Checkbox.setChecked(false);
    }

    private void deleteBudgetCriteriaDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_budget_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBudgetCriteria();
                    }
                })
                .create()
                .show();
    }

    private void deleteBudgetCriteria() {
        // Clears the five financing fields set through setApport, setMensualite, setTaux, setPret
        // and setDuree, then both prices, then raises the criteriaBudgetModified flag.
        criteria.setApport(null);
        criteria.setMensualite(null);
        criteria.setTaux(null);
        criteria.setPret(null);
        criteria.setDuree(null);

        // If budget_layout is visible, a later save rewrites both prices from the reset thumbs,
        // storing priceMin 0 and priceMax null.
        criteria.setPriceMax(null);
        criteria.setPriceMin(null);
        criteria.setCriteriaBudgetModified(true);
        rangebarBudget.setThumbIndices(0, acheterToggle.isChecked() ? rangeBudgetMax : rangeLoyerMax);
        btnDeleteBudgetCriteria.setVisibility(View.GONE);
    }

    private void deleteCriteresAvancesCriteriaDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_criteres_avances_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCriteresAvancesCriteria();
                    }
                })
                .create()
                .show();
    }

    private void deleteCriteresAvancesCriteria() {
        criteria.setPool(false);
        criteria.setFireplace(false);
        criteria.setTerrace(false);
        criteria.setBalcony(false);
        criteria.setGround(false);
        criteria.setLift(false);
        criteria.setParking(false);
        criteria.setLastfloor(false);
        criteria.setCellar(false);
        criteria.setBox(false);
        criteria.setGarden(false);
        criteria.setAlarm(false);
        criteria.setIntercom(false);
        criteria.setDigicode(false);
        criteria.setOrientationNorth(false);
        criteria.setOrientationSouth(false);
        criteria.setOrientationEast(false);
        criteria.setOrientationWest(false);
        // Empty lists rather than null, which onResume's check treats as nothing selected.
        criteria.setNbSleepingRooms(new ArrayList<>());
        criteria.setMore(new ArrayList<>());
        btnDeleteCriteresAvancesCriteria.setVisibility(View.GONE);
    }

    /**
     * Cancels the search and goes back
     */
    private void cancelSearch() {
        // Changes already written to criteria by the delete dialogs are not undone here. Only the
        // unsaved checkbox and slider edits are dropped.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().onBackPressed();
    }

    /**
     * Saves the criteria and notifies the callback
     */
    private void saveCriteriaAndFinish() {
        // The toggle, not the budget title, decides the stored transaction. The two are kept in
        // step by the toggle listeners and bindData.
        criteria.setTransaction(acheterToggle.isChecked() ? Asset.Transaction.Vente : Asset.Transaction.Location);
        // The list is rebuilt from scratch in a fixed order. Checkboxes that customize removed
        // from the grid still count if bindData had checked them.
        criteria.setAssetTypes(new ArrayList<>());
        if (maisonCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.maison);
        }
        if (garageCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.garage);
        }
        if (bureauCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.bureau);
        }
        if (appartementCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.appartement);
        }

        if (terrainCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.terrain);
        }

        if (commerceCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.commerce);
        }

        if (immeubleCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.immeuble);
        }

        if (entrepotCheckbox.isChecked()) {
            criteria.getAssetTypes().add(AssetType.entrepot);
        }

        // The exclusif checkbox stores "E", mirroring the test in bindData. Unchecking stores
        // null.
        if (exclusifCheckbox.isChecked()) {
            criteria.setMandat("E");
        } else {
            criteria.setMandat(null);
        }
        criteria.setNeuf(neufCheckbox.isChecked());
        if (prestigeCheckbox.isChecked()) {
            criteria.addCustom("prestige");
        } else {
            criteria.removeCustom("prestige");
        }

        // The surface is stored directly as the thumb index, so one tick equals one unit of
        // surface. A minimum of 0 is stored as 0, not null; as in the label, a left index below 3 counts as 0.
        criteria.setSurfaceMin(rangebarSurface.getLeftIndex() < 3 ? 0 : rangebarSurface.getLeftIndex());
        // A right thumb within two ticks of the slider end means no upper bound, so null is stored.
        if (rangebarSurface.getRightIndex() <= rangeSurfaceMax - 3) {
            criteria.setSurfaceMax(rangebarSurface.getRightIndex());
        } else {
            criteria.setSurfaceMax(null);
        }
        // When customize has hidden the budget section, priceMin and priceMax keep whatever
        // criteria already held.
        if (budget_layout.getVisibility() == View.VISIBLE) {
            if (budgetTitle.getText().equals(getString(R.string.criteres_budget_title))) {
                // A left index of 0 stores priceMin 0 rather than null. A left index of 25 at step
                // 10000 stores 250000.
                criteria.setPriceMin(rangebarBudget.getLeftIndex() * rangeBudgetStep);
            } else {
                criteria.setPriceMin(rangebarBudget.getLeftIndex() * rangeLoyerStep);
            }
            // The slider maximum and the margin are picked with the same title test, so the
            // cut-off below matches the "-" shown in the label.
            int budgetSliderMax = budgetTitle.getText().equals(getString(R.string.criteres_budget_title)) ? rangeBudgetMax : rangeLoyerMax;
            int budgetMargin = getResources().getInteger(budgetTitle.getText().equals(getString(R.string.criteres_budget_title)) ? R.integer.budget_margin : R.integer.loyer_margin);
            // A right thumb within the margin of the end of the current scale means no maximum price.
            if (rangebarBudget.getRightIndex() <= budgetSliderMax - budgetMargin) {
                if (budgetTitle.getText().equals(getString(R.string.criteres_budget_title))) {
                    // A right index of 60 with step 10000 stores a priceMax of 600000.
                    criteria.setPriceMax(rangebarBudget.getRightIndex() * rangeBudgetStep);
                } else {
                    criteria.setPriceMax(rangebarBudget.getRightIndex() * rangeLoyerStep);
                }
            } else {
                criteria.setPriceMax(null);
            }
        }

        // Rooms are stored as the strings "1" to "5", which are the values bindData looks up with
        // contains.
        List<String> typesPieces = new ArrayList<>();
        if (piece1Checkbox.isChecked()) {
            typesPieces.add("1");
        }
        if (piece2Checkbox.isChecked()) {
            typesPieces.add("2");
        }
        if (piece3Checkbox.isChecked()) {
            typesPieces.add("3");
        }
        if (piece4Checkbox.isChecked()) {
            typesPieces.add("4");
        }
        if (piece5Checkbox.isChecked()) {
            typesPieces.add("5");
        }

        // No selection stores null instead of an empty list.
        if (typesPieces.size() > 0) {
            criteria.setNbRooms(typesPieces);
        } else {
            criteria.setNbRooms(null);
        }

        // The host decides what follows. This fragment neither finishes nor closes itself.
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES);
    }

    /**
     * Applies the customization: hides or removes views according to the configuration
     */
    private void customize() {
        // customization_criteres works as a list of sections to show. Any section whose key is
        // missing is hidden, so an empty array hides all five.
        List<String> customs = Arrays.asList(getResources().getStringArray(R.array.customization_criteres));
        if (!customs.contains("location")) {
            location_layout.setVisibility(View.GONE);
        }
        if (!customs.contains("type")) {
            type_layout.setVisibility(View.GONE);
        }
        if (!customs.contains("budget")) {
            budget_layout.setVisibility(View.GONE);
        }
        if (!customs.contains("surface")) {
            surface_layout.setVisibility(View.GONE);
        }
        if (!customs.contains("nbpieces")) {
            nbpieces_layout.setVisibility(View.GONE);
        }
        // budgetButton stays visible only when its boolean resource flag is true.
        if (!getResources().getBoolean(R.bool.isBPCE)) {
            budgetButton.setVisibility(View.GONE);
        }
        // removeView takes the checkbox out of the grid for good. Its checked state, set earlier
        // by bindData, still feeds saveCriteriaAndFinish.
        if (getResources().getBoolean(R.bool.isEtudiant)) {
            checkboxesTypes.removeView(garageCheckbox);
            checkboxesTypes.removeView(terrainCheckbox);
            checkboxesTypes.removeView(bureauCheckbox);
            checkboxesTypes.removeView(commerceCheckbox);
        }
        if (!getResources().getBoolean(R.bool.isOptimHome)) {
            checkboxesTypes.removeView(immeubleCheckbox);
            //Si ça n'est pas OptimHome, il doit n'y avoir rien dans le layout contenant uniquement les immeubles.
            uniquement_layout.removeAllViews();
        }

        // Under this flag maison, appartement and garage are removed. In every other configuration
        // only entrepot is removed, so entrepot appears only under this flag.
        if (getResources().getBoolean(R.bool.isCushman)) {
            checkboxesTypes.removeView(maisonCheckbox);
            checkboxesTypes.removeView(appartementCheckbox);
            checkboxesTypes.removeView(garageCheckbox);
        } else {
            checkboxesTypes.removeView(entrepotCheckbox);
        }
    }
}
