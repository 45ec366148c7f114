/*
 * Subclass of CriteresAvancesFragment that supplies its layout and binds its view fields. During
 * onCreate it makes its own notifier the current one, so that init_ registers the fragment as a
 * listener on it. onCreateView keeps the inflated root. onViewCreated fires the notifier, and
 * onViewChanged then looks up every header, checkbox group, checkbox and the validate button by id
 * before calling initViews. onDestroyView drops the root and every bound reference.
 * FragmentBuilder_ creates instances that carry an argument bundle.
 */
package com.zenlatix.ihm.criteres.avances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresAvancesFragment_
    extends CriteresAvancesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier, during
     * onCreate, receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's view tree, set in onCreateView and cleared in onDestroyView.
     * internalFindViewById searches only within it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // this fragment has registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, so that registerOnViewChangedListener
        // in init_ attaches this fragment to its own notifier and not to another one.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations by other components from
        // landing on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class may supply its own view, so the layout is inflated only when it returns
        // null. attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_avances_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes internalFindViewById return null until a new view is created.
        // Clearing the fields below releases the old views while the fragment instance itself may
        // live on.
        contentView_ = null;
        headerCommodites = null;
        headerOrientation = null;
        headerNbchambres = null;
        checkboxesCommodites = null;
        checkboxesOrientation = null;
        checkboxesNbchambres = null;
        poolCheckbox = null;
        fireplaceCheckbox = null;
        terraceCheckbox = null;
        balconyCheckbox = null;
        groundCheckbox = null;
        liftCheckbox = null;
        parkingCheckbox = null;
        lastfloorCheckbox = null;
        cellarCheckbox = null;
        boxCheckbox = null;
        gardenCheckbox = null;
        alarmCheckbox = null;
        intercomCheckbox = null;
        digicodeCheckbox = null;
        orientationNorthCheckbox = null;
        orientationEastCheckbox = null;
        orientationSouthCheckbox = null;
        orientationWestCheckbox = null;
        sleepingRoom1Checkbox = null;
        sleepingRoom2Checkbox = null;
        sleepingRoom3Checkbox = null;
        sleepingRoom4Checkbox = null;
        sleepingRoom5Checkbox = null;
        validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which was registered on this notifier in
        // onCreate. It runs after super, so the parent's onViewCreated runs before any field is
        // bound and must not use them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id absent from the layout leaves
        // its field null instead of throwing.
        headerCommodites = hasViews.internalFindViewById(R.id.headerCommodites);
        headerOrientation = hasViews.internalFindViewById(R.id.headerOrientation);
        headerNbchambres = hasViews.internalFindViewById(R.id.headerNbchambres);
        checkboxesCommodites = hasViews.internalFindViewById(R.id.checkboxesCommodites);
        checkboxesOrientation = hasViews.internalFindViewById(R.id.checkboxesOrientation);
        checkboxesNbchambres = hasViews.internalFindViewById(R.id.checkboxesNbchambres);
        poolCheckbox = hasViews.internalFindViewById(R.id.poolCheckbox);
        fireplaceCheckbox = hasViews.internalFindViewById(R.id.fireplaceCheckbox);
        terraceCheckbox = hasViews.internalFindViewById(R.id.terraceCheckbox);
        balconyCheckbox = hasViews.internalFindViewById(R.id.balconyCheckbox);
        groundCheckbox = hasViews.internalFindViewById(R.id.groundCheckbox);
        liftCheckbox = hasViews.internalFindViewById(R.id.liftCheckbox);
        parkingCheckbox = hasViews.internalFindViewById(R.id.parkingCheckbox);
        lastfloorCheckbox = hasViews.internalFindViewById(R.id.lastfloorCheckbox);
        cellarCheckbox = hasViews.internalFindViewById(R.id.cellarCheckbox);
        boxCheckbox = hasViews.internalFindViewById(R.id.boxCheckbox);
        gardenCheckbox = hasViews.internalFindViewById(R.id.gardenCheckbox);
        alarmCheckbox = hasViews.internalFindViewById(R.id.alarmCheckbox);
        intercomCheckbox = hasViews.internalFindViewById(R.id.intercomCheckbox);
        digicodeCheckbox = hasViews.internalFindViewById(R.id.digicodeCheckbox);
        orientationNorthCheckbox = hasViews.internalFindViewById(R.id.orientationNorthCheckbox);
        orientationEastCheckbox = hasViews.internalFindViewById(R.id.orientationEastCheckbox);
        orientationSouthCheckbox = hasViews.internalFindViewById(R.id.orientationSouthCheckbox);
        orientationWestCheckbox = hasViews.internalFindViewById(R.id.orientationWestCheckbox);
        sleepingRoom1Checkbox = hasViews.internalFindViewById(R.id.sleepingRoom1Checkbox);
        sleepingRoom2Checkbox = hasViews.internalFindViewById(R.id.sleepingRoom2Checkbox);
        sleepingRoom3Checkbox = hasViews.internalFindViewById(R.id.sleepingRoom3Checkbox);
        sleepingRoom4Checkbox = hasViews.internalFindViewById(R.id.sleepingRoom4Checkbox);
        sleepingRoom5Checkbox = hasViews.internalFindViewById(R.id.sleepingRoom5Checkbox);
        validerButton = hasViews.internalFindViewById(R.id.validerButton);
        // initViews is called only after every field above has been assigned, so it can read them
        // all.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CriteresAvancesFragment_.FragmentBuilder_ , CriteresAvancesFragment>
    {


        @Override
        public CriteresAvancesFragment build() {
            // Always returns this subclass, so that the view binding above takes place. args is
            // the bundle collected by the builder.
            CriteresAvancesFragment_ fragment_ = new CriteresAvancesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
