package com.renvivex.ra.CameraModule;

// Define status of sensors
enum SensorStatus {
	/**
	 * Ordered from no updates, through slow updates, to full-rate updates.
	 */
	OFF, POWERSAVE, ON
}
