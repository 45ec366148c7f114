/*
 * Shows the contact screen. The intent extras are injected into the fields first, and then
 * initViews runs. It installs the toolbar, picks a title from contextContact and adds a
 * ContactFragment built from those extras to the contactFrame container. The toolbar's Up arrow
 * behaves exactly like Back.
 */
package com.zenlatix.ihm.contact;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.contact_activity)
@OptionsMenu(R.menu.contact_menu)
public class ContactActivity extends ZenlatixCompatActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    ContactFragment.ContextContact contextContact;

    @Extra
    String assetDescription;

    @Extra
    String mailTo;

    @Extra
    Integer assetId;

    @Extra
    String agencyId;

    @Extra
    String assetContact;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity. It
        // has to happen here, before any layout is inflated, or the wrapping would not apply.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ContactFragment fragment;

        // contextContact must be supplied as an extra: switching on a null enum throws a
        // NullPointerException before the default branch is reached.
        switch (contextContact) {
            case AGENCE:
                // In the AGENCE case, the advisor title is used only when an assetContact extra is
                // present and the isBPCE flag is false. assetContact changes the title only and is
                // never passed to the fragment.
                if (assetContact != null && !getResources().getBoolean(R.bool.isBPCE)) {
                    setTitle(R.string.contact_activity_title_conseiller);
                } else {
                    setTitle(R.string.contact_activity_title_agence);
                }
                fragment = ContactFragment.newInstance(assetDescription, mailTo, assetId, agencyId);
                break;
            case CONSEILLER:
                setTitle(R.string.contact_activity_title_conseiller);
                fragment = ContactFragment.newInstance();
                break;

            default:
                throw new IllegalArgumentException("Unhandled ContextContact");
        }

        // The fragment is registered under ContactFragment.TAG, so it can later be found by that
        // tag.
        if (getSupportFragmentManager().findFragmentByTag(ContactFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contactFrame, fragment, ContactFragment.TAG).commit();
        }
    }

    @OptionsItem( android.R.id.home)
    void homeSelected() {
        onBackPressed();
    }



}
