/*
 * Keeps two lists. allAgencies holds the full server answer, sorted by department. shownAgencies
 * holds the subset that matches the search text; the adapter displays it and the click handler
 * indexes into it. Each server answer refills allAgencies and runs filter, and so does every edit
 * of the search field. onAttach decides how a tap is handled, and onDetach posts the detach event
 * only when a callback host was attached.
 */
package com.zenlatix.ihm.agence;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.ihm.utils.ZenlatixFragment;
import com.zenlatix.services.AgencyService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * List of all agencies, by department then name, with a search field that filters them by name,
 * city or zipcode. A tap opens the agency: through the host's CallBackAgence when the host has one
 * (the tablet's main screen), else in AgenceDetailActivity_.
 */
@EFragment(R.layout.liste_agence_fragment)
public class ListeAgenceFragment extends ZenlatixFragment {

    @ViewById
    LinearLayout agenceSearchLayout;
    @ViewById
    EditText agenceSearchEditText;
    @ViewById
    ListView agenceListView;
    @ViewById
    ProgressBar agenceListProgressBar;

    /**
     * Searches never change this list; filter rebuilds shownAgencies from it.
     */
    private final List<Agency> allAgencies = new ArrayList<>();
    /**
     * Shared with AgenceAdapter and changed only in place, so row n of the list view is element n
     * here.
     */
    private final List<Agency> shownAgencies = new ArrayList<>();
    private AgenceAdapter adapter;
    /**
     * The host that shows a chosen agency itself (the tablet's main screen); null on phones.
     */
    private CallBackAgence callBackAgence;

    public static ListeAgenceFragment newInstance() {
        return new ListeAgenceFragment_();
    }

    @AfterViews
    void initViews() {
        adapter = new AgenceAdapter(getActivity(), shownAgencies);
        agenceListView.setAdapter(adapter);
        agenceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes shownAgencies, not allAgencies, because the adapter shows the filtered
                // list.
                agenceSelected(shownAgencies.get(position));
            }
        });
        agenceSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the reset to empty text in handleSearchLayout.
                filter();
            }
        });

        AgencyService agencyService = ServiceGenerator.createService(AgencyService.class, getActivity());
        agencyService.getAgencies(0, 200000, null, "name").enqueue(new ServiceCallBack<List<Agency>>(getActivity(), agenceListProgressBar) {
            @Override
            public void onServiceResponse(List<Agency> results) {
                allAgencies.clear();
                allAgencies.addAll(results);
                // AgenceAdapter heads each department once, so departments must follow each other.
                Collections.sort(allAgencies, new Comparator<Agency>() {
                    @Override
                    public int compare(Agency a, Agency b) {
                        // Collections.sort is stable, so agencies within one department keep the
                        // order in which the server returned them.
                        String da = a.getLocalization().getDepartement();
                        String db = b.getLocalization().getDepartement();
                        // Null departments sort last. For example, with da null and db "75" the
                        // result is 1, so a goes after b; with both null the result is 0.
                        return da == null ? (db == null ? 0 : 1) : db == null ? -1 : da.compareTo(db);
                    }
                });
                // Skipped when the answer arrives after onDestroyView has cleared the field;
                // allAgencies is still updated.
                if (agenceSearchEditText != null) {
                    filter();
                }
            }
        });
    }

    private void filter() {
        // Example: an agency "Agence Centre" in 69002 Lyon gives the text "Agence Centre 69002
        // Lyon", so a search for "lyon" or "6900" keeps it. Both sides are lowercased with the
        // same locale.
        String search = agenceSearchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
        shownAgencies.clear();
        for (Agency agency : allAgencies) {
            String text = agency.getName() + " " + agency.getLocalization().getZipcode() + " " + agency.getLocalization().getCity();
            if (text.toLowerCase(Locale.getDefault()).contains(search)) {
                shownAgencies.add(agency);
            }
        }
        // shownAgencies is rebuilt from scratch on each call, then the adapter is refreshed.
        adapter.notifyDataSetChanged();
    }

    private void agenceSelected(Agency agency) {
        if (callBackAgence != null) {
            callBackAgence.agenceSelected(agency);
        } else {
            Intent intent = new Intent(getActivity(), AgenceDetailActivity_.class);
            intent.putExtra("agencyId", agency.getId());
            startActivity(intent);
        }
    }

    /**
     * Opens the search field, or closes it and shows every agency again.
     */
    public void handleSearchLayout() {
        // Closing clears the text; its watcher then runs filter again, so every agency is listed.
        if (agenceSearchLayout.getVisibility() == View.VISIBLE) {
            agenceSearchLayout.setVisibility(View.GONE);
            agenceSearchEditText.setText("");
        } else {
            agenceSearchLayout.setVisibility(View.VISIBLE);
            agenceSearchEditText.requestFocus();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Evaluated again on every attach, so a host without the interface makes taps open the
        // detail activity instead.
        callBackAgence = context instanceof CallBackAgence ? (CallBackAgence) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The event goes out only when a callback host was attached. The field is cleared first,
        // so each such attachment posts it once.
        if (callBackAgence != null) {
            callBackAgence = null;
            EventBus.getDefault().post(new ListeAgenceFragmentDetachEvent());
        }
    }

    public interface CallBackAgence {
        void agenceSelected(Agency agency);
    }

    /**
     * Posted when the list leaves its host, so the tablet's main screen leaves agency mode.
     */
    public static class ListeAgenceFragmentDetachEvent {
    }
}
