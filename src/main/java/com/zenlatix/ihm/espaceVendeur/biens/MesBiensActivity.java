/*
 * Shows the seller's property screen. After the views are bound, initViews sets up the toolbar and
 * navigation drawer. It then asks the seller-space service for the user's data and places a list
 * fragment or a no-mandate fragment in the container, depending on whether any items came back.
 * Drawer items start other screens, open the profile dialog or ask to confirm logout. Back closes
 * an open drawer before leaving.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenlatix.R;
import com.zenlatix.entities.User;
import com.zenlatix.entities.espaceVendeur.EspaceVendeur;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.MainActivity;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.espaceVendeur.estimations.MesEstimationsActivity_;
import com.zenlatix.ihm.espaceVendeur.medias.MediasActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.espaceVendeur.EspaceVendeurService;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.espace_vendeur_mes_biens_activity)
public class MesBiensActivity extends ZenlatixCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @ViewById
    CoordinatorLayout mesBiensLayout;
    @ViewById
    RelativeLayout mesBiensDetailLayout;
    @ViewById
    protected ProgressBar progressBar;

    @ViewById
    protected Toolbar toolbar;
    @ViewById(R.id.drawer_layout_espace_vendeur)
    protected DrawerLayout drawer;
    @ViewById
    NavigationView navViewEspaceVendeur;
    @ViewById
    protected NavigationView navViewInternalEspaceVendeur;
    @ViewById
    protected NavigationView navViewLogoutEspaceVendeur;
    /**
     * Links the drawer to the toolbar's navigation icon; created in initViews.
     */
    ActionBarDrawerToggle toggle;

    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, the toolbar, drawer and network request are all
        // skipped.
        if (!isOrientationOk()) {
            return;
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the previous
        // line.
        getSupportActionBar().setTitle(R.string.title_activity_biens);

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registered as a drawer listener so the icon follows the drawer's movement; syncState
        // then matches the icon to the drawer's current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Only the internal and logout navigation views get this listener; navViewEspaceVendeur is
        // given none here.
        navViewInternalEspaceVendeur.setNavigationItemSelectedListener(this);
        navViewLogoutEspaceVendeur.setNavigationItemSelectedListener(this);
        // Scrollbars are hidden on the logout navigation view only.
        disableNavigationViewScrollbars(navViewLogoutEspaceVendeur);

        // The service is built with this activity as context, and the call runs asynchronously;
        // ServiceCallBack is handed the progress bar along with the activity.
        EspaceVendeurService espaceVendeurService = ServiceGenerator.createService(EspaceVendeurService.class, this);
        Call<com.zenlatix.services.ServiceAnswer<EspaceVendeur>> call = espaceVendeurService.getEspaceVendeur();
        call.enqueue(new ServiceCallBack<EspaceVendeur>(this, progressBar) {
            @Override
            public void onServiceResponse(EspaceVendeur espaceVendeur) {
                List<SellerItem> sellerItems = espaceVendeur.getSellerItems();
                if(sellerItems.size() > 0) {
                    MesBiensFragment fragment = MesBiensFragment.newInstance(sellerItems);
                    getSupportFragmentManager().beginTransaction().replace(R.id.mes_biens_fragment_container, fragment).commit();
                } else {
                    MesBiensSansMandatFragment fragment = MesBiensSansMandatFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.mes_biens_fragment_container, fragment).commit();

                }
            }
        });
    }
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // The NavigationView's first child is cast to NavigationMenuView, the view holding the
            // menu entries; a null view or null child just skips the change.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump act on views inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public void onBackPressed() {
        // Back only closes an open drawer; the activity's normal back handling runs once the
        // drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.navItemRechercher:
                showRechercher();
                break;
            case R.id.navItemBiens:
                showBiens();
                break;
            case R.id.navItemEstimations:
                showEstimations();
                break;
            case R.id.navItemMedias:
                showMedias();
                break;
            case R.id.navItemProfil:
                showProfil();
                break;
            case R.id.navItemLogout:
                // Logout is not immediate: a confirmation dialog is shown, and the drawer below
                // closes while the dialog is open.
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setTitle(R.string.logout_confirmation_title)
                        .setMessage(R.string.logout_confirmation)

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirmation the user is logged out, the main screen is
                                // started, and this activity finishes so it is removed from the
                                // back stack.
                                com.zenlatix.entities.User.logout(MesBiensActivity.this);
                                Intent intent = new Intent(MesBiensActivity.this, MainActivity_.class);
                                startActivity(intent);
                                finish();
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            // The negative button only dismisses the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
        }

        // Runs for every item, including ids not matched above; returning true marks the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showRechercher() {
        Intent intent = new Intent(this, MainActivity_.class);
        startActivity(intent);
    }

    private void showBiens() {
        // Launches the subclass MesBiensActivity_, so its view binding runs, as a new activity on
        // top of the current one.
        Intent intent = new Intent(this, MesBiensActivity_.class);
        startActivity(intent);

    }

    private void showEstimations() {
        Intent intent = new Intent(this, MesEstimationsActivity_.class);
        startActivity(intent);
    }

    private void showMedias() {
        Intent intent = new Intent(this, MediasActivity_.class);
        startActivity(intent);
    }

    private void showProfil() {
        // Profile opens as a dialog over this screen rather than as a new activity.
        MainActivity.showCompteDialog(this);
    }
}
