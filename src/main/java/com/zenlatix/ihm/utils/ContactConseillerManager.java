/*
 * Shows a dialog for contacting an adviser with three choices: mail opens ContactActivity_ in the
 * CONSEILLER context, call opens PhoneCallActivity with the current user's bank phone and tracking
 * extras, and cancel only closes it. The one-argument overload passes a null asset, which leaves
 * the asset and agency ids out of the call intent. A private helper builds a query-string URL from
 * an optional asset and the application's stored criteria.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.TrackingService;

import java.text.DecimalFormat;

public class ContactConseillerManager {

    public static void showContactDialog(Context context) {
        showContactDialog(context, null);
    }

    public static void showContactDialog(final Context context, final Asset assetConcerned) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle("Contacter un conseiller")
                .setPositiveButton(R.string.asset_detail_contact_send_mail, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, ContactActivity_.class);
                        intent.putExtra("contextContact", ContactFragment.ContextContact.CONSEILLER);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.general_annuler, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });

        builder.setNeutralButton(R.string.phone_call_call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The number is read when the button is pressed, so it follows the user and bank
                // current at that moment.
                String phoneNumber = ((ZenlatixApplication) context.getApplicationContext()).getCurrentBPCEUser().getBank().getPhone();
                Intent intent = new Intent(context, PhoneCallActivity.class);
                intent.putExtra("PHONE_NUMBER", phoneNumber);
                intent.putExtra("TRACKING_TYPE", TrackingService.TrackingType.BankPhoneCall);
                // Asset and agency ids are attached only when the dialog was opened for an asset;
                // in that case getAgency() must return non-null.
                if (assetConcerned != null) {
                    intent.putExtra("ASSET_ID", assetConcerned.getId());
                    intent.putExtra("AGENCY_ID", assetConcerned.getAgency().getId());
                }
                context.startActivity(intent);

            }
        });

        builder.show();
    }

    private static String getUrlWebViewForCFFVersion(Context context, Asset asset) {

        StringBuilder urlBuilder = new StringBuilder();

        Criteria criteria = ZenlatixApplication.zenlatixApplication.getCriteria();

        String rootUrl = ServiceGenerator.rootUrl;
        // The pre-production page is picked when the root URL contains preprod or lacks the text
        // lender'; only a URL with that text and without preprod gets the production page.
        if (rootUrl.contains("preprod") || !rootUrl.contains("lender'")) {
            // version server pre prod
            urlBuilder.append("http://immobilier.lender.example/appimmo_preprod/accession.html");
        } else {
            // version server prod
            urlBuilder.append("http://immobilier.lender.example/appimmo/accession.html");

        }
        // Each parameter below starts with &, so the query begins ?& and the first pair follows an
        // empty segment, e.g. ?&pTypeProjet=4.
        urlBuilder.append("?");

        // type projet (4: neuf, 5: ancien)
        if (asset != null) {
            // For a new asset in zip 75001 this and the next two appends yield
            // &pTypeProjet=4&pCodePostal=75001&pCommune= followed by the city.
            urlBuilder.append("&pTypeProjet=" + (asset.isEtatNeuf() ? "4" : "5"));

            // CP et Commune
            urlBuilder.append("&pCodePostal=" + asset.getLocalization().getZipcode());
            urlBuilder.append("&pCommune=" + asset.getLocalization().getCity());
        }

        // Mode de calcul
        if(criteria.getBudgetModeCalcul() != null) {
            // CE when the budget was computed from the monthly payment, PA for any other mode.
            urlBuilder.append("&pModeCalcul=" + (criteria.getBudgetModeCalcul() == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE ? "CE" : "PA"));
        }

        // Budget
        if(criteria.getPret() != null) {
            // intValue drops the fraction, so 180000.75 becomes 180000; the same applies to the
            // down payment.
            urlBuilder.append("&pMontantAcq=" + criteria.getPret().intValue());
        }
        if(criteria.getApport() != null) {
            urlBuilder.append("&pApport=" + criteria.getApport().intValue());
        }

        urlBuilder.append("&pMensualite=" + criteria.getMensualite());
        urlBuilder.append("&pDuree=" + criteria.getDuree());

        // The default-locale format caps the rate at two decimals with half-even rounding, so
        // 3.456 becomes 3.46, and the separator follows the device locale, e.g. 3,46 in French.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        if (criteria.getTaux() != null)
            urlBuilder.append("&pTaux=" + df.format(criteria.getTaux()));

        return urlBuilder.toString();
    }
}
