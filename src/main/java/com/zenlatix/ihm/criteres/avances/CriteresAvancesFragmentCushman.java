/*
 * Cushman variant of the advanced criteria screen. It edits the application-wide Criteria object
 * through two accordion groups of checkboxes. Unlike the default fragment, it stores its choices
 * as string codes in the criteria's "more" list, not as boolean fields. The criteria are read on
 * create and again once the views are bound. The checkboxes are ticked from the list, and on
 * validation the list is rebuilt from the checkboxes before the host is notified through
 * CriteresCallback.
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

@EFragment(R.layout.criteres_avances_fragment_cushman)
public class CriteresAvancesFragmentCushman extends Fragment implements View.OnClickListener {

    /***************
     * Variables
     ***************/

    private CriteresCallback criteresCallback;
    /**
     * Shared Criteria object from the application; saving rewrites its "more" list in place.
     */
    private Criteria criteria;

    /***************
     * Injection vues layout
     ***************/

    @ViewById
    RelativeLayout headerBureaux;
    @ViewById
    RelativeLayout headerEntrepots;
    @ViewById
    GridLayout checkboxesBureaux;
    @ViewById
    GridLayout checkboxesEntrepots;
    @ViewById
    CheckBox immeubleIndependantCheckbox;
    @ViewById
    CheckBox servicesCheckbox;
    @ViewById
    CheckBox fauxPlancherCheckbox;
    @ViewById
    CheckBox accesQuaiCheckbox;
    @ViewById
    CheckBox accesPlainPiedCheckbox;
    @ViewById
    CheckBox icpeCheckbox;
    @ViewById
    Button validerButton;

	/***************
	 * Cycle de vie
	 ***************/

    public static CriteresAvancesFragmentCushman newInstance() {
        // Returns CriteresAvancesFragmentCushman_, the subclass that binds the views and then
        // calls initViews.
        return new CriteresAvancesFragmentCushman_();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CriteresCallback, otherwise attaching throws ClassCastException.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        // Cleared so a detached fragment does not keep a reference to its former host.
        criteresCallback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Override
    public void onResume(){
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresAvances");
    }

    @AfterViews
    void initViews(){
        // Fetched again so the views show the criteria current when the view is built.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        //afin de gérer l'ouverture/fermeture des accordéons
        headerBureaux.setOnClickListener(this);
        headerEntrepots.setOnClickListener(this);
        validerButton.setOnClickListener(this);
        //mapping des données criteria vers vues layout
        bindData();
    }

    private void bindData() {
        // A box is checked only when its exact code is in the list. When getMore() returns null,
        // as after saving with nothing checked, the first contains call throws. The exception is
        // swallowed, and every box keeps its layout state.
        try{
            immeubleIndependantCheckbox.setChecked(criteria.getMore().contains("cw_immeuble"));
            servicesCheckbox.setChecked(criteria.getMore().contains("cw_service_sur_site"));
            fauxPlancherCheckbox.setChecked(criteria.getMore().contains("cw_faux_plancher"));
            accesPlainPiedCheckbox.setChecked(criteria.getMore().contains("cw_acces_plain_pied"));
            accesQuaiCheckbox.setChecked(criteria.getMore().contains("cw_acces_quai"));
            icpeCheckbox.setChecked(criteria.getMore().contains("cw_icpe"));
        } catch (Exception e){

        }
    }

    /***********************
     * Gestion sauvegarde
     ***********************/

    private void saveCriteriaAndFinish() {
        // The list is rebuilt from these six boxes alone, so any other code previously in "more"
        // is dropped on save. For example, checking services and ICPE yields
        // ["cw_service_sur_site","cw_icpe"] in that fixed order.
        List<String> moreCriteria = new ArrayList<String>();
        if(immeubleIndependantCheckbox.isChecked()){
            moreCriteria.add("cw_immeuble");
        }
        if(servicesCheckbox.isChecked()){
            moreCriteria.add("cw_service_sur_site");
        }
        if(fauxPlancherCheckbox.isChecked()){
            moreCriteria.add("cw_faux_plancher");
        }
        if(accesPlainPiedCheckbox.isChecked()){
            moreCriteria.add("cw_acces_plain_pied");
        }
        if(accesQuaiCheckbox.isChecked()){
            moreCriteria.add("cw_acces_quai");
        }
        if(icpeCheckbox.isChecked()){
            moreCriteria.add("cw_icpe");
        }
        // No selection is stored as null, not as an empty list, which bindData handles through its
        // catch block.
        if(moreCriteria.size() > 0){
            criteria.setMore(moreCriteria);
        }else{
            criteria.setMore(null);
        }

    // Notified only after setMore, so the host sees the new list.
    criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_AVANCES);
    }

    /*********************
     * Listener checkboxes / boutons divers
     *********************/

    @Override
    public void onClick(View view) {
        // Header ids toggle their grid; the validate button saves and notifies the host.
        switch (view.getId()) {
            case R.id.headerBureaux:
                Utils.toggleVisibility(checkboxesBureaux);
                break;
            case R.id.headerEntrepots:
                Utils.toggleVisibility(checkboxesEntrepots);
                break;
            case R.id.validerButton:
                saveCriteriaAndFinish();
                break;
            default:
                break;
        }
    }


}
