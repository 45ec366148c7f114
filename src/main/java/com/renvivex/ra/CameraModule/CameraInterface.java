/*
 * Turns per-quantity query frequencies into OFF, POWERSAVE or ON states for the underlying
 * sensors. It also loads a native library whose static methods receive sensor readings and return
 * derived values. Callers record frequencies with startQuerying or stopQuerying; each call stores
 * them in a static array indexed by QueryType.index and then reapplies the whole array to the
 * CameraSensors instance. pauseQuerying applies an all-NEVER array without touching the stored
 * one, so resumeQuerying can restore it. Both fields are static, so constructing another instance
 * replaces the sensors and resets every stored frequency for all holders.
 */
package com.renvivex.ra.CameraModule;

import android.content.Context;
import android.view.SurfaceView;

public class CameraInterface {
	private static CameraSensors cameraSensors;
	/**
	 * Length is ALL.index (6): one slot per single query type, from ORIENTATION at 0 to LUMINANCE
	 * at 5.
	 */
	private static QueryFrequency[] parametersQueried;
	
	public CameraInterface(Context context, SurfaceView view) {
		cameraSensors = new CameraSensors(context,view);
		parametersQueried = new QueryFrequency[QueryType.ALL.index];
		// Every query starts at NEVER, but no sensor status is changed until startQuerying or
		// resumeQuerying applies the array.
		for (int i=0; i<QueryType.ALL.index; i++) parametersQueried[i] = QueryFrequency.NEVER; 
	}
	
	/**
	 * Same as the other constructor, but CameraSensors builds its VideoSensor without a supplied
	 * SurfaceView.
	 */
	public CameraInterface(Context context) {
		cameraSensors = new CameraSensors(context);
		parametersQueried = new QueryFrequency[QueryType.ALL.index];
		for (int i=0; i<QueryType.ALL.index; i++) parametersQueried[i] = QueryFrequency.NEVER; 
	}
	
	// Get SurfaceView associated to video preview sensor
	public SurfaceView getSurfaceView() {
		return cameraSensors.getSurfaceView();
	}
	
	/**
	 * types may be a mask from QueryType.combine. Each single type whose bit is set gets the new
	 * frequency, and the other slots keep their stored values. For example, combine(2, POSITION,
	 * ALTITUDE) has value 12, so only slots 2 and 3 change, while ALL changes all six.
	 */
	public void startQuerying(QueryType types,QueryFrequency frequency) {
		if (types.contain(QueryType.ORIENTATION)) parametersQueried[QueryType.ORIENTATION.index] = frequency; 
		if (types.contain(QueryType.COMPASS)) parametersQueried[QueryType.COMPASS.index] = frequency;
		if (types.contain(QueryType.POSITION)) parametersQueried[QueryType.POSITION.index] = frequency;
		if (types.contain(QueryType.ALTITUDE)) parametersQueried[QueryType.ALTITUDE.index] = frequency;
		if (types.contain(QueryType.IMAGE)) parametersQueried[QueryType.IMAGE.index] = frequency;
		if (types.contain(QueryType.LUMINANCE)) parametersQueried[QueryType.LUMINANCE.index] = frequency;
		updateSensorsDependingOnQueries(parametersQueried);
	}
	
	public void stopQuerying(QueryType types) {
		// Stopping is just recording NEVER for the given types, which then switches off any sensor
		// that no other query still needs.
		startQuerying(types,QueryFrequency.NEVER);
	}
	
	public void pauseQuerying() {
		// A temporary array is used so that parametersQueried keeps the earlier choices for
		// resumeQuerying.
		QueryFrequency[] frequencys = new QueryFrequency[QueryType.ALL.index];
		for (int i=0; i<QueryType.ALL.index; i++) frequencys[i] = QueryFrequency.NEVER;
		updateSensorsDependingOnQueries(frequencys);
	}
	
	public void resumeQuerying() {
		updateSensorsDependingOnQueries(parametersQueried);
	}
	
	/**
	 * The parameter shadows the field, so this applies whichever array it is given, either the
	 * stored one or pause's all-NEVER copy.
	 */
	private void updateSensorsDependingOnQueries(QueryFrequency[] parametersQueried) {
		// Converting ORIENTATION + COMPASS queries
		SensorStatus status = getSensorStatusFromQueryFrequencies(parametersQueried[QueryType.ORIENTATION.index],parametersQueried[QueryType.COMPASS.index]);
		// HardwareSensors only registers accelerometer, light and magnetometer, so the ORIENTATION
		// request returns false and the accelerometer and magnetometer get the combined
		// orientation/compass status instead.
		if (!cameraSensors.changeStatus(SensorType.ORIENTATION, status)) {
			cameraSensors.changeStatus(SensorType.ACCELEROMETER, status);
			cameraSensors.changeStatus(SensorType.MAGNETOMETER, status);
		}
		// Converting LUMINANCE + IMAGE queries
		SensorStatus videoStatus;
		// If the light sensor accepts its status, video only has to serve IMAGE; otherwise video
		// also covers luminance and takes the higher of the two. For example, with LUMINANCE
		// ALWAYS and IMAGE NEVER, video is OFF when a light sensor exists and ON when it does not.
		if (cameraSensors.changeStatus(SensorType.LUMINANCE, getSensorStatusFromQueryFrequency(parametersQueried[QueryType.LUMINANCE.index]))) videoStatus = getSensorStatusFromQueryFrequency(parametersQueried[QueryType.IMAGE.index]);
		else videoStatus = getSensorStatusFromQueryFrequencies(parametersQueried[QueryType.LUMINANCE.index],parametersQueried[QueryType.IMAGE.index]);
		cameraSensors.changeStatus(SensorType.VIDEO, videoStatus);
		// Converting POSITION + ALTITUDE queries
		status = getSensorStatusFromQueryFrequencies(parametersQueried[QueryType.POSITION.index],parametersQueried[QueryType.ALTITUDE.index]);
		// Location serves both position and altitude, because altitude arrives with location
		// fixes.
		cameraSensors.changeStatus(SensorType.LOCATION, status);
		status = getSensorStatusFromQueryFrequency(parametersQueried[QueryType.ALTITUDE.index]);
		// CameraSensors answers ALTITUDE with false and takes no action, so this call changes
		// nothing.
		cameraSensors.changeStatus(SensorType.ALTITUDE, status);
	}
	
	private SensorStatus getSensorStatusFromQueryFrequencies(QueryFrequency freq1,QueryFrequency freq2) {
		// Frequencies are ranked NEVER < SOMETIMES < ALWAYS, so the busier of the two queries
		// decides the sensor status.
		return getSensorStatusFromQueryFrequency(QueryFrequency.getHigherFrequency(freq1, freq2));
	}
	
	private SensorStatus getSensorStatusFromQueryFrequency(QueryFrequency freq) {
		switch (freq) {
			case NEVER: 
				return SensorStatus.OFF;
			case SOMETIMES:
				return SensorStatus.POWERSAVE;
			case ALWAYS:
			// ALWAYS, and anything not matched above, maps to ON.
			default:
				return SensorStatus.ON;
		}
	}
	
	public QueryFrequency getFrequencyOfQuery(QueryType what) {
		// what must be a single type (index 0 to 5). ALL (index 6) or a combined type (index -1)
		// throws ArrayIndexOutOfBoundsException.
		return parametersQueried[what.index];
	}
	
	// Init C library
	static {
    	// Runs when the class is initialised; every native method below needs this library, and a
    	// failed load leaves the class unusable.
    	System.loadLibrary("AR");
	}
	// Define C callable methods
	// Set data
	public static native void setBiasedQuaternionValue(float[] valueBiasedQuaternion,double timeTick);
	public static native void setRotationMatrixAccuracy(float accuracy);
	public static native void setRotationMatrixValue(float[] valueRotationMatrix,double timeTick);
	public static native void setMagnetometerAccuracy(float accuracy);
	public static native void setMagnetometerValue(float[] valueMagnetometer,double timeTick);
	public static native void setAccelerometerAccuracy(float accuracy);
	public static native void setAccelerometerValue(float[] valueAccelerometer,double timeTick);
	public static native void setDeltaGeographicNorthValue(float deltaDegree,double timeTick);
	public static native void setGeographicPosition2DValue(float[] geographicPosition2D,double timeTick,float locationAccuracy);
	public static native void setAltitudeValue(float altitude,double timeTick,float altitudeAccuracy);
	public static native void setFocalLength(float focalLength,double timeTick);
	public static native void setImageSize(float pixelWidth,float pixelHeight,double timeTick);
	public static native void setCameraSpecifications(float pixelWidth,float pixelHeight,double timeTick);
	public static native void setAverageLuminance(float r,float g,float b,double timeTick);
	public static native void setAverageLuminance(float value,double timeTick);
	
	// Get data
	public static native double getRotationMatrix(float[] valueRotationMatrix);
	public static native double getRotationMatrixInverse(float[] valueRotationMatrix);
	public static native double getCompass(float[] result);
	public static native double getImageSize(float[] result);
	public static native double getFocalLength(float[] result);
	public static native double getGeographicPosition2D(float[] result);
	public static native double getAltitude(float[] result);
	public static native double getAverageLuminance(float[] result);
	// Convert methods
	public static native double getRelativePosition2D(float[] result,float heightDistance ,float currentUserLatitude);
	public static native double cameraPointToDirection(float[] cameraPoint, float[] direction);
	public static native double directionToCameraPoint(float[] direction, float[] cameraPoint,int invert);
}
