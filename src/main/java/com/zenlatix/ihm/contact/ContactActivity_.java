/*
 * Carries out what ContactActivity's annotations declare. onCreate reads the intent extras into
 * the inherited fields and then inflates contact_activity. Setting the content view makes
 * onViewChanged bind the toolbar and call initViews, so extras are always in place before views
 * are initialised. The class also inflates the options menu and routes the home item to
 * homeSelected. IntentBuilder_ lets callers start the screen with typed extras.
 */
package com.zenlatix.ihm.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ContactActivity_ extends ContactActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * IntentBuilder_ writes extras under these keys and injectExtras_ reads them back, so both
     * sides depend on the same constants.
     */
    public static final String AGENCY_ID_EXTRA = "agencyId";
    public static final String ASSET_CONTACT_EXTRA = "assetContact";
    public static final String ASSET_DESCRIPTION_EXTRA = "assetDescription";
    public static final String ASSET_ID_EXTRA = "assetId";
    public static final String CONTEXT_CONTACT_EXTRA = "contextContact";
    public static final String MAIL_TO_EXTRA = "mailTo";

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, and it then calls
     * onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made the current one while init_ and super.onCreate run, so that init_
        // registers this activity as its listener. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after injectExtras_, so onViewChanged and initViews already see contextContact
        // and the other extras.
        setContentView(R.layout.contact_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later call to a setContentView overload rebinds the toolbar and runs initViews
        // again, which adds another ContactFragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContactActivity_.IntentBuilder_ intent(Context context) {
        return new ContactActivity_.IntentBuilder_(context);
    }

    public static ContactActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ContactActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar must be assigned before initViews, because initViews passes it to
        // setSupportActionBar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contact_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow arrives as android.R.id.home. Returning true marks it handled; any other
        // item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // A key missing from the bundle leaves its field unchanged. A bundle with fewer extras
        // therefore keeps any values set earlier, and with no extras at all every field stays as
        // it was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CONTEXT_CONTACT_EXTRA)) {
                contextContact = ((ContactFragment.ContextContact) extras_.getSerializable(CONTEXT_CONTACT_EXTRA));
            }
            if (extras_.containsKey(ASSET_DESCRIPTION_EXTRA)) {
                assetDescription = extras_.getString(ASSET_DESCRIPTION_EXTRA);
            }
            if (extras_.containsKey(MAIL_TO_EXTRA)) {
                mailTo = extras_.getString(MAIL_TO_EXTRA);
            }
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                // assetId is read as a Serializable and cast, which matches the builder storing it
                // as a boxed Integer.
                assetId = ((Integer) extras_.getSerializable(ASSET_ID_EXTRA));
            }
            if (extras_.containsKey(AGENCY_ID_EXTRA)) {
                agencyId = extras_.getString(AGENCY_ID_EXTRA);
            }
            if (extras_.containsKey(ASSET_CONTACT_EXTRA)) {
                assetContact = extras_.getString(ASSET_CONTACT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras into the fields, but does not run initViews
        // again. A fragment already added keeps the values it was built with.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContactActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor. When present, the result of startForResult is
         * delivered to that fragment instead of an activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment source starts the activity through the fragment. An Activity context uses
            // ActivityCompat together with lastOptions. Any other context uses a plain
            // startActivity, which ignores requestCode, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public ContactActivity_.IntentBuilder_ contextContact(ContactFragment.ContextContact contextContact) {
            // Each setter stores its value under the matching key and returns the builder, so
            // calls chain: for example intent(ctx).contextContact(AGENCE).assetId(42) produces an
            // intent carrying both extras.
            return super.extra(CONTEXT_CONTACT_EXTRA, contextContact);
        }

        public ContactActivity_.IntentBuilder_ assetDescription(String assetDescription) {
            return super.extra(ASSET_DESCRIPTION_EXTRA, assetDescription);
        }

        public ContactActivity_.IntentBuilder_ mailTo(String mailTo) {
            return super.extra(MAIL_TO_EXTRA, mailTo);
        }

        public ContactActivity_.IntentBuilder_ assetId(Integer assetId) {
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

        public ContactActivity_.IntentBuilder_ agencyId(String agencyId) {
            return super.extra(AGENCY_ID_EXTRA, agencyId);
        }

        public ContactActivity_.IntentBuilder_ assetContact(String assetContact) {
            return super.extra(ASSET_CONTACT_EXTRA, assetContact);
        }

    }

}
