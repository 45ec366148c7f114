/*
 * Sends a notice to a listing's agency saying that the current user consulted that listing, and
 * records which listings have been notified. sendBonVisiteVirtuel builds a message and a Contact
 * from the current user and the Asset. sendContactForm then posts the Contact asynchronously
 * through ContactService. On success, saveInSharedPreferences marks the asset id and the callback
 * runs, and isAlreadyAsked reads that mark later. On a service error, the activity is finished and
 * the callback is not called.
 */
package com.zenlatix.ihm.detail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.entities.Contact;
import com.zenlatix.services.ContactService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;

public class VirtualReceiptManager {

	public static void sendBonVisiteVirtuel(final Activity activity, Asset item, final VirtualReceiptCallback callback) {

		// The cast requires the application object to be ZenlatixApplication, because the current
		// user comes from it.
		final BPCEUser user = ((ZenlatixApplication) activity.getApplicationContext()).getCurrentBPCEUser();

		Date dateVisite = new Date();
		// The reference takes the form userId_dd/MM/yyyy_packageName, so one user gets the same
		// reference for every listing consulted on the same day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
		String visiteDt = dateFormat.format(dateVisite).toString();

		String reference = user.getId() + "_" + visiteDt + "_" +  activity.getApplicationContext().getPackageName();

		// Each line of the message ends with both a <br/> tag and a newline.
		String content = "Un usager de l’application immobilière " + getApplicationName(activity) + " a consulté le bien ci-dessous :<br/> " +
				"\n" + "Référence de la consultation : " + reference + "<br/> \n"
				+ "Référence de l’annonce : " + item.getId().toString()  + "<br/> \n"
				+ "Référence de l’AI : " + item.getMandate()  + "<br/> \n"
				+ "Date de consultation : " + visiteDt + "<br/> \n"
				+ "Nom de l’usager : " + user.getNom() + "<br/> \n"
				+ "Prénom de l’Usager : " + user.getPrenom() + "";

		Contact contact = new Contact();
		contact.setAgency(item.getAgency().getId());
		contact.setAsset(item.getId().toString());
		contact.setAssetPostalCode(item.getLocalization().getZipcode());
		contact.setSurname(user.getPrenom());
		contact.setName(user.getNom());
		contact.setMail(user.getEmail());
		contact.setMessage(content);
		contact.setCivilite(user.getCivilite());
		contact.setMailTo(item.getMail());
		contact.setContext("agence");
		contact.setTemplate("bonVisite");
		contact.setSubject("Consultation d'un de vos biens géolocalisé dans le cadre du partenariat " + getApplicationName(activity) +  " / " + item.getAgency().getName());
		contact.setAppId(activity.getApplicationContext().getPackageName());

		// The asset id is passed as a string so the success handler can use it as the preference
		// key.
		sendContactForm(activity, contact, item.getId().toString(),callback);
	}

	private static String getApplicationName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// Resolves the app label through its string resource id, labelRes.
		return context.getString(applicationInfo.labelRes);
	}

	private static void sendContactForm(final Activity activity, Contact contact, final String assetId, final VirtualReceiptCallback callback) {
		ContactService contactService = ServiceGenerator.createService(ContactService.class, activity);
		Call<ServiceAnswer<Void>> call = contactService.contactForm(contact, ServiceGenerator.getAndroidId());
		call.enqueue(new ServiceCallBack<Void>(activity) {
			@Override
			public void onServiceResponse(Void value) {
				// The mark is saved before the callback runs, so isAlreadyAsked already returns
				// true inside onVirtualReceiptSent.
				saveInSharedPreferences(activity, assetId);
				callback.onVirtualReceiptSent();
			}

			@Override
			public void onServiceError(ServiceAnswer<Void> serviceAnswer) {
				// After the base class handles the error, the activity is closed; no mark is
				// saved, so a later send for the same asset is still possible.
				super.onServiceError(serviceAnswer);
				activity.finish();
			}
		});
	}

	public static void saveInSharedPreferences(Activity activity, String assetId) {
		Context context = activity;
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.virtual_visit_pref), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The asset id itself is the preference key, and commit writes synchronously.
		editor.putBoolean(assetId, true);
		editor.commit();
	}

	public static boolean isAlreadyAsked(Activity activity, String assetId) {
		SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.virtual_visit_pref), Context.MODE_PRIVATE);
		// Returns false for any id that was never marked.
		return prefs.getBoolean(assetId, false);
	}


    /**
     * Invoked only after a successful send.
     */
    public interface VirtualReceiptCallback {
        public void onVirtualReceiptSent();
    }
}
