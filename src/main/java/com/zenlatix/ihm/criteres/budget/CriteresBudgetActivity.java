/*
 * Hosts the budget criteria screen for one calculation type, passed in the "typeCalcul" extra.
 * Once extras are read, the window title is chosen from the type. Once views are bound, the
 * toolbar becomes the action bar and gets a logo matching the type, and a CriteresBudgetFragment
 * for that type is added to the container. When the fragment saves criteria, the activity returns
 * result code 7 and closes.
 */
package com.zenlatix.ihm.criteres.budget;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.criteres_budget_from_mensualite_activity)
public class CriteresBudgetActivity extends ZenlatixCompatActivity implements CriteresCallback {
    @Extra("typeCalcul")
    CriteresBudgetFragment.TypeCalcul typeCalcul;

    @ViewById
    Toolbar toolbar;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This action bar title is fixed for both types; only the window title set in setTitle and
        // the logo below differ per type.
        getSupportActionBar().setTitle(R.string.title_activity_criteres_budget_from_mensualite);

        // If typeCalcul is null, no logo is set, but the fragment below is still created with that
        // value.
        if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE) {
            toolbar.setLogo(R.drawable.criteres_budget_remboursement);
        } else if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET) {
            toolbar.setLogo(R.drawable.criteres_budget_calendar_blc);
        }

        // The fragment gets the same typeCalcul through newInstance, so the toolbar logo and the
        // fragment's calculation always agree.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CriteresBudgetFragment.newInstance(typeCalcul)).commit();
        }
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        onBackPressed();
    }

    @AfterExtras
    void setTitle() {
        // Runs once the extras are injected, before the views are bound. A null typeCalcul sets no
        // title at all.
        if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE) {
            setTitle(getString(R.string.title_activity_criteres_budget_mensualite));
        } else if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET) {
            setTitle(getString(R.string.title_activity_criteres_budget_pret));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view inflated
        // in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void saveCriteres(CriteresValidType validationType) {
        // Result code checked by the budget choice activity
        setResult(7);
        // The result is set before closing, so the caller's onActivityResult receives 7.
        onBackPressed();
    }

    @Override
    public void criteresClick(CriteresClickType eventType) {
        // Do nothing
    }
}
