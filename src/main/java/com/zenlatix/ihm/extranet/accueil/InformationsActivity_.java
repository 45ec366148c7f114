/*
 * Binds InformationsActivity to its layout through the AndroidAnnotations runtime and offers an
 * intent builder for opening it. onCreate briefly makes this instance's notifier the current one
 * so that init_ registers the activity as its listener, and then it puts the earlier notifier
 * back. The later setContentView notifies that listener. onViewChanged then assigns infosListView
 * and progressBar and calls initViews, which starts the request. IntentBuilder_ opens the screen
 * from a Context or a Fragment and sends results to the fragment when one was given.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationsActivity_
    extends InformationsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the swap, init_ would register on whatever notifier happened to be current;
        // restoring it afterwards keeps objects created later on this thread from registering
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, so binding the fields and starting the
        // request both follow from it.
        setContentView(R.layout.extranet_informations_activity);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast leaves type checking to the assignment in onViewChanged; an unknown
        // id returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every setContentView overload means any later call rebinds both fields
        // and repeats initViews and its request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InformationsActivity_ .IntentBuilder_ intent(Context context) {
        return new InformationsActivity_ .IntentBuilder_(context);
    }

    public static InformationsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new InformationsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        infosListView = ((ListView) hasViews.internalFindViewById(R.id.infosListView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // Called last because initViews needs infosListView for the adapter and progressBar for
        // the callback.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InformationsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InformationsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment is stored so that startForResult routes the result to it rather than to
            // its activity.
            super(fragment.getActivity(), InformationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first; else an Activity context starts for a result with lastOptions, and a
            // plain Context starts the screen without any result, ignoring requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    this.context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
