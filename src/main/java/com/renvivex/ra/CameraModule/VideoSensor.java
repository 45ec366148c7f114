package com.renvivex.ra.CameraModule;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The back camera: shows its preview in a SurfaceView and passes the image size, the focal length
 * (in pixels of the shown image) and the average luminance of the preview frames to the native
 * library. The camera is open while the status is not OFF; POWERSAVE takes the lowest frame rate.
 */
class VideoSensor implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final Context context;
	private final SurfaceView surfaceView;
	private Camera camera;
	private int cameraId;
	private boolean surfaceReady;
	private SensorStatus sensorStatus = SensorStatus.OFF;

	public VideoSensor(Context context, SurfaceView sv) {
		this.context = context;
		surfaceView = sv;
		surfaceView.getHolder().addCallback(this);
		surfaceReady = surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid();
	}

	public VideoSensor(Context context) {
		this(context, new SurfaceView(context));
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	/**
	 * Returns false when the camera can't be opened.
	 */
	public boolean changeStatus(SensorStatus status) {
		if (status == sensorStatus) return status == SensorStatus.OFF || camera != null;
		sensorStatus = status;
		if (status == SensorStatus.OFF) {
			release();
			return true;
		}
		if (camera == null) {
			cameraId = backCamera();
			if (cameraId < 0) return false;
			try {
				camera = Camera.open(cameraId);
			} catch (RuntimeException e) {
				// In use by another application
				return false;
			}
		}
		Camera.Parameters params = camera.getParameters();
		List<Integer> fps = CameraParameters.getSupportedFps(params);
		if (fps != null) {
			int rate = fps.get(0);
			for (int f : fps) rate = status == SensorStatus.ON ? Math.max(rate, f) : Math.min(rate, f);
			params.setPreviewFrameRate(rate);
		}
		camera.setParameters(params);
		camera.setDisplayOrientation(displayOrientation());
		camera.setPreviewCallback(this);
		sendSpecifications();
		if (surfaceReady) startPreview();
		return true;
	}

	private void release() {
		if (camera == null) return;
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			// The surface went away; the preview starts again with the next surface.
		}
	}

	private static int backCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return i;
		}
		return -1;
	}

	/**
	 * Degrees the preview turns so it stands upright on the screen, from the camera's mounting and
	 * the display's rotation.
	 */
	private int displayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * The shown image is the surface (the preview size until it is laid out); the camera's
	 * horizontal view angle spans its long side.
	 */
	private void sendSpecifications() {
		if (camera == null) return;
		double tick = SystemClock.elapsedRealtime();
		Camera.Parameters params = camera.getParameters();
		Camera.Size preview = params.getPreviewSize();
		CameraInterface.setCameraSpecifications(preview.width, preview.height, tick);
		float width = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : preview.width;
		float height = surfaceView.getHeight() > 0 ? surfaceView.getHeight() : preview.height;
		CameraInterface.setImageSize(width, height, tick);
		float angle = CameraParameters.getHorizontalViewAngle(params);
		if (angle > 0) {
			CameraInterface.setFocalLength((float) (Math.max(width, height) / 2 / Math.tan(Math.toRadians(angle / 2))), tick);
		}
	}

	// Surface callbacks
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (camera != null) startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		sendSpecifications();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (camera != null) camera.stopPreview();
	}

	/**
	 * Preview frames are NV21: the first width x height bytes are the luminance (Y) plane.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || this.camera == null) return;
		Camera.Size size = this.camera.getParameters().getPreviewSize();
		int count = Math.min(data.length, size.width * size.height);
		if (count == 0) return;
		long sum = 0;
		for (int i = 0; i < count; i++) sum += data[i] & 0xff;
		CameraInterface.setAverageLuminance((float) sum / count, (double) SystemClock.elapsedRealtime());
	}
}
