/*
 * Wraps MesBiensContactFragment with the view lookups and click wiring that its annotated parent
 * relies on. onCreate registers the fragment on its own OnViewChangedNotifier, and onCreateView
 * inflates the contact layout when the parent supplies no view. onViewCreated then fires that
 * notifier, so onViewChanged looks up every advisor and agency TextView and ImageView, hooks five
 * click handlers and finally calls initViews. onDestroyView clears the root and all these
 * references, so each new view cycle starts from null. FragmentBuilder_ builds instances of this
 * subclass with the collected arguments.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensContactFragment_
    extends MesBiensContactFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; only listeners registered while it is the current notifier in
     * onCreate are called by notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Non-null only between onCreateView and onDestroyView; internalFindViewById uses its nullness
     * to tell whether a view hierarchy exists.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // attaches this fragment to its own notifier, and it is restored afterwards; init_ must
        // run inside this window, before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view every lookup yields null, so onViewChanged would leave all fields null
        // and its null checks would skip the click listeners.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority; the layout is inflated only when it returns null, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_contact_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The references are cleared after the parent has finished its own teardown, so no field
        // keeps a view of the destroyed hierarchy.
        super.onDestroyView();
        contentView_ = null;
        tvNomConseiller = null;
        tvEmailConseiller = null;
        tvPhoneConseiller = null;
        tvNomAgence = null;
        tvAdresseAgence = null;
        tvCodePostalAgence = null;
        tvVilleAgence = null;
        tvEmailAgence = null;
        tvPhoneAgence = null;
        tvLocaliserAgence = null;
        conseillerImageView = null;
        emailConseillerImageView = null;
        phoneConseillerImageView = null;
        emailAgenceImageView = null;
        phoneAgenceImageView = null;
        localiserAgenceImageView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout gives a null field here rather than an exception.
        tvNomConseiller = ((TextView) hasViews.internalFindViewById(R.id.tvNomConseiller));
        tvEmailConseiller = ((TextView) hasViews.internalFindViewById(R.id.tvEmailConseiller));
        tvPhoneConseiller = ((TextView) hasViews.internalFindViewById(R.id.tvPhoneConseiller));
        tvNomAgence = ((TextView) hasViews.internalFindViewById(R.id.tvNomAgence));
        tvAdresseAgence = ((TextView) hasViews.internalFindViewById(R.id.tvAdresseAgence));
        tvCodePostalAgence = ((TextView) hasViews.internalFindViewById(R.id.tvCodePostalAgence));
        tvVilleAgence = ((TextView) hasViews.internalFindViewById(R.id.tvVilleAgence));
        tvEmailAgence = ((TextView) hasViews.internalFindViewById(R.id.tvEmailAgence));
        tvPhoneAgence = ((TextView) hasViews.internalFindViewById(R.id.tvPhoneAgence));
        tvLocaliserAgence = ((TextView) hasViews.internalFindViewById(R.id.tvLocaliserAgence));
        conseillerImageView = ((ImageView) hasViews.internalFindViewById(R.id.conseillerImageView));
        emailConseillerImageView = ((ImageView) hasViews.internalFindViewById(R.id.emailConseillerImageView));
        phoneConseillerImageView = ((ImageView) hasViews.internalFindViewById(R.id.phoneConseillerImageView));
        emailAgenceImageView = ((ImageView) hasViews.internalFindViewById(R.id.emailAgenceImageView));
        phoneAgenceImageView = ((ImageView) hasViews.internalFindViewById(R.id.phoneAgenceImageView));
        localiserAgenceImageView = ((ImageView) hasViews.internalFindViewById(R.id.localiserAgenceImageView));
        // Listeners are attached only to views that were found; a missing view simply has no click
        // behaviour.
        if (emailConseillerImageView != null) {
            emailConseillerImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensContactFragment_.this.onEmailConseillerClick();
                }

            }
            );
        }
        if (phoneConseillerImageView != null) {
            phoneConseillerImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensContactFragment_.this.onPhoneConseillerClick();
                }

            }
            );
        }
        if (emailAgenceImageView != null) {
            emailAgenceImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensContactFragment_.this.onEmailAgenceClick();
                }

            }
            );
        }
        if (phoneAgenceImageView != null) {
            phoneAgenceImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensContactFragment_.this.onPhoneAgenceClick();
                }

            }
            );
        }
        if (localiserAgenceImageView != null) {
            localiserAgenceImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensContactFragment_.this.onLocaliserAgenceClick();
                }

            }
            );
        }
        // initViews runs last, so it sees every field already assigned, including nulls for views
        // that were not found.
        initViews();
    }

    /**
     * Builder for this subclass; FragmentBuilder collects values into args before build is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MesBiensContactFragment>
    {


        @Override
        public MesBiensContactFragment build() {
            MesBiensContactFragment_ fragment_ = new MesBiensContactFragment_();
            // The collected bundle becomes the fragment's arguments, which survive recreation of
            // the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
