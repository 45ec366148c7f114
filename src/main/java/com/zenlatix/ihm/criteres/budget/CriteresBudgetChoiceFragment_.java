/*
 * Binds the two layout containers of its parent budget-choice fragment to the views of
 * criteres_budget_choice_fragment and then runs the parent's initViews. The work spans lifecycle
 * callbacks in order: onCreate registers the instance with its own notifier, onCreateView supplies
 * the view, onViewCreated fires the notifier so onViewChanged looks both views up, and
 * onDestroyView drops them again.
 */
package com.zenlatix.ihm.criteres.budget;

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

public final class CriteresBudgetChoiceFragment_
		extends CriteresBudgetChoiceFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_, so the registration lands on this
		// instance's notifier; the previous one is restored afterward so other fragments keep
		// theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		View view = contentView_;
		// Returns null while no view exists, that is before onCreateView or after onDestroyView.
		if (view == null) {
			return null;
		}
		return (T) view.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// Inflated only when the parent returns no view of its own; false leaves attaching to
			// container to the fragment manager.
			contentView_ = inflater.inflate(R.layout.criteres_budget_choice_fragment, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		// Cleared with the view so the fragment keeps no references into a destroyed hierarchy.
		calculFromMensualiteButton = null;
		calculFromMontantButton = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static CriteresBudgetChoiceFragment_.FragmentBuilder_ builder() {
		return new CriteresBudgetChoiceFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		calculFromMensualiteButton = (RelativeLayout) hasViews.internalFindViewById(R.id.calculFromMensualiteButton);
		calculFromMontantButton = (RelativeLayout) hasViews.internalFindViewById(R.id.calculFromMontantButton);
		// Runs only after both containers are assigned, so initViews can use them.
		initViews();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CriteresBudgetChoiceFragment> {

		@Override
		public CriteresBudgetChoiceFragment build() {
			CriteresBudgetChoiceFragment_ fragment_ = new CriteresBudgetChoiceFragment_();
			// The builder's argument bundle becomes the fragment's arguments, so it is still
			// readable after recreation.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
