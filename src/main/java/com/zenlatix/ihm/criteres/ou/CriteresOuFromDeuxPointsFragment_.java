/*
 * Subclass of CriteresOuFromDeuxPointsFragment that supplies its view and fills its view fields.
 * onCreate registers the fragment on a per-instance notifier. onCreateView inflates the layout
 * when the superclass returns none. onViewCreated fires the notifier, whose onViewChanged looks up
 * every view by id and then calls initViews. onDestroyView nulls the view references, and
 * instances are obtained through builder().
 */
package com.zenlatix.ihm.criteres.ou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuFromDeuxPointsFragment_ extends CriteresOuFromDeuxPointsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only while init_ and super.onCreate run, and the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This returns null before the view exists or after it is destroyed. Fields assigned from
        // it at such times would be null.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. Otherwise the layout is inflated
        // with attachToRoot false, because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_ou_from_deuxpoints_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are dropped so the destroyed hierarchy is not retained. They stay
        // null until the next onViewChanged.
        contentView_ = null;
        transportVoitureButton1 = null;
        transportMetroButton1 = null;
        transportVeloButton1 = null;
        transportPiedButton1 = null;
        transportVoitureButton2 = null;
        transportMetroButton2 = null;
        transportVeloButton2 = null;
        transportPiedButton2 = null;
        addPassagePoi = null;
        placeAutocompleteFragmentAjouter = null;
        spDistanceLieu1 = null;
        spDistanceLieu2 = null;
        validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification follows super.onViewCreated, so contentView_ is already set and every
        // lookup finds its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        transportVoitureButton1 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportVoitureButton1));
        transportMetroButton1 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportMetroButton1));
        transportVeloButton1 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportVeloButton1));
        transportPiedButton1 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportPiedButton1));
        transportVoitureButton2 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportVoitureButton2));
        transportMetroButton2 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportMetroButton2));
        transportVeloButton2 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportVeloButton2));
        transportPiedButton2 = ((LinearLayout) hasViews.internalFindViewById(R.id.transportPiedButton2));
        addPassagePoi = ((LinearLayout) hasViews.internalFindViewById(R.id.addPassagePoi));
        placeAutocompleteFragmentAjouter = ((FrameLayout) hasViews.internalFindViewById(R.id.placeAutocompleteFragmentAjouter));
        spDistanceLieu1 = ((Spinner) hasViews.internalFindViewById(R.id.spDistanceLieu1));
        spDistanceLieu2 = ((Spinner) hasViews.internalFindViewById(R.id.spDistanceLieu2));
        validerButton = ((Button) hasViews.internalFindViewById(R.id.validerButton));

        // initViews runs only after every field is assigned, since it dereferences each of them.
        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CriteresOuFromDeuxPointsFragment> {

        @Override
        public CriteresOuFromDeuxPointsFragment build() {
            CriteresOuFromDeuxPointsFragment_ fragment_ = new CriteresOuFromDeuxPointsFragment_();
            // The builder's accumulated args become the fragment arguments before it is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
