/*
 * Binds the email and password login screen for LoginFragment using the same notifier steps:
 * register in onCreate, keep the inflated root, and fire the notifier in onViewCreated.
 * onViewChanged fills the eight view fields and sets click handlers on the connexion and
 * create-account buttons that call the parent methods of those names. It then runs initViews, and
 * onDestroyView nulls every bound field.
 */
package com.zenlatix.ihm.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_
    extends LoginFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made current only during onCreate so that init_ registers this fragment with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView, and it bounds when id lookups can succeed.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so only registrations made in
        // this call reach onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, and the casts in onViewChanged
     * then yield null fields.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates login_fragment without attaching it when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.login_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown and drops the root and all eight bound fields.
        contentView_ = null;
        mailEditText = null;
        passwordEditText = null;
        connexionButton = null;
        creerCompteButton = null;
        motDePasseOublieTextView = null;
        seSouvenirCheckBox = null;
        facebookView = null;
        facebookButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id, and a view missing from the layout leaves its field null.
        mailEditText = ((EditText) hasViews.internalFindViewById(R.id.mailEditText));
        passwordEditText = ((EditText) hasViews.internalFindViewById(R.id.passwordEditText));
        connexionButton = ((Button) hasViews.internalFindViewById(R.id.connexionButton));
        creerCompteButton = ((Button) hasViews.internalFindViewById(R.id.creerCompteButton));
        motDePasseOublieTextView = ((TextView) hasViews.internalFindViewById(R.id.motDePasseOublieTextView));
        seSouvenirCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.seSouvenirCheckBox));
        facebookView = ((LinearLayout) hasViews.internalFindViewById(R.id.facebookView));
        facebookButton = ((LoginButton) hasViews.internalFindViewById(R.id.facebookButton));
        {
            // Looked up again rather than read from the field, and the null check skips the
            // listener when the layout lacks this id.
            View view = hasViews.internalFindViewById(R.id.connexionButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The qualified this reaches the fragment from inside the anonymous
                        // listener. connexionButton() is the parent's method, not the field of the
                        // same name.
                        LoginFragment_.this.connexionButton();
                    }

                });
            }
        }
        {
            // Same pattern as above: no listener is set if the create-account view is absent.
            View view = hasViews.internalFindViewById(R.id.creerCompteButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Calls the parent's creerCompteButton method, not the field that shares
                        // its name.
                        LoginFragment_.this.creerCompteButton();
                    }

                });
            }
        }
        // Runs after both the fields and the click handlers are set, so initViews can rely on
        // them.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LoginFragment>
    {


        @Override
        public LoginFragment build() {
            // Returns this subclass, since only it binds the views, and the builder's args become
            // the fragment arguments.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
