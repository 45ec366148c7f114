/*
 * Concrete subclass that binds the login layout's views into the parent's fields and then runs
 * initViews. onCreate registers it with a notifier it owns, and onCreateView inflates and keeps
 * the root view. onViewCreated fires the notifier, which calls onViewChanged to look up each view
 * by id. onDestroyView clears every bound reference, and builder creates instances with arguments.
 */
package com.zenlatix.ihm.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragmentBPCE_
        extends LoginFragmentBPCE
        implements HasViews, OnViewChangedListener {

    /**
     * Swapped in as the current notifier only while onCreate runs, so init_ registers this
     * fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView, and internalFindViewById returns null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it replaced, and that one is restored after
        // super.onCreate. Only registrations made during this call land on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it returns one. Otherwise it inflates login_fragment_bpce
        // without attaching it to the container, since the framework adds the fragment's view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.login_fragment_bpce, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Done after super.onDestroyView so the view tree can be released. birthdayTextView is
        // static, so clearing it affects every instance.
        rememberCheckBox = null;
        mailEditText = null;
        etablissementTextView = null;
        birthdayTextView = null;
        homeImageView = null;
        mailImageView = null;
        calendrierImageView = null;
        connectButton = null;
        firstConnectionButton = null;
        etablissementBancaireLayout = null;
        infoButtonMail = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the id lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Uses the same ids as the parent's @ViewById fields, and an id missing from the layout
        // leaves its field null. initViews runs last because it uses these fields.
        rememberCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.loginEtablissementCheckBox);
        mailEditText = (EditText) hasViews.internalFindViewById(R.id.loginEtablissementMailEditText);
        etablissementTextView = (TextView) hasViews.internalFindViewById(R.id.loginEtablissementTextView);
        birthdayTextView = (TextView) hasViews.internalFindViewById(R.id.loginBirthdayTextView);
        homeImageView = (ImageView) hasViews.internalFindViewById(R.id.loginEtablissementHomeImageView);
        mailImageView = (ImageView) hasViews.internalFindViewById(R.id.loginEtablissementMailImageView);
        calendrierImageView = (ImageView) hasViews.internalFindViewById(R.id.loginEtablissementCalendrierImageView);
        connectButton = (Button) hasViews.internalFindViewById(R.id.loginEtablissementConnectButton);
        firstConnectionButton = (Button) hasViews.internalFindViewById(R.id.login_fragment_first_connection_btn);
        etablissementBancaireLayout = (LinearLayout) hasViews.internalFindViewById(R.id.etablissement_bancaire_layout);
        infoButtonMail = (ImageButton) hasViews.internalFindViewById(R.id.infoButtonMail);
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LoginFragmentBPCE> {


        @Override
        public LoginFragmentBPCE build() {
            // Builds this subclass rather than the parent, so the view binding takes place, and
            // args carries whatever was set on the builder.
            LoginFragmentBPCE_ fragment_ = new LoginFragmentBPCE_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
