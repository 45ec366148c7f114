/*
 * Manages location updates by picking a provider that fits the requested status: fine accuracy
 * every 30 s for ON, low power every 10 min for POWERSAVE. Each fix goes to native code as
 * latitude and longitude, optional altitude, and the magnetic declination at that point.
 * Timestamps are converted from wall clock to time since boot. When a provider is enabled or
 * disabled, the current status is reapplied so the provider choice can change. The shared
 * LocationManager is obtained only if coarse location permission is granted at construction.
 */
package com.renvivex.ra.CameraModule;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

class LocationSensor implements LocationListener {
	
	/**
	 * Intervals are in milliseconds: 30,000 is 30 s and 600,000 is 10 min.
	 */
	private static final long LOCATION_UPDATE_TIME_INTERVAL_ON = 30000;
	private static final long LOCATION_UPDATE_TIME_INTERVAL_POWERSAVE = 600000;
	/**
	 * Static and shared by all instances; it stays unset unless coarse location permission was
	 * granted in the constructor.
	 */
	private static LocationManager locationManager;
	private static Criteria locationBestAccuracyCriteria;
	private static Criteria locationPowerSaveCriteria;
	
	private Context context = null;
	private String provider = null;
	private SensorStatus sensorStatus = SensorStatus.OFF;
	
	public LocationSensor(Context context) {
		this.context = context;
		int permissionState = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName());
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		locationBestAccuracyCriteria = new Criteria();
		locationPowerSaveCriteria = new Criteria();
		locationBestAccuracyCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		locationPowerSaveCriteria.setPowerRequirement(Criteria.POWER_LOW);
	}
	
	/**
	 * The provider is picked before the unchanged-status check, so the same status with a newly
	 * best provider still re-registers. OFF leaves newProvider null.
	 */
	public boolean changeStatus(SensorStatus status) {
		String newProvider = null;
		long timeInterval = 0;
		switch (status) {
			case ON:
				newProvider = locationManager.getBestProvider(locationBestAccuracyCriteria, true);
				timeInterval = LOCATION_UPDATE_TIME_INTERVAL_ON;
				break;
			case POWERSAVE:
				newProvider = locationManager.getBestProvider(locationPowerSaveCriteria, true);
				timeInterval = LOCATION_UPDATE_TIME_INTERVAL_POWERSAVE;
				break;
			default:
				break;
		}
		
		// Nothing needs changing when both the status and the chosen provider are the same as
		// before.
		if (status == sensorStatus && isSameProvider(newProvider,provider)) return true;
		
		// Registering needs fine location permission. Without it, no updates are removed or
		// requested, yet the new provider and status are still recorded below.
		int permissionState = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			// removeUpdates(this) drops every registration of this listener, including the extra
			// network one added for GPS.
			if (provider != null) locationManager.removeUpdates(this);
			if (newProvider != null) {
				// When GPS is chosen, the network provider is also requested for a quick first
				// fix; both feed this same listener.
				if (isSameProvider(newProvider,LocationManager.GPS_PROVIDER)) {
					// Try quick location from the network provider as well
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, timeInterval, 0, this);
				}
				// Request location from the chosen provider
				locationManager.requestLocationUpdates(newProvider,timeInterval,0, this);
			}
		}
		provider = newProvider;
		sensorStatus = status;
		// Returns false only when a non-OFF status found no enabled provider. For example, ON on a
		// device with no enabled fine provider returns false, while OFF always returns true.
		boolean errorStatus = provider == null && sensorStatus != SensorStatus.OFF;
		
		return !errorStatus;
	}
	
	/**
	 * Null-safe string equality: true when both are null, false when only one is null.
	 */
	private boolean isSameProvider(String refProvider, String provider) {
		boolean refIsNull=(refProvider==null);
		boolean providerIsNull=(provider==null);
		if(refIsNull!=providerIsNull) {
			return false;
		}
		if(refIsNull && providerIsNull) {
			return true;
		}
		return refProvider.equals(provider);
	}
	
	/**
	 * Reapplying the current status repeats provider selection, so enabling or disabling a
	 * provider can change which one is used.
	 */
	private void updateStatus() {
		changeStatus(sensorStatus);
	}
	
	// Event listener
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Nothing to do here
		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		updateStatus();
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		updateStatus();	
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// location.getTime() is wall-clock UTC milliseconds, so it is converted before logging and
		// forwarding.
		Log.d("SensorUpdate: ","location(" + location.getLatitude() + ", " + location.getLongitude() + ") +-" + location.getAccuracy() + " at "+timeIntervalSinceLastReboot((double)(location.getTime())));
		CameraInterface.setGeographicPosition2DValue(new float[] { (float) location.getLatitude(),(float) location.getLongitude() },timeIntervalSinceLastReboot((double)(location.getTime())),location.getAccuracy());
		if (location.hasAltitude()) {
			Log.d("SensorUpdate: ","altitude(" + location.getAltitude() + ")");
			// The fix's horizontal accuracy from getAccuracy is passed as the altitude accuracy.
			CameraInterface.setAltitudeValue((float) location.getAltitude(),timeIntervalSinceLastReboot((double)(location.getTime())),location.getAccuracy());
		}
		// Declination depends on position, altitude and time. When a fix has no altitude, Android
		// reports 0.0 for it.
		GeomagneticField magField = new GeomagneticField((float) location.getLatitude(),(float) location.getLongitude(),(float) location.getAltitude(),location.getTime());
		Log.d("SensorUpdate: ","DeltaFromTrueNorth(" + magField.getDeclination() + " deg) at " + timeIntervalSinceLastReboot((double) location.getTime()));
		CameraInterface.setDeltaGeographicNorthValue(magField.getDeclination(),timeIntervalSinceLastReboot((double) location.getTime()));
	}
	
	/**
	 * Shifts a wall-clock time in milliseconds by the offset between the boot clock and wall
	 * clock, giving milliseconds since boot.
	 */
	private double timeIntervalSinceLastReboot(double utcTimestamp) {
		// Example: a fix at wall time 1,000,000 ms, with wall time now 1,000,500 and 60,000 ms
		// since boot, gives 1,000,000 + (60,000 − 1,000,500) = 59,500, which is 500 ms ago.
		return (utcTimestamp + ((double)(SystemClock.elapsedRealtime() - System.currentTimeMillis())));
	}
	
}
