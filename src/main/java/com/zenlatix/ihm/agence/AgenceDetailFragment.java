/*
 * Shows one agency's details and its contact actions. When the views are bound, init resolves the
 * agency id: on tablets it comes from the "idAgency" argument, and on phones from the hosting
 * AgenceDetailActivity. init then queues an AgencyService request. When results arrive, setService
 * stores the list, getDetailAgency picks the entry whose id matches, and setInfoAgency fills the
 * views. Until then agency stays null, and the click actions check for that before using it. The
 * static showContactDialog and callAgency take an Agency and an Activity, so they work without
 * this fragment's state.
 */
package com.zenlatix.ihm.agence;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.biens.ListeBienFragment;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.AgencyService;
import com.zenlatix.services.AnalyticsService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.TrackingService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.agence_detail_fragment)
public class AgenceDetailFragment extends Fragment {

    /**
     * Argument key that AgenceDetailFragment_ reads back into idAgencyExtra; newInstance and the
     * builder must write under this same key.
     */
    public static final String ARG_ID_AGENCY = "idAgency";

    @ViewById
    LinearLayout agencyShowBienLinear, agencyShowAgenceOnMapLinear, agencyPhoneLinear, agencyRow, agencyShowPricesLinear;
    @ViewById
    TextView agencyName, agencyAddress, agencyPostalCode, agencyCity, agencyPhone, coordonneesTitle;
    @ViewById
    ImageView agencyImage, agencyDetailLogoBottom, agencyShowBienButton, agencyShowAgenceOnMapButton, agencyPhoneButton, agencyShowPricesButton;

    /**
     * The agency matched from the latest response; null until a response contains an entry with
     * the requested id.
     */
    private Agency agency;
    /**
     * Id resolved by getAgency; it is sent in the request and then used to pick the matching entry
     * out of the response.
     */
    private String agencyId;
    /**
     * Latest response list; setService replaces it wholesale on each response.
     */
    private List<Agency> agenceList = new ArrayList<>();
    @FragmentArg(ARG_ID_AGENCY)
    String idAgencyExtra;
    /**
     * Computed once in onCreate; it decides between the host callback and a new activity in
     * loadAssetsFromIdAgency.
     */
    private boolean isTablet;
    /**
     * Host that receives the agency id on tablets. It is set in onAttach when the context
     * implements the interface, may be reassigned in init, and is cleared in onDestroy.
     */
    private AgenceDetailCallback agenceDetailCallback;

    /**
     * Instantiates AgenceDetailFragment_ rather than this class, because that subclass injects
     * idAgencyExtra, binds the views and calls init. A plain instance would do none of that.
     */
    public static AgenceDetailFragment newInstance(String idAgency) {
        Bundle args = new Bundle();
        args.putString(ARG_ID_AGENCY, idAgency);
        AgenceDetailFragment fragment = new AgenceDetailFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives configuration changes, so fields such as agency and
        // agenceList outlive the activity that created them.
        setRetainInstance(true);
        this.setHasOptionsMenu(false);
        isTablet = ZenlatixCompatActivity.isTablet(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AgenceDetailCallback) {
            this.agenceDetailCallback = (AgenceDetailCallback) context;
        }
    }

    @Override
    public void onDestroy() {
        this.agenceDetailCallback = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning to this screen counts as a new view.
        ZenlatixApplication.zenlatixApplication.trackScreenView("AgenceDetail");
    }

    @AfterViews
    void init() {
        // On tablets the host activity is taken as the callback even if onAttach did not set it.
        // If the host does not implement AgenceDetailCallback, the exception is printed and the
        // field keeps its earlier value.
        if (isTablet) {
            try {
                this.agenceDetailCallback = (AgenceDetailFragment.AgenceDetailCallback) getActivity();
            } catch (
                    ClassCastException cce) {
                cce.printStackTrace();
            }
        }
        // Must run before setAgence, which sends agencyId in the request.
        getAgency();
        // Only queues the request; the views are filled later, when the response arrives.
        setAgence();

        coordonneesTitle.setVisibility(View.GONE);

        // Background color
        agencyPhoneButton.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP paints the primary color only where the background already has pixels, so each
        // button keeps its shape but takes the app color.
        agencyShowBienButton.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        agencyShowAgenceOnMapButton.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        agencyShowPricesButton.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // When this resource flag is set, the map and asset rows are hidden and the phone row is
        // forced visible, whatever the layout declares.
        if (getResources().getBoolean(R.bool.isCushman)) {
            agencyShowAgenceOnMapLinear.setVisibility(View.GONE);
            agencyShowBienLinear.setVisibility(View.GONE);
            agencyPhoneLinear.setVisibility(View.VISIBLE);
        }

        agencyPhoneLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment field is read at click time, so a click that comes before the
                // response does nothing.
                if (AgenceDetailFragment.this.agency != null) {
                    callAgency(AgenceDetailFragment.this.agency, getActivity());
                }
            }
        });

        // loadAssetsFromIdAgency itself returns when agency is still null.
        agencyShowBienLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAssetsFromIdAgency();
            }
        });

        agencyShowAgenceOnMapLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                localizeAgencyOnMap();
                // localizeAgencyOnMap already skips a null agency; this check only keeps the
                // analytics event from being logged without an id.
                if (agency != null) {
                    AnalyticsService.logEvent(getContext(), "agency-localize", agency.getId(), null, null);
                }
            }
        });
    }

    /**
     * Linear search by id, where the first match wins and ends the loop. With ids "A" and "B" and
     * agencyId "B", agency becomes the second entry. With no match, agency keeps whatever it held,
     * so on a first load it stays null and setInfoAgency changes nothing.
     */
    private void getDetailAgency() {

        for (int i = 0; i < agenceList.size(); i++) {
            if (agenceList.get(i).getId().equals(agencyId)) {
                agency = agenceList.get(i);
                break;
            }
        }
        setInfoAgency();
    }

    /**
     * The logo and price row also need an attached activity, because getActivity returns null once
     * the fragment is detached and a response can still arrive after that.
     */
    protected void setInfoAgency() {
        if (agency == null) {
            return;
        }
        agencyName.setText(agency.getName());
        agencyAddress.setText(agency.getLocalization().getAddress());
        agencyPostalCode.setText(agency.getLocalization().getZipcode());
        agencyCity.setText(agency.getLocalization().getCity());
        agencyPhone.setText(agency.getPhone());
        if (agency != null && !TextUtils.isEmpty(agency.getLogo()) && getActivity() != null) {
            Uri uri = Uri.parse(agency.getLogo());
            Glide.with(getActivity()).load(uri).into(agencyImage);
        }

        // The price row is only ever made visible here; without a price URL it keeps the
        // visibility set by the layout.
        if (agency != null && agency.getPriceList() != null && getActivity() != null) {

            // URL and title are captured now, so a later click opens the values from the response
            // that set up the row.
            final String pricesUrl = agency.getPriceList();
            final String title = getActivity().getResources().getString(R.string.agence_detail_prices_title);

            agencyShowPricesLinear.setVisibility(View.VISIBLE);
            agencyShowPricesLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", pricesUrl);
                    intent.putExtra("title", title);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * On phones the host must be an AgenceDetailActivity, or the cast throws; on tablets the id
     * comes from the fragment argument.
     */
    private void getAgency() {
        if (ZenlatixCompatActivity.isTablet(getActivity())) {
            agencyId = idAgencyExtra;
        } else {
            agencyId = ((AgenceDetailActivity) getActivity()).getAgencyId();
        }
    }

    private void setAgence() {

        // The request is asynchronous: setService runs only when the callback's onServiceResponse
        // is invoked with a list.
        AgencyService agencyService = ServiceGenerator.createService(AgencyService.class, getActivity());
        agencyService.getAgency(agencyId).enqueue(new ServiceCallBack<List<Agency>>(getActivity()) {
            @Override
            public void onServiceResponse(List<Agency> results) {
                setService(results);
            }
        });


    }

    private void setService(List<Agency> results) {
        agenceList = results;
        getDetailAgency();
    }

    /**
     * AgenceDetailFragment_ binds this to the footer view. It passes the agency even while it is
     * still null, and showContactDialog then returns without a dialog.
     */
    @Click(R.id.agenceDetailFooter)
    void onContactAgencyClick() {
        showContactDialog(agency, this.getActivity());
    }

    /**
     * Builds a dialog offering call and mail, plus SMS on phones for mobile numbers. Each option
     * launches an activity without dismissing the dialog, and Cancel only closes it.
     */
    public static void showContactDialog(final Agency agence, final Activity activity) {

        if (agence == null) {
            return;
        }

        boolean isTablet = ZenlatixCompatActivity.isTablet(activity);
        // Create custom dialog object
        LayoutInflater li = LayoutInflater.from(activity);
        // Inflated with no parent because the dialog supplies its own container through setView.
        final View viewDialog = li.inflate(R.layout.contact_dialog, null);
        // Build dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setView(viewDialog)
                .setTitle(R.string.asset_detail_contact_agency_dialog)
                .setNegativeButton(R.string.general_annuler, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        TextView tvAppeler = (TextView) viewDialog.findViewById(R.id.tvAppeler);
        TextView tvSendSMS = (TextView) viewDialog.findViewById(R.id.tvSendSMS);
        TextView tvSendMail = (TextView) viewDialog.findViewById(R.id.tvSendMail);

        tvAppeler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAgency(agence, activity);
            }
        });

        tvSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ContactActivity_.class);
                intent.putExtra("contextContact", ContactFragment.ContextContact.AGENCE);
                intent.putExtra("mailTo", agence.getMail());
                activity.startActivity(intent);
            }
        });

        // The SMS option is offered only on phones and only for numbers that begin with "06" or
        // "07". A null phone or one shorter than two characters gets no SMS option.
        if (!isTablet && agence.getPhone() != null && agence.getPhone().length() >= 2 && (agence.getPhone().substring(0, 2).equals("06") || agence.getPhone().substring(0, 2).equals("07"))) {
            // For example, 0612345678 passes the check, while 0145678901 and +33612345678 do not.
            tvSendSMS.setVisibility(View.VISIBLE);
            tvSendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message embeds the app's label, read from the application's label
                    // resource.
                    int applicationNameId = activity.getApplicationInfo().labelRes;
                    String appName = activity.getString(applicationNameId);
                    String msgToSend = activity.getResources().getString(R.string.contact_agence_base_message_sms_no_asset, appName);
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    // Uri.encode escapes characters such as '+' or spaces, so the number survives
                    // inside the smsto URI.
                    i.setData(Uri.parse("smsto:" + Uri.encode(agence.getPhone())));
                    i.putExtra("sms_body", msgToSend);
                    // Targeting the default SMS app skips the app chooser; when none is set, the
                    // intent is left open to any app handling smsto.
                    String defaultApplication = Telephony.Sms.getDefaultSmsPackage(activity);
                    if (defaultApplication != null) {
                        i.setPackage(defaultApplication);
                    }
                    activity.startActivity(i);
                }
            });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * On tablets with a host callback, the id goes to the host. Otherwise, including tablets with
     * no callback, a ListeBienActivity_ opens with the FROM_AGENCES type and this agency's id.
     */
    protected void loadAssetsFromIdAgency() {

        if (agency == null) {
            return;
        }

        if (isTablet && agenceDetailCallback != null) {
            agenceDetailCallback.agenceDetailSelected(agency.getId());
        } else {
            Intent intent = new Intent(this.getActivity(), ListeBienActivity_.class);
            intent.putExtra("type", ListeBienFragment.Type.FROM_AGENCES);
            intent.putExtra("idAgency", this.agency.getId());
            startActivity(intent);
        }
    }

    /**
     * Does nothing until a response has set agency.
     */
    protected void localizeAgencyOnMap() {
        if (agency != null)
            AgenceDetailActivity.openMap(getActivity(), agency, 0);
    }

    /**
     * agency must not be null; the callers in this class check it first. The call goes through
     * PhoneCallActivity, which receives the number, the PhoneCall tracking type and the agency id
     * as extras.
     */
    public static void callAgency(Agency agency, Activity activity) {
        Intent intent = new Intent(activity, PhoneCallActivity.class);
        intent.putExtra("PHONE_NUMBER", agency.getPhone());
        intent.putExtra("TRACKING_TYPE", TrackingService.TrackingType.PhoneCall);
        intent.putExtra("AGENCY_ID", agency.getId());
        activity.startActivity(intent);
    }


    /**
     * Lets a host activity take over the assets action on tablets: it receives the agency id, and
     * no ListeBienActivity_ is started.
     */
    public interface AgenceDetailCallback {
        void agenceDetailSelected(String id);
    }
}
