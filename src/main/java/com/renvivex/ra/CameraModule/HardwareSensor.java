/*
 * Mutable record pairing an Android Sensor handle with its application type and current status,
 * which starts OFF.
 */
package com.renvivex.ra.CameraModule;

import android.hardware.Sensor;

class HardwareSensor {
	public Sensor handle;
	public SensorStatus status;
	public SensorType type;
	
	public HardwareSensor( SensorType t, Sensor h) {
		handle = h;
		type = t;
		status = SensorStatus.OFF;
	}
}
