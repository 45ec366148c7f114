/*
 * Footer of an asset detail screen with three actions: financing contact, make an offer, and
 * agency contact. Layout binding and click wiring come from AssetDetailFooterView_, which calls
 * customizeForWhiteLabel once the views are bound; boolean resources of the build variant decide
 * which actions appear. setAsset must run first, since every click handler does nothing while
 * asset is null. setAsset also picks up the reference used in the web form URLs. The agency action
 * opens either a web form or a dialog offering call, email and, on phones with a number starting
 * 06 or 07, SMS.
 */
package com.zenlatix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Extra;
import com.zenlatix.ihm.agence.AgenceDetailView;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.utils.ContactConseillerManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.WebViewActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.asset_detail_footer)
public class AssetDetailFooterView extends LinearLayout {

    @ViewById(R.id.asset_detail_offre)
    LinearLayout                offreLayout;
    @ViewById(R.id.asset_detail_financement)
    LinearLayout                financementLayout;
    @ViewById(R.id.asset_detail_contact_agency)
    LinearLayout                agencyContactLayout;
    @ViewById
    TextView                    agencyTextView;
    @ViewById
    View                        whiteSeparator;
    @ViewById
    ImageView                   agencyImageView;

    /**
     * Stays empty unless setAsset finds an LBP_REFERENCE extra. When empty, the form URLs end in
     * "mobileform/?view=noheader" with no id segment.
     */
    private String              idAsset             = "";
    private Asset               asset;

    public AssetDetailFooterView(Context context) {
        super(context);
    }

    public AssetDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void customizeForWhiteLabel() {
        // Outside the isBPCE variant, the financing action and the separator are hidden. The
        // agency button gets the contact logo and the primary colour.
        if (!getResources().getBoolean(R.bool.isBPCE)) {
            financementLayout.setVisibility(View.GONE);
            whiteSeparator.setVisibility(View.GONE);

            agencyImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.logo_contact));
            agencyContactLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        // This check runs after the isBPCE one, so it shows the separator again even when the
        // first block hid it.
        if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
            offreLayout.setVisibility(View.VISIBLE);
            whiteSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.asset_detail_financement)
    void onFinancementContactClick() {
        if(asset != null) {
            ContactConseillerManager.showContactDialog(getContext(), asset);
        }
    }

    @Click(R.id.asset_detail_offre)
    void onFaireUneOffreClick() {

        if(asset != null) {
            String url = "http://www.partner-agency.example/fr/bid/mobileform/";
            // Example: with idAsset "123" the URL ends in "mobileform/123?view=noheader".
            // WebViewActivity receives the URL and an empty title as extras.
            url += idAsset + "?view=noheader";

            Intent intent = new Intent( getContext(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            getContext().startActivity(intent);
        }
    }

    @Click(R.id.asset_detail_contact_agency)
    void onAgencyContactClick() {
        if(asset != null) {
            // The isLaBonnePierre variant opens a contact web form built the same way as the offer
            // URL. Every other variant shows the contact dialog instead.
            if (getResources().getBoolean(R.bool.isLaBonnePierre)) {

                String url = "http://www.partner-agency.example/fr/contact/mobileform/";
                url += idAsset + "?view=noheader";

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                getContext().startActivity(intent);

            } else {
                showContactDialogAgence();
            }
        }
    }

    /**
     * Set l'asset et récupère idAsset depuis l'extra LBP_REFERENCE
     * @param asset l'asset affiché
     */
    public void setAsset(Asset asset) {
        this.asset = asset;
        // Every matching extra overwrites idAsset, so when several LBP_REFERENCE extras exist, the
        // last one wins.
        for(Extra extra: this.asset.getExtras()) {
            if(extra.getName().equals("LBP_REFERENCE")) {
                this.idAsset = extra.getValue();
            }
        }
    }

    /**
     * Set the text to display in the contact view
     * @param text
     */
    public void setConseillerText(String text) {
        // Needs the views to be bound, so call it only after AssetDetailFooterView_ has inflated
        // the layout.
        agencyTextView.setText(text);
    }

    public void showContactDialogAgence() {
        final boolean isTablet = ZenlatixCompatActivity.isTablet(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.contact_dialog, null);
        String message;
        // The generic agency title is used when the asset has no contact, or in the isBPCE
        // variant. Otherwise the dialog is titled for the advisor.
        if(asset.getContact() == null || getResources().getBoolean(R.bool.isBPCE)){
            message = getResources().getString(R.string.asset_detail_contact_agency_dialog);
        }
        else{
            message = getResources().getString(R.string.asset_detail_contact_conseiller_dialog);
        }
        // The cancel button's empty listener only lets the dialog close.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                .setView(view)
                .setTitle(message)
                .setNegativeButton(R.string.general_annuler, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface which, int whichButton) {
                    }
                });
        TextView call = (TextView) view.findViewById(R.id.tvAppeler);
        final TextView email = (TextView) view.findViewById(R.id.tvSendMail);
        final TextView sms = (TextView) view.findViewById(R.id.tvSendSMS);

        call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AgenceDetailView.callAgency(getContext(), asset);
            }
        });
        email.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact form in agency context, passing the asset's description, mail
                // address, ids and contact so it can address and prefill the message.
                Intent intent = new Intent(getContext(), ContactActivity_.class);
                intent.putExtra("contextContact", ContactFragment.ContextContact.AGENCE);
                intent.putExtra("assetDescription", asset.getText());
                intent.putExtra("mailTo", asset.getMail());
                intent.putExtra("assetId", asset.getId());
                intent.putExtra("agencyId", asset.getAgency().getId());
                intent.putExtra("assetContact", asset.getContact());
                getContext().startActivity(intent);
            }
        });
        String smsText = "";
        // Here smsText holds only the phone's first two characters. Tablets and empty numbers
        // leave it "", so the SMS option is not set up. Example: "0612…" gives "06", which shows
        // the option.
        if(!isTablet && asset.getPhone().length() > 0) {
            smsText = asset.getPhone().substring(0, 2);
        }
        if(smsText.equals("06") || smsText.equals("07")) {
            sms.setVisibility(View.VISIBLE);
            sms.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The app name comes from the manifest label, as in MyGcmListenerService.
                    int                 stringId = getContext().getApplicationInfo().labelRes;
                    String applicationName = getContext().getString(stringId);
                    String                 agency = asset.getMandate();
                    String                 type = asset.getType();
                    // The isCushman variant puts the asset's title in place of its type.
                    String assetType = (getResources().getBoolean(R.bool.isCushman) ? asset.getTitre() : type);
                    String location = asset.getLocalization().getAddressFormated();
                    String                 price = asset.getPriceFormatted();
                    String                 surface = asset.getSurfaceFormatted();

                    // This smsText shadows the two-character prefix above. It is the full message
                    // body, filled from a format resource in argument order.
                    String smsText = getResources().getString(R.string.contact_agence_base_message_sms,
                            agency,
                            applicationName,
                            assetType,
                            location,
                            price,
                            surface);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with an smsto: URI limits handlers to messaging apps. The
                    // number is URI-encoded so spaces or symbols survive.
                    sendIntent.setData(Uri.parse("smsto:" + Uri.encode(asset.getPhone())));
                    sendIntent.putExtra("sms_body", smsText);

                    // getDefaultSmsPackage may return null. In that case the intent stays unbound
                    // and the system picks a handler.
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getContext());
                    if (defaultSmsPackageName != null) {
                        sendIntent.setPackage(defaultSmsPackageName);
                    }
                    getContext().startActivity(sendIntent);
                }
            });
        }
        dialog.show();
    }
}
