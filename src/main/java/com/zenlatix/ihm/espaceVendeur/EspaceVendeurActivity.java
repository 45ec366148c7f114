package com.zenlatix.ihm.espaceVendeur;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenlatix.R;
import com.zenlatix.entities.User;
import com.zenlatix.ihm.MainActivity;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensActivity_;
import com.zenlatix.ihm.espaceVendeur.estimations.MesEstimationsActivity_;
import com.zenlatix.ihm.espaceVendeur.medias.MediasActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.ViewById;

/**
 * A list screen of the seller space (layout espace_vendeur_liste_activity): the toolbar, the seller
 * drawer with the same items as MesBiensActivity, and a list with its empty message and progress bar.
 */
public abstract class EspaceVendeurActivity extends ZenlatixCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @ViewById
    protected Toolbar toolbar;
    @ViewById(R.id.drawer_layout_espace_vendeur)
    protected DrawerLayout drawer;
    @ViewById
    protected NavigationView navViewInternalEspaceVendeur;
    @ViewById
    protected NavigationView navViewLogoutEspaceVendeur;
    @ViewById
    protected ListView listView;
    @ViewById
    protected TextView emptyTextView;
    @ViewById
    protected ProgressBar progressBar;

    /** Sets up the toolbar with the title and the drawer; false when the orientation is not the forced one yet. */
    protected boolean initDrawer(int title) {
        if (!isOrientationOk()) {
            return false;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navViewInternalEspaceVendeur.setNavigationItemSelectedListener(this);
        navViewLogoutEspaceVendeur.setNavigationItemSelectedListener(this);
        listView.setEmptyView(emptyTextView);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navItemRechercher:
                startActivity(new Intent(this, MainActivity_.class));
                break;
            case R.id.navItemBiens:
                startActivity(new Intent(this, MesBiensActivity_.class));
                break;
            case R.id.navItemEstimations:
                startActivity(new Intent(this, MesEstimationsActivity_.class));
                break;
            case R.id.navItemMedias:
                startActivity(new Intent(this, MediasActivity_.class));
                break;
            case R.id.navItemProfil:
                MainActivity.showCompteDialog(this);
                break;
            case R.id.navItemLogout:
                new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                        .setTitle(R.string.logout_confirmation_title)
                        .setMessage(R.string.logout_confirmation)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                User.logout(EspaceVendeurActivity.this);
                                startActivity(new Intent(EspaceVendeurActivity.this, MainActivity_.class));
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
