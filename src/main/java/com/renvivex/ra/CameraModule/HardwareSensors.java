/*
 * Owns the Android listener registrations for the accelerometer, light and magnetometer sensors.
 * It turns a requested status into registration at a matching sampling delay and forwards each
 * reading to the native setters with a millisecond timestamp. The constructor gives fixed noise
 * accuracies to the native code and records only the sensors the device reports. Status is tracked
 * per sensor in static state shared by all instances.
 */
package com.renvivex.ra.CameraModule;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;

class HardwareSensors implements SensorEventListener {
	private static final float ACCELEROMETER_NOISE = 0.01f;
	private static final float MAGNETOMETER_NOISE = 0.02f;
	private static SensorManager sensorManager;
	/**
	 * A missing key means either the device lacks the sensor or that type is never looked up, as
	 * with ORIENTATION.
	 */
	private static HashMap<SensorType, HardwareSensor> availableSensors;
	/**
	 * These literals equal Android's Sensor.TYPE_GRAVITY and Sensor.TYPE_ROTATION_VECTOR.
	 */
	private static final int TYPE_GRAVITY = 9;
	private static final int TYPE_ROTATION_VECTOR = 11;
	
	public HardwareSensors(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		CameraInterface.setAccelerometerAccuracy(ACCELEROMETER_NOISE);
		CameraInterface.setMagnetometerAccuracy(MAGNETOMETER_NOISE);
		availableSensors = new HashMap<SensorType, HardwareSensor>();
		findHardwareSensor(Sensor.TYPE_ACCELEROMETER,SensorType.ACCELEROMETER);
		findHardwareSensor(Sensor.TYPE_LIGHT,SensorType.LUMINANCE);
		findHardwareSensor(Sensor.TYPE_MAGNETIC_FIELD,SensorType.MAGNETOMETER);
	}
	
	/**
	 * Returns false for a type that is not registered and true when the status is unchanged.
	 * Otherwise it returns the registerListener result for POWERSAVE or ON, and true for OFF. The
	 * stored status is updated even when registration returns false.
	 */
	public boolean changeStatus(SensorType type, SensorStatus status) {
		// Get the sensor
		HardwareSensor sensor = availableSensors.get(type);
		// Check if sensor exists
		if (sensor == null) return false;
		// Check if status is the same
		if (sensor.status == status) return true;
		// Un-register the sensor if previously on
		if (sensor.status != SensorStatus.OFF) sensorManager.unregisterListener(this, sensor.handle);
		// Register the sensor if must be on
		sensor.status = status;
		// Unregistering first lets a switch between POWERSAVE and ON change the rate: UI delay for
		// power save, GAME delay for ON.
		switch (status) {
			case POWERSAVE:
				return sensorManager.registerListener(this, sensor.handle, SensorManager.SENSOR_DELAY_UI);
			case ON:
				return sensorManager.registerListener(this, sensor.handle, SensorManager.SENSOR_DELAY_GAME);
			case OFF:
				// OFF falls through to return true; the listener was already removed above.
				sensor.status = status;
			default:
				return true;
		}
	}
	
	// Helper method
	private boolean findHardwareSensor(int sensorType, SensorType applicationType) {
		Sensor sensor;
		// getDefaultSensor returns null when the device has no such sensor, so that type never
		// enters the map.
		sensor = sensorManager.getDefaultSensor(sensorType);
		if (sensor == null) return false;
		availableSensors.put(applicationType, new HardwareSensor(applicationType,sensor));
		return true;
	}
	
	// Event listener
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// SensorEvent timestamps are nanoseconds; dividing by 1,000,000 gives milliseconds, so
		// 2,500,000,000 ns becomes 2500.0.
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// The acceleration vector is negated in place, so event.values itself is changed
				// before it reaches the native setter.
				event.values[0] = -event.values[0];
				event.values[1] = -event.values[1];
				event.values[2] = -event.values[2];
				CameraInterface.setAccelerometerValue(event.values,(double)((double) event.timestamp / 1000000.0d));
				break;
			case TYPE_ROTATION_VECTOR:
				CameraInterface.setRotationMatrixValue(event.values,(double)((double) event.timestamp / 1000000.0d));
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				CameraInterface.setMagnetometerValue(event.values,(double)((double) event.timestamp / 1000000.0d));
				break;
			// There is no break here, but it falls through into default, which only breaks.
			case Sensor.TYPE_LIGHT:
				CameraInterface.setAverageLuminance(event.values[0],(double)((double) event.timestamp / 1000000.0d));
			default:
				break;
		}
	}
}
