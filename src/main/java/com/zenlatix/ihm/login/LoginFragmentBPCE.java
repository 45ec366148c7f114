/*
 * Login screen where the user picks an establishment from a fixed list, enters an email and a
 * birth date, and sends them to the login service. initViews runs once the views are bound. It
 * tints the icons, sets click handlers that open the establishment dialog and the date picker, and
 * validates the input before it enqueues the login call. On success it saves the remember-me flag,
 * opens the main screen and greets the current user. If that flag is set and a current user
 * exists, it refills the form from that user and clicks connect itself. The chosen date sits in a
 * static field shared with the nested date picker fragment.
 */
package com.zenlatix.ihm.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.services.LoginService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EFragment(R.layout.login_fragment_bpce)
public class LoginFragmentBPCE extends Fragment {

    /**
     * Set by the establishment dialog or by the auto-login match, and the connect handler refuses
     * to go on while it is null.
     */
    private Etablissement etablissementSelected = null;
    @ViewById(R.id.loginEtablissementMailEditText)
    EditText mailEditText;

    @ViewById(R.id.loginEtablissementCheckBox)
    CheckBox rememberCheckBox;

    @ViewById(R.id.loginEtablissementTextView)
    TextView etablissementTextView;

    /**
     * Static so the nested static SelectDateFragment can write the chosen date into it, and
     * onDestroyView clears it.
     */
    @ViewById(R.id.loginBirthdayTextView)
    static TextView birthdayTextView;

    @ViewById(R.id.loginEtablissementHomeImageView)
    ImageView homeImageView;

    @ViewById(R.id.loginEtablissementMailImageView)
    ImageView mailImageView;

    @ViewById(R.id.loginEtablissementCalendrierImageView)
    ImageView calendrierImageView;

    @ViewById(R.id.loginEtablissementConnectButton)
    Button connectButton;

    @ViewById(R.id.login_fragment_first_connection_btn)
    Button firstConnectionButton;

    @ViewById(R.id.etablissement_bancaire_layout)
    LinearLayout etablissementBancaireLayout;


    /**
     * Resolved from resources in initViews, and black marks a field as filled in.
     */
    int blue;
    int black;
    /**
     * Kept so setNameEtablissement can close the dialog the user picked from.
     */
    ListEtablissementDialogFragment dialogFragment;
    /**
     * Static and shared with SelectDateFragment, and null means no date was chosen, which blocks
     * login.
     */
    static Calendar dateSelected;
    /**
     * Date as eight digits year, month, day: 7 March 1985 gives 19850307. Used both to send the
     * date and to parse the stored user's date.
     */
    SimpleDateFormat formatterAAAMMJJ = new SimpleDateFormat("yyyyMMdd");
    /**
     * Filled by setListEtablissement, which must run before the auto-login loop at the end of
     * initViews searches it.
     */
    ArrayList<Etablissement> listEtablissement;


    @ViewById(R.id.infoButtonMail)
    ImageButton infoButtonMail;

    /**
     * Order matters: the list is built before the auto-login loop, and every click handler is set
     * before performClick fires.
     */
    @AfterViews
    void initViews() {

        //on definit la couleur bleue a partir des couleurs.xml
        blue = ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark);
        black = ContextCompat.getColor(getActivity(), R.color.black);

        infoButtonMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), getString(R.string.mail_button_info_message), Toast.LENGTH_LONG).show();
            }
        });

        // Bouton de première connexion masqué
        if (firstConnectionButton != null) {
            firstConnectionButton.setVisibility(View.GONE);
        }

        // Only these two views are checked for null, so a layout without them still loads.
        if (etablissementBancaireLayout != null)
            etablissementBancaireLayout.setVisibility(View.VISIBLE);

        //mise en place du drawable home
        Drawable drawableHome = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.login_home)).mutate();
        // mutate() gives the wrapped drawable its own state, so this tint does not spread to other
        // uses of the same resource.
        DrawableCompat.setTint(drawableHome, blue);
        homeImageView.setImageDrawable(drawableHome);

        // lorsqu'on clique sur le textView bouton on ouvre la liste des établissements
        etablissementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog and overwrites dialogFragment, so
                // setNameEtablissement closes the latest one.
                FragmentManager fm = getFragmentManager();
                dialogFragment = new ListEtablissementDialogFragment();
                dialogFragment.show(fm, "Sample Fragment");
            }
        });

        // mise en place de la liste des établissements

        setListEtablissement();

        //mise en place du drawable mail
        Drawable drawableMail = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.login_email)).mutate();
        DrawableCompat.setTint(drawableMail, blue);
        mailImageView.setImageDrawable(drawableMail);

        //mise en place du drawable calendrier
        Drawable drawableCalendrier = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.login_calendrier)).mutate();
        DrawableCompat.setTint(drawableCalendrier, blue);
        calendrierImageView.setImageDrawable(drawableCalendrier);

        //lorsqu'on clique sur la date de naissance

        birthdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on crée une nouvelle instance de dialog fragment
                DialogFragment newFragment = new SelectDateFragment();
                //on appelle le DialogFragment que l'on vient de créer
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // The checks run in this order and stop at the first failure with a toast: debug keyword,
        // birth date, empty email, email format, then establishment.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //On controle que les données sont saisies par l'utilisateur

                // si le champ du mail est saisi avec debug on entre en mode debug
                if (mailEditText.getText().toString().equals("debug")) {
                    // Typing exactly "debug" opens the technical settings and skips every other
                    // check.
                    Intent intent = new Intent(getActivity(), TechnicalSettingsActivity_.class);
                    startActivity(intent);
                } else if (dateSelected == null) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.login_toast_birthday_empty), Toast.LENGTH_LONG).show();
                } else if (mailEditText.getText().length() == 0) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.searches_save_toast_mail_vide), Toast.LENGTH_LONG).show();
                } else if (!isEmailValid(mailEditText.getText().toString())) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.searches_save_toast_mail_non_conforme), Toast.LENGTH_LONG).show();
                } else if (etablissementSelected == null) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.login_toast_etablissement_empty), Toast.LENGTH_LONG).show();
                } else {

                    //on cree l'appel au service de connexion
                    Call<ServiceAnswer<Object>> call = ServiceGenerator.createService(LoginService.class, getActivity())
                            .login(mailEditText.getText().toString(), etablissementSelected.getInitWidth(), formatterAAAMMJJ.format(dateSelected.getTime()), 0);

                    // on crée une dialog permettant a l'utilisateur d'attendre le chargement
                    ProgressDialog dialog = new ProgressDialog(getActivity());
                    // Passed to ServiceCallBack with the activity, and setCancelable(false) stops
                    // the back key from closing it.
                    dialog.setCancelable(false);
                    dialog.setMessage(getString(R.string.connection));

                    //on definit l'action a faire a la reponse du service
                    call.enqueue(new ServiceCallBack<Object>(getActivity(), dialog) {
                        @Override
                        public void onServiceResponse(Object data) {

                            //on enregistre si l'utilisateur se connecte automatiquement
                            SharedPreferences prefs = getActivity().getSharedPreferences("USER_CONTEXT", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Read back under the same file and key at the end of initViews to
                            // decide on auto-login.
                            editor.putBoolean("AUTOLOGIN", rememberCheckBox.isChecked());
                            editor.apply();

                            // on ouvre l'écran principal
                            Intent intent = new Intent(getActivity(), MainActivity_.class);
                            startActivity(intent);
                            // Finishing the host activity keeps back navigation from returning to
                            // this login screen.
                            getActivity().finish();

                            // The greeting reads the user from the application object, not from
                            // data.
                            BPCEUser user = ((ZenlatixApplication) getActivity().getApplication()).getCurrentBPCEUser();

                            // on affiche un message de bienvenue
                            Toast.makeText(getActivity(), getString(R.string.login_toast_hello, user.getCivilite() + "  " + user.getPrenom() + " " + user.getNom()), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        // test de la connexion automatique
        // 1) si l'utilisateur a coché la case se souvenir de moi
        // 2) si currentUser n'est pas null
        ZenlatixApplication application = (ZenlatixApplication) getActivity().getApplication();
        BPCEUser user = application.getCurrentBPCEUser();

        SharedPreferences prefs = getActivity().getSharedPreferences("USER_CONTEXT", Context.MODE_PRIVATE);
        // Defaults to false when the key was never written, for example on first launch.
        boolean enabledAutologin = prefs.getBoolean("AUTOLOGIN", false);
        if (enabledAutologin && user != null) {
            // Re-checking the box means the automatic login saves the flag as true again.
            rememberCheckBox.setChecked(true);

            // preparation de l'établissement et de la date de naissance a partir des donnees de currentUser
            for (Etablissement etablissement : listEtablissement) {

                // The first establishment whose getInitWidth value is contained in the user's bank
                // id wins. If none matches, etablissementSelected stays null and the automatic
                // click only shows the establishment toast.
                if (user.getBank().getId().contains(etablissement.getInitWidth())) {
                    etablissementSelected = etablissement;
                    break;
                }
            }

            mailEditText.setText(user.getEmail());
            dateSelected = Calendar.getInstance();

            // If parsing fails, the empty catch leaves dateSelected at the current date and login
            // goes on with it.
            try {
                dateSelected.setTime(formatterAAAMMJJ.parse(user.getDateNaissance()));
            } catch (Exception e) {
            }

            // on doit lancer le click sur le bouton
            connectButton.performClick();
        }


    }

    /**
     * Called with the establishment the user picked. It blacks the text like a filled field,
     * stores the choice for the connect check and closes the dialog. dialogFragment must already
     * be set by the text view click.
     */
    public void setNameEtablissement(Etablissement etablissement) {
        etablissementTextView.setTextColor(black);
        etablissementTextView.setText(etablissement.getName());
        this.etablissementSelected = etablissement;
        dialogFragment.quitDialog();

    }

    @Override
    public void onDestroyView() {
        // Static fields outlive this fragment, so they are cleared here; otherwise a recreated
        // screen would start with the old date.
        super.onDestroyView();
        birthdayTextView = null;
        dateSelected = null;
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    //Fragment de gestion de date
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The picker always opens on today's date, not on the last chosen one, and this fragment
         * is its set listener.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // la date fournie par defaut est la date actuelle du téléphone
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // on crée une nouvelle instance du datePickerDialog
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * DatePicker months run from 0 to 11. March arrives as 2, is passed on as 3, and
         * populateSetDate sets it back to 2.
         */
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // ecriture de la date selectionnee
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        /**
         * Takes a 1-based month and writes the shared static dateSelected. It shows the date in
         * the static birthdayTextView as dd/MM/yyyy, so (1985, 3, 7) shows 07/03/1985. The login
         * fragment's view must still exist, since onDestroyView nulls that field.
         */
        public void populateSetDate(int year, int month, int day) {
            // recuperation de la couleur noire
            int black = ContextCompat.getColor(getActivity(), R.color.black);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // ecriture de la date dans la variable globale dateSelected
            dateSelected = Calendar.getInstance();
            // Calendar.getInstance() starts at the current time, so the time-of-day fields keep
            // that value and only year, month and day are set.
            dateSelected.set(year, month - 1, day);
            //mise en forme de la date selon la forme dd/MM/yyyy puis affectation de la couleur noire
            birthdayTextView.setText(sdf.format(dateSelected.getTime()));
            birthdayTextView.setTextColor(black);
        }
    }

    /**
     * Fixed list of establishments. Each entry's getInitWidth value is what the login call sends
     * and what auto-login looks for in the user's bank id.
     */
    private void setListEtablissement() {
        // A new list on each call, so running initViews again does not duplicate entries.
        listEtablissement = new ArrayList<>();
        listEtablissement.add(new Etablissement(1, "B.P Bourgogne Franche Comté", "BPBFC", "10807"));
        listEtablissement.add(new Etablissement(2, "B.P des Alpes", "BPA", "16807"));
        listEtablissement.add(new Etablissement(3, "B.P Rives de Paris", "BPRI", "10207"));
        listEtablissement.add(new Etablissement(4, "Banque de Savoie", "BQSAV", "10548"));
        listEtablissement.add(new Etablissement(5, "B.P Val de France", "BPVF", "18707"));
        listEtablissement.add(new Etablissement(6, "B.P Côte d'Azur", "BPCAz", "15607"));
        listEtablissement.add(new Etablissement(7, "B.P du Nord", "BPN", "13507"));
        listEtablissement.add(new Etablissement(8, "B.P Sud", "BPS", "16607"));
        listEtablissement.add(new Etablissement(9, "B.P de L'Ouest", "BPO", "16707"));
        listEtablissement.add(new Etablissement(10, "B.P Massif Central", "BPMC", "11907"));
        listEtablissement.add(new Etablissement(11, "CMM Bretagne Normandie", "CMMBN", "17149"));
        listEtablissement.add(new Etablissement(12, "B.P Atlantique", "BPATL", "13807"));
        listEtablissement.add(new Etablissement(13, "B.P Loire et Lyonnais", "BP2L", "13907"));
        listEtablissement.add(new Etablissement(14, "B.P Provençale et Corse", "BPPC", "14607"));
        listEtablissement.add(new Etablissement(15, "Banque CHAIX", "CHAIX", "10178"));
        listEtablissement.add(new Etablissement(16, "CMM  Atlantique", "CMMAT", "17219"));
        listEtablissement.add(new Etablissement(17, "B.P Aquitaine Centre Atlantique", "BPACA", "10907"));
        listEtablissement.add(new Etablissement(18, "B.P OCcitane", "BPOC", "17807"));
        listEtablissement.add(new Etablissement(19, "BP Alsace Lorraine Champagne", "BPALC", "14707"));
        listEtablissement.add(new Etablissement(20, "CM Méditerranée", "CMMED", "17179"));
    }
}
