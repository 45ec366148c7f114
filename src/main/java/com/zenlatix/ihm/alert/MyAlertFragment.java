/*
 * Fetches the user's alerts from AlertService and shows them through MyAlertListAdapter. For each
 * alert it also asks AssetService how many assets are new since that alert was last opened. The
 * alerts-only argument chooses the empty-state text, the analytics screen name, a filter that
 * keeps only alerts with a notification, and the adapter's dialog wording. Tapping a row puts its
 * criteria on the application object, records the open time in shared preferences under the alert
 * id, and closes the list. Those stored times become the date floor of later count requests.
 */
package com.zenlatix.ihm.alert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Alert;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.AlertService;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

/**
 * list of all the alerts made by a user
 */

@EFragment(R.layout.my_alert_fragment)
public class MyAlertFragment extends Fragment implements MyAlertListAdapter.CallBackAlert {

    public final static String ARGS_IS_ONLY_ALERTS = "isOnlyAlerts";
    /**
     * Name of the private preferences file that maps each alert id to the time, in milliseconds,
     * it was last opened.
     */
    public static final String ALERT_ID = "idAlert";
    @ViewById(R.id.myAlertFragmentListView)
    ListView alertsListView;
    @ViewById(R.id.no_alert_available_layout)
    RelativeLayout noAlertAvailableLayout;
    @ViewById(R.id.alerts_progress_bar)
    ProgressBar progressBar;
    @ViewById
    TextView no_alert_available_textview;
    private AlertService alertService;
    private List<Alert> alertsList = new ArrayList<>();
    private boolean isOnlyAlerts = false;
    /**
     * Set only when the host context implements CriteresCallback, and cleared on detach.
     */
    private CriteresCallback criteresCallback;

    /**
     * Puts only the alerts-only flag in the arguments; no nameActivity argument is added here.
     */
    public static MyAlertFragment newInstance(boolean isOnlyAlerts) {
        MyAlertFragment myAlertFragment = new MyAlertFragment_();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_IS_ONLY_ALERTS, isOnlyAlerts);
        myAlertFragment.setArguments(args);
        return myAlertFragment;
    }

    /**
     * Runs each time the view is created, so every new view sends a new server request. With no
     * arguments the flag stays false, which gives the saved-searches text.
     */
    @AfterViews
    void initViews() {
        if (getArguments() != null)
            isOnlyAlerts = getArguments().getBoolean(ARGS_IS_ONLY_ALERTS);
        if (!isOnlyAlerts)
            no_alert_available_textview.setText(getString(R.string.no_searches_available));
        else
            no_alert_available_textview.setText(getString(R.string.no_alert_available));
        loadAlertsFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication zenlatixApplication = ZenlatixApplication.zenlatixApplication;
        if (isOnlyAlerts)
            zenlatixApplication.trackScreenView("MyAlert");
        else
            zenlatixApplication.trackScreenView("MySearches");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CriteresCallback) {
            criteresCallback = (CriteresCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        criteresCallback = null;
    }

    private void loadAlertsFromServer() {
        progressBar.setVisibility(View.VISIBLE);
        alertService = ServiceGenerator.createService(AlertService.class, getContext());
        alertService.getAlerts(ServiceGenerator.getAndroidId()).enqueue(new ServiceCallBack<List<Alert>>(getContext()) {
            @Override
            public void onServiceResponse(List<Alert> response) {
                progressBar.setVisibility(View.GONE);
                // The response list itself is kept, and setupAdapter may filter it in place.
                alertsList = response;
                setupAdapter();
            }
        });
    }

    /**
     * In alerts-only mode, alerts without a notification are removed first; for example, three
     * alerts where only one has hasNotif() true leave one row. The empty layout then follows the
     * filtered size, and the list is built only while the fragment still has a context.
     */
    private void setupAdapter() {
        if (isOnlyAlerts) {
            for (Iterator<Alert> it = alertsList.iterator(); it.hasNext(); ) {
                if (!it.next().hasNotif()) {
                    it.remove();
                }
            }
        }
        noAlertAvailableLayout.setVisibility(alertsList.size() == 0 ? View.VISIBLE : View.GONE);
        if (getContext() != null) {
            alertsListView.setAdapter(new MyAlertListAdapter(this, getContext(), alertsList, isOnlyAlerts));
            alertsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped alert's criteria become the application's current criteria and
                    // are flagged as modified before the screen closes.
                    ZenlatixApplication.zenlatixApplication.setCriteria(alertsList.get(i).getCriteria());
                    ZenlatixApplication.zenlatixApplication.getCriteria().setCriteriaOuModified(true);
                    long milliSeconds = System.currentTimeMillis();
                    String idAlert = alertsList.get(i).getId();
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(ALERT_ID, Context.MODE_PRIVATE).edit();
                    editor.putLong(idAlert, milliSeconds);
                    editor.apply();
                    // On a tablet, the criteria are saved through the host callback and the whole
                    // back stack is popped. On a phone, the activity returns RESULT_OK and
                    // finishes.
                    if (ZenlatixCompatActivity.isTablet(getContext())) {
                        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES);
                        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            });
            // get the number of new ads for each alerts
            for (final Alert alert : alertsList) {
                // Each request works on a clone of the alert's criteria, tagged with the alert id.
                // A stored open time limits results to assets after that time; the 0 default means
                // the alert was never opened, so no date limit is set. One result per page is
                // enough because only the total count is read.
                Criteria result = alert.getCriteria().clone();
                result.setAlert(alert.getId());
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(ALERT_ID, Context.MODE_PRIVATE);
                final long dateLastViewed = sharedPreferences.getLong(alert.getId(), 0);
                if (dateLastViewed > 0) {
                    result.setDateMin(dateLastViewed);
                }
                result.setPaginationMax(1);
                ((AssetService) ServiceGenerator.createService(AssetService.class, getContext())).listAssets(result.toMap()).enqueue(new ServiceCallBack<List<AssetLite>>(getContext()) {
                    @Override
                    public void onServiceResponse(List<AssetLite> response) {
                    }

                    @Override
                    public void onResponse(Call<ServiceAnswer<List<AssetLite>>> call, Response<ServiceAnswer<List<AssetLite>>> response) {
                        super.onResponse(call, response);
                        ServiceAnswer<List<AssetLite>> serviceAnswer = response.body();
                        if (serviceAnswer != null && serviceAnswer.isSuccess()) {
                            alert.setNbOfNewAssets(serviceAnswer.getTotalResults());
                            ((MyAlertListAdapter) alertsListView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * Called by the adapter after a row is deleted, with the number of alerts that remain.
     */
    @Override
    public void alertEmpty(int values) {
        noAlertAvailableLayout.setVisibility(values == 0 ? View.VISIBLE : View.GONE);
    }
}
