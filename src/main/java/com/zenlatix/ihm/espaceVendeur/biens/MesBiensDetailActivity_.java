/*
 * Concrete activity that performs MesBiensDetailActivity's view binding, extra injection and menu
 * dispatch. onCreate registers the activity on its own notifier, reads the "sellerItem" extra,
 * runs the base onCreate and then sets the layout. Setting the layout fires onViewChanged, which
 * binds the views, hooks the location button and calls initViews. Each setContentView variant
 * triggers this sequence again. IntentBuilder_ starts the activity with the serialized seller
 * item, from either a context or a fragment.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensDetailActivity_
    extends MesBiensDetailActivity
    implements HasViews, OnViewChangedListener
{

    public final static String SELLER_ITEM_SERIALIZED_EXTRA = "sellerItem";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers only init_ and super.onCreate. The layout is set after the
        // previous notifier is restored, yet this instance's own notifier still fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so views are bound and initViews runs only after the base
        // class's onCreate has completed.
        setContentView(R.layout.espace_vendeur_mes_biens_detail_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null before any content view is set.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so sellerItemSerialized is already filled when
        // initViews decodes it.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all view fields and reruns initViews, including its
        // fragment transaction.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        fabLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.fabLayout));
        fabLocation = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabLocation));
        headerView = ((AssetDetailHeaderView) hasViews.internalFindViewById(R.id.headerView));
        footerView = ((AssetDetailFooterView) hasViews.internalFindViewById(R.id.footerView));
        if (fabLocation!= null) {
            fabLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensDetailActivity_.this.onFabLocationClick(view);
                }

            }
            );
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is consumed; all other items fall through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                {
                    homeSelected();
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves sellerItemSerialized unchanged, which is null on first
        // creation.
        if (extras_!= null) {
            if (extras_.containsKey(SELLER_ITEM_SERIALIZED_EXTRA)) {
                sellerItemSerialized = extras_.getString(SELLER_ITEM_SERIALIZED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes sellerItemSerialized, but views are not rebound, so initViews
        // does not decode it again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor, so a result is delivered to that fragment rather
         * than to its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MesBiensDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MesBiensDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: a fragment starts for result, then an Activity context starts with the
            // stored options. Any other context starts plainly, and requestCode is ignored.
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

        /**
         * The value should be a SellerItem JSON string, because the activity decodes it with Gson
         * in initViews.
         */
        public IntentBuilder_ sellerItemSerialized(String sellerItemSerialized) {
            return super.extra("sellerItem", sellerItemSerialized);
        }

    }

}
