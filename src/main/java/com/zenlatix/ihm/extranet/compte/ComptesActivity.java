/*
 * Shows the logged-in extranet user's account movements and current balance for a date range that
 * defaults to the current calendar year. Once the views are bound, initViews fills the balance
 * date label and sets both range ends. It also wires the two date fields to a date picker and
 * makes the first request. getOperations sends the range to ComptesService and, on response,
 * refills the shared transactionsList in place so the ComptesAdapter built on that same list sees
 * the new rows. Picking a date goes through tvDateDialog, which remembers which field opened the
 * picker so onDateSelected updates the matching end and reloads.
 */
package com.zenlatix.ihm.extranet.compte;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity;
import com.zenlatix.ihm.utils.DatePickerFragment;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.ComptesService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.DataSituationComptable;
import com.rallera.Ecriture;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.extranet_comptes_activity)
@OptionsMenu(R.menu.extranet_comptes_menu)
public class ComptesActivity extends ZenlatixCompatActivity implements DatePickerFragment.DatePickerListener {

    /**
     * Read once from the application in initViews; its role id is sent with every request and its
     * multi-account flag decides whether the switch item is shown.
     */
    private UserExtranet userExtranet;

    @ViewById
    TextView soldeDate;
    @ViewById
    TextView soldeMontant;
    @ViewById
    TextView tvDateDebut;
    @ViewById
    TextView tvDateFin;
    @ViewById
    TextView noOperationMessage;
    @ViewById
    ListView operationsListView;
    @ViewById
    ProgressBar progressBar;

    /**
     * Owned by this activity and shared by reference with comptesAdapter, so it must be refilled
     * in place rather than reassigned for the list to update.
     */
    private List<Ecriture> transactionsList;
    private ComptesAdapter comptesAdapter;
    /**
     * Set to tvDateDebut or tvDateFin just before the picker opens; onDateSelected compares it by
     * identity to know which range end changed.
     */
    private TextView tvDateDialog;
    /**
     * Range start, formatted as dd/MM/yyyy for the request and as dd/MM/yy for display, like
     * dateFin.
     */
    private Date dateDebut;
    private Date dateFin;

    /**
     * Looked up from the inflated menu by the subclass before this class's onCreateOptionsMenu
     * runs, so it is set when its visibility is changed.
     */
    @OptionsMenuItem
    MenuItem switchAccount;

    @AfterViews
    void initViews(){
        // Everything below, including the first request, runs only when isOrientationOk returns
        // true.
        if(isOrientationOk()) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.title_activity_comptes);
            actionBar.setDisplayHomeAsUpEnabled(true);
            userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();

            // textView de statut du solde
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The same instant feeds the displayed balance date and the search range, so both
            // refer to one day.
            Date dateAujourdhui = new Date();
            String dateComptes = dateFormat.format(dateAujourdhui);
            soldeDate.setText(getString(R.string.comptes_date, dateComptes));

            // Dates de recherche
            GregorianCalendar date = new GregorianCalendar();
            date.setTime(dateAujourdhui);
            // Jumping to day 1 of the year keeps the current time of day; for any day in year Y,
            // dateDebut becomes 1 January of Y.
            date.set(GregorianCalendar.DAY_OF_YEAR, 1);
            dateDebut = date.getTime();
            // Month 11 is December in the zero-based Calendar months, so day 31 then gives 31
            // December of the same year as dateFin, still at the current time of day.
            date.set(GregorianCalendar.MONTH, 11);
            date.set(GregorianCalendar.DAY_OF_MONTH, 31);
            dateFin = date.getTime();
            SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd/MM/yy");
            tvDateDebut.setText(dateFormatShort.format(dateDebut));
            tvDateFin.setText(dateFormatShort.format(dateFin));
            tvDateDebut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remember the field before opening the picker; the selection callback has no
                    // other way to tell which end was chosen.
                    tvDateDialog = tvDateDebut;
                    showDatePicker(dateDebut);
                }
            });
            tvDateFin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvDateDialog = tvDateFin;
                    showDatePicker(dateFin);
                }
            });

            // Setup adapter
            transactionsList = new ArrayList<>();
            // The adapter keeps this exact list, which getOperations later clears and refills.
            comptesAdapter = new ComptesAdapter(this, transactionsList);
            operationsListView.setAdapter(comptesAdapter);
            // First load uses the default year range; later loads come from onDateSelected.
            getOperations();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds a request from the current dateDebut, dateFin and the user's role id, then runs it
     * asynchronously; the callback also receives this activity and the progress bar.
     */
    private void getOperations(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateDebutString = dateFormat.format(dateDebut);
        String dateFinString = dateFormat.format(dateFin);
        ComptesService service = ExtranetServiceGenerator.createService(ComptesService.class, this);
        Call<DataSituationComptable> call = service.getTransactions(userExtranet.getAcl_role_id(), dateDebutString, dateFinString);
        call.enqueue(new ExtranetCallBack<DataSituationComptable>(this, progressBar) {
            @Override
            public void onServiceResponse(DataSituationComptable dataSituationComptable) {
                // Clear and addAll instead of assigning a new list, because comptesAdapter holds a
                // reference to this one.
                transactionsList.clear();
                transactionsList.addAll(dataSituationComptable.getSituationComptable().getEcritures());
                // Rows are shown in the reverse of the order the service returned them.
                Collections.reverse(transactionsList);

                // Solde principal
                String soldeString = dataSituationComptable.getSituationComptable().getSolde();
                // The main balance goes through the user's configured sign setting, like each
                // row's running balance.
                String soldeFormate = ComptesAdapter.formatMontant(soldeString, true);
                soldeMontant.setText(soldeFormate+"€");

                // Notify only after the list is complete, so the ListView redraws from the new
                // contents.
                comptesAdapter.notifyDataSetChanged();

                // Si aucune operation, message
                if (transactionsList.isEmpty()) {
                    noOperationMessage.setVisibility(View.VISIBLE);
                } else {
                    noOperationMessage.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the user is not multi-account, the item keeps whatever visibility the menu resource
        // gives it.
        if (userExtranet.isMultiCompte()) {
            switchAccount.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reached for any item the subclass does not handle itself, such as the home-as-up arrow:
        // it sets result 0 (RESULT_CANCELED) and leaves as a back press would.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    private void showDatePicker(Date date) {
        Bundle bundle = new Bundle();
        // The picker receives the starting date as epoch milliseconds under the key date.
        bundle.putLong("date", date.getTime());
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setArguments(bundle);
        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
        // Selections come back through this activity's onDateSelected.
        datePickerFragment.setDatePickerListener(this);
    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        // Only the field that opened the picker gets the new text.
        tvDateDialog.setText(dateFormat.format(date));
        // Anything that is not the start field is treated as the end field.
        if (tvDateDialog == tvDateDebut) {
            dateDebut = date;
        } else {
            dateFin = date;
        }
        // Each selection triggers a full reload with the updated range.
        getOperations();
    }

    @OptionsItem(R.id.switchAccount)
    void switchAccount() {
        // Account switching is handed to LoginExtranetActivity with the current user.
        LoginExtranetActivity.switchCompte(this,userExtranet);
    }
}
