/*
 * Shows a DrateraLiveView centred on coordinates passed in by the caller. Latitude and longitude
 * arrive as nullable Double extras and are narrowed to floats. On every resume they become a fresh
 * Location that starts the view, and the view is stopped on pause, so it runs only while the
 * screen is in the foreground.
 */
package com.zenlatix.ihm.dratera;

import android.location.Location;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

import dratera.co.live.DrateraLiveView;

@EActivity(R.layout.dratera_live_activity)
public class DrateraLiveActivity extends AppCompatActivity{

    @ViewById
    Toolbar toolbar;
    @Extra
    Double mLatitude;
    @Extra
    Double mLongitude;

    private float latitude,longitude;
    private DrateraLiveView mDrateraLive;
    private Location loc;

    @AfterExtras
    void afterExtras(){
        // If either extra is missing, both floats keep their default 0, so the view starts at 0,0
        // rather than at half a position.
        if (mLatitude != null && mLongitude != null){
            // A float keeps about seven significant digits, so the Location built in onResume may
            // differ slightly from the Double that was passed in.
            latitude = mLatitude.floatValue();
            longitude = mLongitude.floatValue();
        }
    }


    @AfterViews
    void initView(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.nav_drawer_dratera_live);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrateraLive = (DrateraLiveView) findViewById(R.id.live);

        // An unsupported device only gets a toast here; onResume still calls start on the view.
        if (!mDrateraLive.isDeviceCompatible()){
            Toast.makeText(this,getResources().getString(R.string.dratera_live_not_supported), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        loc = new Location("currentLocation");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        mDrateraLive.start(loc);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mDrateraLive.stop();
        super.onPause();
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        onBackPressed();
    }

}
