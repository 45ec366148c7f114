/*
 * Adds view binding to MesBiensDescriptionFragment. onCreate registers the fragment on its own
 * OnViewChangedNotifier. onCreateView inflates the description layout when the parent gives no
 * view, and onViewCreated triggers onViewChanged. onViewChanged binds the button and the WebView,
 * connects the button to voirAnnonceClick and calls initViews. onDestroyView nulls these
 * references again, and FragmentBuilder_ creates instances with an arguments bundle.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensDescriptionFragment_
    extends MesBiensDescriptionFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onViewCreated fires; this fragment is its listener once init_ has
     * run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_ register the fragment on it; the previous
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view hierarchy exists, so lookups made outside the view lifecycle
        // leave the fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the description layout, without attaching it to the container, only when the
        // parent produced no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_description_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The button and WebView fields become null after teardown, so nothing may use them until
        // the next onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        voirAnnonceButton = null;
        assetDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        voirAnnonceButton = ((Button) hasViews.internalFindViewById(R.id.voirAnnonceButton));
        assetDescription = ((WebView) hasViews.internalFindViewById(R.id.assetDescription));
        // The click handler is attached only when the button exists in the layout; the view is
        // forwarded to voirAnnonceClick.
        if (voirAnnonceButton!= null) {
            voirAnnonceButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensDescriptionFragment_.this.voirAnnonceClick(view);
                }

            }
            );
        }
        // initViews runs after both fields are set, because it renders into assetDescription and
        // changes the button's visibility.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MesBiensDescriptionFragment>
    {


        @Override
        public MesBiensDescriptionFragment build() {
            // The arguments set here are where the parent's initViews reads the "sellerItem" JSON
            // on non-tablet layouts.
            MesBiensDescriptionFragment_ fragment_ = new MesBiensDescriptionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
