/*
 * Wires AgenceDetailFragment to its layout and arguments. onCreate registers this instance with
 * its own view-change notifier and copies the "idAgency" argument into idAgencyExtra. onCreateView
 * inflates the layout. onViewCreated then fires the notifier, whose onViewChanged looks up every
 * view field, binds the footer click and calls init. onDestroyView clears those fields, and
 * FragmentBuilder_ builds instances with the same argument key.
 */
package com.zenlatix.ihm.agence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgenceDetailFragment_
    extends AgenceDetailFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ID_AGENCY_EXTRA_ARG = "idAgency";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // attaches this instance to its own notifier. The previous notifier is restored
        // afterwards, so other components being set up are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument is already in place before any parent code
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those windows
        // leave fields null.
        return ((contentView_ == null)?null:((T)(contentView_.findViewById(id))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent supplies no view, the layout is inflated here. attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.agence_detail_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parent is a retained fragment that outlives its views, so every view reference is
        // dropped here rather than holding a destroyed hierarchy until the next onCreateView.
        contentView_ = null;
        agencyShowBienLinear = null;
        agencyShowAgenceOnMapLinear = null;
        agencyPhoneLinear = null;
        agencyRow = null;
        agencyShowPricesLinear = null;
        agencyName = null;
        agencyAddress = null;
        agencyPostalCode = null;
        agencyCity = null;
        agencyPhone = null;
        coordonneesTitle = null;
        agencyImage = null;
        agencyDetailLogoBottom = null;
        agencyShowBienButton = null;
        agencyShowAgenceOnMapButton = null;
        agencyPhoneButton = null;
        agencyShowPricesButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists. Since that ends in init, the agency request is
        // sent again on each view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AgenceDetailFragment_.FragmentBuilder_ builder() {
        return new AgenceDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id missing from the layout leaves
        // its field null.
        agencyShowBienLinear = (LinearLayout) hasViews.internalFindViewById(R.id.agencyShowBienLinear);
        agencyShowAgenceOnMapLinear = (LinearLayout) hasViews.internalFindViewById(R.id.agencyShowAgenceOnMapLinear);
        agencyPhoneLinear = (LinearLayout) hasViews.internalFindViewById(R.id.agencyPhoneLinear);
        agencyRow = (LinearLayout) hasViews.internalFindViewById(R.id.agencyRow);
        agencyShowPricesLinear = (LinearLayout) hasViews.internalFindViewById(R.id.agencyShowPricesLinear);
        agencyName = (TextView) hasViews.internalFindViewById(R.id.agencyName);
        agencyAddress = (TextView) hasViews.internalFindViewById(R.id.agencyAddress);
        agencyPostalCode = (TextView) hasViews.internalFindViewById(R.id.agencyPostalCode);
        agencyCity = (TextView) hasViews.internalFindViewById(R.id.agencyCity);
        agencyPhone = (TextView) hasViews.internalFindViewById(R.id.agencyPhone);
        coordonneesTitle = (TextView) hasViews.internalFindViewById(R.id.coordonneesTitle);
        agencyImage = (ImageView) hasViews.internalFindViewById(R.id.agencyImage);
        agencyDetailLogoBottom = (ImageView) hasViews.internalFindViewById(R.id.agencyDetailLogoBottom);
        agencyShowBienButton = (ImageView) hasViews.internalFindViewById(R.id.agencyShowBienButton);
        agencyShowAgenceOnMapButton = (ImageView) hasViews.internalFindViewById(R.id.agencyShowAgenceOnMapButton);
        agencyPhoneButton = (ImageView) hasViews.internalFindViewById(R.id.agencyPhoneButton);
        agencyShowPricesButton = (ImageView) hasViews.internalFindViewById(R.id.agencyShowPricesButton);
        {
            // The footer listener is attached only when the layout contains that view.
            View view = hasViews.internalFindViewById(R.id.agenceDetailFooter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AgenceDetailFragment_.this.onContactAgencyClick();
                    }

                }
                );
            }
        }
        // Called last, after every field is bound, because init reads the views right away.
        init();
    }

    /**
     * idAgencyExtra is overwritten only when the key is present; with no arguments it stays null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ID_AGENCY_EXTRA_ARG)) {
                idAgencyExtra = args_.getString(ID_AGENCY_EXTRA_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AgenceDetailFragment_.FragmentBuilder_, AgenceDetailFragment>
    {


        @Override
        public AgenceDetailFragment build() {
            // Creates the subclass, so the built fragment gets the same injection as one from
            // newInstance.
            AgenceDetailFragment_ fragment_ = new AgenceDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes under "idAgency", the same key as ARG_ID_AGENCY, so the builder and newInstance
         * produce interchangeable arguments.
         */
        public AgenceDetailFragment_.FragmentBuilder_ idAgencyExtra(String idAgencyExtra) {
            args.putString(ID_AGENCY_EXTRA_ARG, idAgencyExtra);
            return this;
        }

    }

}
