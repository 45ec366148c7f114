/*
 * Backs the alert list. Each row shows an alert's name, date, new-asset badge, a ring icon when it
 * notifies, and a criteria summary. The trash button asks for confirmation, then collapses the row
 * with a height animation. When the animation ends, the alert is deleted on the server, removed
 * from the list, and the remaining count is passed to the CallBackAlert. The list given to the
 * constructor is kept by reference, so removals here change the caller's list too.
 */
package com.zenlatix.ihm.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.entities.Alert;
import com.zenlatix.services.AlertService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter used to display the list of alerts in the {@link MyAlertFragment}
 */

public class MyAlertListAdapter extends BaseAdapter {

    /**
     * Length, in milliseconds, of the row collapse.
     */
    static final int ANIMATION_DURATION = 200;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Alert> alertsList = new ArrayList<>();
    CallBackAlert mCallback;
    /**
     * Confirmation text, chosen once in the constructor from the alerts-only flag.
     */
    private String contentDialog;

    public MyAlertListAdapter(CallBackAlert callBack, Context context, List<Alert> alertsList, boolean isOnlyAlerts) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.alertsList = alertsList;
        this.mCallback = callBack;
        if (!isOnlyAlerts)
            contentDialog = context.getString(R.string.my_searches_dialog_message);
        else
            contentDialog = context.getString(R.string.my_alert_dialog_message);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AlertHolder alertHolder;
        // A row collapsed by a deletion is flagged needInflate. A fresh row is then inflated
        // instead of reusing one whose height was animated down and hidden.
        if (convertView == null || ((AlertHolder) convertView.getTag()).needInflate) {
            convertView = layoutInflater.inflate(R.layout.my_alert_row, parent, false);
            convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            alertHolder = new AlertHolder();
            alertHolder.title = (TextView) convertView.findViewById(R.id.alert_title);
            alertHolder.date = (TextView) convertView.findViewById(R.id.alert_date);
            alertHolder.pastille = (TextView) convertView.findViewById(R.id.alert_pastille);
            alertHolder.trashButton = (ImageButton) convertView.findViewById(R.id.alert_trash_button);
            alertHolder.ringImage = (ImageView) convertView.findViewById(R.id.alert_ring_image);
            alertHolder.criteria = (TextView) convertView.findViewById(R.id.alert_criteria);
            // Both icons are tinted with the primary colour by multiplying.
            alertHolder.trashButton.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            alertHolder.ringImage.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            convertView.setTag(alertHolder);
        } else {
            alertHolder = (AlertHolder) convertView.getTag();
        }
        alertHolder.title.setText(alertsList.get(position).getName());
        alertHolder.date.setText(alertsList.get(position).getDateFormated());
        // A null count means no new-asset answer has arrived for this alert yet; it is shown as
        // "-".
        String nbNewAds = "-";
        Integer newAds = alertsList.get(position).getNbOfNewAssets();
        if (newAds != null)
            nbNewAds = String.valueOf(newAds);
        alertHolder.pastille.setText(nbNewAds);
        if (alertsList.get(position).hasNotif())
            alertHolder.ringImage.setVisibility(View.VISIBLE);
        else
            alertHolder.ringImage.setVisibility(View.INVISIBLE);
        // The listener captures this row view and position, so a confirmed delete animates that
        // row and removes the item the row showed when it was bound.
        final View finalConvertView = convertView;
        alertHolder.trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(finalConvertView, position);
            }
        });
        alertHolder.criteria.setText(alertsList.get(position).getCriteria().getResume(context));
        return convertView;
    }

    @Override
    public int getCount() {
        return alertsList.size();
    }

    @Override
    public Object getItem(int position) {
        return alertsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a deletion.
        return position;
    }

    public void showDeleteDialog(final View view, final int index) {
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(context.getString(R.string.my_alert_dialog_title))
                .setMessage(contentDialog)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAlertAtIndex(view, index);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Server deletion, list removal and the count callback all wait until the collapse animation
     * ends. The server call runs in the background, and its success handler does nothing.
     */
    private void deleteAlertAtIndex(final View v, final int index) {
        animateDeleting(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The id is read before the removal, because afterwards the same index points at
                // the next alert.
                deleteAlertFromServer(alertsList.get(index).getId());
                alertsList.remove(index);
                ((AlertHolder) v.getTag()).needInflate = true;
                // The refresh rebinds rows, and the flagged collapsed row is replaced with a fresh
                // inflation.
                notifyDataSetChanged();
                alertEmptyOrNot(alertsList.size());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animateDeleting(final View v, Animation.AnimationListener listener) {
        // The height is measured once, before the animation, so every frame shrinks from the same
        // starting value.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly with the interpolated time; for example, a 120-pixel
                    // row at time 0.25 is set to 120 - 30 = 90. At time 1 the row is hidden
                    // instead of being set to zero height.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(ANIMATION_DURATION);
        v.startAnimation(animation);
    }

    private void deleteAlertFromServer(final String alertId) {
        AlertService alertService = ServiceGenerator.createService(AlertService.class, context);
        alertService.deleteAlert(alertId, ServiceGenerator.getAndroidId()).enqueue(new ServiceCallBack<Void>(context) {
            @Override
            public void onServiceResponse(Void response) {
            }
        });
    }

    /**
     * Forwards the remaining item count to the fragment, which shows the empty layout when it is
     * zero.
     */
    public void alertEmptyOrNot(int values) {
        mCallback.alertEmpty(values);
    }

    public interface CallBackAlert {
        void alertEmpty(int values);
    }

    static class AlertHolder {
        TextView title;
        TextView date;
        TextView criteria;
        TextView pastille;
        ImageButton trashButton;
        ImageView ringImage;
        /**
         * Set only on a row that was collapsed by a deletion; getView then builds a new row in its
         * place.
         */
        boolean needInflate;
    }
}
