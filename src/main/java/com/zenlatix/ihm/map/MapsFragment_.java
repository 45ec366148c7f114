/*
 * Ties MapsFragment's annotated members to the fragment lifecycle. The layout is held in
 * contentView_ between onCreateView and onDestroyView, and every view lookup goes through it.
 * After each onViewCreated the notifier calls onViewChanged. A fragment whose view is destroyed
 * and recreated therefore gets its fields and switch listener bound afresh and initView run again.
 * Instances come from builder(), which passes the argument bundle.
 */
package com.zenlatix.ihm.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.zenlatix.R;
import com.zenlatix.widget.PaintView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the hideSwitch argument, runs init before the fragment is created, binds
 * the views and the switch listener and runs initView once the view exists.
 */
public final class MapsFragment_ extends MapsFragment implements HasViews, OnViewChangedListener {

  public static final String HIDE_SWITCH_ARG = "hideSwitch";

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ runs while this fragment's notifier is current, so its registration lands there; the
    // previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView, so lookups made then find nothing.
    return (contentView_==null?null:(T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the base class takes priority. Only when it returns null is maps_fragment
    // inflated, unattached, because the fragment manager adds it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.maps_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // The view fields are cleared so a fragment that outlives its view doesn't keep the old view
    // tree.
    super.onDestroyView();
    contentView_ = null;
    paintView = null;
    switchTest = null;
    progressBar = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The argument is injected first, so init already sees it.
    injectFragmentArguments_();
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static MapsFragment_.FragmentBuilder_ builder() {
    return new MapsFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    paintView = (PaintView) hasViews.internalFindViewById(R.id.paintView);
    switchTest = (Switch) hasViews.internalFindViewById(R.id.switchTest);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    {
      // The same switch is looked up again for its listener; its checked changes go to
      // onCheckChange, and nothing is wired if the layout lacks it.
      CompoundButton view = (CompoundButton) hasViews.internalFindViewById(R.id.switchTest);
      if (view != null) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MapsFragment_.this.onCheckChange(buttonView, isChecked);
          }
        });
      }
    }
    // Runs after binding so it can use the three fields; any of them is null if the layout lacks
    // that view.
    initView();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      // Without the key, hideSwitch keeps its current value. Arguments holding hideSwitch true
      // make the field true before init runs.
      if (args_.containsKey(HIDE_SWITCH_ARG)) {
        hideSwitch = args_.getBoolean(HIDE_SWITCH_ARG);
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MapsFragment> {

    @Override
    public MapsFragment build() {
      // Creates the subclass, typed as MapsFragment, with the builder's arguments, so the
      // injection above can read them.
      MapsFragment_ fragment_ = new MapsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
