/*
 * Provides a subclass of EmploiFragment that wires up its views and its options menu. During
 * onCreate, init_ registers the fragment as a view-change listener on its own notifier and turns
 * on the options menu. onCreateView keeps the root view in contentView_. onViewCreated fires the
 * notifier, which runs onViewChanged to look up the eight form views and then call initViews.
 * onDestroyView clears those references. The send menu item is routed to sendSelected, and
 * FragmentBuilder_ always builds this subclass so that all of this wiring takes part.
 */
package com.zenlatix.ihm.emploi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmploiFragment_ extends EmploiFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view kept from onCreateView; internalFindViewById searches only inside it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ attach to it;
        // the previous notifier is put back once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, so a lookup at those times
        // leaves the target field null.
        return ((contentView_ == null)? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins; emploi_fragment is inflated only when the
        // parent returns null, unattached because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.emploi_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a fragment kept on the back stack drop the old view tree;
        // onViewChanged assigns them again when a new view is created.
        contentView_ = null;
        formEmploi = null;
        job_surname = null;
        job_name = null;
        job_email = null;
        job_phone = null;
        job_zipcode = null;
        job_city = null;
        job_message = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this flag the framework would not call onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because init_ registered this fragment, this call runs onViewChanged, which reads views
        // from contentView_ already set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EmploiFragment_.FragmentBuilder_ builder() {
        return new EmploiFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; initViews runs only after all
        // eight fields are assigned.
        formEmploi = hasViews.internalFindViewById(R.id.formEmploi);
        job_surname = hasViews.internalFindViewById(R.id.job_surname);
        job_name = hasViews.internalFindViewById(R.id.job_name);
        job_email = hasViews.internalFindViewById(R.id.job_email);
        job_phone = hasViews.internalFindViewById(R.id.job_phone);
        job_zipcode = hasViews.internalFindViewById(R.id.job_zipcode);
        job_city = hasViews.internalFindViewById(R.id.job_city);
        job_message = hasViews.internalFindViewById(R.id.job_message);
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The send item is stored before delegating, so the field is already set when the parent
        // method runs.
        send = menu.findItem(R.id.send);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here, and it consumes the event by returning true; every
        // other id goes to the parent.
        if (!(item.getItemId()== R.id.send)) {
            return super.onOptionsItemSelected(item);
        } else {
            sendSelected();
            return true;
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<EmploiFragment_.FragmentBuilder_, EmploiFragment> {

        @Override
        public EmploiFragment build() {
            // args holds whatever extras were put through the builder; it becomes the fragment's
            // arguments.
            EmploiFragment_ fragment_ = new EmploiFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
