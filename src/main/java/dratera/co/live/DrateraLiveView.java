package dratera.co.live;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The main view of the library.
 * It manages the augmented reality view with a camera view and the location info.
 * Also, it verifies the device compatibility (camera permission, available location and working sensors) and it
 * manages the tuto and calibrate tool.
 */
public class DrateraLiveView extends RelativeLayout {


    private View headerView;

    private CameraView mCameraView; //the camera view
    private ARView arContent; //the camera view with augmented items

    private RelativeLayout warning; //the warning display, if no camera permission, no location or incompatible hardware

    private boolean calibrated; //calibrate tool
    private boolean tuto_show;
    private FrameLayout tuto_solenlive; //tutorial view
    private Context mContext;

    //simple date format for displaying month
    private SimpleDateFormat month_date;
    private Calendar calendar;
    private TextView monthName;
    private int mYear;
    private int mMonth;
    private int mDay;


    private Location mCurrentLocation; //the location (latitude, longitude) of the agent's smartphone.

    //values representing the compatibility of the device
    private static final int COMPATIBLE = 0;
    private static final int NO_CAMERA_ACCESS = 1;
    private static final int NO_COMPATIBLE = 2;
    private static final int NO_LOCATION = 3;

    public DrateraLiveView(Context context) {
        this(context, null);
    }

    public DrateraLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrateraLiveView (Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        headerView = inflate(context, R.layout.live_view, this); //inflate layout
        RelativeLayout toolbar_bottom =  headerView.findViewById(R.id.toolbar_bottom); //set the toolbar features (time navigation)
        mCameraView = headerView.findViewById(R.id.camera); //init camera view
        calibrated = false;
        tuto_show = false;
        // This uses the 0,0 position that start treats as no location, until a real location is
        // given.
        mCurrentLocation = new Location("default");
        mCurrentLocation.setLatitude(0);
        mCurrentLocation.setLongitude(0);
        warning = headerView.findViewById(R.id.warning);
        tuto_solenlive = headerView.findViewById(R.id.tuto_solenlive);

        //calendar field for displaying and navigating in interface
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // This shows day and short month name in French, for example "05 janv.".
        month_date = new SimpleDateFormat("dd MMM", Locale.FRANCE);
        monthName = headerView.findViewById(R.id.month);
        monthName.setText(month_date.format(calendar.getTime()));

        //setting previous month button
        View view_month_previous = toolbar_bottom.findViewById(R.id.previous_month);
        view_month_previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previousMonth();
            }
        });

        //setting next month button
        View view_month_next = toolbar_bottom.findViewById(R.id.next_month);
        view_month_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });

        //setting month name view
        final View view_month = toolbar_bottom.findViewById(R.id.month);
        view_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.customDialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mDay = dayOfMonth;
                        mMonth = month;
                        mYear = year;
                        // The month passed in by the dialog is 0-based, matching Calendar.
                        calendar.set(mYear, mMonth, mDay);
                        monthName.setText(month_date.format(calendar.getTime()));

                        //if the date selected is in the first month, disable the previous button
                        if (mMonth == 0 && mYear == 2013){
                            headerView.findViewById(R.id.previous_month).setVisibility(INVISIBLE);
                        } else {
                            headerView.findViewById(R.id.previous_month).setVisibility(VISIBLE);
                        }
                    }
                }, mYear, mMonth, mDay);

                //set date will start on 01/01/2013
                Calendar cal = Calendar.getInstance();
                // Months are 0-based, so this is 1 January 2013, at the current time of day. It
                // matches the limit used by the month buttons.
                cal.set(2013, 0, 1);
                datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                datePickerDialog.show();

            }
        });

        //if tutorial is clicked, it disapears and the calibrate interface will appear
        View ok_tuto = tuto_solenlive.findViewById(R.id.ok_tuto);
        ok_tuto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tuto_solenlive.setVisibility(INVISIBLE);
                tuto_show = true;
                setCalibrate_dialog();
            }
        });



    }

    /**
     * starting method, to set the augmented reality view
     * @param location_param the current location of the user
     */
    public void start(Location location_param) {

        mCurrentLocation = location_param;
        //check for camera permission
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            setWarningView(NO_CAMERA_ACCESS);
        }
        //check for sensors compatibility
        else if (!isDeviceCompatible()) {
            setWarningView(NO_COMPATIBLE);
        }
        //check if location is provided
        else if (mCurrentLocation.getLatitude() == 0 && mCurrentLocation.getLongitude() == 0){
            setWarningView(NO_LOCATION);
        }
        else {
            setWarningView(COMPATIBLE);
            // The ARView is created and added the first time start passes all checks, then reused.
            if (arContent == null) {
                initARView();
            }

            //the camera view an measurement are starting
            if (arContent != null) {
                arContent.onResume();
            }
            mCameraView.start();
            //setting camera parameters
            mCameraView.setAutoFocus(true);
            mCameraView.setAspectRatio(AspectRatio.of(16, 9));
            // Once the tutorial has been dismissed, later starts go straight to the calibrate
            // dialog. That dialog still appears at most once because of the calibrated flag.
            if (tuto_show){ //check if tutorial is already seen
                tuto_solenlive.setVisibility(INVISIBLE);
                setCalibrate_dialog();
            }
            else {
                tuto_solenlive.setVisibility(VISIBLE);
            }


        }

    }

    /**
     * stopping method: stops the camera view and pauses the augmented reality view
     */
    public void stop() {
        mCameraView.stop();
        // arContent stays null until start has passed every check, so stop can be called before
        // that.
        if (arContent != null) {
            arContent.onPause();
        }
    }

    /**
     * update location method.
     * @param location_param the current location of the user.
     */
    public void updateLocation(Location location_param){
        // Only the stored location changes here. The location check in start is not run again.
        mCurrentLocation = location_param;
    }


    /**
     * set warning views, following the available location, camera permission and hardware compatibility.
     *
     * @param warning_view one of the compatibility values
     */
    private void setWarningView(int warning_view) {
        // Any code other than the four constants leaves the warning visible with whatever text it
        // already had.
        if (warning_view == COMPATIBLE) {
            warning.setVisibility(GONE);
        } else {
            warning.setVisibility(VISIBLE);
            TextView text_warning = headerView.findViewById(R.id.text_warning);
            if (warning_view == NO_CAMERA_ACCESS) {
                text_warning.setText(getResources().getString(R.string.no_camera));
            } else if (warning_view == NO_COMPATIBLE) {
                text_warning.setText(getResources().getString(R.string.no_compatible));
            }
            else if (warning_view == NO_LOCATION){
                text_warning.setText(getResources().getString(R.string.no_location));
            }
        }
    }

    /**
     * initialisation of he augmented view.
     */
    private void initARView() {
        arContent = new ARView(mContext, this);
        RelativeLayout rl = headerView.findViewById(R.id.augmented_reality_view);
        rl.addView(arContent);
    }


    /**
     * navigate to next month
     */
    private void nextMonth(){
        mMonth += 1;
        // Months are 0-based, so 11 is December and going past it moves to January of the next
        // year.
        if (mMonth > 11){
            mMonth = 0;
            mYear += 1;
        }
        // Day 1 is set first so that getActualMaximum measures the new month. If the old day were
        // kept, a day such as 31 could roll over into the following month.
        calendar.set(mYear, mMonth,1);
        //verify if the previous selected day is compatible with the new month selected
        int maxDayByMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // This keeps the chosen day inside the new month. For example, 31 March moved to February
        // 2014 becomes 28 February.
        if (mDay > maxDayByMonth){
            mDay = maxDayByMonth;
        }
        //set the new calendar field
        calendar.set(mYear, mMonth,mDay);
        monthName.setText(month_date.format(calendar.getTime())); //update month name view
        //leaving the first month: show the previous button again
        if (mMonth == 1 && mYear == 2013){
            headerView.findViewById(R.id.previous_month).setVisibility(VISIBLE);
        }

    }

    /**
     * navigate to the previous month
     */
    private void previousMonth(){
        //check if it is not the first month (restriction of the visualisation)
        if (mMonth != 0 || mYear != 2013) {
            mMonth -= 1;
            // Calendar months are 0-based, so going back from January (0) means December (11) of
            // the year before.
            if (mMonth < 0) {
                mMonth = 11;
                mYear -= 1;
            }
            // Day 1 is set first for the same reason as in nextMonth: getActualMaximum must see
            // the new month.
            calendar.set(mYear, mMonth, 1);
            //verify if the previous selected day is compatible with the new month selected
            int maxDayByMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (mDay > maxDayByMonth) {
                mDay = maxDayByMonth;
            }
            calendar.set(mYear, mMonth, mDay); //set the new calendar field
            monthName.setText(month_date.format(calendar.getTime())); //update month name view
            //disable the previous button if it is the first month
            if (mMonth == 0 && mYear == 2013) {
                headerView.findViewById(R.id.previous_month).setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * return the number of days since 01 jan. 2013
     *
     * @return the number of days
     */
    public int getDaySince2013() {
        // Only the date fields are overwritten, so this keeps the time of day of the selected
        // calendar.
        Calendar zero_calendar = (Calendar) calendar.clone();
        zero_calendar.set(Calendar.DATE, 1);
        zero_calendar.set(Calendar.MONTH, 0);
        zero_calendar.set(Calendar.YEAR, 2013);
        long diff = calendar.getTimeInMillis() - zero_calendar.getTimeInMillis();
        // This is 86,400,000, which still fits in an int before it is widened to long.
        long MILLIS_IN_A_DAY = 1000 * 24 * 60 * 60;
        // The result is the whole days between the selected date and 1 January 2013, plus 2. For
        // example, 2 January 2013 at the same time of day gives a difference of one day, so it
        // returns 3. The division is rounded so that an hour of daylight saving does not change it.
        return (int) (Math.round(diff / (double) MILLIS_IN_A_DAY) + 2);

    }

    //getters

    public int getmDay() {
        return mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmYear() {
        return mYear;
    }


    public Location getLocation() {
        return mCurrentLocation;
    }


    /**
     * getter of the ratio between the diagonal view angle and the diagonal of the view itself.
     *
     * @return the ratio
     */
    public double getRatio(){
        // The width and height are 0 until the camera view has been laid out. Until then this
        // division gives infinity or NaN.
        double diagonale_view = Math.hypot(mCameraView.getHeight(),mCameraView.getWidth());
        double diagonale_angle = Math.hypot(mCameraView.getHorizontalViewAngle(), mCameraView.getVerticalViewAngle());
        return diagonale_angle/diagonale_view;
    }

    public void setCalibrate_dialog(){
        // The dialog is shown at most once for each instance of this view. The flag is set when
        // the dialog is shown, not when it is dismissed.
        if (!calibrated){
            final Dialog dialog = new Dialog(mContext, R.style.customDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //hide the title
            //set the background area transparent
            if(dialog.getWindow() != null) {
                ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
                dialog.getWindow().setBackgroundDrawable(dialogColor);
            }
            dialog.setContentView(R.layout.dialog_calibrate); //add the view layout
            View ok_button = dialog.findViewById(R.id.ok);
            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            calibrated = true;
        }
    }

    public boolean isDeviceCompatible() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE); //init sensor manager
        // The augmented view needs the rotation vector sensor and at least Android Lollipop. A
        // missing sensor makes getDefaultSensor return null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

}
