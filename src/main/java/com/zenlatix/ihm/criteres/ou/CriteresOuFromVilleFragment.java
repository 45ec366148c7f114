/*
 * Lets the user edit the list of localities held in the application-wide criteria. The list is
 * copied when the views are ready. The user adds places by picking suggestions from a delayed
 * autocomplete field, and removes them with a delete button on each RecyclerView row. The adapter,
 * the pick listener and the delete buttons all read and change the same `zenlatixPlaces` list. The
 * criteria change only when the validate button calls `saveCriteriaAndFinish`, which then reports
 * through the host's `CriteresCallback`. `onAttach` must run before validation, because it is what
 * sets that callback.
 */
package com.zenlatix.ihm.criteres.ou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.criteres.DelayAutoCompleteTextView;
import com.zenlatix.ihm.criteres.LocalityAutoCompleteAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_ou_from_ville_fragment)
public class CriteresOuFromVilleFragment extends Fragment implements View.OnClickListener {
    @ViewById
    DelayAutoCompleteTextView etLocalityTitle;
    @ViewById
    RecyclerView recyclerViewCities;
    @ViewById
    ProgressBar pbLoadingIndicator;
    @ViewById
    Button validerButton;

    /**
     * Working copy of the selected places, never null once `initViews` has run; the row count, the
     * added rows and the removed rows all come from this one list.
     */
    public ArrayList<ZenlatixPlace> zenlatixPlaces;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private Criteria criteria;
    private CriteresCallback criteresCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement `CriteresCallback`, otherwise this cast throws
        // `ClassCastException` at attach time.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        // Dropped on detach so the fragment keeps no reference to the old host after detaching.
        criteresCallback = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView( "CriteresOuFromVille" );
    }

    @AfterViews
    void initViews() {
        // The shared criteria object is kept so that `saveCriteriaAndFinish` can write straight
        // into it.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();

        // A copy of the criteria's list is edited, so they change only when validated.
        zenlatixPlaces = criteria.getLocalities() == null ? null : new ArrayList<>(criteria.getLocalities());
        // Missing localities become an empty list, so the adapter and the add and remove code
        // never deal with null.
        if(zenlatixPlaces == null) {
            zenlatixPlaces = new ArrayList<>();
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewCities.setVerticalScrollBarEnabled(true);
        recyclerViewCities.setLayoutManager(mLayoutManager);
        recyclerViewCities.setHasFixedSize(true);
        recyclerViewCities.setNestedScrollingEnabled(false);

        mAdapter = new CityAdapter();
        recyclerViewCities.setAdapter(mAdapter);

        validerButton.setOnClickListener(this);


        etLocalityTitle.setThreshold(3);//suggestions start from the third character
        LocalityAutoCompleteAdapter localityAutoCompleteAdapter = new LocalityAutoCompleteAdapter(getActivity());
        localityAutoCompleteAdapter.setSearchView(etLocalityTitle);
        etLocalityTitle.setAdapter(localityAutoCompleteAdapter);
        // The progress bar is handed to the text field, which shows it while suggestions load.
        etLocalityTitle.setLoadingIndicator(pbLoadingIndicator);
        etLocalityTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                ZenlatixPlace zenlatixPlace = (ZenlatixPlace) parent.getItemAtPosition(position);
                // Clearing the field after each pick makes it ready for the next search.
                etLocalityTitle.setText("");
                // Duplicates are detected with `ZenlatixPlace.equals`; picking a place already
                // listed changes nothing in the list.
                if(!zenlatixPlaces.contains(zenlatixPlace)) {
                    zenlatixPlaces.add(zenlatixPlace);
                    // The place is appended, so its index is the old size: with two places listed,
                    // the new one goes in at index 2.
                    mAdapter.notifyItemInserted(zenlatixPlaces.size()-1);
                }
                hideSoftKeyboard();
            }
        });
    }


    public void hideSoftKeyboard() {
        // When no view has focus there is no window token to use, so the keyboard is left as it
        // is.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }
    }


    @Override
    public void onClick(View view) {
        // The validate button is the only view given this listener.
        if (view.getId() == R.id.validerButton) {
            saveCriteriaAndFinish();
        }
    }



    /**
     * Rows read the fragment's zenlatixPlaces directly; every change to that list must be followed
     * by a matching notify call.
     */
    public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

        public CityAdapter() {
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvCityName;
            final ImageButton btnDeleteCity;
            public ViewHolder(LinearLayout v) {
                super(v);
                tvCityName = (TextView) v.findViewById(R.id.city_name);
                btnDeleteCity = (ImageButton) v.findViewById(R.id.btn_delete_city);
                btnDeleteCity.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is `NO_POSITION` while the row is being removed or
                                // its data is out of date; returning early avoids removing at an
                                // invalid index.
                                int position = ViewHolder.this.getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // This removes by index; the notify call that follows keeps the
                                // displayed rows in step with the list.
                                zenlatixPlaces.remove(position);
                                CityAdapter.this.notifyItemRemoved(position);
                            }
                        }
                );
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.city_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A place with no zip code is labelled by its level instead.
            String zip = zenlatixPlaces.get(position).getZipCode();
            if(zip == null) {
                // The level is mapped to a string resource name by adding `level_` and turning
                // dashes into underscores, so a level "x-y" looks up `level_x_y`; `getIdentifier`
                // returns 0 when no such resource exists.
                int levelStringId = getContext().getResources().getIdentifier("level_" + zenlatixPlaces.get(position).getLevel().replace("-", "_"), "string", getContext().getPackageName());
                if(levelStringId > 0) {
                    zip = getContext().getString(levelStringId);
                }
                else {
                    // When no resource matches, the raw level text is shown.
                    zip = zenlatixPlaces.get(position).getLevel();
                }
            }
            // The label reads as name then zip code or level in brackets, for example "Name
            // (label)".
            holder.tvCityName.setText(zenlatixPlaces.get(position).getPlaceName() + " (" + zip + ")");
        }

        @Override
        public int getItemCount() {
            return zenlatixPlaces.size();
        }
    }

    private void saveCriteriaAndFinish(){
        //reinitialisation du mode Ou
        criteria.resetOuMode();

        if (zenlatixPlaces.size() > 0) {
            // The working list itself is handed over, so later edits made here are not isolated
            // from the criteria.
            criteria.setLocalities(zenlatixPlaces);
        }
        else {
            // An empty selection is stored as null, which is the same null case that `initViews`
            // turns back into an empty list.
            criteria.setLocalities(null);
        }
        criteresCallback.saveCriteres(CriteresCallback.CriteresValidType.CRITERES_OU);
    }

}
