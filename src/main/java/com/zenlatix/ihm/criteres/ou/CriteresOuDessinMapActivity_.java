/*
 * Runs CriteresOuDessinMapActivity with its annotations in effect and is the class
 * CriteresOuChoiceActivity launches. onCreate registers this instance on a private notifier and
 * calls init, so the map fragment exists before the layout is set. setContentView inflates the
 * layout and fires onViewChanged, which binds six views, attaches the validate and draw click
 * handlers, then calls initViews. The Up item is routed to homeSelected, and static intent
 * builders start the screen from a Context or a support Fragment.
 */
package com.zenlatix.ihm.criteres.ou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class CriteresOuDessinMapActivity_
    extends CriteresOuDessinMapActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the registration in init_ attach to this activity's notifier, then restores the
        // previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate lets the overridden setContentView trigger onViewChanged
        // once the layout is in place.
        setContentView(R.layout.criteres_ou_dessin_map_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // init runs here, before super.onCreate and before the layout exists, so mapsFragment is
        // ready by the time initViews adds or replaces it.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content rebinds all views and calls initViews
        // again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; the later null checks cover only
        // the two buttons.
        popupDessin = hasViews.internalFindViewById(R.id.popupDessin);
        coordinatorLayout = hasViews.internalFindViewById(R.id.coordinatorLayout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        mapFrame = hasViews.internalFindViewById(R.id.mapFrame);
        btnValider = hasViews.internalFindViewById(R.id.btnValider);
        fabDraw = hasViews.internalFindViewById(R.id.fabDraw);
        View view_btnValider = btnValider;
        // A missing validate button simply gets no listener; the click is routed to
        // clickBtnValider in the base class.
        if (view_btnValider!= null) {
            view_btnValider.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickBtnValider();
                }

            });
        }
        View view_fabDraw = fabDraw;
        // Same guard for the floating button, which routes to clickFabDraw.
        if (view_fabDraw!= null) {
            view_fabDraw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    clickFabDraw();
                }

            });
        }
        // Called last, after every field is bound and both listeners are attached, since initViews
        // uses toolbar and the layout's popup views.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled; anything else goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an Intent aimed at this subclass; the Fragment constructor keeps the fragment so that
     * results go to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresOuDessinMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached here, because getActivity() supplies the builder's
            // context.
            super(fragment.getActivity(), CriteresOuDessinMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the fragment if one was given, else an Activity context with lastOptions; a
            // non-Activity context falls back to startActivity, which ignores requestCode and
            // returns no result.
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
