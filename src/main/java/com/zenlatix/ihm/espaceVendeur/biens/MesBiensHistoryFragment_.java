/*
 * Binds the views of MesBiensHistoryFragment through an AndroidAnnotations view-change notifier,
 * then hands control to its initViews. onCreate registers this instance as a listener while its
 * own notifier is installed. onCreateView keeps the root view, inflating the history layout if the
 * parent returns none. onViewCreated fires the notifier, so onViewChanged looks up the list, the
 * empty message and the progress bar and then calls initViews. onDestroyView clears those
 * references.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensHistoryFragment_
    extends MesBiensHistoryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in only around init_ and super.onCreate, so the
        // registration in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups succeed only while
        // the view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_history_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields after super.onDestroyView lets the old view hierarchy be
        // released while the fragment instance lives on.
        historyListView = null;
        noEventMessage = null;
        progressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated; this call is what triggers onViewChanged and
        // therefore initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MesBiensHistoryFragment_ .FragmentBuilder_ builder() {
        return new MesBiensHistoryFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        historyListView = ((ListView) hasViews.internalFindViewById(R.id.historyListView));
        noEventMessage = ((TextView) hasViews.internalFindViewById(R.id.noEventMessage));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // initViews runs only after all three fields have been bound.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MesBiensHistoryFragment_ .FragmentBuilder_, MesBiensHistoryFragment>
    {


        @Override
        public MesBiensHistoryFragment build() {
            // Copies the builder's argument bundle onto a new instance of this binding subclass.
            MesBiensHistoryFragment_ fragment_ = new MesBiensHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
