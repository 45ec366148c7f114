/*
 * Subclass of CompteFragment that binds the account form's views and click handler. onCreate
 * registers this object on a private OnViewChangedNotifier, onCreateView keeps the root view, and
 * onViewCreated fires the notifier so that onViewChanged looks up each view by id, attaches the
 * save-button handler and then calls initViews. internalFindViewById searches only the stored
 * root, and onDestroyView clears that root and each view field bound in onViewChanged. builder()
 * returns a FragmentBuilder_ whose build() creates a CompteFragment_ and gives it the builder's
 * argument bundle.
 */
package com.zenlatix.ihm.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompteFragment_
    extends CompteFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: listeners that register while it is the current notifier in onCreate
     * are the ones called from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy. It is set in onCreateView, cleared in onDestroyView, and
     * is the only tree internalFindViewById searches.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so that the registration in init_ lands
        // on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens before super.onCreate, while the private notifier is still current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the superclass is used as is. compte_fragment is inflated only when
        // the superclass returns null, with attachToRoot false because the fragment manager
        // attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.compte_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view keeps the destroyed hierarchy out of reach until
        // the next onCreateView.
        contentView_ = null;
        formulaireCompte = null;
        adresseLayout = null;
        agenceSpinnerLayout = null;
        nomEditText = null;
        prenomEditText = null;
        emailEditText = null;
        telephoneEditText = null;
        mdpEditText = null;
        mdpConfirmationEditText = null;
        adresseEditText = null;
        codePostalEditText = null;
        villeEditText = null;
        civiliteSpinner = null;
        paysSpinner = null;
        agenceSpinner = null;
        loginText = null;
        enregistrerButton = null;
        autorisationCheckbox = null;
        paysProgressBar = null;
        agenceProgressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate arranges to be
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);        
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after onCreateView has stored contentView_, so the lookups in onViewChanged
        // search the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id from the current root. An id that is absent from the layout
        // leaves its field null.
        formulaireCompte = hasViews.internalFindViewById(R.id.formulaireCompte);
        adresseLayout = hasViews.internalFindViewById(R.id.adresseLayout);
        agenceSpinnerLayout = hasViews.internalFindViewById(R.id.agenceSpinnerLayout);
        nomEditText = hasViews.internalFindViewById(R.id.nomEditText);
        prenomEditText = hasViews.internalFindViewById(R.id.prenomEditText);
        emailEditText = hasViews.internalFindViewById(R.id.emailEditText);
        telephoneEditText = hasViews.internalFindViewById(R.id.telephoneEditText);
        mdpEditText = hasViews.internalFindViewById(R.id.mdpEditText);
        mdpConfirmationEditText = hasViews.internalFindViewById(R.id.mdpConfirmationEditText);
        adresseEditText = hasViews.internalFindViewById(R.id.adresseEditText);
        codePostalEditText = hasViews.internalFindViewById(R.id.codePostalEditText);
        villeEditText = hasViews.internalFindViewById(R.id.villeEditText);
        civiliteSpinner = hasViews.internalFindViewById(R.id.civiliteSpinner);
        paysSpinner = hasViews.internalFindViewById(R.id.paysSpinner);
        agenceSpinner = hasViews.internalFindViewById(R.id.agenceSpinner);
        loginText = hasViews.internalFindViewById(R.id.loginText);
        enregistrerButton = hasViews.internalFindViewById(R.id.enregistrerButton);
        autorisationCheckbox = hasViews.internalFindViewById(R.id.autorisationCheckbox);
        paysProgressBar = hasViews.internalFindViewById(R.id.paysProgressBar);
        agenceProgressBar = hasViews.internalFindViewById(R.id.agenceProgressBar);
        // The handler is attached only when the button exists. A click calls the superclass method
        // enregistrerButton().
        if (enregistrerButton!= null) {
            enregistrerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CompteFragment_ .this.enregistrerButton();
                }
            });
        }
        // Runs last, after every field is bound and the click listener is set, so initViews can
        // use any of them.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , CompteFragment >
    {


        @Override
        public CompteFragment  build() {
            // Builds this subclass so that the view binding above takes place, even though the
            // result is typed as CompteFragment.
            CompteFragment_ fragment_ = new CompteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
