/*
 * Binds ActualitesActivity to its layout through the AndroidAnnotations runtime and adds a way to
 * launch it. During creation this instance's notifier is made current so that init_ registers the
 * activity on it, and then the previous one is restored. Setting the content view notifies that
 * listener, and onViewChanged fills the list and progress bar fields before calling initViews. The
 * nested IntentBuilder_ starts the screen from a Context or a Fragment and chooses where any
 * result is delivered.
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

public final class ActualitesActivity_
    extends ActualitesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ target onViewChangedNotifier_; restoring the
        // old notifier after super.onCreate keeps later registrations on this thread away from
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, through the overriding setContentView, is what binds the fields
        // and starts the news request in initViews.
        setContentView(R.layout.extranet_actualites_activity);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's field type decides the result type, and an id that is
        // absent from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after setting the content, so another call rebinds
        // the fields and calls initViews again, which sends a new request.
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

    public static ActualitesActivity_ .IntentBuilder_ intent(Context context) {
        return new ActualitesActivity_ .IntentBuilder_(context);
    }

    public static ActualitesActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ActualitesActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actualitesListView = ((ListView) hasViews.internalFindViewById(R.id.actualitesListView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // initViews runs only after both fields are assigned, since it uses progressBar for the
        // callback and actualitesListView for the adapter.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActualitesActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActualitesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Keeps the fragment so that startForResult delivers the result to it instead of to
            // its host activity.
            super(fragment.getActivity(), ActualitesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is used first; otherwise an Activity context starts for a result with
            // lastOptions, and a plain Context just starts the screen, ignoring requestCode.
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
