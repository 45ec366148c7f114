/*
 * Generated subclass that supplies the layout, injects the views and calls init once the view
 * exists. onCreate registers this object on its own notifier while the parent onCreate runs.
 * onViewCreated then fires that notifier, and onViewChanged looks up each view by id before
 * calling init. onDestroyView drops every view reference so a recreated view is injected afresh.
 * The builder creates instances with arguments attached.
 */
package com.zenlatix.ihm.criteres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresFragmentLBP_
    extends CriteresFragmentLBP
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * this fragment's view-changed event.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that init_ registers on it; the previous one
        // is put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null before the view exists would leave the injected fields null rather than
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the parent if one is returned; otherwise it inflates the annotated
        // layout without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_fragment_labonnepierre, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and the views makes later findViewById calls return null, and a rebuilt
        // view is injected into fresh fields.
        contentView_ = null;
        ouButton = null;
        criteresAvancesButton = null;
        rechercherButton = null;
        annulerButton = null;
        apportTitle = null;
        mensualiteTitle = null;
        dureeTitle = null;
        tvApport = null;
        tvMensualite = null;
        tvDuree = null;
        tvIncludeRents = null;
        btnDeleteOuCriteria = null;
        btnDeleteCriteresAvancesCriteria = null;
        btnDeleteAllCriteria = null;
        seekbarApport = null;
        seekbarMensualite = null;
        seekbarDuree = null;
        includeRentsSwitch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection and init run only after the parent onViewCreated, so init always sees a
        // created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder alternative to newInstance that can carry fragment arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up by the id matching its name, and the cast must match the widget
        // type in the layout.
        ouButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.ouButton));
        criteresAvancesButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.criteresAvancesButton));
        rechercherButton = ((LinearLayout) hasViews.internalFindViewById(R.id.rechercherButton));
        annulerButton = ((LinearLayout) hasViews.internalFindViewById(R.id.annulerButton));
        apportTitle = ((TextView) hasViews.internalFindViewById(R.id.apportTitle));
        mensualiteTitle = ((TextView) hasViews.internalFindViewById(R.id.mensualiteTitle));
        dureeTitle = ((TextView) hasViews.internalFindViewById(R.id.dureeTitle));
        tvApport = ((TextView) hasViews.internalFindViewById(R.id.tvApport));
        tvMensualite = ((TextView) hasViews.internalFindViewById(R.id.tvMensualite));
        tvDuree = ((TextView) hasViews.internalFindViewById(R.id.tvDuree));
        tvIncludeRents = ((TextView) hasViews.internalFindViewById(R.id.tvIncludeRents));
        btnDeleteOuCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteOuCriteria));
        btnDeleteCriteresAvancesCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteCriteresAvancesCriteria));
        btnDeleteAllCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteAllCriteria));
        seekbarApport = ((SeekBar) hasViews.internalFindViewById(R.id.seekbarApport));
        seekbarMensualite = ((SeekBar) hasViews.internalFindViewById(R.id.seekbarMensualite));
        seekbarDuree = ((SeekBar) hasViews.internalFindViewById(R.id.seekbarDuree));
        includeRentsSwitch = ((Switch) hasViews.internalFindViewById(R.id.includeRentsSwitch));
        // init runs last, after all fields are assigned, because it registers listeners on them
        // and binds criteria.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CriteresFragmentLBP_.FragmentBuilder_, CriteresFragmentLBP>
    {


        @Override
        public CriteresFragmentLBP build() {
            // Builds the generated class, not the parent, so injection works, and passes along the
            // accumulated arguments.
            CriteresFragmentLBP_ fragment_ = new CriteresFragmentLBP_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
