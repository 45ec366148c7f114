/*
 * Collects a name, delivery channels and a daily or weekly frequency for the application's current
 * search criteria, and sends them to the server as an alert. The AfterViews methods set up the
 * form once the layout is bound: keyboard handling, a disabled mail field prefilled from the
 * "agence" preferences or the current user, and the criteria summary. Click handlers update the
 * frequency field, toggle the mail field or call validate. If validate passes, it builds an Alert
 * from the form state and posts it while a progress dialog is shown, and the success callback
 * shows a toast and finishes the activity.
 */
package com.zenlatix.ihm.searchesSave;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Alert;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.AlertService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.notifications.RegistrationIntentService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.save_search_activity)
public class SaveSearchActivity extends ZenlatixCompatActivity {

    @ViewById
    TextView searchSaveResumeTextView;

    @ViewById
    LinearLayout searchSaveEverydayLinear, searchSaveEveryWeekLinear;

    @ViewById
    EditText searchSaveNameSearchEditText, searchSaveMailEditText;

    @ViewById
    CheckBox searchSaveNotificationCheckBox, searchSaveMailCheckBox;

    @ViewById
    CheckBox searchSavePartnerCheckBox;

    @ViewById
    Toolbar toolbar;

    /**
     * 1 for the daily option and 7 for the weekly one. The default of 1 matches the daily option,
     * so saving without clicking either row sends 1.
     */
    private int frequency = 1;
    /**
     * Kept in a field so the asynchronous server callback can dismiss the dialog that
     * addSearchToServer opened.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    void initViews(){
        // Returning true consumes every editor action, not only Next, so the keyboard's default
        // action is never run for this field. Next hides the keyboard instead.
        searchSaveNameSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                }
                return true;
            }
        });
        // Same handling as the name field: every action is consumed and Next hides the keyboard.
        searchSaveMailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                }
                return true;
            }
        });
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token of whichever view has focus, so this expects a focused view, as
        // there is when it is called from the editor listeners.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @AfterViews
    void hideCheckBoxForBPCE(){
        // The mail field starts disabled, and only the mail checkbox click handler enables it, so
        // the address can be edited only after that checkbox is clicked to checked.
        searchSaveMailEditText.setEnabled(false);
        // A boolean resource hides the partner checkbox when it is set. This class never reads the
        // checkbox's state.
        if(getResources().getBoolean(R.bool.isBPCE)){
            searchSavePartnerCheckBox.setVisibility(View.GONE);
        }
    }

    @AfterViews
    void fillMailWithSharedPreferences(){
        SharedPreferences preferences = getSharedPreferences("agence", 0);
        String savedEmail = preferences.getString("email", "");
        String email;
        // A saved address in the "agence" preferences takes priority. The current user's email is
        // used only when nothing is saved and a user exists; otherwise the field gets the empty
        // saved value.
        if(savedEmail.equals("") && ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser() != null){
            email = ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser().getEmail();
        }else{
            email = savedEmail;
        }
        searchSaveMailEditText.setText(email);
    }

    @AfterViews
    void setResumeText(){
        searchSaveResumeTextView.setText(ZenlatixApplication.zenlatixApplication.getCriteria().getResume(this));
    }

    @Click
    void searchSaveMailCheckBox(){
        // Keeps the field's enabled state matched to the checkbox after each click.
        if(searchSaveMailCheckBox.isChecked()) {
            searchSaveMailEditText.setEnabled(true);
        }else{
            searchSaveMailEditText.setEnabled(false);
        }
    }

    @Click
    void searchSaveEverydayLinear() {
        // Colors the chosen row with the accent color and greys the other, so the highlight shows
        // which frequency is stored.
        this.frequency = 1;
        searchSaveEverydayLinear.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        searchSaveEveryWeekLinear.setBackgroundColor(ContextCompat.getColor(this, R.color.grey400));
    }

    @Click
    void searchSaveEveryWeekLinear() {
        this.frequency = 7;
        searchSaveEverydayLinear.setBackgroundColor(ContextCompat.getColor(this, R.color.grey400));
        searchSaveEveryWeekLinear.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Click
    void searchSaveCrossCancelImageButton() {
        finishActivity();
    }

    @Click
    void cancelButton() {
        finishActivity();
    }

    @Click
    void validateButton() {
        validate();
    }

    private void validate(){
        boolean isValid = false;
        // The search name is always required. With mail checked, the address must also be
        // present and valid.
        if(searchSaveNameSearchEditText.getText().length() == 0){
            Toast.makeText(getApplicationContext(), getString(R.string.searches_save_toast_nom_recherche_vide), Toast.LENGTH_LONG).show();
        }else if(searchSaveMailCheckBox.isChecked()){
            if(searchSaveMailEditText.getText().length() == 0){
                Toast.makeText(getApplicationContext(), getString(R.string.searches_save_toast_mail_vide), Toast.LENGTH_LONG).show();
            }else if(!isEmailValid(searchSaveMailEditText.getText().toString())){
                Toast.makeText(getApplicationContext(), getString(R.string.searches_save_toast_mail_non_conforme), Toast.LENGTH_LONG).show();
            }else{
                isValid = true;
            }
        }else{
            isValid = true;
        }
        // Each branch above either shows exactly one toast or sets isValid, so the server is
        // called only when no error toast was shown.
        if(isValid){
            addSearchToServer();
        }
    }

    private boolean isEmailValid(String email) {
        // Accepts word characters, dots and hyphens before the @, then one or more labels that
        // each end in a dot, then 2 to 4 letters in any case because of CASE_INSENSITIVE. An
        // address with no dot after the @ therefore fails.
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(email);
        return m.matches();
    }

    private Alert constructAlertWithForm(){
        Alert alert = new Alert();
        // The mail address is sent only when mail delivery is checked, but the push token is
        // attached whether or not the notification checkbox is checked.
        alert.setByMail(searchSaveMailCheckBox.isChecked());
        alert.setByPush(searchSaveNotificationCheckBox.isChecked());
        alert.setName(searchSaveNameSearchEditText.getText().toString());
        alert.setFrequency(frequency);
        String token = RegistrationIntentService.getToken_2(this);
        alert.setPush(token);
        if(searchSaveMailCheckBox.isChecked()){
            alert.setMail(searchSaveMailEditText.getText().toString());
        }
        // Attaches the criteria object held by the application as it stands at send time.
        alert.setCriteria(((ZenlatixApplication)getApplication()).getCriteria());
        return alert;
    }

    private void addSearchToServer() {
        // Creates a new dialog on every call and stores it in the field that the callback
        // dismisses.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.alert_save_message));
        progressDialog.show();
        // The alert is sent as a map. Only the success callback is overridden here.
        ServiceGenerator.createService(AlertService.class, SaveSearchActivity.this).addAlert(constructAlertWithForm().toMap()).enqueue(new ServiceCallBack<Void>(SaveSearchActivity.this) {
            @Override
            public void onServiceResponse(Void answer) {
                ServiceCallBack.dismissProgressDialog(SaveSearchActivity.this, SaveSearchActivity.this.progressDialog);
                // With notifications checked, the alert-saved message is shown; otherwise the
                // search-saved message is shown. In both cases the activity then finishes.
                if(searchSaveNotificationCheckBox.isChecked()){
                    Toast.makeText(SaveSearchActivity.this, SaveSearchActivity.this.getString(R.string.alert_save_done), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SaveSearchActivity.this, SaveSearchActivity.this.getString(R.string.search_save_done), Toast.LENGTH_SHORT).show();
                }
                SaveSearchActivity.this.finishActivity();
            }
        });
    }

    private void finishActivity() {
        this.finish();
    }

}
