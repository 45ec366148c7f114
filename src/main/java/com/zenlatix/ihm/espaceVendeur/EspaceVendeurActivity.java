package com.zenlatix.ihm.espaceVendeur;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.zenlatix.R;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensActivity;

import org.androidannotations.annotations.ViewById;

/**
 * A list screen of the seller space (layout espace_vendeur_liste_activity): the toolbar and the seller
 * drawer of MesBiensActivity, whose items, back key and logout it shares, and a list with its empty
 * message and progress bar.
 */
public abstract class EspaceVendeurActivity extends MesBiensActivity {
    @ViewById
    protected ListView listView;
    @ViewById
    protected TextView emptyTextView;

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
}
