/*
 * Extends ListeBienFragment to fill its annotated fields and drive its view setup. In onCreate it
 * copies the type, idList and idAgency arguments into the fields before the base onCreate runs.
 * After each view creation it looks up the four views and calls initView, and in onDestroyView it
 * sets those references back to null. It also routes the show and hide refresh calls to the main
 * thread and offers a builder that writes the same argument keys.
 */
package com.zenlatix.ihm.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlatix.R;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListeBienFragment_ extends ListeBienFragment implements HasViews, OnViewChangedListener {

  public static final String TYPE_ARG = "type";

  public static final String ID_LIST_ARG = "idList";

  public static final String ID_AGENCY_ARG = "idAgency";

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so that the registration in init_ attaches to it, then
    // restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before the base onCreate, which reads type to build the adapter.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists and after onDestroyView.
    return (contentView_==null?null:(T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class supplies no layout of its own, so the layout is inflated here.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.liste_bien_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these lets the base class null checks detect a destroyed view while the retained
    // instance lives on.
    contentView_ = null;
    recyclerView = null;
    progressBar = null;
    swipeRefreshLayout = null;
    tvNoResult = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Leads to onViewChanged, so initView runs again each time the view is recreated.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ListeBienFragment_.FragmentBuilder_ builder() {
    return new ListeBienFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
    swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
    tvNoResult = (TextView) hasViews.internalFindViewById(R.id.tvNoResult);
    initView();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // A key that is absent leaves its field unchanged; for example, an agency instance keeps
    // idList null.
    if (args_ != null) {
      if (args_.containsKey(TYPE_ARG)) {
        type = (ListeBienFragment.Type) args_.getSerializable(TYPE_ARG);
      }
      if (args_.containsKey(ID_LIST_ARG)) {
        idList = args_.getStringArrayList(ID_LIST_ARG);
      }
      if (args_.containsKey(ID_AGENCY_ARG)) {
        idAgency = args_.getString(ID_AGENCY_ARG);
      }
    }
  }

  @Override
  public void showSwipeRefreshLayout() {
    // Runs the base body on the main thread, with no delay.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ListeBienFragment_.super.showSwipeRefreshLayout();
      }
    }, 0);
  }

  @Override
  public void hideSwipeRefreshLayout() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ListeBienFragment_.super.hideSwipeRefreshLayout();
      }
    }, 0);
  }

  /**
   * Writes the same argument keys as the static newInstance methods and builds the same subclass.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ListeBienFragment> {

    @Override
    public ListeBienFragment build() {
      ListeBienFragment_ fragment_ = new ListeBienFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ type(ListeBienFragment.Type type) {
      args.putSerializable(TYPE_ARG, type);
      return this;
    }

    public FragmentBuilder_ idList(ArrayList<String> idList) {
      args.putStringArrayList(ID_LIST_ARG, idList);
      return this;
    }

    public FragmentBuilder_ idAgency(String idAgency) {
      args.putString(ID_AGENCY_ARG, idAgency);
      return this;
    }
  }
}
