/*
 * Job application form with seven text fields and a send menu item. Choosing the item runs
 * attemptSend, which checks that every field is filled. send then builds an email intent with a
 * fixed recipient, a subject from resources and a body with one labelled line per field, and lets
 * the user pick a mail app. Touching the form background hides the soft keyboard.
 */
package com.zenlatix.ihm.emploi;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlatix.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.emploi_fragment)
public class EmploiFragment extends Fragment {

    @ViewById
    LinearLayout formEmploi;

    @ViewById
    EditText job_surname;

    @ViewById
    EditText job_name;

    @ViewById
    EditText job_email;

    @ViewById
    EditText job_phone;

    @ViewById
    EditText job_zipcode;

    @ViewById
    EditText job_city;

    @ViewById
    EditText job_message;

    @OptionsMenuItem
    MenuItem send;

    @AfterViews
    void initViews() {
        /*
         * hide keyboard if user touch somewhere outside the keyboard
         */
        formEmploi.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both press and release hide the keyboard; returning false leaves the touch
                // unconsumed, so the layout still handles it.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token of the touched form view identifies the window whose
                    // keyboard is hidden.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * With no id given, the menu item is matched by the method name, so this method handles the
     * item with id send.
     */
    @OptionsItem
    void sendSelected() {
        attemptSend();
    }

    /**
     * Attempts to send mail with message filled from the form.
     * If a form field is empty, a toast is displayed
     * and no send is done.
     */
    private void attemptSend() {

        // Store values at the time of the send attempt.
        String job_surname = this.job_surname.getText().toString();
        // These locals shadow the fields with the same names; send reads the fields again instead
        // of using these values.
        String job_name = this.job_name.getText().toString();
        String job_email = this.job_email.getText().toString();
        String job_phone = this.job_phone.getText().toString();
        String job_zipcode = this.job_zipcode.getText().toString();
        String job_city = this.job_city.getText().toString();
        // The check below counts a field as filled when it has at least one character, so a field
        // with only spaces passes; a single empty field shows the toast and stops the send.
        String job_message = this.job_message.getText().toString();

        // check presence of each field (form value)
        if (job_surname.length() == 0 || job_name.length() == 0 || job_email.length() == 0 ||
                job_phone.length() == 0 || job_zipcode.length() == 0 || job_city.length() == 0 ||
                job_message.length() == 0)
            Toast.makeText(getActivity(), getString(R.string.job_empty_error), Toast.LENGTH_SHORT).show();
        else  // send demand
            send();
    }

    /**
     * start native share action with message (use default intent, apps or chooser)
     */
    private void send() {

        // Recipient of the application mail
        String job_mail_to = "recrutement@employer.example";


        String subject = getString(R.string.job_mail_subject);
        String surname = "prénom : " + job_surname.getText();
        String name = "nom : " + job_name.getText();
        String email = "email : " + job_email.getText();
        String phone = "phone : " + job_phone.getText();
        String zipcode = "code postal : " + job_zipcode.getText();
        String city = "city : " + job_city.getText();
        String message = "message : " + job_message.getText();

        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto links.
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setData(Uri.parse("mailto:" + job_mail_to));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Each value appears after its label on its own line; for example, a city field of Paris
        // gives the line "city : Paris".
        shareIntent.putExtra(Intent.EXTRA_TEXT, surname + "\n" + name +
                "\n" + email + "\n" + phone + "\n" + zipcode + "\n" + city + "\n" + message);
        // createChooser shows the app picker every time, with the job_send_mail string as its
        // title.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.job_send_mail)));
    }

}
