/*
 * Subclass that the annotations in LoginExtranetActivity rely on. During onCreate it installs its
 * own OnViewChangedNotifier, registers itself on it, restores the previous notifier, and then sets
 * the layout. Each setContentView overload notifies the listeners, so onViewChanged binds the six
 * view fields by id and then runs initViews. IntentBuilder_ starts this subclass from a Context or
 * from a support Fragment.
 */
package com.zenlatix.ihm.extranet.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.custom.ZenlatixImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginExtranetActivity_ extends LoginExtranetActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap means init_ registers this activity on onViewChangedNotifier_; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this fires onViewChanged, which runs initViews.
        setContentView(R.layout.extranet_login_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static LoginExtranetActivity_.IntentBuilder_ intent(Context context) {
        return new LoginExtranetActivity_.IntentBuilder_(context);
    }

    public static LoginExtranetActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LoginExtranetActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is bound before initViews runs, because initViews uses them straight away.
        extranetUsernameEditText = ((EditText) hasViews.internalFindViewById(R.id.extranetUsernameEditText));
        extranetPasswordEditText = ((EditText) hasViews.internalFindViewById(R.id.extranetPasswordEditText));
        extranetConnexionButton = ((Button) hasViews.internalFindViewById(R.id.extranetConnexionButton));
        tvIdentifiantsOublies = ((TextView) hasViews.internalFindViewById(R.id.tvIdentifiantsOublies));
        changeAgency = ((TextView) hasViews.internalFindViewById(R.id.changeAgency));
        logo = ((ZenlatixImageView) hasViews.internalFindViewById(R.id.logo));
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginExtranetActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginExtranetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, while the fragment is kept so
            // startForResult can deliver results to it.
            super(fragment.getActivity(), LoginExtranetActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start sends the result back to that fragment. A context that is not an
            // Activity cannot receive results, so it falls back to a plain startActivity and
            // requestCode is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
