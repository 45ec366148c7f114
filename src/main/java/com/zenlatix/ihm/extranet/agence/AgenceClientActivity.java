/*
 * Shows the client's agency: its name, its address, and separate lists of office phones, mobile
 * phones and e-mail addresses, each backed by TelephoneAgenceAdapter or EmailAgenceAdapter. All
 * data comes from the extranet user held by ZenlatixApplication and is read when the views are
 * bound. A section whose list is null or empty is hidden as a whole instead of showing an empty
 * list. The options menu shows an account switch only for multi-account users, and any other item
 * acts as back and returns RESULT_CANCELED.
 */
package com.zenlatix.ihm.extranet.agence;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.AgenceExtranet;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.extranet_agence_activity)
@OptionsMenu(R.menu.extranet_comptes_menu)
public class AgenceClientActivity extends ZenlatixCompatActivity {

    /**
     * Set in initViews; onCreateOptionsMenu and switchAccount read it afterwards.
     */
    private UserExtranet userExtranet;
    private AgenceExtranet agence;
    /**
     * Raw lists: the element types are fixed only by the adapter each one is handed to.
     */
    private List officePhones;
    private List mobilePhones;
    private List mails;

    @OptionsMenuItem
    MenuItem switchAccount;
    @ViewById
    LinearLayout bureauLayout;
    @ViewById
    LinearLayout mobilesLayout;
    @ViewById
    LinearLayout mailsLayout;
    @ViewById
    TextView nameAgency;
    @ViewById
    TextView addressAgency;
    @ViewById
    ListView officePhonesListView;
    @ViewById
    ListView mobilePhonesListView;
    @ViewById
    ListView mailsListView;

    @AfterViews
    void initViews() {

        // si l'orientation n'est pas celle souhaitée
        if (!isOrientationOk()) {
            // When isOrientationOk reports false, nothing below runs and the views stay unfilled.
            return;
        }

        getSupportActionBar().setTitle(R.string.title_activity_agenceClient);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();
        agence = userExtranet.getAgence();
        nameAgency.setText(agence.getName());
        addressAgency.setText(agence.getAddress());

        officePhones = agence.getOfficePhones();
        // A null list and an empty list are treated alike: the whole bureauLayout container is
        // hidden and no adapter is built.
        if (officePhones == null || officePhones.size() == 0) {
            bureauLayout.setVisibility(View.GONE);
        } else {
            // The adapter keeps this same list, so the list view shows exactly the agency's
            // entries in their order.
            TelephoneAgenceAdapter telephoneAgenceAdapter = new TelephoneAgenceAdapter(this, officePhones);
            officePhonesListView.setAdapter(telephoneAgenceAdapter);
        }

        mobilePhones = agence.getMobilePhones();
        if (mobilePhones == null || mobilePhones.size() == 0) {
            mobilesLayout.setVisibility(View.GONE);
        } else {
            TelephoneAgenceAdapter telephoneAgenceAdapter = new TelephoneAgenceAdapter(this, mobilePhones);
            mobilePhonesListView.setAdapter(telephoneAgenceAdapter);
        }

        mails = agence.getMails();
        if (mails == null || mails.size() == 0) {
            mailsLayout.setVisibility(View.GONE);
        } else {
            EmailAgenceAdapter emailAgenceAdapter = new EmailAgenceAdapter(this, mails);
            mailsListView.setAdapter(emailAgenceAdapter);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that layout inflation goes through it; this has
        // to happen here, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only ever turns the item on, so when the user has a single account its visibility is
        // whatever the menu resource gives it.
        if (userExtranet.isMultiCompte()) {
            switchAccount.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // gestion du retour
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    @OptionsItem(R.id.switchAccount)
    void switchAccount() {
        // Hands the current user to LoginExtranetActivity to change the active account.
        LoginExtranetActivity.switchCompte(this, userExtranet);
    }

}
