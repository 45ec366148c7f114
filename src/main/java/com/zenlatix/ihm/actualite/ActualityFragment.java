/*
 * Keeps one list of feed items that the adapter shares: onEvent refills it in place and notifies
 * the adapter, and a tap reads an item from it by adapter position. The bus subscription lasts
 * from onCreate to onDestroy, longer than the view, so an event can arrive before initViews has
 * built the adapter. In that case the list is still filled, and the adapter shows it once it is
 * created. initViews starts the feed load through RssReaderService only after the adapter is
 * attached.
 */
package com.zenlatix.ihm.actualite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;
import com.zenlatix.ihm.rssreader.RssEvent;
import com.zenlatix.ihm.rssreader.RssReaderService;
import com.zenlatix.ihm.utils.ZenlatixFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.mcsoxford.rss.RSSItem;

/**
 * The news list: the items of the RSS feed that RssReaderService loads, refreshed on each RssEvent.
 * A tap marks the item read and hands it to the host's CallBackActuality.
 */
@EFragment(R.layout.actuality_fragment)
public class ActualityFragment extends ZenlatixFragment {

    @ViewById
    RecyclerView actualityRecyclerView;

    /**
     * Handed to ActualiteAdapter in initViews. onEvent changes this list in place rather than
     * replacing it, then notifies the adapter.
     */
    private final List<RSSItem> items = new ArrayList<>();
    private ActualiteAdapter adapter;
    private CallBackActuality callBackActuality;

    public static ActualityFragment newInstance() {
        return new ActualityFragment_();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null when the host does not implement the interface; a tap then only marks the item
        // read.
        callBackActuality = context instanceof CallBackActuality ? (CallBackActuality) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment rather than its view, so events also reach a fragment whose
        // view is gone; onEvent checks for a missing adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @AfterViews
    void initViews() {
        adapter = new ActualiteAdapter(getActivity(), items);
        actualityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        actualityRecyclerView.setAdapter(adapter);
        // RecyclerView has no item click listener of its own, so each row gets one as it is
        // attached. A recycled row simply receives a new listener that replaces the old one.
        actualityRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at attach time,
                        // because rows are reused for other items. NO_POSITION comes back for a
                        // row that has no adapter position at that moment.
                        int position = actualityRecyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            actualitySelected(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        RssReaderService.loadFeed(getActivity());
    }

    private void actualitySelected(int position) {
        RSSItem item = items.get(position);
        // The item is marked read in the adapter before the host is told, and even when no host
        // listens.
        adapter.setLuItem(position);
        if (callBackActuality != null) {
            callBackActuality.actualitySelected(item);
        }
    }

    public void onEvent(RssEvent event) {
        // The whole list is replaced by the feed's items, so a second event does not append
        // duplicates.
        items.clear();
        items.addAll(event.getFeed().getItems());
        // Null until initViews has run; the list is filled anyway and shows once the adapter is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every item of the list read.
     */
    public void setAllActualityRead() {
        // Uses adapter unchecked, so initViews must have run whenever the list holds items. With
        // an empty list the loop does nothing.
        for (int i = 0; i < items.size(); i++) {
            adapter.setLuItem(i);
        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface CallBackActuality {
        void actualitySelected(RSSItem rssItem);
    }
}
