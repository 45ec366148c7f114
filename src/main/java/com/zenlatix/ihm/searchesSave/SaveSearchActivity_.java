/*
 * Binds the form's views and click listeners for SaveSearchActivity and runs its AfterViews
 * methods once the layout is set, using the AndroidAnnotations view notifier. onCreate registers
 * this activity on its own notifier and then sets the layout. Each setContentView overload fires
 * that notifier, which calls onViewChanged to look up views by id, attach listeners and call the
 * four setup methods in a fixed order. The nested builder creates intents that open this activity
 * from a Context or a Fragment.
 */
package com.zenlatix.ihm.searchesSave;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaveSearchActivity_
    extends SaveSearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, so notifications from this activity reach only its own listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must be registered while this instance's notifier is current. The previous
        // notifier is therefore swapped out around init_ and super.onCreate, then restored before
        // the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which triggers onViewChanged. The view fields stay null
        // until this call.
        setContentView(R.layout.save_search_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity's findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the parent has installed the layout means the lookups in
        // onViewChanged find the new views. The other overloads do the same.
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

    public static SaveSearchActivity_.IntentBuilder_ intent(Context context) {
        return new SaveSearchActivity_.IntentBuilder_(context);
    }

    public static SaveSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SaveSearchActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown.
        // An id that is absent from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        searchSaveResumeTextView = ((TextView) hasViews.internalFindViewById(R.id.searchSaveResumeTextView));
        searchSaveEverydayLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.searchSaveEverydayLinear));
        searchSaveEveryWeekLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.searchSaveEveryWeekLinear));
        searchSaveNameSearchEditText = ((EditText) hasViews.internalFindViewById(R.id.searchSaveNameSearchEditText));
        searchSaveMailEditText = ((EditText) hasViews.internalFindViewById(R.id.searchSaveMailEditText));
        searchSaveNotificationCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.searchSaveNotificationCheckBox));
        searchSaveMailCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.searchSaveMailCheckBox));
        searchSavePartnerCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.searchSavePartnerCheckBox));
        View view_searchSaveCrossCancelImageButton = hasViews.internalFindViewById(R.id.searchSaveCrossCancelImageButton);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_validateButton = hasViews.internalFindViewById(R.id.validateButton);
        // Listeners are attached only to views that exist, so a layout missing one of these ids
        // skips that handler instead of failing.
        if (searchSaveMailCheckBox!= null) {
            searchSaveMailCheckBox.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    searchSaveMailCheckBox();
                }

            }
            );
        }
        if (searchSaveEverydayLinear!= null) {
            searchSaveEverydayLinear.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    searchSaveEverydayLinear();
                }

            }
            );
        }
        if (searchSaveEveryWeekLinear!= null) {
            searchSaveEveryWeekLinear.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    searchSaveEveryWeekLinear();
                }

            }
            );
        }
        if (view_searchSaveCrossCancelImageButton!= null) {
            view_searchSaveCrossCancelImageButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    searchSaveCrossCancelImageButton();
                }

            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    cancelButton();
                }

            }
            );
        }
        if (view_validateButton!= null) {
            view_validateButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    validateButton();
                }

            }
            );
        }
        // Called after every field is assigned and in this order. hideCheckBoxForBPCE disables the
        // mail field before fillMailWithSharedPreferences writes into it, and setResumeText runs
        // last. All four run again if the content view is set again.
        initViews();
        hideCheckBoxForBPCE();
        fillMailWithSharedPreferences();
        setResumeText();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SaveSearchActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SaveSearchActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so the result can be
         * delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SaveSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity itself so that it receives the result. An Activity
            // context uses ActivityCompat with the stored options. Any other context cannot
            // receive a result, so it starts the activity without one and the request code is not
            // used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }
            else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                }
                else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
