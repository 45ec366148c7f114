/*
 * Shows a confirmation dialog for a phone number before opening the dialer, and records a tracking
 * event. onCreate reads the number, an optional asset id, a tracking type and an agency id from
 * the intent extras. If the number is missing, it shows a toast and finishes. On phones, the call
 * button sends tracking, opens ACTION_DIAL with the number filled in and finishes. On tablets
 * there is no call button, and tracking is sent as soon as the dialog is built. Cancelling or
 * pressing the negative button finishes the activity.
 */
package com.zenlatix.ihm.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.services.AnalyticsService;
import com.zenlatix.services.TrackingService;

public class PhoneCallActivity extends ZenlatixCompatActivity {

	/**
	 * These are the intent extra keys read in onCreate.
	 */
	public static final String PHONE_NUMBER = "PHONE_NUMBER";
	public static final String ASSET_ID = "ASSET_ID";
	public static final String TRACKING_TYPE = "TRACKING_TYPE";
	public static final String AGENCY_ID = "AGENCY_ID";

	public static final int PHONE_CALL_PERMISSION = 23;

	private String phoneNumber;
	private Integer assetId;
	private String agencyId;
	TrackingService.TrackingType trackingType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because it sets the inherited isTablet flag that is read
		// below.
		super.onCreate(savedInstanceState);

		Bundle data = getIntent().getExtras();
		if(data != null) {
			phoneNumber = data.getString(PHONE_NUMBER);
			if(data.containsKey(ASSET_ID)) {
				// assetId stays null unless the extra is present, and a null id is later sent to
				// tracking as null.
				assetId = data.getInt(ASSET_ID);
			}
			if (data.containsKey(TRACKING_TYPE)) {
				trackingType = (TrackingService.TrackingType) getIntent().getSerializableExtra(TRACKING_TYPE);
			}
			if (data.containsKey(AGENCY_ID)) {
				agencyId = data.getString(AGENCY_ID);
			}
		}
		if(phoneNumber == null) {
			Toast.makeText(this, R.string.phone_call_number_missing, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		AlertDialog.Builder alertConnexion = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		alertConnexion.setTitle(getString(R.string.phone_call_resume, phoneNumber))
				.setMessage(getString(R.string.phone_call_explain))
				.setNegativeButton(getString(R.string.phone_call_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});

		if (!isTablet) {
			alertConnexion.setPositiveButton(getString(R.string.phone_call_call), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					makePhoneCall();
				}
			});
		} else {
			// On tablets, tracking is recorded as soon as the dialog is shown, because there is no
			// call action to wait for.
			sendTracking();
		}
		alertConnexion.show();
	}

	private void makePhoneCall() {
		sendTracking();
		// ACTION_DIAL only opens the dialer with the number filled in. The user still places the
		// call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(callIntent);
		finish();
	}

	private void sendTracking() {
		// Tracking and the "agency-call" analytics event are sent only when a tracking type came
		// with the intent.
		if (trackingType != null) {
			TrackingService.sendTracking(this, assetId != null ? assetId.toString() : null, agencyId, trackingType);
			AnalyticsService.logEvent(this, "agency-call", agencyId, null, null);
		}
	}
}
