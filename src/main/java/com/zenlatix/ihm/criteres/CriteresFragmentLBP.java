/*
 * Lets the user edit the search criteria shared by the application: the budget, the monthly
 * payment, the duration and whether rents are included. The criteria object is read in onCreate.
 * After the generated subclass has injected the views, init wires the listeners, sets the seek bar
 * ranges and loads the saved values through bindData. onResume shows a delete button only when the
 * criteria it clears are actually set. Clicks are passed to the host through CriteresCallback, or
 * open a confirmation dialog whose positive button changes criteria in place.
 * saveCriteriaAndFinish turns the seek bar positions back into criteria units before asking the
 * host to save.
 */
package com.zenlatix.ihm.criteres;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Criteria;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_fragment_labonnepierre)
public class CriteresFragmentLBP extends Fragment implements View.OnClickListener {

    @ViewById
    RelativeLayout ouButton;
    @ViewById
    RelativeLayout criteresAvancesButton;
    @ViewById
    LinearLayout rechercherButton;
    @ViewById
    LinearLayout annulerButton;

    @ViewById
    TextView apportTitle;
    @ViewById
    TextView mensualiteTitle;
    @ViewById
    TextView dureeTitle;

    @ViewById
    TextView tvApport;
    @ViewById
    TextView tvMensualite;
    @ViewById
    TextView tvDuree;
    @ViewById
    TextView tvIncludeRents;

    // btn delete critères
    @ViewById
    ImageView btnDeleteOuCriteria;
    @ViewById
    ImageView btnDeleteCriteresAvancesCriteria;
    @ViewById
    ImageView btnDeleteAllCriteria;

    // seekbar přínos
    @ViewById
    SeekBar seekbarApport;
    /**
     * Slider steps for the budget are in thousands, so a resource value of 300000 gives 300 steps
     * and progress 25 means 25000.
     */
    private int apportMax;

    // seekbar mensualita
    @ViewById
    SeekBar seekbarMensualite;
    /**
     * Slider steps for the monthly payment are in tens, so progress 45 means 450.
     */
    private int mensualiteMax;

    // seekbar doba
    @ViewById
    SeekBar seekbarDuree;
    /**
     * Slider steps for the duration are in years, while criteria store months.
     */
    private int dureeMax;

    // switch
    @ViewById
    Switch includeRentsSwitch;

    /**
     * Set in onCreate and changed in place by the delete and save methods; init and onResume both
     * read it, so they depend on onCreate having run first.
     */
    private Criteria criteria;

    /**
     * Only valid between onAttach and onDetach; onClick and saveCriteriaAndFinish use it without a
     * null check.
     */
    private CriteresCallback criteresCallback;

    // ==============================================================================
    // ============================= BUILD & LIFECYCLE ==============================
    // ==============================================================================

    public CriteresFragmentLBP() {
        // Required empty public constructor
    }

    /**
     * Returns the generated subclass; a plain CriteresFragmentLBP would never get its views
     * injected or init called, leaving every view field null.
     */
    public static CriteresFragmentLBP newInstance() {
        CriteresFragmentLBP fragment = new CriteresFragmentLBP_();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement CriteresCallback, otherwise attaching throws
        // ClassCastException.
        criteresCallback = (CriteresCallback)context;
    }

    @Override
    public void onResume() {
        // Both delete buttons are recomputed on every resume, so changes made to criteria while
        // the fragment was not in front are reflected; the OU button shows if localities, poi2 or
        // polygon is non-null.
        super.onResume();

        // btn suppression du OU (delete) switch
        if (criteria.getLocalities() == null && criteria.getPoi2() == null && criteria.getPolygon() == null) {
            btnDeleteOuCriteria.setVisibility(View.GONE);
        } else {
            btnDeleteOuCriteria.setVisibility(View.VISIBLE);
        }

        // btn suppression des critères avancés (delete) switch
        if (
                (criteria.getCustom() != null && !criteria.getCustom().equals("")) ||
                (criteria.getPriceMin() != null && criteria.getPriceMin() != 0) ||
                (criteria.getPriceMax() != null && criteria.getPriceMax() != 0) ||
                (criteria.getRentabiliteMin() != null && criteria.getRentabiliteMin() != 0) ||
                (criteria.getRentabiliteMax() != null && criteria.getRentabiliteMax() != 0) ||
                (criteria.getSurfaceMin() != null && criteria.getSurfaceMin() != 0) ||
                (criteria.getSurfaceMax() != null && criteria.getSurfaceMax() != 0) ||
                (criteria.getAssetTypes() != null && !criteria.getAssetTypes().isEmpty()) ||
                (criteria.getNbRooms() != null && !criteria.getNbRooms().isEmpty())
        ) {
            // Shown if any advanced field is set: a non-empty custom value, any non-null and
            // non-zero price, rentabilité or surface bound, or non-empty asset type or room lists;
            // a zero bound counts as unset.
            btnDeleteCriteresAvancesCriteria.setVisibility(View.VISIBLE);
        } else {
            btnDeleteCriteresAvancesCriteria.setVisibility(View.GONE);
        }

        // tracker
        ZenlatixApplication.zenlatixApplication.trackScreenView("Criteres");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the views exist, because the generated onCreate only registers for view
        // injection, so criteria is ready when init and bindData run later.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    // ==============================================================================
    // =================================== INIT =====================================
    // ==============================================================================

    @AfterViews
    void init() {
        // definition des listeners
        criteresAvancesButton.setOnClickListener(this);
        rechercherButton.setOnClickListener(this);
        annulerButton.setOnClickListener(this);
        ouButton.setOnClickListener(this);

        // delete btn : suppr des critères
        btnDeleteOuCriteria.setOnClickListener(this);
        // Delete buttons share the same onClick; each one only opens a confirmation dialog.
        btnDeleteCriteresAvancesCriteria.setOnClickListener(this);
        btnDeleteAllCriteria.setOnClickListener(this);

        // seekbar
        apportMax = getResources().getInteger(R.integer.apport_max) / 1000;
        // These divisors must match the multipliers in saveCriteriaAndFinish and the divisors in
        // bindData, or a saved value and the slider position it reloads to will drift apart.
        mensualiteMax = getResources().getInteger(R.integer.mensualite_max) / 10;
        dureeMax = getResources().getInteger(R.integer.duree_max);
        seekbarApport.setMax(apportMax);
        seekbarMensualite.setMax(mensualiteMax);
        seekbarDuree.setMax(dureeMax);

        // The budget label has three wordings: progress 0 uses the min string, exactly 100 uses
        // the max string, and anything else shows the plain value in thousands.
        seekbarApport.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    tvApport.setText(getActivity().getString(R.string.criteria_apport_min, progress));
                } else if (progress == 100) {
                    tvApport.setText(getActivity().getString(R.string.criteria_apport_max, progress));
                } else {
                    tvApport.setText(getActivity().getString(R.string.criteria_apport, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The label shows progress times 10, so progress 45 reads 450, and at progress 200 the max
        // wording is used.
        seekbarMensualite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 200) {
                    tvMensualite.setText(getActivity().getString(R.string.criteria_mensualite_max, progress * 10));
                } else {
                    tvMensualite.setText(getActivity().getString(R.string.criteria_mensualite, progress * 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The duration label shows the raw progress, which is a number of years.
        seekbarDuree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvDuree.setText(getActivity().getString(R.string.criteria_duree, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // binding des datas
        bindData();
    }

    private void bindData() {
        // Sliders and the switch are loaded only when both contribution and nbMensualites are
        // stored; after deleteAllCriteria sets them to null, the sliders keep their default
        // positions on the next bind.
        if (criteria.getContribution() != null && criteria.getNbMensualites() != null) {
            if (criteria != null) {
                // preparation donnée comparaison
                Float contribution = criteria.getContribution();
                if (contribution == null) {
                    contribution = new Float(0);
                }

                // Unlike the two fields in the outer condition, monthlyPayment may be null here
                // and then loads as 0.
                Float monthlyPayment = criteria.getMonthlyPayment();
                if (monthlyPayment == null) {
                    monthlyPayment = new Float(0);
                }

                Integer nbMensualites = criteria.getNbMensualites();
                if (nbMensualites == null) {
                    nbMensualites = new Integer(0);
                }

                // init des seekbar
                initSeekBar(seekbarApport, Math.round(contribution / 1000), apportMax);
                // Math.round rounds to the nearest step: 25400 gives 25 and 455 gives 46 (45.5
                // rounds up). initSeekBar ignores values of 0 or below or above the max, so such a
                // slider keeps its current position.
                initSeekBar(seekbarMensualite, Math.round(monthlyPayment / 10), mensualiteMax);
                // Integer division drops leftover months: 250 months loads as 20 years.
                initSeekBar(seekbarDuree, nbMensualites / 12, dureeMax);
            }

            // bind switch
            includeRentsSwitch.setChecked(criteria.isIncludeRents());
        }
    }

    // init d'une seekbar avec tout le contrôle et avec la valeur actuellement enregistrée
    private void initSeekBar(SeekBar seekbar, Integer criteriaValue, int max) {
        // vérif de la valeur et mise à jour
        if (criteriaValue != null && criteriaValue > 0 && criteriaValue <= max) {
            // mise à jour des infos de la seekbar (max / min)
            seekbar.setMax(max);

            // fixe la progression
            seekbar.setProgress(criteriaValue);
        }
    }

    // ==============================================================================
    // ================================ GESTION CLICK ===============================
    // ==============================================================================

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to a detached host.
        criteresCallback = null;
    }

    @Override
    public void onClick(View v) {
        // Cases are matched on the view ids wired in init; an id not listed here is ignored.
        switch (v.getId()) {
            case R.id.ouButton:
                // OU and AVANCES are only forwarded; the host decides what to show.
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU);
                break;

            case R.id.criteresAvancesButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.AVANCES);
                break;

            case R.id.rechercherButton:
                // Saves the slider values and hands over to the host; this fragment does not close
                // itself here.
                saveCriteriaAndFinish();
                break;

            case R.id.annulerButton:
                // Cancel leaves criteria untouched, so deletions already confirmed in a dialog
                // stay on the object.
                cancelSearch();
                break;

            // suppression via le boutton du OU
            case R.id.btnDeleteOuCriteria:
                deleteOuCriteriaDialog();
                break;

            // suppression via le boutton des critères avancés
            case R.id.btnDeleteCriteresAvancesCriteria:
                deleteCriteresAvancesCriteriaDialog();
                break;

            // suppression de tous les critères via le boutton de reinitialisation
            case R.id.btnDeleteAllCriteria:
                deleteAllCriteriaDialog();
                break;
        }
    }

    // ==============================================================================
    // ============================ DELETE DES CRITERES =============================
    // ==============================================================================

    private void deleteOuCriteriaDialog() {
        // The negative button has no listener and only dismisses the dialog; criteria change only
        // through the positive button.
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_ou_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOuCriteria();
                    }
                })
                .create()
                .show();
    }

    /**
     * Clears the OU criteria through resetOuMode and hides the button at once instead of waiting
     * for the next onResume.
     */
    private void deleteOuCriteria() {
        // suppression du OU des critères
        criteria.resetOuMode();

        // on re-cache le boutton (je parle du boutton du OU)
        btnDeleteOuCriteria.setVisibility(View.GONE);
    }

    /**
     * Same confirmation pattern, but the positive button clears every criterion on this screen.
     */
    private void deleteAllCriteriaDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_all_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllCriteria();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs the advanced and OU deletions first, then nulls the three slider values and clears the
     * switch, keeping the widgets in step with criteria.
     */
    private void deleteAllCriteria() {
        // on enlève tous les critères avancés
        deleteCriteresAvancesCriteria();

        // on efface le OU
        deleteOuCriteria();

        // apport
        criteria.setContribution(null);
        // setProgress(0) fires onProgressChanged only if the position actually changes, which
        // switches the label to the min wording.
        seekbarApport.setProgress(0);

        // mensualité
        criteria.setMonthlyPayment(null);
        seekbarMensualite.setProgress(0);

        // durée
        criteria.setNbMensualites(null);
        seekbarDuree.setProgress(0);

        // switch
        criteria.setIncludeRents(false);
        includeRentsSwitch.setChecked(false);
    }

    private void deleteCriteresAvancesCriteriaDialog() {
        new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.criteres_delete_confirmation_title))
                .setMessage(getString(R.string.criteres_delete_criteres_avances_confirmation))
                .setNegativeButton(getString(R.string.general_annuler), null)
                .setPositiveButton(getString(R.string.general_effacer), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCriteresAvancesCriteria();
                    }
                })
                .create()
                .show();
    }

    /**
     * Removes the two custom keys and sets empty lists rather than null; onResume treats empty
     * lists as unset, as it does nulls.
     */
    private void deleteCriteresAvancesCriteria() {
        // custom LBP
        criteria.removeCustom("professionnel");
        criteria.removeCustom("particulier");

        // types d'assets
        criteria.setAssetTypes(new ArrayList<>());

        // prix / rentabilité / surface
        criteria.setPriceMin(null);
        criteria.setPriceMax(null);
        criteria.setRentabiliteMin(null);
        criteria.setRentabiliteMax(null);
        criteria.setSurfaceMin(null);
        criteria.setSurfaceMax(null);

        // nombre de pièces
        criteria.setNbRooms(new ArrayList<>());

        // on cache le boutton delete
        btnDeleteCriteresAvancesCriteria.setVisibility(View.GONE);
    }

    // ==============================================================================
    // ============================ RENDU DES CRITERES ==============================
    // ==============================================================================

    private void cancelSearch() {
        // Marks the host activity's result as cancelled before going back, so the caller can tell
        // it apart from a search.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().onBackPressed();
    }

    /**
     * Converts the sliders back to criteria units: progress 25 becomes 25000, 46 becomes 460 and
     * 20 years becomes 240 months. A slider left at 0 is stored as 0, not null, and a loaded 25400
     * comes back as 25000.
     */
    private void saveCriteriaAndFinish() {
        // enregistrement des valeurs du pseudo forumulaire
        criteria.setContribution(seekbarApport.getProgress() * 1000f);
        criteria.setMonthlyPayment(seekbarMensualite.getProgress() * 10f);
        // Durations are always stored as whole years expressed in months.
        criteria.setNbMensualites(seekbarDuree.getProgress() * 12);

        // switch
        criteria.setIncludeRents(includeRentsSwitch.isChecked());

        // sauvegarde et retour au result
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES);
    }

}
