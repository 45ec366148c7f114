package dratera.co.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;

import java.util.Calendar;

/**
 * The augmented layer over the camera view: the sun's path across the sky on the day chosen in
 * the live view, at the live view's location, with a mark at each hour. The device's orientation
 * comes from the rotation vector sensor; the scale (degrees per pixel) from the camera view.
 */
public class ARView extends View implements SensorEventListener {

    private final DrateraLiveView liveView;
    private final SensorManager sensorManager;
    private final float[] rotation = new float[9]; // device to world (east, north, up)
    private boolean oriented;

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ARView(Context context, DrateraLiveView liveView) {
        super(context);
        this.liveView = liveView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3 * density);
        sunPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    public void onResume() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Stops the orientation updates and clears the path until they start again.
     */
    public void onPause() {
        sensorManager.unregisterListener(this);
        oriented = false;
        invalidate();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        oriented = true;
        invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double ratio = liveView.getRatio();
        if (!oriented || Double.isNaN(ratio) || Double.isInfinite(ratio) || ratio <= 0) return;
        Location location = liveView.getLocation();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(liveView.getmYear(), liveView.getmMonth(), liveView.getmDay());
        float radius = 10 * getResources().getDisplayMetrics().density;

        Path path = new Path();
        boolean drawing = false;
        float[] point = new float[2];
        for (int minute = 0; minute <= 24 * 60; minute += 10) {
            long time = day.getTimeInMillis() + minute * 60000L;
            double[] sun = sunPosition(time, location.getLatitude(), location.getLongitude());
            boolean shown = sun[1] > 0 && toScreen(sun[0], sun[1], ratio, point);
            if (shown) {
                if (drawing) path.lineTo(point[0], point[1]);
                else path.moveTo(point[0], point[1]);
                if (minute % 60 == 0) {
                    canvas.drawCircle(point[0], point[1], radius, sunPaint);
                    canvas.drawText((minute / 60) + "h", point[0] + radius, point[1] - radius, textPaint);
                }
            }
            drawing = shown;
        }
        canvas.drawPath(path, pathPaint);
    }

    /**
     * Screen point of a direction given by azimuth (degrees clockwise from north) and elevation;
     * false when it is behind the camera, which looks out of the back of the device.
     */
    private boolean toScreen(double azimuth, double elevation, double ratio, float[] point) {
        double az = Math.toRadians(azimuth), el = Math.toRadians(elevation);
        double east = Math.cos(el) * Math.sin(az), north = Math.cos(el) * Math.cos(az), up = Math.sin(el);
        // world to device: the transpose of the rotation matrix
        double x = rotation[0] * east + rotation[3] * north + rotation[6] * up;
        double y = rotation[1] * east + rotation[4] * north + rotation[7] * up;
        double z = rotation[2] * east + rotation[5] * north + rotation[8] * up;
        if (z >= 0) return false;
        point[0] = (float) (getWidth() / 2.0 + Math.toDegrees(Math.atan2(x, -z)) / ratio);
        point[1] = (float) (getHeight() / 2.0 - Math.toDegrees(Math.atan2(y, -z)) / ratio);
        return true;
    }

    /**
     * Azimuth (degrees clockwise from north) and elevation (degrees) of the sun at a time (UTC
     * milliseconds) and place, by the low-precision formulas of the astronomical almanac.
     */
    static double[] sunPosition(long time, double latitude, double longitude) {
        double n = time / 86400000.0 - 10957.5; // days since 1 January 2000, 12:00 UTC
        double meanLongitude = 280.460 + 0.9856474 * n;
        double anomaly = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = Math.toRadians(meanLongitude + 1.915 * Math.sin(anomaly) + 0.020 * Math.sin(2 * anomaly));
        double obliquity = Math.toRadians(23.439 - 0.0000004 * n);
        double rightAscension = Math.atan2(Math.cos(obliquity) * Math.sin(lambda), Math.cos(lambda));
        double declination = Math.asin(Math.sin(obliquity) * Math.sin(lambda));
        double siderealDegrees = 280.46061837 + 360.98564736629 * n + longitude;
        double hourAngle = Math.toRadians(siderealDegrees) - rightAscension;
        double phi = Math.toRadians(latitude);
        double elevation = Math.asin(Math.sin(phi) * Math.sin(declination) + Math.cos(phi) * Math.cos(declination) * Math.cos(hourAngle));
        double azimuth = Math.atan2(-Math.sin(hourAngle), Math.tan(declination) * Math.cos(phi) - Math.sin(phi) * Math.cos(hourAngle));
        return new double[]{(Math.toDegrees(azimuth) + 360) % 360, Math.toDegrees(elevation)};
    }
}
