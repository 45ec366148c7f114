/*
 * Subclass of ContactFragment that binds its views, arguments and options menu through the
 * AndroidAnnotations runtime. onCreate registers this fragment on its own notifier and copies the
 * argument bundle into the parent's fields. onCreateView keeps the root view so
 * internalFindViewById can search it, and onViewCreated then fires onViewChanged, which looks up
 * every form view and calls initViews. onDestroyView drops the root and every view reference.
 * FragmentBuilder_ fills the bundle that injectFragmentArguments_ reads back under the same keys.
 */
package com.zenlatix.ihm.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.zenlatix.R;
import com.google.android.material.textfield.TextInputLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactFragment_
  extends ContactFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Bundle keys shared by the builder setters and injectFragmentArguments_. If a key is renamed on
   * only one side, the matching field is silently left unset.
   */
  public final static String ASSET_DESC_ARG = "assetDescription";
  public final static String CONTEXT_CONTACT_ARG = "contextContact";
  public final static String MAIL_TO_ARG = "mailTo";
  public final static String ASSET_ID_ARG = "assetId";
  public final static String AGENCY_ID_ARG = "agencyId";
  /**
   * Per-instance notifier. Only listeners registered while it is the current notifier are told
   * when this fragment's view is created.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier current so the registration in init_ attaches to it. The
    // previous notifier is restored afterwards so components created later are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the argument fields are already filled when the
    // parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // contentView_ is set only between onCreateView and onDestroyView, so lookups outside that
    // window return null.
    View view = contentView_;
    if (view == null) {
      return null;
    }
    return ((T) view.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view takes priority, and contact_fragment is inflated only when the parent
    // returns null. attachToRoot is false because the fragment manager adds the view itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.contact_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root and each bound view stops the fragment from holding a destroyed hierarchy.
    // They are bound again on the next onViewChanged.
    contentView_ = null;
    spinnerCivilite = null;
    etNom = null;
    etPrenom = null;
    etTelephone = null;
    etEmail = null;
    etCodePostal = null;
    etMessage = null;
    tilCivilite = null;
    tilNom = null;
    tilPrenom = null;
    tilTelephone = null;
    tilEmail = null;
    tilCodePostal = null;
    cbEmailPartenaire = null;
    cbEmailCopy = null;
    progressBar = null;
    form = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    // Without this flag onCreateOptionsMenu would not be called, and the send item would never be
    // captured or handled.
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // View fields are still null while the parent's onViewCreated runs. They are filled here,
    // after it returns.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null. initViews runs only after all seventeen
    // lookups.
    spinnerCivilite = hasViews.internalFindViewById(R.id.spinnerCivilite);
    etNom = hasViews.internalFindViewById(R.id.etNom);
    etPrenom = hasViews.internalFindViewById(R.id.etPrenom);
    etTelephone = hasViews.internalFindViewById(R.id.etTelephone);
    etEmail = hasViews.internalFindViewById(R.id.etEmail);
    etCodePostal = hasViews.internalFindViewById(R.id.etCodePostal);
    etMessage = hasViews.internalFindViewById(R.id.etMessage);
    tilCivilite = hasViews.internalFindViewById(R.id.tilCivilite);
    tilNom = hasViews.internalFindViewById(R.id.tilNom);
    tilPrenom = hasViews.internalFindViewById(R.id.tilPrenom);
    tilTelephone = hasViews.internalFindViewById(R.id.tilTelephone);
    tilEmail = hasViews.internalFindViewById(R.id.tilEmail);
    tilCodePostal = hasViews.internalFindViewById(R.id.tilCodePostal);
    cbEmailPartenaire = hasViews.internalFindViewById(R.id.cbEmailPartenaire);
    cbEmailCopy = hasViews.internalFindViewById(R.id.cbEmailCopy);
    progressBar = hasViews.internalFindViewById(R.id.progressBar);
    form = hasViews.internalFindViewById(R.id.form);
    initViews();
  }

  private void injectFragmentArguments_() {
    // A field is set only when its key is present, so absent keys keep the field's current value.
    // A null bundle changes nothing.
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(ASSET_DESC_ARG)) {
        assetDesc = args_.getString(ASSET_DESC_ARG);
      }
      if (args_.containsKey(CONTEXT_CONTACT_ARG)) {
        contextContact = ((ContactFragment.ContextContact)(args_.getSerializable(CONTEXT_CONTACT_ARG)));
      }
      if (args_.containsKey(MAIL_TO_ARG)) {
        mailTo = args_.getString(MAIL_TO_ARG);
      }
      if (args_.containsKey(ASSET_ID_ARG)) {
        // assetId is stored as a Serializable so a boxed Integer, including null, survives the
        // round trip.
        assetId = ((Integer) args_.getSerializable(ASSET_ID_ARG));
      }
      if (args_.containsKey(AGENCY_ID_ARG)) {
        agencyId = args_.getString(AGENCY_ID_ARG);
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    send = menu.findItem(R.id.send);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The send item is consumed here by returning true. Every other item falls through to the
    // parent.
    if (item.getItemId() == R.id.send) {
      sendSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each setter writes one key into args and returns the builder for chaining. build creates a
   * ContactFragment_ so the injection and view binding above take place.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ContactFragment> {

    @Override
    public ContactFragment build() {
      ContactFragment_ fragment_ = new ContactFragment_();
      // The fragment reads this bundle back in onCreate through injectFragmentArguments_.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ assetDesc(String assetDesc) {
      args.putString(ASSET_DESC_ARG, assetDesc);
      return this;
    }

    public FragmentBuilder_ contextContact(ContactFragment.ContextContact contextContact) {
      args.putSerializable(CONTEXT_CONTACT_ARG, contextContact);
      return this;
    }

    public FragmentBuilder_ mailTo(String mailTo) {
      args.putString(MAIL_TO_ARG, mailTo);
      return this;
    }

    public FragmentBuilder_ assetId(Integer assetId) {
      args.putSerializable(ASSET_ID_ARG, assetId);
      return this;
    }

    public FragmentBuilder_ agencyId(String agencyId) {
      args.putString(AGENCY_ID_ARG, agencyId);
      return this;
    }
  }
}
