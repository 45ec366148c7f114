/*
 * Binds the single FrameLayout of MesBiensFragment and then runs its initViews. onCreate registers
 * this fragment on its own notifier, and onCreateView inflates the layout if the superclass
 * returned none. onViewCreated then triggers onViewChanged, which looks up the container by id
 * before calling initViews. onDestroyView clears both view references.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensFragment_ extends MesBiensFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ makes the registration attach to this instance's
        // notifier; the earlier one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no view exists, so a lookup before onCreateView or after onDestroyView
        // yields null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mesBiensListeFragment = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be bound before initViews, which replaces the child fragment inside this container.
        mesBiensListeFragment = (FrameLayout) hasViews.internalFindViewById(R.id.mesBiensListeFragment);

        initViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MesBiensFragment> {
        @Override
        public MesBiensFragment build() {
            // Only the builder's arguments are applied; no seller list is set here.
            MesBiensFragment_ fragment_ = new MesBiensFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
