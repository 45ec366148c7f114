/*
 * Subclass of TechnicalSettingsActivity that carries out its annotations: it sets the layout, binds
 * serverUrlEditText, routes clicks on validateButton and runs initViews. View binding goes through
 * OnViewChangedNotifier: this instance registers itself during onCreate, and every setContentView
 * call notifies it, which leads to onViewChanged.
 */
package com.zenlatix.ihm.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlatix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TechnicalSettingsActivity_
        extends TechnicalSettingsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier belonging to this instance. The setContentView overrides fire it, and once init_
     * has run it holds this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier is made
        // current first and the previous one is restored after super.onCreate. Without the swap
        // the listener would go to another notifier and the views would never be bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the swap triggers onViewChanged, which binds the views and then
        // runs initViews, so initViews finds serverUrlEditText already bound.
        setContentView(R.layout.technical_settings_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the id is missing from the layout, serverUrlEditText is left null. The button's
        // listener is set only when the button is found.
        serverUrlEditText = ((EditText) hasViews.internalFindViewById(R.id.serverUrlEditText));
        {
            View view = hasViews.internalFindViewById(R.id.validateButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TechnicalSettingsActivity_.this.validateButton();
                    }
                });
            }
        }
        // Runs after binding on every notification, so each later setContentView call runs
        // initViews again.
        initViews();
    }
}
