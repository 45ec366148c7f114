/*
 * Binds the views of MesBiensDetailFragment and runs its initViews once they exist. During
 * onCreate the fragment registers itself on its own OnViewChangedNotifier. onCreateView inflates
 * the detail layout when the superclass supplies none, and onViewCreated fires the notifier. That
 * calls onViewChanged, which looks up every @ViewById field by id and then calls initViews.
 * onDestroyView drops the view references so that a destroyed view hierarchy is not kept alive.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTabHost;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensDetailFragment_ extends MesBiensDetailFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only for init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which would leave every
        // looked-up field null.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment's default onCreateView returns null unless a layout was given to its
        // constructor, so the layout is inflated here without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_detail_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        content = null;
        shortDescriptionLayout = null;
        tvTypeBien = null;
        tvNbPieceSurface = null;
        tvCpVille = null;
        tvPrix = null;
        tvHonoraires = null;
        tvChargeHonoraires = null;
        tvTypeMandat = null;
        tvDateMandat = null;
        scroll = null;
        tabhost = null;
        tabs = null;
        mesBiensDescriptionLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired on each view creation, so the view lookups and initViews repeat every time the
        // fragment gets a new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        content = (LinearLayout) hasViews.internalFindViewById(R.id.content);
        shortDescriptionLayout = (LinearLayout) hasViews.internalFindViewById(R.id.shortDescriptionLayout);
        tvTypeBien = (TextView) hasViews.internalFindViewById(R.id.tvTypeBien);
        tvNbPieceSurface = (TextView) hasViews.internalFindViewById(R.id.tvNbPieceSurface);
        tvCpVille = (TextView) hasViews.internalFindViewById(R.id.tvCpVille);
        tvPrix = (TextView) hasViews.internalFindViewById(R.id.tvPrix);
        tvHonoraires = (TextView) hasViews.internalFindViewById(R.id.tvHonoraires);
        tvChargeHonoraires = (TextView) hasViews.internalFindViewById(R.id.tvChargeHonoraires);
        tvTypeMandat = (TextView) hasViews.internalFindViewById(R.id.tvTypeMandat);
        tvDateMandat = (TextView) hasViews.internalFindViewById(R.id.tvDateMandat);
        scroll = (NestedScrollView) hasViews.internalFindViewById(R.id.scroll);
        // The tab host and its tab strip use the platform ids android.R.id.tabhost and
        // android.R.id.tabs, which TabHost expects for its widget.
        tabhost = (FragmentTabHost) hasViews.internalFindViewById(android.R.id.tabhost);
        tabs = (TabWidget) hasViews.internalFindViewById(android.R.id.tabs);
        mesBiensDescriptionLayout = (FrameLayout) hasViews.internalFindViewById(R.id.mesBiensDescriptionLayout);

        initViews();
    }

    /**
     * Builds the fragment with only the arguments given to the builder; unlike newInstance, it
     * sets no seller item.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MesBiensDetailFragment> {
        @Override
        public MesBiensDetailFragment build() {
            MesBiensDetailFragment_ fragment_ = new MesBiensDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
