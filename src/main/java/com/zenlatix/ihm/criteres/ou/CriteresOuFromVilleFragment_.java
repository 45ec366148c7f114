/*
 * Subclass that binds the fragment's views. In `onCreate` it registers itself as a view-change
 * listener through a notifier that is swapped in for that call. In `onCreateView` it inflates the
 * layout when the superclass gives no view. In `onViewCreated` it looks up the four views by id
 * and calls `initViews`. It drops the view references in `onDestroyView`, and its builder creates
 * instances that carry arguments.
 */
package com.zenlatix.ihm.criteres.ou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.DelayAutoCompleteTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuFromVilleFragment_
        extends CriteresOuFromVilleFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own, so the registration in `init_`
        // goes to this fragment; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // `contentView_` is null before `onCreateView` and after `onDestroyView`, and every lookup
        // in those windows returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass did not already provide a view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_ou_from_ville_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are cleared so that no destroyed views are held; `onViewChanged` fills
        // them again when a new view is created.
        contentView_ = null;
        this.etLocalityTitle = null;
        this.recyclerViewCities = null;
        this.pbLoadingIndicator = null;
        this.validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This calls `onViewChanged` and so `initViews`, which means every recreation of the view
        // copies the localities from the criteria again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view with that id in the layout has the matching type.
        etLocalityTitle = ((DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.etLocalityTitle));
        recyclerViewCities = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewCities));
        pbLoadingIndicator = ((ProgressBar) hasViews.internalFindViewById(R.id.pbLoadingIndicator));
        validerButton = ((Button) hasViews.internalFindViewById(R.id.validerButton));
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CriteresOuFromVilleFragment>
    {


        @Override
        public CriteresOuFromVilleFragment build() {
            CriteresOuFromVilleFragment_ fragment_ = new CriteresOuFromVilleFragment_();
            // The arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
