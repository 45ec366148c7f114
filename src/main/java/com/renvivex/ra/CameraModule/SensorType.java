package com.renvivex.ra.CameraModule;

// Define type of sensors
enum SensorType {
	/**
	 * Device sensor kinds that query types are mapped onto.
	 */
	ACCELEROMETER, MAGNETOMETER, ORIENTATION, ALTITUDE, LOCATION, VIDEO, LUMINANCE
}
