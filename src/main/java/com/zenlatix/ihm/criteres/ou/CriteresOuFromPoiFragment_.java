/*
 * Subclass of CriteresOuFromPoiFragment that inflates its layout, binds its six views and builds
 * instances. onCreate registers this fragment on its own OnViewChangedNotifier. onCreateView
 * inflates criteres_ou_from_poi_fragment when the superclass returns no view. onViewCreated runs
 * the superclass method first and then fires the notifier, so onViewChanged looks up the views and
 * calls initViews. onDestroyView drops the content view and every view field.
 */
package com.zenlatix.ihm.criteres.ou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuFromPoiFragment_ extends CriteresOuFromPoiFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes init_ register on it; the previous notifier
        // comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return(T) contentView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.criteres_ou_from_poi_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these stops the fragment holding a destroyed view tree; onViewChanged fills
        // them again on the next view.
        contentView_ = null;
        transportVoitureButton = null;
        transportMetroButton = null;
        transportVeloButton = null;
        transportPiedButton = null;
        spDistanceLieu = null;
        validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass's onViewCreated has already run at this point, before the views are bound
        // and initViews is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        transportVoitureButton = hasViews.internalFindViewById(R.id.transportVoitureButton);
        transportMetroButton = hasViews.internalFindViewById(R.id.transportMetroButton);
        transportVeloButton = hasViews.internalFindViewById(R.id.transportVeloButton);
        transportPiedButton = hasViews.internalFindViewById(R.id.transportPiedButton);
        spDistanceLieu = hasViews.internalFindViewById(R.id.spDistanceLieu);
        validerButton = hasViews.internalFindViewById(R.id.validerButton);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CriteresOuFromPoiFragment>
    {


        @Override
        public CriteresOuFromPoiFragment build() {
            CriteresOuFromPoiFragment_ fragment_ = new CriteresOuFromPoiFragment_();
            // Arguments gathered by the builder become the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
