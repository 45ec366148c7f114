/*
 * Runs CriteresOuChoiceFragment with its view bindings in effect. onCreate registers the fragment
 * with a private notifier, onCreateView inflates the layout if the parent returns no view, and
 * onViewCreated notifies, which makes onViewChanged look up the four buttons and then call
 * initViews. onDestroyView drops the root view and button references until the next view is
 * created. FragmentBuilder_ creates instances that carry an argument Bundle.
 */
package com.zenlatix.ihm.criteres.ou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuChoiceFragment_
    extends CriteresOuChoiceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes registration in init_ target this fragment's notifier, then restores whichever
        // notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when there is no root view to
        // search.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the parent's onCreateView yields nothing; attachToRoot is
        // false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_ou_choice_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these means no views are kept between onDestroyView and the next onCreateView;
        // onViewChanged assigns them again.
        contentView_ = null;
        ouFromVilleButton = null;
        ouFrom2PointsButton = null;
        ouFromPointButton = null;
        ouFromDessinButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This notification, sent once the view exists, is what triggers button binding and
        // initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ouFromVilleButton = hasViews.internalFindViewById(R.id.ouFromVilleButton);
        ouFrom2PointsButton = hasViews.internalFindViewById(R.id.ouFrom2PointsButton);
        ouFromPointButton = hasViews.internalFindViewById(R.id.ouFromPointButton);
        ouFromDessinButton = hasViews.internalFindViewById(R.id.ouFromDessinButton);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, com.zenlatix.ihm.criteres.ou.CriteresOuChoiceFragment>
    {


        @Override
        public com.zenlatix.ihm.criteres.ou.CriteresOuChoiceFragment build() {
            CriteresOuChoiceFragment_ fragment_ = new CriteresOuChoiceFragment_();
            // args holds whatever was set through the builder's arg calls; setArguments keeps it
            // with the fragment so it is available again after recreation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
