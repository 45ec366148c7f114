/*
 * Builds and drives the home screen on top of AccueilActivity through the AndroidAnnotations
 * runtime. Creation swaps in its own OnViewChangedNotifier, registers itself on it, then sets the
 * layout. Every setContentView call fires onViewChanged, which looks up the toolbar, drawer,
 * navigation views, menu cells, lists, messages and progress bars. It then wires clicks to the
 * parent's navigation methods and runs initViews, so that method always sees bound views. A nested
 * IntentBuilder_ launches this screen from a Context or a Fragment, with or without a request
 * code.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccueilActivity_
    extends AccueilActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives this activity as its only listener in init_, so each
     * setContentView here reaches onViewChanged exactly once per call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the current one and returns the one
        // it replaced, so the registration inside init_ lands on onViewChangedNotifier_. The
        // previous notifier is put back after super.onCreate, so other objects built later on this
        // thread do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; this call goes through the
        // override below, which triggers onViewChanged and therefore initViews.
        setContentView(R.layout.extranet_accueil_activity);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a layout view of another type only fails with a
        // ClassCastException at the field assignment in onViewChanged; a missing id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after the content is set, so calling any of
        // them again rebinds every field and runs initViews again.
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

    /**
     * Entry point for callers: intent(context).start() opens this screen, and startForResult(code)
     * asks for a result.
     */
    public static AccueilActivity_ .IntentBuilder_ intent(Context context) {
        return new AccueilActivity_ .IntentBuilder_(context);
    }

    public static AccueilActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AccueilActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the current layout lacks that id; the fields are
        // assigned regardless, and only the click wiring below is guarded.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        drawer = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout_extranet));
        navViewExtranet = ((NavigationView) hasViews.internalFindViewById(R.id.navViewExtranet));
        navViewInternalExtranet = ((NavigationView) hasViews.internalFindViewById(R.id.navViewInternalExtranet));
        navViewLogoutExtranet = ((NavigationView) hasViews.internalFindViewById(R.id.navViewLogoutExtranet));
        menuCellAgence = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellAgence));
        menuCellComptes = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellComptes));
        menuCellDocuments = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellDocuments));
        menuCellDemandes = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellDemandes));
        completeMenuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.completeMenuLayout));
        incompleteMenuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.incompleteMenuLayout));
        menuCellAgence2 = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellAgence2));
        menuCellComptes2 = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellComptes2));
        menuCellDocuments2 = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellDocuments2));
        menuCellDemandes2 = ((LinearLayout) hasViews.internalFindViewById(R.id.menuCellDemandes2));
        infosLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.infosLayout));
        actualitesLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.actualitesLayout));
        separatorComptes = hasViews.internalFindViewById(R.id.separatorComptes);
        separatorDocuments = hasViews.internalFindViewById(R.id.separatorDocuments);
        separatorDemandes = hasViews.internalFindViewById(R.id.separatorDemandes);
        clientName = ((TextView) hasViews.internalFindViewById(R.id.clientName));
        allInfos = ((TextView) hasViews.internalFindViewById(R.id.allInfos));
        allNews = ((TextView) hasViews.internalFindViewById(R.id.allNews));
        noInformationMessage = ((TextView) hasViews.internalFindViewById(R.id.noInformationMessage));
        noActualiteMessage = ((TextView) hasViews.internalFindViewById(R.id.noActualiteMessage));
        actualitesListView = ((ListView) hasViews.internalFindViewById(R.id.actualitesListView));
        infosListView = ((ListView) hasViews.internalFindViewById(R.id.infosListView));
        progressBarInfos = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarInfos));
        progressBarActualites = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBarActualites));
        // The null check keeps a layout without this view from crashing; the view simply gets no
        // click handler.
        if (allInfos!= null) {
            allInfos.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showInformations();
                }

            }
            );
        }
        if (allNews!= null) {
            allNews.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showActualites();
                }

            }
            );
        }
        // Each action has two cells, the plain one and the one ending in 2, and both call the same
        // parent method, so either menu layout navigates the same way.
        if (menuCellAgence!= null) {
            menuCellAgence.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showAgence();
                }

            }
            );
        }
        if (menuCellAgence2!= null) {
            menuCellAgence2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showAgence();
                }

            }
            );
        }
        if (menuCellComptes!= null) {
            menuCellComptes.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showComptes();
                }

            }
            );
        }
        if (menuCellComptes2!= null) {
            menuCellComptes2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showComptes();
                }

            }
            );
        }
        if (menuCellDocuments!= null) {
            menuCellDocuments.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showDossiers();
                }

            }
            );
        }
        if (menuCellDocuments2!= null) {
            menuCellDocuments2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showDossiers();
                }

            }
            );
        }
        if (menuCellDemandes!= null) {
            menuCellDemandes.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showDemandes();
                }

            }
            );
        }
        if (menuCellDemandes2!= null) {
            menuCellDemandes2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AccueilActivity_.this.showDemandes();
                }

            }
            );
        }
        // Runs last so initViews can rely on every field above and on the click listeners already
        // being in place.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.extranet_accueil_menu, menu);
        // The switchRole item is kept in a field so the parent class can reach it after the menu
        // is built; it is set again each time the menu is created.
        switchRole = menu.findItem(R.id.switchRole);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the switchRole item is handled here and reported as consumed; any other item,
        // including home, falls through to the parent.
        if (item.getItemId()==R.id.switchRole) {
            switchRole();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AccueilActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AccueilActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment, but the fragment itself is kept so that results
            // go back to it rather than to its activity.
            super(fragment.getActivity(), AccueilActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment when present, then an Activity context with the stored
            // options, then a plain Context start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive results, so the screen is started normally
                    // and requestCode is dropped.
                    this.context.startActivity(intent);
                }
            }
            // Returned so the caller can chain a follow-up step on the same context.
            return new PostActivityStarter(context);
        }

    }

}
