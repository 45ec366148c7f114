/*
 * Fills a card with an agency's logo, name, address and phone, and wires its action rows: phone
 * call, the agency's listings, map, price list and the agency detail screen. Data comes in through
 * one setAgency call, which takes the agency, the asset being viewed and the hosting
 * AssetDetailFragment; the fragment supplies the Activity used for every launch plus the callbacks
 * used on tablets. Boolean resources decide which rows show and whether the card names the agency
 * or the asset's contact. The view fields are null until layout binding has run, so setAgency must
 * come after it.
 */
package com.zenlatix.ihm.agence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.Asset;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.biens.ListeBienFragment;
import com.zenlatix.ihm.detail.AssetDetailFragment;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.AnalyticsService;
import com.zenlatix.services.TrackingService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.agence_detail_view)
public class AgenceDetailView extends RelativeLayout {

    @ViewById
    RelativeLayout agencyRow;

    @ViewById
    LinearLayout agencyShowBienLinear;

    @ViewById
    LinearLayout agencyShowAgenceOnMapLinear;

    @ViewById
    LinearLayout agencyPhoneLinear;

    @ViewById
    LinearLayout agencyShowPricesLinear;

    @ViewById
    ImageView agencyImage;

    @ViewById
    ImageView agencyShowBienButton;

    @ViewById
    ImageView agencyShowAgenceOnMapButton;

    @ViewById
    ImageView agencyPhoneButton;

    @ViewById
    ImageView agencyShowPricesButton;

    @ViewById
    TextView coordonneesTitle;

    @ViewById
    TextView agencyName;

    @ViewById
    TextView agencyNameConseiller;

    @ViewById
    TextView agencyAddress;

    @ViewById
    TextView agencyPostalCode;

    @ViewById
    TextView agencyCity;

    @ViewById
    TextView agencyPhone;

    /**
     * Holds the constructor's context, which for the two-context constructor differs from the one
     * passed to the superclass.
     */
    private Context context;

    public AgenceDetailView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the view with the first context but stores the second one in the context field.
     */
    public AgenceDetailView(Context context, Context baseContext) {
        super(context);
        this.context = baseContext;
    }

    public AgenceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AgenceDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @AfterViews
    void initViews() {
    }

    /**
     * Needs the fragment to be attached, since its getActivity() result is used for colours,
     * strings and every launch; the asset and its agency must be non-null.
     */
    public void setAgency(final Agency agency, final Asset asset, final AssetDetailFragment assetDetailFragment) {
        final Activity activity =assetDetailFragment.getActivity();

        // The check reads the asset's own agency logo, while the load below uses the agency
        // argument; when the check finds null or an empty string, the fallback branch runs.
        if (!TextUtils.isEmpty(asset.getAgency().getLogo())) {
            Glide.with(getContext())
                    .load(agency.getLogo())
                    .listener(new RequestListener<String, GlideDrawable>() {

                        // Returning true marks the failure as handled, so the no_photo_agency
                        // drawable set here is what remains shown.
                        @Override
                        public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target, final boolean isFirstResource) {
                            AgenceDetailView.this.agencyImage.setImageDrawable(ContextCompat.getDrawable(AgenceDetailView.this.getContext(),
                                    R.drawable.no_photo_agency));
                            return true;
                        }

                        // Returning false lets Glide also deliver the drawable to the target,
                        // after it has been set directly here.
                        @Override
                        public boolean onResourceReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target, final boolean isFromMemoryCache,
                                                       final boolean isFirstResource) {
                            AgenceDetailView.this.agencyImage.setImageDrawable(resource);
                            return false;
                        }
                    })
                    .into(agencyImage);
        } else {
            // Loads the placeholder drawable through an android.resource URI built from the
            // package name and the resource id.
            Glide.with(getContext())
                    .load(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.drawable.no_photo_agency))
                    .into(agencyImage);
        }

        agencyName.setText(agency.getName());
        agencyAddress.setText(agency.getLocalization().getAddress());
        agencyPostalCode.setText(agency.getLocalization().getZipcode());
        agencyCity.setText(agency.getLocalization().getCity());
        agencyPhone.setText(agency.getPhone());

        // SRC_ATOP draws the primary colour only over the opaque pixels of each button background,
        // tinting its shape.
        agencyPhoneButton.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        agencyShowBienButton.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        agencyShowAgenceOnMapButton.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        agencyShowPricesButton.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // The prices row is only made visible here; with no price list it keeps whatever
        // visibility the layout gives it.
        if (agency.getPriceList() != null) {
            final String pricesUrl = agency.getPriceList();
            final String title = getResources().getString(R.string.agence_detail_prices_title);
            agencyShowPricesLinear.setVisibility(VISIBLE);
            // URL and title are captured now, so a later change to the agency does not affect this
            // click.
            agencyShowPricesLinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", pricesUrl);
                    intent.putExtra("title", title);
                    activity.startActivity(intent);
                }

            });
        }

        // When this flag is on, the map and listings rows are hidden and the phone row is forced
        // visible; their click listeners below are still attached.
        if (getResources().getBoolean(R.bool.isCushman)) {
            agencyShowAgenceOnMapLinear.setVisibility(View.GONE);
            agencyShowBienLinear.setVisibility(View.GONE);
            agencyPhoneLinear.setVisibility(View.VISIBLE);
        }

        agencyPhoneLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Uses the asset's phone number and ids rather than the agency's.
                AgenceDetailView.callAgency(getContext(), asset);
            }
        });

        agencyShowBienLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                goShowBienAgency(agency, activity, assetDetailFragment.getFragmentCallbackShowBien());
            }
        });

        agencyShowAgenceOnMapLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                goShowAgenceOnMap(agency, activity);
                // Logged after the map has been opened, with the agency id as the event's value.
                AnalyticsService.logEvent(getContext(), "agency-localize", agency.getId(), null, null);
            }
        });

        // Must be non-null: both branches below call it to relabel the fragment's contact button.
        final AssetDetailFragment.AssetDetailConseillerCallback fragmentCallbackConseiller = assetDetailFragment.getFragmentCallbackConseiller();
        // A missing contact or the set flag shows agency coordinates; otherwise the contact's name
        // is shown and the contact button targets that person.
        if (asset.getContact() == null || getResources().getBoolean(R.bool.isBPCE)) {
            coordonneesTitle.setText(activity.getString(R.string.asset_detail_coordonnees_agence));
            agencyNameConseiller.setVisibility(GONE);
            // Cleared as well as hidden, so no earlier contact name stays in the view.
            agencyNameConseiller.setText("");
            fragmentCallbackConseiller.setContactButtonText(activity.getString(R.string.asset_detail_contact_agency));

        } else {
            coordonneesTitle.setText(activity.getString(R.string.asset_detail_coordonnees_conseiller));
            agencyNameConseiller.setVisibility(VISIBLE);
            agencyNameConseiller.setText(asset.getContact());
            fragmentCallbackConseiller.setContactButtonText(activity.getString(R.string.asset_detail_contact_conseiller));
        }

        agencyRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // With this flag set, tapping the agency row does nothing.
                if (getResources().getBoolean(R.bool.isBPCE)) {
                    return;
                }
                // A tablet hands the agency to the fragment's callback when one exists; otherwise,
                // even on a tablet, the detail activity is started with only the agency id.
                if (ZenlatixCompatActivity.isTablet(getContext()) && assetDetailFragment.getCallBackAgence() != null) {
                    assetDetailFragment.getCallBackAgence().agenceSelected(agency);
                } else {
                    // Open the agency detail screen
                    Intent intent = new Intent(activity, AgenceDetailActivity_.class);
                    intent.putExtra("agencyId", agency.getId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * On a tablet the fragment callback receives the agency id without a null check; on a phone a
     * listing screen is started in FROM_AGENCES mode for that agency.
     */
    private void goShowBienAgency(Agency agency, Activity activity, AssetDetailFragment.AssetDetailShowBienCallback fragmentCallbackShowBien) {
        if (ZenlatixCompatActivity.isTablet(activity)) {
            fragmentCallbackShowBien.goShowBienFromAgency(agency.getId());
        } else {
            Intent intent = new Intent(activity, ListeBienActivity_.class);
            intent.putExtra("type", ListeBienFragment.Type.FROM_AGENCES);
            intent.putExtra("idAgency", agency.getId());
            activity.startActivity(intent);
        }
    }

    private void goShowAgenceOnMap(Agency agency, Activity activity) {
        // Delegates to AgenceDetailActivity's static openMap with the fixed third argument 0.
        AgenceDetailActivity.openMap(activity, agency, 0);
    }

    /**
     * Static so other screens can start a call for an asset; the extras carry the asset's phone,
     * its id, the PhoneCall tracking type and its agency's id.
     */
    public static void callAgency(Context context, Asset asset) {
        final Intent intent = new Intent(context, PhoneCallActivity.class);
        intent.putExtra("PHONE_NUMBER", asset.getPhone());
        intent.putExtra("ASSET_ID", asset.getId());
        intent.putExtra("TRACKING_TYPE", TrackingService.TrackingType.PhoneCall);
        intent.putExtra("AGENCY_ID", asset.getAgency().getId());
        context.startActivity(intent);
    }
}
