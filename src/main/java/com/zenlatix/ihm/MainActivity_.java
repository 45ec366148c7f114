/*
 * Binds the main screen's layout to the fields and handlers of MainActivity, wiring views, clicks,
 * the options menu and activity results to its methods. onCreate installs this activity's own
 * OnViewChangedNotifier and runs init_, which registers the activity as a listener; after
 * super.onCreate it inflates activity_main. Every setContentView overload then fires the notifier,
 * which calls onViewChanged to look up views, attach click listeners and run the post-binding
 * setup. IntentBuilder_ builds intents that target this subclass, so the bindings only happen when
 * the screen is started through it rather than as the plain MainActivity.
 */
package com.zenlatix.ihm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.ihm.biens.AssetLightView;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sous-classe générée de {@link MainActivity} : liaison des vues, des clics,
 * du menu d'options et des résultats d'activité.
 */
@SuppressLint("Registered")
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds the listeners registered during init_ and is fired after
     * each content view change, so the bindings belong to this activity alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // le notifier de cette activité reçoit les listeners enregistrés pendant l'initialisation
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs while onViewChangedNotifier_ is installed, and that is what sends the
        // listener it registers into this activity's notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, because setContentView fires
        // the instance field directly rather than whichever notifier is current.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers the first onViewChanged, so every view field is still null
        // during init and super.onCreate.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged resolve ids through the HasViews interface; findViewById returns null
        // for an id absent from the current layout, which is why the bindings below check for
        // null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so onViewChanged runs on every later notification; init is then
        // called before any view exists.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent has installed the content, so a second
        // setContentView call rebinds every field, reattaches all listeners and reruns initViews,
        // setCriteriaButton and customizeDrawer.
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

    /**
     * Builder whose intent targets MainActivity_, for starting this screen from any Context.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Fragment variant; the fragment is kept so startForResult can deliver the result back to it.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Each lookup casts to the field's type, so an id present in the layout with a different
        // widget class fails here with a ClassCastException, while a missing id leaves the field
        // null.
        assetDetailFrame = (AssetLightView) views.internalFindViewById(R.id.assetDetailFrame);
        coordinatorLayout = (CoordinatorLayout) views.internalFindViewById(R.id.coordinatorLayout);
        rightCoordinatorLayout = (CoordinatorLayout) views.internalFindViewById(R.id.rightCoordinatorLayout);
        toolbar = (Toolbar) views.internalFindViewById(R.id.toolbar);
        rightToolbar = (Toolbar) views.internalFindViewById(R.id.rightToolbar);
        transparentToolbar = (Toolbar) views.internalFindViewById(R.id.transparentToolbar);
        drawer = (DrawerLayout) views.internalFindViewById(R.id.drawer_layout);
        navViewInternal = (NavigationView) views.internalFindViewById(R.id.navViewInternal);
        navViewLogout = (NavigationView) views.internalFindViewById(R.id.navViewLogout);
        container = (FrameLayout) views.internalFindViewById(R.id.container);
        fabLayout = (LinearLayout) views.internalFindViewById(R.id.fabLayout);
        fabLocation = (FloatingActionButton) views.internalFindViewById(R.id.fabLocation);
        fabNotes = (FloatingActionButton) views.internalFindViewById(R.id.fabNotes);
        fabShare = (FloatingActionButton) views.internalFindViewById(R.id.fabShare);
        fab360 = (FloatingActionButton) views.internalFindViewById(R.id.fab360);
        btnListe = (Button) views.internalFindViewById(R.id.btnListe);
        btnRealiteAugmentee = (Button) views.internalFindViewById(R.id.btnRealiteAugmentee);
        btnEnregistrer = (Button) views.internalFindViewById(R.id.btnEnregistrer);
        transparentButtonMap = (Button) views.internalFindViewById(R.id.transparentButtonMap);
        transparentButtonBar = (Button) views.internalFindViewById(R.id.transparentButtonBar);
        rightAppBarLayout = (AppBarLayout) views.internalFindViewById(R.id.rightAppBarLayout);
        rightCollapsingToolbarLayout = (CollapsingToolbarLayout) views.internalFindViewById(R.id.rightCollapsingToolbarLayout);
        assetDetailHeaderView = (AssetDetailHeaderView) views.internalFindViewById(R.id.assetDetailHeaderView);
        assetDetailFooterView = (AssetDetailFooterView) views.internalFindViewById(R.id.assetDetailFooterView);
        btnCriteres = (FrameLayout) views.internalFindViewById(R.id.btnCriteres);
        floatingButtonCriteres = (FrameLayout) views.internalFindViewById(R.id.floatingButtonCriteres);
        floatingButtonMenuOu = (FrameLayout) views.internalFindViewById(R.id.floatingButtonMenuOu);
        popupCriteresLBP = (RelativeLayout) views.internalFindViewById(R.id.popupCriteresLBP);
        popupCriteres = (RelativeLayout) views.internalFindViewById(R.id.popupCriteres);
        assetDetailContainer = (LinearLayout) views.internalFindViewById(R.id.assetDetailContainer);
        btnStar = (ImageButton) views.internalFindViewById(R.id.btnStar);
        whiteFilter = (FrameLayout) views.internalFindViewById(R.id.whiteFilter);

        // Listeners are attached only to views found in the layout, and each one forwards to the
        // matching MainActivity method, passing the clicked view only to the floating action
        // button handlers.
        if (btnCriteres != null) {
            btnCriteres.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.btnCriteres();
                }
            });
        }
        if (floatingButtonCriteres != null) {
            floatingButtonCriteres.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.floatingButtonCriteres();
                }
            });
        }
        if (floatingButtonMenuOu != null) {
            floatingButtonMenuOu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.floatingButtonMenuOu();
                }
            });
        }
        if (btnRealiteAugmentee != null) {
            btnRealiteAugmentee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.clickBtnRealiteAugmentee();
                }
            });
        }
        if (btnListe != null) {
            btnListe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.clickBtnListe();
                }
            });
        }
        if (btnEnregistrer != null) {
            btnEnregistrer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.clickBtnEnregistrer();
                }
            });
        }
        if (fabLocation != null) {
            fabLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFabLocationClick(view);
                }
            });
        }
        if (fabNotes != null) {
            fabNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFabNotesClick(view);
                }
            });
        }
        if (fabShare != null) {
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFabShareClick(view);
                }
            });
        }
        if (fab360 != null) {
            fab360.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onFab360Click(view);
                }
            });
        }
        if (btnStar != null) {
            btnStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.clickSelectedAssetStar();
                }
            });
        }

        // méthodes exécutées une fois les vues liées
        initViews();
        // These run after every field is bound and every listener attached, but a field can still
        // be null when its id is missing from the layout.
        setCriteriaButton();
        customizeDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu and keeps references to several items so other methods can change
        // them later; findItem yields null for an id absent from the inflated menu.
        getMenuInflater().inflate(R.menu.main, menu);
        searchItem = menu.findItem(R.id.action_search);
        mapMenu = menu.findItem(R.id.map_menu);
        sortMenu = menu.findItem(R.id.sortMenu);
        vueSatellite = menu.findItem(R.id.action_satelliteType);
        vueNormal = menu.findItem(R.id.action_normalType);
        // The return value is left to the superclass, which decides whether the menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item runs its MainActivity method and returns true to mark the selection
        // consumed; for example, picking sortPriceDesc calls sortPriceDescSelected and stops
        // there.
        int itemId = item.getItemId();
        if (itemId == R.id.action_satelliteType) {
            satteliteTypeSelected();
            return true;
        }
        if (itemId == R.id.action_normalType) {
            normalTypeSelected();
            return true;
        }
        if (itemId == R.id.action_3dType) {
            tiltMapSelected();
            return true;
        }
        if (itemId == R.id.action_displayPOI) {
            displayPOISelected();
            return true;
        }
        if (itemId == R.id.sortDate) {
            sortDateSelected();
            return true;
        }
        if (itemId == R.id.sortPriceAsc) {
            sortPriceAscSelected();
            return true;
        }
        if (itemId == R.id.sortPriceDesc) {
            sortPriceDescSelected();
            return true;
        }
        if (itemId == R.id.sortSurfaceAsc) {
            sortSurfaceAscSelected();
            return true;
        }
        if (itemId == R.id.sortSurfaceDesc) {
            sortSurfaceDescSelected();
            return true;
        }
        if (itemId == R.id.sortRentabiliteAsc) {
            sortRentabiliteAscSelected();
            return true;
        }
        if (itemId == R.id.sortRentabiliteDesc) {
            sortRentabiliteDescSelected();
            return true;
        }
        if (itemId == R.id.action_search) {
            searchSelected();
            return true;
        }
        // Any id not listed above falls through to the superclass, and its return value is passed
        // back unchanged.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then it is dispatched here by request code;
        // codes not listed are ignored at this level.
        super.onActivityResult(requestCode, resultCode, data);
        // aiguillage selon le code de requête
        switch (requestCode) {
            case 1:
                placeAutoComplete(resultCode, data);
                break;
            case 42:
                // Only the result code is forwarded for this request, so any returned Intent is
                // dropped; the other cases pass data on, and data may be null when the started
                // activity set none.
                criteresActivityResult(resultCode);
                break;
            case 1046:
                pickPhoto(resultCode, data);
                break;
            case 2000:
                takePhoto(resultCode, data);
                break;
            case 3:
                writeReview(resultCode, data);
                break;
            case 4:
                reviewImageGallery(resultCode, data);
                break;
        }
    }

    /**
     * Starts this screen, optionally for a result, using the intent and the lastOptions bundle
     * inherited from ActivityIntentBuilder.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when non-null it takes precedence in
         * startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = fragmentSupport_;
            // Starting through the fragment routes the result to that fragment's onActivityResult
            // rather than to the host activity's.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // From an Activity context the request code is kept and any options bundle set on
                // the builder is passed along.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // hors activité, le code de requête ne peut pas être transmis
                context.startActivity(intent);
            }
            // The returned helper is bound to the same context, so the caller can chain follow-up
            // calls after the launch.
            return new PostActivityStarter(context);
        }
    }
}
