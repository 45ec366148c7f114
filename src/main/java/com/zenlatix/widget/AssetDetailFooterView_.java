/*
 * Carries out the binding declared by annotations on AssetDetailFooterView. It inflates
 * asset_detail_footer into itself, looks up the annotated views, attaches the three click handlers
 * and then calls customizeForWhiteLabel. Each constructor registers the view with its own notifier
 * through init_. onFinishInflate inflates once and fires that notifier, which calls onViewChanged.
 * When the view is created in code rather than from XML, the build factories are what trigger
 * inflation, since they call onFinishInflate right after construction.
 */
package com.zenlatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetDetailFooterView_
    extends AssetDetailFooterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, so view-changed callbacks reach only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public AssetDetailFooterView_(Context context) {
        super(context);
        init_();
    }

    public AssetDetailFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public AssetDetailFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The alreadyInflated_ flag guards against inflating the layout more than once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification so that onViewChanged can find the child
            // views.
            inflate(getContext(), R.layout.asset_detail_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, including repeated ones.
        super.onFinishInflate();
    }

    public static AssetDetailFooterView build(Context context, AttributeSet attrs, int defStyle) {
        AssetDetailFooterView_ instance = new AssetDetailFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetDetailFooterView build(Context context) {
        AssetDetailFooterView_ instance = new AssetDetailFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetDetailFooterView build(Context context, AttributeSet attrs) {
        AssetDetailFooterView_ instance = new AssetDetailFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This view's
        // notifier is therefore swapped in just for the registration, and the previous one is
        // restored so other views' registrations are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when its id is absent from the inflated layout.
        financementLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.asset_detail_financement));
        offreLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.asset_detail_offre));
        agencyContactLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.asset_detail_contact_agency));
        agencyTextView = ((TextView) hasViews.internalFindViewById(R.id.agencyTextView));
        whiteSeparator = hasViews.internalFindViewById(R.id.whiteSeparator);
        agencyImageView = ((ImageView) hasViews.internalFindViewById(R.id.agencyImageView));
        {
            // The listener blocks skip any view that was not found, leaving that action unwired.
            View view = hasViews.internalFindViewById(R.id.asset_detail_financement);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Forwards to the superclass handler, which does nothing until setAsset
                        // has run.
                        AssetDetailFooterView_.this.onFinancementContactClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.asset_detail_offre);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AssetDetailFooterView_.this.onFaireUneOffreClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.asset_detail_contact_agency);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AssetDetailFooterView_.this.onAgencyContactClick();
                    }

                }
                );
            }
        }
        // Called last, so every field it touches is already bound.
        customizeForWhiteLabel();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. The type the caller assigns to must match the actual view class,
        // or a ClassCastException occurs at that assignment.
        return ((T) findViewById(id));
    }

}
