/*
 * Routes a status change for a SensorType to the component that owns it: motion and light types go
 * to HardwareSensors, location to LocationSensor and camera preview to VideoSensor. The boolean
 * result reports whether that component accepted the change.
 */
package com.renvivex.ra.CameraModule;

import android.content.Context;
import android.view.SurfaceView;

class CameraSensors {
	
	/**
	 * These are static, so each constructor replaces all three for every instance.
	 */
	private static HardwareSensors hardwareSensors;
	private static LocationSensor locationSensor;
	private static VideoSensor videoSensor;
	
	/**
	 * Only this constructor hands the preview surface to the VideoSensor.
	 */
	protected CameraSensors(Context context, SurfaceView sv) {
		videoSensor = new VideoSensor(context, sv);
		hardwareSensors = new HardwareSensors(context);
		locationSensor = new LocationSensor(context);
	}
	
	public CameraSensors(Context context) {
		videoSensor = new VideoSensor(context);
		hardwareSensors = new HardwareSensors(context);
		locationSensor = new LocationSensor(context);
	}
	
	@Override
	protected void finalize() {
	}
	
	/**
	 * ALTITUDE and any type not listed return false without touching a sensor.
	 */
	protected boolean changeStatus(SensorType sensor,SensorStatus status) {
		switch (sensor) {
			case ACCELEROMETER:
			case MAGNETOMETER:
			case ORIENTATION:
			case LUMINANCE:
				return hardwareSensors.changeStatus(sensor,status);
			case LOCATION:
				return locationSensor.changeStatus(status);
			case VIDEO:
				return videoSensor.changeStatus(status);
			case ALTITUDE:
			default:
				return false;
		}
	}
	
	protected SurfaceView getSurfaceView() {
		return videoSensor.getSurfaceView();
	}
}
