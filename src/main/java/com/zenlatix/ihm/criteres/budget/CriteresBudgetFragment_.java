/*
 * Binds the seventeen view fields of the parent budget fragment to the views of
 * criteres_budget_from_mensualite_fragment and then calls the parent's init. The steps chain
 * across lifecycle callbacks: onCreate registers this instance with its own notifier, onCreateView
 * supplies the view, onViewCreated fires the notifier so onViewChanged looks each view up by id,
 * and onDestroyView drops every reference again. The nested builder creates this subclass with the
 * builder's arguments attached.
 */
package com.zenlatix.ihm.criteres.budget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresBudgetFragment_
		extends CriteresBudgetFragment
		implements HasViews, OnViewChangedListener {

	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around init_, so registration lands on this instance's
		// notifier; the previous one is restored so other fragments keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public <T extends View> T internalFindViewById(int id) {
		View view = contentView_;
		// Returns null while no view exists, before onCreateView or after onDestroyView.
		if (view == null) {
			return null;
		}
		return (T) view.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			// Inflated only when the parent returns no view; false leaves attaching to container
			// to the fragment manager.
			contentView_ = inflater.inflate(R.layout.criteres_budget_from_mensualite_fragment, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every bound view is cleared so the fragment holds nothing from the destroyed hierarchy;
		// they are reassigned when a new view is created.
		contentView_ = null;
		etudierFinancement = null;
		infoButtonPrice = null;
		infoButtonApport = null;
		infoButtonVariable = null;
		infoButtonDuree = null;
		infoButtonTaux = null;
		infoButtonResultat = null;
		etudierFinancementButton = null;
		validerButton = null;
		spMensualiteDuree = null;
		etMensualiteApport = null;
		etMensualiteMensualite = null;
		etMensualiteTaux = null;
		tvMensualitePrice = null;
		tvVariableTitre = null;
		tvResultatTitre = null;
		tvResultat = null;
	}

	/**
	 * Runs inside onCreate while this instance's notifier is installed, which is what ties the
	 * registration to it.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires after the view exists, so each lookup in onViewChanged searches contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static CriteresBudgetFragment_.FragmentBuilder_ builder() {
		return new CriteresBudgetFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		etudierFinancement = (LinearLayout) hasViews.internalFindViewById(R.id.etudierFinancement);
		infoButtonPrice = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonPrice);
		infoButtonApport = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonApport);
		infoButtonVariable = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonVariable);
		infoButtonDuree = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonDuree);
		infoButtonTaux = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonTaux);
		infoButtonResultat = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonResultat);
		etudierFinancementButton = (ImageView) hasViews.internalFindViewById(R.id.etudierFinancementButton);
		validerButton = (Button) hasViews.internalFindViewById(R.id.validerButton);
		spMensualiteDuree = (Spinner) hasViews.internalFindViewById(R.id.spMensualiteDuree);
		etMensualiteApport = (EditText) hasViews.internalFindViewById(R.id.etMensualiteApport);
		etMensualiteMensualite = (EditText) hasViews.internalFindViewById(R.id.etMensualiteMensualite);
		etMensualiteTaux = (EditText) hasViews.internalFindViewById(R.id.etMensualiteTaux);
		tvMensualitePrice = (TextView) hasViews.internalFindViewById(R.id.tvMensualitePrice);
		tvVariableTitre = (TextView) hasViews.internalFindViewById(R.id.tvVariableTitre);
		tvResultatTitre = (TextView) hasViews.internalFindViewById(R.id.tvResultatTitre);
		tvResultat = (TextView) hasViews.internalFindViewById(R.id.tvResultat);
		// init runs last because it sets listeners on these fields and computeResult reads them;
		// each new view triggers onViewChanged again, so init rewires the fresh views.
		init();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CriteresBudgetFragment> {

		@Override
		public CriteresBudgetFragment build() {
			CriteresBudgetFragment_ fragment_ = new CriteresBudgetFragment_();
			// The builder's argument bundle becomes the fragment's arguments;
			// CriteresBudgetFragment.onCreate throws if it holds no calculation type.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
