/*
 * Shows a paged list of property ads (AssetLite) in a RecyclerView. The list is filled in one of
 * two ways: from ServiceEvent search results posted on EventBus, or from its own AssetService
 * requests built from an id list or an agency id. Each batch is appended to assetsLite, and
 * matching ads are collapsed into one row. duplicatedMap keeps every id of each collapsed group,
 * so a tap reports either one id or the whole group to the host through ListeBienCallback. Two
 * counters drive paging and sorting: nbAnnonces is the server total and nbRecues is the number of
 * ads received. Together they decide whether endless scrolling requests another page and whether a
 * sort runs locally or refetches. The host activity must implement ListeBienCallback, because
 * onAttach casts the context to it.
 */
package com.zenlatix.ihm.biens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.ServiceEvent;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.RightTitleEvent;
import com.zenlatix.ihm.utils.UpdateMarkerEvent;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.widget.EndlessRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

@EFragment(R.layout.liste_bien_fragment)
public class ListeBienFragment extends Fragment implements ListeBienAdapter.ListeBienAdapterCallback {
    /**
     * Bundle keys for the factory methods. ListeBienFragment_ reads the same three strings back
     * into type, idList and idAgency, so a key changed here must also change there.
     */
    public static final String ARG_TYPE = "type";
    public static final String ARG_ID_LIST = "idList";
    public static final String ARG_ID_AGENCY = "idAgency";

    /**
     * Bound after the layout is inflated and set back to null by ListeBienFragment_ in
     * onDestroyView, which is why several methods null-check them.
     */
    @ViewById RecyclerView recyclerView;
    @ViewById ProgressBar progressBar;
    @ViewById SwipeRefreshLayout swipeRefreshLayout;
    @ViewById TextView tvNoResult;
    /**
     * Built in onCreate over the assetsLite list itself, so every change to assetsLite needs a
     * matching adapter notify call.
     */
    private ListeBienAdapter adapter;
    @FragmentArg(ARG_TYPE) Type type;
    @FragmentArg(ARG_ID_LIST)
    protected ArrayList<String> idList;
    @FragmentArg(ARG_ID_AGENCY)
    protected String idAgency;
    /**
     * Never reassigned, only mutated, because the adapter holds this same instance.
     */
    private List<AssetLite> assetsLite = new ArrayList<>();
    private ListeBienCallback listeBienInterface;
    private Criteria criteria;
    /**
     * Server-side total for the current search. A value of 0 means unknown, and
     * loadAssetsFromIdListOrAgency then always lets a request through.
     */
    private int nbAnnonces;
    /** Ads received from the server for the current search, duplicates hidden from the list included. */
    private int nbRecues;
    private EndlessRecyclerViewScrollListener scrollListener;
    private Criteria.SortType currentSortType;
    private boolean isTablet;
    /**
     * Key is the id of the row kept for a duplicate group; the value holds the string ids of every
     * ad in that group, the kept one included.
     */
    private Map<Integer, ArrayList<String>> duplicatedMap = new HashMap<>();

    public static ListeBienFragment newInstance(Type type, ArrayList<String> idList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE, type);
        bundle.putStringArrayList(ARG_ID_LIST, idList);
        // Instantiates the subclass, since that is where arguments are injected into the fields
        // and views are bound.
        ListeBienFragment fragment = new ListeBienFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ListeBienFragment newInstance(Type fromAgences, String idAgency) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE, fromAgences);
        // Only the agency id is stored, so idList stays null and showingIdList returns false for
        // this instance.
        bundle.putString(ARG_ID_AGENCY, idAgency);
        ListeBienFragment fragment = new ListeBienFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps assetsLite, nbAnnonces, nbRecues and duplicatedMap across
        // configuration changes. initView relies on this: a non-empty assetsLite skips the reload.
        setRetainInstance(true);
        setHasOptionsMenu(false);
        isTablet = ZenlatixCompatActivity.isTablet(getActivity());
        // The last argument tells the adapter whether this is the DOUBLONS list.
        adapter = new ListeBienAdapter(this, assetsLite, type == Type.DOUBLONS);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView(type == Type.FAVORIS ? "Favoris" : type == Type.FROM_AGENCES ? "AssetListFromAgency" : "AssetList");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ListeBienCallback.
        listeBienInterface = (ListeBienCallback) context;
        // Sticky registration makes EventBus deliver the most recent sticky event of each
        // subscribed type right away.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onAttach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        listeBienInterface = null;
        super.onDestroy();
    }

    /**
     * Méthode appellé après l'inflation du fragment
     */
    @AfterViews
    void initView() {
        // Création du LayoutManager du RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Désactivation du défilement imbriqué du RecyclerView
        recyclerView.setNestedScrollingEnabled(false);

        // Assignation de son layout manager
        recyclerView.setLayoutManager(layoutManager);
        // Row changes never alter the RecyclerView's own size, so layout passes can skip measuring
        // it.
        recyclerView.setHasFixedSize(true);

        // Assignation de son adapter
        recyclerView.setAdapter(adapter);

        // Each time the user nears the end, the next page is requested. For a list fed by
        // ServiceEvent, criteria is the clone taken from that event, so paging continues the same
        // search.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadAssetsFromIdListOrAgency();
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Gestures are disabled; the layout only serves as a progress indicator through
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);

        // mutate() gives this drawable its own state, so tinting it grey does not tint other uses
        // of the same resource.
        Drawable sadEmoji = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_mood_bad_white_48dp)).mutate();
        DrawableCompat.setTint(sadEmoji, ContextCompat.getColor(getContext(), R.color.grey600));
        tvNoResult.setCompoundDrawablesWithIntrinsicBounds(null, sadEmoji, null, null);

        if (idList == null && idAgency == null) {
            // Sans idList ni agence, la liste est alimentée par les événements ServiceEvent
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }

        } else {
            // Fragment alimenté par une idList ou une agence
            if (type == Type.FAVORIS) {
                Drawable starOutline = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_white_36dp)).mutate();
                DrawableCompat.setTint(starOutline, ContextCompat.getColor(getContext(), R.color.grey600));
                tvNoResult.setCompoundDrawablesWithIntrinsicBounds(null, starOutline, null, null);
                tvNoResult.setText(R.string.liste_bien_no_favorites);
            }

            // Because && binds tighter than ||, this reads as (non-empty idList) or (agency set).
            if (idList != null && idList.size() > 0 || idAgency != null) {
                // Thanks to the retained instance, rows already loaded survive a configuration
                // change and are not fetched again.
                if (assetsLite.size() == 0) {
                    criteria = new Criteria();
                    criteria.setAssetsIds(idList);
                    criteria.setAgency(idAgency);
                    loadAssetsFromIdListOrAgency();
                }
            } else {
                // An empty id list, such as no favorites, shows the empty state without any
                // request.
                tvNoResult.setVisibility(View.VISIBLE);
            }
        }

        // The host is notified on every view creation, including after a configuration change.
        listeBienInterface.onListBienFragmentLoaded();
    }


    protected void loadAssetsFromIdListOrAgency() {
        // Stops once everything is received. Example: with nbAnnonces 45 and nbRecues 45 it
        // returns; with nbAnnonces 0 it always fetches.
        if (nbRecues >= nbAnnonces && nbAnnonces > 0) return;

        showSwipeRefreshLayout();
        // Continues after the ads received so far, in pages of 20, keeping the user's chosen sort.
        criteria.setPaginationStart(nbRecues);
        criteria.setPaginationMax(20);
        criteria.setSort(currentSortType);
        ServiceGenerator.createService(AssetService.class, getActivity())
                .listAssets(criteria.toMap())
                .enqueue(new ServiceCallBack<List<AssetLite>>(getActivity()) {
                    @Override
                    public void onServiceResponse(List<AssetLite> assetLites) {
                        hideSwipeRefreshLayout();
                        setDataSource(assetLites);
                        adapter.notifyDataSetChanged();
                        toggleTvNoResult();
                    }

                    // Captures the server total from the raw answer before handing the response to
                    // the base callback.
                    @Override
                    public void onResponse(Call<ServiceAnswer<List<AssetLite>>> call, Response<ServiceAnswer<List<AssetLite>>> response) {
                        ServiceAnswer<List<AssetLite>> answer = response.body();
                        if (answer != null && answer.isSuccess()) {
                            nbAnnonces = answer.getTotalResults();
                        }
                        super.onResponse(call, response);
                    }
                });
    }

    /**
     * nbRecues counts every ad received, including those later hidden as duplicates, so the next
     * page offset matches the server. Example: 20 received with one group of 3 gives 18 rows,
     * nbRecues 20, and a next start of 20. Collapsing reruns over the whole list, not only the new
     * batch.
     */
    private void setDataSource(List<AssetLite> assetLites) {
        assetsLite.addAll(assetLites);
        nbRecues += assetLites.size();

        // The DOUBLONS list shows the members of one group, so nothing is collapsed there.
        if (type == Type.DOUBLONS) {
            return;
        }

        // Check for duplicated
        Set<AssetLite> duplicated = new HashSet<>();
        Set<List<AssetLite>> groups = new HashSet<>();

        // 1. préparation (détecte les duplicated et les ajoute dans un ensemble "duplicated"
        for (AssetLite assetLite : assetsLite) {
            for (AssetLite assetLite2 : assetsLite) {
                if (assetLite.isDuplicated(assetLite2)) {
                    duplicated.add(assetLite);
                    duplicated.add(assetLite2);
                }
            }
        }

        // 2. groupage des duplicated en listes
        for (AssetLite assetLite : duplicated) {
            boolean found = false;
            for (List<AssetLite> group : groups) {
                for (AssetLite assetLite2 : group) {
                    if (assetLite.isDuplicated(assetLite2)) {
                        group.add(assetLite);
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            if (!found) {
                List<AssetLite> newGroup = new ArrayList<>();
                newGroup.add(assetLite);
                groups.add(newGroup);
            }
        }
        // 3. Pour les annonces ayant des doublons, on n'en garde qu'un : celui avec l'id le plus bas
        for (List<AssetLite> assets : groups) {
            // Ordonne les doublons par id
            Collections.sort(assets, new Comparator<AssetLite>() {
                @Override
                public int compare(AssetLite lhs, AssetLite rhs) {
                    return lhs.getId().compareTo(rhs.getId());
                }
            });
            // After the id sort, the first element has the lowest id and is the only one left in
            // assetsLite.
            AssetLite first = assets.get(0);
            first.setHasDuplicated(true);
            assetsLite.removeAll(assets.subList(1, assets.size()));

            // Merges any id list stored earlier under a member of this group, so a group that
            // grows across pages keeps ids removed before. Example: page 1 stored 12→["12","30"];
            // page 2 brings 7 matching 12, so the group [7,12] yields 7→["7","12","30"] and the
            // entry for 12 is dropped.
            ArrayList<String> ids = new ArrayList<>();
            for (AssetLite assetLite : assets) {
                ArrayList<String> previous = duplicatedMap.remove(assetLite.getId());
                if (previous != null) {
                    for (String previousId : previous) {
                        if (!ids.contains(previousId)) {
                            ids.add(previousId);
                        }
                    }
                }
                String id = String.valueOf(assetLite.getId());
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
            duplicatedMap.put(first.getId(), ids);
        }

        // The title is only refreshed while the fragment is shown.
        if (isAdded() && isVisible()) {
            updateActionbarTitle();
        }
    }

    /** Empties the list for a new search: its rows, the count of ads received and the duplicate groups. */
    private void clearAssets() {
        // nbAnnonces is left unchanged here; callers that need a fresh total reset it themselves.
        assetsLite.clear();
        nbRecues = 0;
        duplicatedMap.clear();
    }

    /**
     * Replaces the criteria that later page requests are built from.
     */
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    /**
     * Tablets post a RightTitleEvent, and phones set the action bar title. Both show nbAnnonces,
     * the server total, not the number of visible rows.
     */
    private void updateActionbarTitle() {
        if (isTablet) {
            if (type == Type.FAVORIS) {
            }
            else if (type == Type.FROM_AGENCES || type == Type.PLUSIEURS_ANNONCES) {
                EventBus.getDefault().post(new RightTitleEvent(getResources().getString(R.string.main_activity_nb_results, nbAnnonces)));
            }
            else {
                EventBus.getDefault().post(new RightTitleEvent(getResources().getString(R.string.main_activity_nb_results_on_map, nbAnnonces)));

            }
        }
        else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.main_activity_nb_results, nbAnnonces));
        }
    }

    public void onEvent(ServiceEvent serviceEvent) {
        // Lists fed by an id list or an agency ignore search results.
        if (idList != null || idAgency != null) {
            return;
        }
        // Enregistrement de l'objet Criteria qui a été à l'origine de cet événement
        criteria = serviceEvent.getCriteria().clone();

        // Swaps in the new results, scrolls back to the top and resets the endless listener so
        // paging starts over for this search.
        nbAnnonces = serviceEvent.getNbResults();
        hideSwipeRefreshLayout();
        clearAssets();
        setDataSource(serviceEvent.getList());
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        scrollListener.resetState();

    }

    /**
     * Événement de mise à jour d'une annonce
     */
    public void onEvent(UpdateMarkerEvent updateMarker) {
        // On the favorites list, an ad that is no longer a favorite has its row removed instead of
        // redrawn.
        if (this.type == Type.FAVORIS) {
            // Si l'ajout ou la suppression d'un favori est effectué sur un listing de Favoris,
            // alors il y a plus de travail !

            // Si le cas est celui d'une suppression d'un favori
            if (!FavorisManager.isFavorite(getActivity(), updateMarker.getAssetId())) {
                notifyAssetUnfav(updateMarker.getAssetId());
                return;
            }
        }

        // Otherwise only the row of that ad is redrawn, if it is present.
        for (int i=0; i<assetsLite.size(); i++) {
            if (assetsLite.get(i).getId().equals(updateMarker.getAssetId())) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void onEvent(FavorisListeChangeEvent favorisListeChangeEvent) {
        if (type != Type.FAVORIS) {
            return;
        }
        // Reloads from the stored favorite ids. nbAnnonces is reset to 0 so the guard in
        // loadAssetsFromIdListOrAgency lets the first request through.
        this.idList = FavorisManager.getFavoritedAssetIds(getContext());
        criteria.setAssetsIds(idList);
        clearAssets();
        nbAnnonces = 0;
        adapter.notifyDataSetChanged();
        loadAssetsFromIdListOrAgency();
    }

    public void sortAssets(Criteria.SortType sortType) {
        // Kept so that every later page request asks the server for this order.
        currentSortType = sortType;

        // When every ad is already received, sorting happens locally. Otherwise the list is
        // cleared and refetched from position 0 in the new order. Example: with 20 of 45 received,
        // it refetches.
        if (nbRecues >= nbAnnonces && nbAnnonces > 0) {

            switch (sortType) {
                case DATE:
                    sortDate();
                    break;
                case PRICE_ASC:
                    sortByPriceAsc();
                    break;
                case PRICE_DESC:
                    sortByPriceDesc();
                    break;
                case SURFACE_ASC:
                    sortBySurfaceAsc();
                    break;
                case SURFACE_DESC:
                    sortBySurfaceDesc();
                    break;
                case RENTABILITE_ASC:
                    sortByRentabiliteAsc();
                    break;
                case RENTABILITE_DESC:
                    sortByRentabiliteDesc();
                    break;
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
        else {
            clearAssets();
            loadAssetsFromIdListOrAgency();
        }
    }

    /**
     * Sorts by publication date, newest first.
     */
    private void sortDate() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite lhs, AssetLite rhs) {
                // Descending: the newest publication comes first.
                return rhs.getPublicationDate().compareTo(lhs.getPublicationDate());
            }
        });
    }

    /**
     * A null or zero price counts as missing and goes after every priced ad. Two missing prices
     * compare as equal.
     */
    private void sortByPriceAsc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                int resultat;
                if (model.getPrice() == null || model.getPrice() == 0 || other.getPrice() == null || other.getPrice() == 0) {
                    if ((model.getPrice() == null || model.getPrice() == 0) && other.getPrice() != null && other.getPrice() != 0) {
                        resultat = 1;
                    }
                    else if ((other.getPrice() == null || other.getPrice() == 0) && model.getPrice() != null && model.getPrice() != 0) {
                        resultat =  -1;
                    }
                    else {
                        resultat =  0;
                    }
                }
                else {
                    resultat =  model.getPrice().compareTo(other.getPrice());
                }

                return resultat;
            }
        });
    }

    /**
     * Highest price first, and null prices last. Here only null counts as missing; a price of 0 is
     * compared as a number.
     */
    private void sortByPriceDesc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                if (model.getPrice() == null || other.getPrice() == null) {
                    return model.getPrice() == null ? (other.getPrice() == null ? 0 : 1) : -1;
                }
                return other.getPrice().compareTo(model.getPrice());
            }
        });
    }

    /**
     * An ad whose formatted surface is an empty string counts as missing and goes last. Other ads
     * are ordered by getSurface, smallest first.
     */
    private void sortBySurfaceAsc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                if (!model.getSurfaceFormatted().equals("") && !other.getSurfaceFormatted().equals("")) {
                    return model.getSurface().compareTo(other.getSurface());
                }
                if (model.getSurfaceFormatted().equals("") && !other.getSurfaceFormatted().equals("")) {
                    return 1;
                }
                if (other.getSurfaceFormatted().equals("") && !model.getSurfaceFormatted().equals("")) {
                    return -1;
                }

                return 0;
            }
        });
    }

    private void sortBySurfaceDesc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                // A missing surface goes last.
                if (model.getSurface() == null || other.getSurface() == null) {
                    return model.getSurface() == null ? (other.getSurface() == null ? 0 : 1) : -1;
                }
                return (other.getSurface().compareTo(model.getSurface()));
            }
        });
    }

    /**
     * Lowest rentabilité first, and null values last.
     */
    private void sortByRentabiliteAsc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                if (model.getRentabilite() != null && other.getRentabilite() != null) {
                    return model.getRentabilite().compareTo(other.getRentabilite());
                }
                if (model.getRentabilite() == null && other.getRentabilite() != null) {
                    return 1;
                }
                if (other.getRentabilite() == null && model.getRentabilite() != null) {
                    return -1;
                }

                return 0;
            }
        });
    }

    /**
     * Highest rentabilité first, and null values last.
     */
    private void sortByRentabiliteDesc() {
        Collections.sort(assetsLite, new Comparator<AssetLite>() {
            @Override
            public int compare(AssetLite model, AssetLite other) {
                if (model.getRentabilite() != null && other.getRentabilite() != null) {
                    return other.getRentabilite().compareTo(model.getRentabilite());
                }
                if (model.getRentabilite() == null && other.getRentabilite() != null) {
                    return 1;
                }
                if (other.getRentabilite() == null && model.getRentabilite() != null) {
                    return -1;
                }

                return 0;
            }
        });
    }

    public void notifyAssetUnfav(Integer assetId) {
        // An id of -1 is ignored. Otherwise the id is removed from idList and its row from the
        // list, with a removal notify so the row can animate out.
        if (assetId == -1) return;

        int favPosition = idList.indexOf(String.valueOf(assetId));
        if (favPosition >= 0) {
            idList.remove(favPosition);
        }

        for (int i=0; i<assetsLite.size(); i++) {
            if (assetsLite.get(i).getId().equals(assetId)) {
                assetsLite.remove(i);
                adapter.notifyItemRemoved(i);
                toggleTvNoResult();
                break;
            }
        }

        // MAJ du titre du listing
        updateActionbarTitle();
    }

    public boolean showingIdList() {
        // True for lists fed by an id list, false for agency or search lists.
        return idList != null;
    }

    /**
     * ListeBienFragment_ runs this body on the main thread. The null check covers calls made after
     * the view is destroyed.
     */
    @UiThread
    public void showSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @UiThread
    public void hideSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the empty state from the server total in the answer; a null total counts as no
     * results.
     */
    public void onResponse(@NonNull ServiceAnswer<List<AssetLite>> answer) {
        if (tvNoResult != null) {
            tvNoResult.setVisibility(answer.getTotalResults() != null && answer.getTotalResults() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void toggleTvNoResult() {
        // Based on the rows currently in the list, so hidden duplicates do not count.
        tvNoResult.setVisibility(assetsLite.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public int getIdListSize() {
        // For an id-list fragment this is the number of ids, not the number of rows loaded.
        return idList != null ? idList.size() : assetsLite != null ? assetsLite.size() : 0;
    }

    public int getNbAnnonces() {
        return nbAnnonces;
    }


    /**
     * Annonce sélectionnée dans l'adapteur
     */
    public void assetSelected(int position) {
        // Ignores positions outside the list. A row that stands for a duplicate group reports all
        // its ids through duplicatedSelected; any other row reports its own id.
        if (position >= assetsLite.size() || position < 0) {
            return;
        }
        AssetLite assetLite = assetsLite.get(position);
        if (duplicatedMap.containsKey(assetLite.getId())) {
            listeBienInterface.duplicatedSelected(duplicatedMap.get(assetLite.getId()));
        } else {
            listeBienInterface.assetSelected(assetLite.getId());
        }
    }

    public void favorisSelected(int position) {
        // Only the upper bound is checked before toggling the favorite state of the tapped ad.
        if (position >= assetsLite.size()) {
            return;
        }
        AssetLite assetLite = assetsLite.get(position);
        FavorisManager.toggleFavorite(getActivity(), assetLite.getId());
    }

    public Type getType() {
        return type;
    }

    /**
     * DOUBLONS skips duplicate collapsing. FAVORIS reacts to favorite changes and shows the star
     * empty state. FROM_AGENCES and PLUSIEURS_ANNONCES use the plain results title on tablets.
     */
    public enum Type {
        FAVORIS, PLUSIEURS_ANNONCES, DOUBLONS, FROM_AGENCES
    }

}
