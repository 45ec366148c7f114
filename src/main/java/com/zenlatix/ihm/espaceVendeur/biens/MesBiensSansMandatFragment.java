/*
 * Screen for a seller with no mandated property. It shows a placeholder image, lets the user pick
 * an agency from a spinner, and displays that agency's address with a contact entry. initViews
 * first calls the login service to obtain the current user, then loads every agency name into the
 * spinner and, if the user has an agency, preselects it through setAgency. Choosing an entry runs
 * displaySelectedAgency, which fetches the agencies again, matches one by name, fills the address
 * fields and records selectedAgency for the contact click.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.LoginUser;
import com.zenlatix.entities.User;
import com.zenlatix.ihm.agence.AgenceDetailFragment;
import com.zenlatix.services.AgencyService;
import com.zenlatix.services.LoginService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EFragment(R.layout.espace_vendeur_mes_biens_sans_mandat_fragment)
public class MesBiensSansMandatFragment extends Fragment {

    @ViewById
    Spinner agenceSpinner;
    @ViewById
    LinearLayout agenceCoordonneesLayout;
    @ViewById
    ProgressBar agenceCoordonneesProgressBar;
    @ViewById
    ProgressBar agenceProgressBar;
    /**
     * Wraps the agences list, which is changed in place and followed by notifyDataSetChanged.
     */
    private ArrayAdapter<String> agenceAdapter;
    @ViewById
    LinearLayout agencyContactLayout;
    @ViewById
    TextView tvAgencyName;
    @ViewById
    TextView tvAgencyAddress;
    @ViewById
    TextView tvAgencyPostalCode;
    @ViewById
    TextView tvAgencyCity;
    @ViewById
    ImageView agencyContactImageView;
    @ViewById
    ImageView noAssetImageView;
    private List<String> agences;
    /**
     * Set only when displaySelectedAgency finds a name match, so it is null until a match has been
     * found.
     */
    private Agency selectedAgency;


    public static MesBiensSansMandatFragment newInstance()
    {
        return new MesBiensSansMandatFragment_();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment inflates the layout itself so it can choose the tablet or phone placeholder
        // before returning the view.
        View view = inflater.inflate(R.layout.espace_vendeur_mes_biens_sans_mandat_fragment, container, false);

        ImageView noAssetImageView = view.findViewById(R.id.noAssetImageView);
        // The cast means the host activity must be a MesBiensActivity.
        if(((MesBiensActivity)getActivity()).isTablet()) {

            noAssetImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ev_aucun_mandat_tablet));
        }else
            noAssetImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ev_aucun_mandat));

        return view;
    }

    @AfterViews
    void initViews()
    {
        // A new empty list on each view setup; the spinner stays empty until the agency call
        // returns.
        agences = new ArrayList<>();
        agenceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_background, agences);
        agenceAdapter.setDropDownViewResource(R.layout.spinner_background);
        agenceSpinner.setAdapter(agenceAdapter);

        LoginService loginService = ServiceGenerator.createService(LoginService.class, getActivity());
        // Logs in with a default LoginUser to obtain the current User; the non-cancelable progress
        // dialog is handed to the callback.
        Call<ServiceAnswer<User>> call = loginService.loginAccount(new LoginUser());
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getActivity().getString(R.string.connection));
        call.enqueue(new ServiceCallBack<User>(getActivity(), progressDialog) {
            @Override
            public void onServiceResponse(User answer) {
                // Agencies are loaded only once the user is known, because the user's agency
                // decides the preselection.
                getAgencies(agences, answer, getActivity(), agenceProgressBar);
            }
        });

        agenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry is the prompt string; selecting it does nothing, so the address
                // block keeps its previous state.
                String selection = agenceSpinner.getSelectedItem().toString();
                if(selection != null && !selection.equals(getString(R.string.biens_select_agency)))
                    displaySelectedAgency(selection, agenceCoordonneesProgressBar);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getAgencies(final List<String> agencyNames, final User answer, final Activity activity, ProgressBar progressBar) {
        AgencyService agenceService = ServiceGenerator.createService(AgencyService.class, activity);
        Call<ServiceAnswer<List<Agency>>> call = agenceService.getAgencies(0, 200000, null, "name");
        call.enqueue(new ServiceCallBack<List<Agency>>(activity, progressBar) {
            @Override
            public void onServiceResponse(List<Agency> agencyList) {
                // The names are rebuilt from scratch: the prompt comes first, added only while the
                // fragment is attached because getString needs a context, followed by each agency
                // name in the order returned.
                agencyNames.clear();
                if (MesBiensSansMandatFragment.this.isAdded()) {
                    agencyNames.add(MesBiensSansMandatFragment.this.getString(R.string.biens_select_agency));
                }
                for (Agency agency : agencyList) {
                    agencyNames.add(agency.getName());
                }
                agenceAdapter.notifyDataSetChanged();
                // Preselection needs the user's agency id; without one the prompt stays selected.
                if(answer.getAgency() != null)
                    setAgency(answer.getAgency().getId());

            }

            @Override
            public void onServiceError(ServiceAnswer<List<Agency>> answer) {
                super.onServiceError(answer);
            }
        });
    }

    private void setAgency(String agencyId) {
        AgencyService agencyService = ServiceGenerator.createService(AgencyService.class, getActivity());
        // Looks up the agency by id and then selects by name; getPosition uses indexOf, so
        // duplicate names select the first entry in the adapter.
        Call<ServiceAnswer<List<Agency>>> call = agencyService.getAgency(agencyId);
        call.enqueue(new ServiceCallBack<List<Agency>>(getActivity()) {
            @Override
            public void onServiceResponse(List<Agency> agencies) {

                for (Agency agency : agencies
                     ) {
                    if (agency.getId().equals(agencyId)) {
                        agenceSpinner.setSelection(agenceAdapter.getPosition(agency.getName()));
                    }
                }
            }
        });
    }

    private void displaySelectedAgency(final String agencyName, ProgressBar progressBar) {
        // Hides the address block during loading so the previous agency's details do not show
        // meanwhile.
        agenceCoordonneesLayout.setVisibility(View.GONE);
        AgencyService service = ServiceGenerator.createService(AgencyService.class, getActivity());
        Call<ServiceAnswer<List<Agency>>> call = service.getAgencies(0,
                200000,
                null,
                null);
        call.enqueue(new ServiceCallBack<List<Agency>>(getActivity(), progressBar) {
            @Override
            public void onServiceResponse(List<Agency> agencies) {
                // The response can arrive after the fragment is detached or its views are cleared;
                // in that case it is ignored.
                if (!isAdded() || agenceCoordonneesLayout == null)
                    return;
                for (Agency agency : agencies
                     ) {
                    // Matching is by name and the loop does not stop, so if several agencies share
                    // a name, the last one wins.
                    if (agency.getName().equals(agencyName)) {
                        selectedAgency = agency;
                        tvAgencyName.setText(agency.getName());
                        tvAgencyAddress.setText(agency.getLocalization().getAddress());
                        tvAgencyPostalCode.setText(agency.getLocalization().getZipcode());
                        tvAgencyCity.setText(agency.getLocalization().getCity());

                        //Couleur telephone/mail : couleur principale de l'application
                        agencyContactImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(),
                                R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

                        agenceCoordonneesLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onServiceError(ServiceAnswer<List<Agency>> answer) {
                super.onServiceError(answer);
            }
        });
    }

    @Click(R.id.agencyContactLayout)
    void onAgencyContactClick() {
        // Uses whichever agency was matched last; before any match, selectedAgency is still null.
        AgenceDetailFragment.showContactDialog(selectedAgency, getActivity());
    }
}
