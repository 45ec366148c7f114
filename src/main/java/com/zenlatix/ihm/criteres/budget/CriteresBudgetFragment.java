/*
 * Lets the user size a property budget from either a monthly payment or a loan amount, plus a down
 * payment, an annual rate and a duration chosen in a spinner. onCreate loads saved values from the
 * application's shared Criteria and reads the calculation type from the arguments. init, run once
 * the views are bound, fills the inputs and wires listeners so each edit or spinner change reruns
 * computeResult, which derives loan, monthly payment and maximum price with the annuity formula.
 * Validating writes the values back into Criteria and hands off to the host activity through
 * CriteresCallback.
 */
package com.zenlatix.ihm.criteres.budget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ContactConseillerManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_budget_from_mensualite_fragment)
public class CriteresBudgetFragment extends Fragment implements android.view.View.OnClickListener {
	/**
	 * Argument key for the serializable TypeCalcul that onCreate requires.
	 */
	public static final String ARG_TYPE_CALCUL = "typeCalcul";

	/**
	 * CALCUL_FROM_MENSUALITE turns a monthly payment into a loan amount; CALCUL_FROM_PRET turns a
	 * loan amount into a monthly payment. Both read the same input field, etMensualiteMensualite;
	 * only the titles differ.
	 */
	public enum TypeCalcul {
		CALCUL_FROM_MENSUALITE, CALCUL_FROM_PRET
	}

	@ViewById
	LinearLayout etudierFinancement;

	// TOOLTIPS
	@ViewById
	ImageButton infoButtonPrice;
	@ViewById
	ImageButton infoButtonApport;
	@ViewById
	ImageButton infoButtonVariable;
	@ViewById
	ImageButton infoButtonDuree;
	@ViewById
	ImageButton infoButtonTaux;
	@ViewById
	ImageButton infoButtonResultat;
	@ViewById
	ImageView etudierFinancementButton;

	// VIEW
	@ViewById
	Button validerButton;
	@ViewById
	Spinner spMensualiteDuree;
	@ViewById
	EditText etMensualiteApport;
	@ViewById
	EditText etMensualiteMensualite;
	@ViewById
	EditText etMensualiteTaux;
	@ViewById
	TextView tvMensualitePrice;
	@ViewById
	TextView tvVariableTitre;
	@ViewById
	TextView tvResultatTitre;
	@ViewById
	TextView tvResultat;

	/**
	 * Last tooltip shown, kept so showToast can cancel it before showing the next one.
	 */
	Toast toastObject;

	// DATA
	private transient Float taux;
	private transient Integer duree;
	private transient Float apport;
	/**
	 * mensualite, pret and priceMax are rewritten by every computeResult call and are what
	 * saveCriteria stores; taux, duree and apport only seed the inputs.
	 */
	private transient Float mensualite;
	private transient Float pret;
	private Integer priceMax;

	private TextWatcher textWatcher;

	/**
	 * Set up in onCreate with a space as grouping separator; df formats every price and payment
	 * shown in the text views.
	 */
	DecimalFormatSymbols symbols;
	DecimalFormat df;

	private Criteria criteria;
	private TypeCalcul typeCalcul;
	private CriteresCallback criteresCallback;

	/**
	 * Instantiates the view-binding subclass, because init is reached only through its
	 * onViewChanged; the type travels in the arguments so it survives recreation.
	 */
	public static CriteresBudgetFragment newInstance(final TypeCalcul typeCalcul) {
		CriteresBudgetFragment fragment = new CriteresBudgetFragment_();
		final Bundle args = new Bundle();
		args.putSerializable(ARG_TYPE_CALCUL, typeCalcul);
		fragment.setArguments(args);
		return fragment;
	}

	public TypeCalcul getTypeCalcul() {
		return typeCalcul;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		// The host context must implement CriteresCallback, otherwise this cast throws
		// ClassCastException at attach time.
		criteresCallback = (CriteresCallback) context;
	}

	@Override
	public void onDetach() {
		// Cleared so a detached fragment keeps no reference to the activity.
		criteresCallback = null;
		super.onDetach();
	}

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
		// A missing bundle and a missing type both throw here, before any view is created.
		if (getArguments() == null) {
			throw new IllegalArgumentException("No argument provided");
		}
		typeCalcul = (TypeCalcul) getArguments().getSerializable(ARG_TYPE_CALCUL);
		if (typeCalcul == null) {
			throw new IllegalArgumentException("Unhandled typeCalcul");
		}
		// Any of these may be null; init fills an input only when its value is non-null.
		taux = criteria.getTaux();
		duree = criteria.getDuree();
		apport = criteria.getApport();
		mensualite = criteria.getMensualite();
		priceMax = criteria.getPriceMax();
		pret = criteria.getPret();
		symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		df = new DecimalFormat(getString(R.string.critere_budget_decimal_format), symbols);
	}

	@AfterViews
	void init() {
		// All clicks go to onClick, which dispatches on the view id.
		validerButton.setOnClickListener(this);
		etudierFinancement.setOnClickListener(this);
		validerButton.setOnClickListener(this);
		infoButtonPrice.setOnClickListener(this);
		infoButtonApport.setOnClickListener(this);
		infoButtonVariable.setOnClickListener(this);
		infoButtonDuree.setOnClickListener(this);
		infoButtonTaux.setOnClickListener(this);
		infoButtonResultat.setOnClickListener(this);

		// ADAPTER
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.duree_tableau, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMensualiteDuree.setAdapter(adapter);

		// One watcher shared by the three text fields, so an edit in any of them recomputes the
		// result.
		textWatcher = new TextWatcher() {
			public void afterTextChanged(final Editable s) {
				computeResult();
			}

			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
		};

		spMensualiteDuree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> adapter, final View view, final int position, final long id) {
				computeResult();
			}

			public void onNothingSelected(final AdapterView<?> adapter) {

			}
		});

		etMensualiteTaux.addTextChangedListener(textWatcher);
		etMensualiteMensualite.addTextChangedListener(textWatcher);
		etMensualiteApport.addTextChangedListener(textWatcher);

		if (priceMax != null) {
			tvMensualitePrice.setText("" + df.format(priceMax));
		}

		// Each mode fills the shared input from its own saved value and titles the input and
		// result rows accordingly.
		if (typeCalcul == TypeCalcul.CALCUL_FROM_MENSUALITE) {
			if (mensualite != null) {
				etMensualiteMensualite.setText("" + mensualite);
			}
			tvVariableTitre.setText(getString(R.string.criteres_budget_mensualite));
			tvResultatTitre.setText(getString(R.string.criteres_budget_monpret));
		}

		if (typeCalcul == TypeCalcul.CALCUL_FROM_PRET) {
			if (pret != null) {
				etMensualiteMensualite.setText("" + pret);
			}
			tvVariableTitre.setText(getString(R.string.criteres_budget_monpret));
			tvResultatTitre.setText(getString(R.string.criteres_budget_remboursement));
		}

		// Spinner entries are a duration followed by the unit string, so the saved duree is turned
		// into that text to find its position; a null duree gives "null" plus the unit, finds no
		// match, and the first entry is selected.
		int durationIndex = adapter.getPosition(duree + getString(R.string.criteres_duree_unit));
		if (durationIndex == -1) {
			// Default value
			spMensualiteDuree.setSelection(0);
		} else {
			spMensualiteDuree.setSelection(durationIndex);
		}

		// Initialisation des valeurs avec les valeur par defaut ou
		// sauvegardées si l'utilisate change de type de calcul
		if (taux != null) {
			etMensualiteTaux.setText("" + taux);
		}
		if (apport != null) {
			etMensualiteApport.setText("" + Math.round(apport));
		}

		etMensualiteApport.requestFocus();

		// Computes once so the result views show values before any edit and priceMax is set before
		// validation can read it.
		computeResult();
	}

	/**
	 * Reads the inputs, treating an empty or unparsable field as 0, then uses the monthly rate r =
	 * annual rate / 12 / 100 over n = years × 12 months to compute either the loan or the payment,
	 * updating pret, mensualite, priceMax and the two result views.
	 */
	private void computeResult() {

		// RECUP DES VALEURS
		double apportTemp = 0;
		try {
			apportTemp = Double.parseDouble(etMensualiteApport.getText().toString());
		} catch (Exception e) {

		}
		double tauxTemp = 0;
		try {
			tauxTemp = Double.parseDouble(etMensualiteTaux.getText().toString());
		} catch (Exception e) {

		}
		double dureeTemp = 0;
		try {
			// Strips the unit text from the selected entry before parsing the years; no selection
			// or a non-numeric entry leaves 0.
			dureeTemp = Double.parseDouble(spMensualiteDuree.getSelectedItem().toString().replaceAll(getString(R.string.criteres_duree_unit), ""));
		} catch (Exception e) {

		}

		// CALCUL EN FONCTION DU TYPE DE CALCUL
		if (typeCalcul == TypeCalcul.CALCUL_FROM_MENSUALITE) {
			Double mensualiteTemp = 0.0;
			try {
				mensualiteTemp = Double.parseDouble(etMensualiteMensualite.getText().toString());
			} catch (Exception e) {

			}

			// Stored even when the field is empty, as 0.
			mensualite = mensualiteTemp.floatValue();

			Double percent = tauxTemp / 12 / 100d;
			Double effort;

			// Present value of n payments: loan = payment × (1 − (1+r)^−n) / r. Example: 1000 per
			// month at 1.2 % over 20 years gives r = 0.001, n = 240, (1.001)^−240 ≈ 0.7867, loan ≈
			// 1000 × 0.2133 / 0.001 ≈ 213 278.
			effort = mensualiteTemp * (1 - (Math.pow((percent + 1), -dureeTemp * 12))) / percent;
			// With a zero rate the line above computes 0 / 0; this override, placed after it,
			// replaces that with payment × months, e.g. 1000 × 240 = 240 000.
			if (percent == 0) {
				effort = mensualiteTemp * dureeTemp * 12;
			}
			// Any NaN still left is shown and stored as 0.
			if (effort.isNaN()) {
				effort = 0.0;
			}
			pret = effort.floatValue();
			// Maximum price is down payment plus loan, e.g. 20 000 + 213 278 = 233 278, rounded to
			// an int.
			priceMax = (int) Math.round(apportTemp + pret);

			final String result = df.format(priceMax);
			final String credit = df.format(Math.round(pret));
			tvMensualitePrice.setText(result);
			tvResultat.setText(credit);
		} else if (typeCalcul == TypeCalcul.CALCUL_FROM_PRET) {
			double montantPret = 0;
			try {
				montantPret = Double.parseDouble(etMensualiteMensualite.getText().toString());
			} catch (Exception e) {

			}

			Double percent = tauxTemp / 12 / 100d;
			Double effort;

			// montantTotalPret subtracts the apport this line adds, so the loan equals the entered
			// amount up to double rounding and apport only affects the price.
			final double prixBien = apportTemp + montantPret;
			final double montantTotalPret = prixBien - apportTemp;

			// Inverse of the annuity formula, payment = loan × r / (1 − (1+r)^−n); a loan of 213
			// 278 at 1.2 % over 20 years gives about 1000 per month.
			effort = montantTotalPret * percent / (1 - (Math.pow((percent + 1), -dureeTemp * 12)));
			// With a zero rate the loan is spread evenly over the months, e.g. 240 000 / 20 / 12 =
			// 1000.
			if (percent == 0) {
				effort = montantTotalPret / dureeTemp / 12;
			}

			mensualite = effort.floatValue();
			pret = (float) montantTotalPret;
			priceMax = (int) Math.round(prixBien);

			final String result = df.format(priceMax);
			// The payment is formatted unrounded, so how many decimals appear depends on df's
			// pattern.
			final String credit = df.format(effort);
			tvMensualitePrice.setText(result);
			tvResultat.setText(credit);
		}

	}

	/**
	 * A non-positive maximum price is refused with a toast and nothing is saved; otherwise values
	 * are stored and, only if that succeeds, the budget criteria are marked modified and the host
	 * activity saves them. priceMax is non-null here because init already ran computeResult.
	 */
	private void saveCriteriaAndFinish() {
		if (priceMax <= 0) {
			final Toast toast = Toast.makeText(getActivity(), R.string.criteria_incorrect_data, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (!saveCriteria()) {
				return;
			}
			criteria.setCriteriaBudgetModified(true);
			criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_BUDGET);
		}
	}

	/**
	 * Copies the screen into the shared Criteria: text inputs are reparsed with spaces removed,
	 * while mensualite, pret and priceMax come from the last computeResult. A parse failure is
	 * logged, shown as a toast and returns false, but setters called before it keep their new
	 * values.
	 */
	private boolean saveCriteria() {
		try {
			// An empty field leaves the stored apport unchanged instead of writing 0.
			if (etMensualiteApport.getText() != null && etMensualiteApport.getText().length() > 0) {
				criteria.setApport(Float.parseFloat(etMensualiteApport.getText().toString().replaceAll(" ", "")));
			}
			criteria.setMensualite(mensualite);

			if (etMensualiteTaux.getText() != null && etMensualiteTaux.getText().length() > 0) {
				criteria.setTaux(Float.parseFloat(etMensualiteTaux.getText().toString().replaceAll(" ", "")));
			}
			criteria.setPret(pret);
			// Parsed as an integer here, so after removing the unit the entry must be a whole
			// number or the catch below handles it.
			if (spMensualiteDuree.getSelectedItem() != null) {
				criteria.setDuree(Integer.parseInt(spMensualiteDuree.getSelectedItem().toString()
						.replaceAll(getString(R.string.criteres_duree_unit), "")));
			}
			criteria.setPriceMax(priceMax);
			criteria.setBudgetModeCalcul(typeCalcul);
			return true;
		} catch (Exception e) {
			Log.e(CriteresBudgetFragment.class.getName(), e.toString(), e);
			final Toast toast = Toast.makeText(getActivity(), R.string.criteria_incorrect_data, Toast.LENGTH_SHORT);
			toast.show();
		}
		return false;
	}

	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.validerButton:
				saveCriteriaAndFinish();
				break;
			case R.id.infoButtonApport:
				showToast(getString(R.string.criteres_budget_message_apport), v);
				break;
			case R.id.infoButtonDuree:
				showToast(getString(R.string.criteres_budget_message_duree), v);
				break;
			case R.id.infoButtonPrice:
				showToast(getString(R.string.criteres_budget_message_prix), v);
				break;
			case R.id.etudierFinancement:
				// The contact dialog opens whether or not the save succeeded; a failure is only
				// reported by the toast.
				saveCriteria();
				ContactConseillerManager.showContactDialog(getActivity());
				break;
			case R.id.infoButtonResultat:
				showToast(getString(R.string.criteres_budget_message_resultat), v);
				break;
			case R.id.infoButtonTaux:
				showToast(getString(R.string.criteres_budget_message_taux), v);
				break;
			case R.id.infoButtonVariable:
				// The tooltip text depends on which quantity the shared input holds in the current
				// mode.
				if (typeCalcul == TypeCalcul.CALCUL_FROM_PRET) {
					showToast(getString(R.string.criteres_budget_message_pret), v);
				} else if (typeCalcul == TypeCalcul.CALCUL_FROM_MENSUALITE) {
					showToast(getString(R.string.criteres_budget_message_mensualite), v);
				}
			default:
				break;
		}
	}

	private void showToast(final String text, final View view) {
		// Cancelling the previous tooltip keeps only one on screen at a time.
		if (toastObject != null) {
			toastObject.cancel();
		}
		toastObject = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);

		final int[] location = new int[] { 0, 0 };
		view.getLocationOnScreen(location);
		// TOP | LEFT makes the offsets absolute screen coordinates, so the toast appears 30 pixels
		// below the tapped button's top edge.
		toastObject.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] + 30);
		toastObject.show();
	}
}
