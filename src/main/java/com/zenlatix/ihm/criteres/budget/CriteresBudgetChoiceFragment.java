/*
 * Shows two buttons and reports which one was tapped to its host activity through
 * CriteresCallback, as BUDGET_REMBOURSEMENT or BUDGET_MONTANT_PRET.
 */
package com.zenlatix.ihm.criteres.budget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_budget_choice_fragment)
public class CriteresBudgetChoiceFragment extends Fragment implements View.OnClickListener {
    @ViewById
    RelativeLayout calculFromMensualiteButton;
    @ViewById
    RelativeLayout calculFromMontantButton;

    private CriteresCallback criteresCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement CriteresCallback. The
        // reference is held only between attach and detach.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        criteresCallback = null;
    }

    @AfterViews
    void initViews() {
        // Both buttons share this fragment as their listener and are told apart by id in onClick.
        calculFromMensualiteButton.setOnClickListener(this);
        calculFromMontantButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()) {
            case R.id.calculFromMensualiteButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.BUDGET_REMBOURSEMENT);
                break;
            case R.id.calculFromMontantButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.BUDGET_MONTANT_PRET);
                break;
        }
    }
}
