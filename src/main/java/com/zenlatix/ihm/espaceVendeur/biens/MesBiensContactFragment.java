/*
 * Shows the contact details of the advisor and agency attached to a seller item, with buttons to
 * email, call or locate them. newInstance stores the item in fields and in the arguments. On
 * tablets, onCreateView inflates the layout itself and places the two blocks side by side.
 * initViews resolves the item, loads the advisor logo through Glide with a fallback image, fills
 * the text views and tints the icon backgrounds. The click handlers read the conseiller, agency
 * and annonce fields that initViews sets, so they rely on it having run.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.agence.AgenceDetailActivity;
import com.zenlatix.ihm.agence.AgenceDetailFragment;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.ihm.utils.Utils;
import com.zenlatix.services.TrackingService;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_contact_fragment)
public class MesBiensContactFragment extends Fragment {

    /**
     * The asset of the seller item; it supplies the advisor, the agency and the asset id used for
     * call tracking.
     */
    private Asset annonce;
    private SellerItem sellerItem;

    @ViewById
    ImageView conseillerImageView, emailConseillerImageView, phoneConseillerImageView, emailAgenceImageView, phoneAgenceImageView, localiserAgenceImageView;
    @ViewById
    TextView tvNomConseiller, tvEmailConseiller, tvPhoneConseiller, tvNomAgence, tvAdresseAgence, tvCodePostalAgence, tvVilleAgence, tvEmailAgence, tvPhoneAgence, tvLocaliserAgence;

    /**
     * Both are set in initViews from annonce and read by the click handlers.
     */
    private Agency conseiller;
    private Agency agency;

    public static MesBiensContactFragment newInstance(SellerItem sellerItem) {
        // Creates the MesBiensContactFragment_ subclass so that view binding and the click
        // annotations take effect.
        MesBiensContactFragment fragment = new MesBiensContactFragment_();
        // The item is stored in fields and also as JSON in arguments, so it survives recreation.
        fragment.sellerItem = sellerItem;
        // sellerItem must be non-null here because getAnnonce is called on it at once.
        fragment.annonce = fragment.sellerItem.getAnnonce();
        // The bundle comes from MesBiensDetailFragment.sellerItemArguments; initViews reads it
        // back under the key "sellerItem".
        fragment.setArguments(MesBiensDetailFragment.sellerItemArguments(sellerItem));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the host is MesBiensDetailActivity; any other host fails on this cast.
        if (((MesBiensDetailActivity) getActivity()).isTablet()) {
            View view = inflater.inflate(
                    R.layout.espace_vendeur_mes_biens_contact_fragment, container, false);

            LinearLayout mesBiensContactFragmentLayout = view.findViewById(R.id.mes_biens_contact_fragment);
            LinearLayout conseillerLayout = view.findViewById(R.id.conseillerLayout);
            LinearLayout agenceLayout = view.findViewById(R.id.agenceLayout);

            // Width 0 with weight 1 on each block splits the row evenly; with two blocks, each
            // takes half the width.
            mesBiensContactFragmentLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            conseillerLayout.setLayoutParams(layoutParams);
            agenceLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            // Converts 20 dp to pixels for a left padding that separates the agency block from the
            // advisor block.
            int dpoint = (int) Utils.convertDpToPixels(getActivity(), 20);
            agenceLayout.setPadding(dpoint, 0, 0, 0);

            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @AfterViews
    void initViews() {
        // Phones read the item from the "sellerItem" JSON argument; tablets use the one set by
        // newInstance, or the argument when the fragment was recreated.
        if (!((MesBiensDetailActivity) getActivity()).isTablet() || annonce == null) {
            String sellerItemJson = getArguments().getString("sellerItem");
            sellerItem = new Gson().fromJson(sellerItemJson, SellerItem.class);
            annonce = sellerItem.getAnnonce();
        }

        // getAgency2 supplies the advisor shown in the first block, and getAgency the agency shown
        // in the second.
        conseiller = annonce.getAgency2();
        // A null or empty advisor logo takes the else branch.
        if (!TextUtils.isEmpty(conseiller.getLogo())) {
            // On failure the listener shows no_photo_agency and returns true, which stops Glide
            // from handling the error itself. On success it sets the drawable and returns false,
            // so Glide also delivers it to the view.
            Glide.with(getActivity()).load(conseiller.getLogo())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            conseillerImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.no_photo_agency));
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            conseillerImageView.setImageDrawable(resource);
                            return false;
                        }
                    })
                    .into(conseillerImageView);
        } else {
            // Builds an android.resource URI from the package name and drawable id, so the
            // fallback also goes through Glide into the same view.
            String uri = "android.resource://" + getActivity().getPackageName() + "/" + R.drawable.no_photo_agency;
            Glide.with(getActivity()).load(Uri.parse(uri)).into(conseillerImageView);
        }
        tvNomConseiller.setText(conseiller.getName());
        tvEmailConseiller.setText(conseiller.getMail());
        tvPhoneConseiller.setText(conseiller.getPhone());
        // SRC_ATOP paints colorPrimary over only the opaque pixels of each icon's background.
        emailConseillerImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        phoneConseillerImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        agency = annonce.getAgency();
        tvNomAgence.setText(agency.getName());
        // The agency address is split across three text views, all taken from its localization.
        tvAdresseAgence.setText(agency.getLocalization().getAddress());
        tvCodePostalAgence.setText(agency.getLocalization().getZipcode());
        tvVilleAgence.setText(agency.getLocalization().getCity());
        tvEmailAgence.setText(agency.getMail());
        tvPhoneAgence.setText(agency.getPhone());
        emailAgenceImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        phoneAgenceImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        localiserAgenceImageView.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    @Click(R.id.emailConseillerImageView)
    void onEmailConseillerClick() {
        Intent intent = new Intent(getActivity(), ContactActivity_.class);
        // For the advisor, the email screen gets the AGENCE context, the advisor's address and the
        // advisor's name; the agency email handler below leaves out the name.
        intent.putExtra("contextContact", ContactFragment.ContextContact.AGENCE);
        intent.putExtra("mailTo", conseiller.getMail());
        intent.putExtra("assetContact", conseiller.getName());
        getActivity().startActivity(intent);
    }

    @Click(R.id.phoneConseillerImageView)
    void onPhoneConseillerClick() {
        Intent intent = new Intent(getActivity(), PhoneCallActivity.class);
        // The call screen gets the advisor's number, together with the asset id, the PhoneCall
        // tracking type and the agency's id, not an id for the advisor.
        intent.putExtra("PHONE_NUMBER", conseiller.getPhone());
        intent.putExtra("ASSET_ID", annonce.getId());
        intent.putExtra("TRACKING_TYPE", TrackingService.TrackingType.PhoneCall);
        intent.putExtra("AGENCY_ID", agency.getId());
        getActivity().startActivity(intent);
    }

    @Click(R.id.emailAgenceImageView)
    void onEmailAgenceClick() {
        Intent intent = new Intent(getActivity(), ContactActivity_.class);
        intent.putExtra("contextContact", ContactFragment.ContextContact.AGENCE);
        intent.putExtra("mailTo", agency.getMail());
        getActivity().startActivity(intent);
    }

    @Click(R.id.phoneAgenceImageView)
    void onPhoneAgenceClick() {
        // Calling the agency and opening its map are handed to the agency-detail helpers.
        AgenceDetailFragment.callAgency(agency, getActivity());
    }

    @Click(R.id.localiserAgenceImageView)
    void onLocaliserAgenceClick() {
        AgenceDetailActivity.openMap(getActivity(), agency, 0);
    }
}
