/*
 * Hidden technical settings, opened by typing "debug" at login or in the town search: the root URL
 * of the backend server. TechnicalSettingsActivity_ sets the layout, binds the views and the button.
 */
package com.zenlatix.ihm.settings;

import android.widget.EditText;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.ServiceGenerator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.technical_settings_activity)
public class TechnicalSettingsActivity extends ZenlatixCompatActivity {

    @ViewById
    EditText serverUrlEditText;

    @AfterViews
    void initViews() {
        ServiceGenerator.initRootUrl(this);
        serverUrlEditText.setText(ServiceGenerator.rootUrl);
    }

    /**
     * Every later service call goes to the URL entered, which stays stored for the next launches.
     */
    @Click
    void validateButton() {
        ServiceGenerator.setRootUrl(this, serverUrlEditText.getText().toString());
        finish();
    }
}
