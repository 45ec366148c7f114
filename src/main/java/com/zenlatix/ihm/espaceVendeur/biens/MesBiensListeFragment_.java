/*
 * Binds the list view of MesBiensListeFragment through an AndroidAnnotations view-change notifier,
 * then calls its initViews. onCreate registers this instance as a listener while its own notifier
 * is installed. onCreateView keeps the root view and inflates the list layout when the parent
 * returns none. onViewCreated fires the notifier, which runs onViewChanged to look up
 * mesBiensListView and start initViews. onDestroyView drops both references again.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensListeFragment_
    extends MesBiensListeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is installed only around init_ and super.onCreate so registration
        // reaches it, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no content view is held, that is, before onCreateView or after
        // onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation of the list layout, with attachment left to the fragment manager.
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_liste_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropping the list view reference after super.onDestroyView keeps the fragment from
        // holding a detached view.
        mesBiensListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to follow super.onViewCreated; notifying here is what leads to onViewChanged and
        // initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MesBiensListeFragment_ .FragmentBuilder_ builder() {
        return new MesBiensListeFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mesBiensListView = ((ListView) hasViews.internalFindViewById(R.id.mesBiensListView));
        // initViews needs mesBiensListView, so it is called only after the lookup above.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MesBiensListeFragment_ .FragmentBuilder_, MesBiensListeFragment>
    {


        @Override
        public MesBiensListeFragment build() {
            // The builder's accumulated arguments are attached to a fresh instance of this
            // subclass.
            MesBiensListeFragment_ fragment_ = new MesBiensListeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
