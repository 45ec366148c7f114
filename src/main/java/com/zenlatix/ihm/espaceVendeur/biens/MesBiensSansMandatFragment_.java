/*
 * Extends MesBiensSansMandatFragment with AndroidAnnotations view binding. onCreate registers the
 * fragment on its own OnViewChangedNotifier, and onCreateView keeps the root view, inflating
 * espace_vendeur_mes_biens_sans_mandat_fragment when the parent returns none. onViewCreated then
 * fires the notifier, so onViewChanged fills the view fields, wires the agency contact click and
 * calls initViews. onDestroyView clears every reference, and the nested FragmentBuilder_ creates
 * instances of this subclass with the builder's arguments.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensSansMandatFragment_
    extends MesBiensSansMandatFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier, so only listeners registered during this fragment's onCreate are told
     * when its views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view hierarchy; it is null before onCreateView and after onDestroyView,
     * which is why lookups return null then.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the static target and returns the
        // previous one, so init_ registers this fragment on its own notifier; restoring the
        // previous one afterwards leaves any enclosing notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is asked first; only when it returns null is the layout
        // inflated here, unattached, so the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_sans_mandat_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound field keeps the fragment from holding a destroyed view
        // hierarchy while it stays alive, as on the back stack; the next onViewChanged fills them
        // again.
        contentView_ = null;
        agenceSpinner = null;
        agenceProgressBar = null;
        agenceCoordonneesProgressBar = null;
        agenceCoordonneesLayout = null;
        agencyContactLayout = null;
        tvAgencyName = null;
        tvAgencyAddress = null;
        tvAgencyPostalCode = null;
        tvAgencyCity = null;
        agencyContactImageView = null;
        noAssetImageView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the lookups in onViewChanged through internalFindViewById
        // find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MesBiensSansMandatFragment_ .FragmentBuilder_ builder() {
        return new MesBiensSansMandatFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        agenceSpinner = ((Spinner) hasViews.internalFindViewById(R.id.agenceSpinner));
        agenceProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.agenceProgressBar));
        agenceCoordonneesProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.agenceCoordonneesProgressBar));
        agenceCoordonneesLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.agenceCoordonneesLayout));
        agencyContactLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.agencyContactLayout));
        tvAgencyName = ((TextView) hasViews.internalFindViewById(R.id.tvAgencyName));
        tvAgencyAddress = ((TextView) hasViews.internalFindViewById(R.id.tvAgencyAddress));
        tvAgencyPostalCode = ((TextView) hasViews.internalFindViewById(R.id.tvAgencyPostalCode));
        tvAgencyCity = ((TextView) hasViews.internalFindViewById(R.id.tvAgencyCity));
        agencyContactImageView = ((ImageView) hasViews.internalFindViewById(R.id.agencyContactImageView));
        noAssetImageView = ((ImageView) hasViews.internalFindViewById(R.id.noAssetImageView));
        // Looked up again as a plain View only to attach the click listener; if the layout lacks
        // this id the lookup gives null and no listener is set.
        View view_agencyContactLayout = ((View) hasViews.internalFindViewById(R.id.agencyContactLayout));
        if (view_agencyContactLayout!= null) {
            view_agencyContactLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensSansMandatFragment_ .this.onAgencyContactClick();
                }

            }
            );
        }
        // Called last, after every field is bound, so initViews can use them.
        initViews();
    }

    /**
     * A fragment builder for {@link MesBiensSansMandatFragment}, which can be used
     * to set arguments and create fragment instances.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MesBiensSansMandatFragment_ .FragmentBuilder_, MesBiensSansMandatFragment>
    {


        @Override
        public MesBiensSansMandatFragment build() {
            MesBiensSansMandatFragment_ fragment_ = new MesBiensSansMandatFragment_();
            // args holds whatever was set on the builder; the instance is always this subclass, so
            // the binding above applies to it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
