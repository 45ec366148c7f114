/*
 * Feeds a place-name autocomplete field with localities fetched from PlaceService. The Filter's
 * performFiltering sends the typed text, together with the level and country string resources, as
 * a blocking request on the filter's worker thread. publishResults then swaps in the returned list
 * and notifies the view. getView shows each place as its name followed by its zip code or a
 * localized level label. When a search view is set, touching a row hides the soft keyboard.
 */
package com.zenlatix.ihm.criteres;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.services.PlaceService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LocalityAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private static final int MAX_RESULTS = 10;

    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before the first query; publishResults replaces the list
     * rather than changing it in place.
     */
    private List<ZenlatixPlace> resultList = new ArrayList<ZenlatixPlace>();
    private PlaceService placeService;
    /**
     * Optional; while it is null, touching a row leaves the keyboard open.
     */
    private DelayAutoCompleteTextView searchView;

    public LocalityAutoCompleteAdapter(Context context) {
        mContext = context;
        // The service proxy is created once and reused for every query this adapter makes.
        placeService = ServiceGenerator.createService(PlaceService.class, mContext);
    }

    public void setSearchView(DelayAutoCompleteTextView searchView){
        this.searchView = searchView;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public ZenlatixPlace getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable from one result set to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.locality_row, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.nameLocality);
        // The zip code is preferred for the parenthesised label, and the level is used only when
        // it is null. For example, level "sub-locality" looks up the string "level_sub_locality";
        // getIdentifier returns 0 when no such resource exists, and the raw level is shown
        // instead.
        String displayLevel = getItem(position).getZipCode();
        if(displayLevel == null) {
            int localizedLevel = mContext.getResources().getIdentifier("level_" + getItem(position).getLevel().replace("-","_"), "string", mContext.getPackageName());
            if (localizedLevel > 0) {
                displayLevel = mContext.getString(localizedLevel);
            } else {
                displayLevel = getItem(position).getLevel();
            }
        }
        textView.setText(getItem(position).getPlaceName() + " (" + displayLevel + ")");
        // A new listener is attached on every bind, replacing the one held by a recycled row.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN. Returning false leaves the event
                // unconsumed, so normal row selection still happens after the keyboard is hidden.
                if (event.getAction() == 0) {
                    if(searchView!=null) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                //Typing this keyword opens the technical settings activity
                if (constraint != null && constraint.equals("debug")) {
                    Intent intent = new Intent(mContext, TechnicalSettingsActivity_.class);
                    mContext.startActivity(intent);
                } else if (constraint != null && constraint.length() > 0) {
                    // execute() blocks until the response arrives, which is why the request is
                    // made in performFiltering and not on the UI thread.
                    Call<ServiceAnswer<List<ZenlatixPlace>>> call = placeService.getPlaces(constraint.toString(), mContext.getString(R.string.localitiesLevel),mContext.getString(R.string.localitiesCountry),
                            0, 20, null);
                    List<ZenlatixPlace> answerList = null;
                    try {
                        // A null body, such as from a non-2xx response, is reported as a
                        // communication error.
                        ServiceAnswer<List<ZenlatixPlace>> answer = call.execute().body();
                        if(answer == null) {
                            Toast.makeText(mContext, mContext.getString(R.string.service_communication_error), Toast.LENGTH_SHORT).show();
                        } else if(answer.isSuccess()) {
                            answerList = answer.getResults();
                        } else {
                            Toast.makeText(mContext, answer.getErrorMessage() , Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        Toast.makeText(mContext, mContext.getString(R.string.service_communication_error), Toast.LENGTH_SHORT).show();
                    }
                    // Any failure leaves answerList null, giving a count of 0. The debug keyword
                    // and an empty constraint also return a result with count 0.
                    filterResults.values = answerList;
                    filterResults.count = answerList != null ? answerList.size() : 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // With no results, resultList keeps the previous list and the view is only told
                // the data is invalid, so no stale rows are offered.
                if (results != null && results.count > 0) {
                    resultList = (List<ZenlatixPlace>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
