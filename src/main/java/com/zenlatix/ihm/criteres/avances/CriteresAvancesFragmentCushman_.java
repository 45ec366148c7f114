/*
 * Subclass that applies the annotations of CriteresAvancesFragmentCushman. It inflates the Cushman
 * layout and keeps the root view so views can be looked up in it. Once the view is created, it
 * fills each @ViewById field from that root and then calls initViews. When the view is destroyed,
 * it clears those references. A static builder creates instances with arguments attached.
 */
package com.zenlatix.ihm.criteres.avances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresAvancesFragmentCushman_ extends CriteresAvancesFragmentCushman
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the fragment's layout; null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ ties this fragment's registration to its own notifier;
        // the previous one is restored for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view yet or the view has been destroyed, so binding fields
        // at those times would leave them null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies no view here unless a layout was given to it, so the Cushman
        // layout is inflated as the fallback. attachToRoot is false because the fragment manager
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_avances_fragment_cushman, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared after the view is destroyed so a fragment kept in the back
        // stack does not hold on to the old view tree.
        super.onDestroyView();
        contentView_ = null;
        headerBureaux = null;
        headerEntrepots = null;
        checkboxesBureaux = null;
        checkboxesEntrepots = null;
        immeubleIndependantCheckbox = null;
        servicesCheckbox = null;
        fauxPlancherCheckbox = null;
        accesQuaiCheckbox = null;
        accesPlainPiedCheckbox = null;
        icpeCheckbox = null;
        validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the view exists leads to onViewChanged, so initViews runs each time the
        // view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field must be assigned before initViews, which sets listeners on the headers and
        // the button and then fills the checkboxes.
        headerBureaux = ((RelativeLayout) hasViews.internalFindViewById(R.id.headerBureaux));
        headerEntrepots = ((RelativeLayout) hasViews.internalFindViewById(R.id.headerEntrepots));
        checkboxesBureaux = ((GridLayout) hasViews.internalFindViewById(R.id.checkboxesBureaux));
        checkboxesEntrepots = ((GridLayout) hasViews.internalFindViewById(R.id.checkboxesEntrepots));
        immeubleIndependantCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.immeubleIndependantCheckbox));
        servicesCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.servicesCheckbox));
        fauxPlancherCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.fauxPlancherCheckbox));
        accesQuaiCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.accesQuaiCheckbox));
        accesPlainPiedCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.accesPlainPiedCheckbox));
        icpeCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.icpeCheckbox));
        validerButton = ((Button) hasViews.internalFindViewById(R.id.validerButton));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CriteresAvancesFragmentCushman>
    {


        @Override
        public CriteresAvancesFragmentCushman build() {
            CriteresAvancesFragmentCushman_ fragment_ = new CriteresAvancesFragmentCushman_();
            // Hands the arguments collected by the builder to the new fragment before it is
            // returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
