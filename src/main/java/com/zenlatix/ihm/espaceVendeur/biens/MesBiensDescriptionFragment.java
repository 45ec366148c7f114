/*
 * Shows the description of a seller's listing in a WebView and a button that opens the full asset
 * detail screen, shown or hidden according to the listing's "display" extra. newInstance stores
 * the SellerItem and its listing in fields and the SellerItem as JSON under the "sellerItem"
 * argument. On non-tablet layouts, or when the fields are empty after recreation, initViews
 * rebuilds both from the JSON string under the "sellerItem" argument, replacing whatever
 * newInstance set. The host activity must be a MesBiensDetailActivity, because initViews asks it
 * whether the layout is a tablet one.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Extra;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_description_fragment)
public class MesBiensDescriptionFragment extends Fragment {
    private SellerItem sellerItem;

    @ViewById
    Button voirAnnonceButton;
    @ViewById
    WebView assetDescription;

    private Asset annonce;

    public MesBiensDescriptionFragment() {
    }

    public static MesBiensDescriptionFragment newInstance(SellerItem sellerItem) {
        // Creates the subclass, which carries the view binding, while exposing it only through
        // this type.
        MesBiensDescriptionFragment fragment = new MesBiensDescriptionFragment_();
        fragment.sellerItem = sellerItem;
        fragment.annonce = sellerItem.getAnnonce();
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

    @AfterViews
    void initViews() {
        // Precondition: the fragment is hosted by MesBiensDetailActivity. Otherwise, the arguments
        // must contain a SellerItem JSON string under "sellerItem".
        if (!((MesBiensDetailActivity) getActivity()).isTablet() || annonce == null) {
            String sellerItemSerialized = this.getArguments().getString("sellerItem");
            sellerItem = new Gson().fromJson(sellerItemSerialized, SellerItem.class);
            annonce = sellerItem.getAnnonce();
        }
        setDescription(annonce);
    }

    private void setDescription(Asset annonce) {
        // Page wrapper that loads the bundled Roboto font and sets grey, justified 14-size text
        // with no body margin; the listing text is inserted between the body tags as is.
        String start = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\")}" +
                "body {margin:0px; font-family: MyFont;font-size: 14; color: #757575; text-align: justify;}" +
                "</style></head><body>";
        String text = start + annonce.getText();
        String end = "</body></html>";
        text += end;
        // Loaded with no base URL and no history URL, as UTF-8 HTML.
        assetDescription.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        assetDescription.setBackgroundColor(Color.TRANSPARENT);
        //Le bouton n'est visible que si l'extra "display" vaut "1"
        for (Extra extra : this.annonce.getExtras()) {
            if (!extra.getName().equals("display")) {
                continue;
            }
            if (extra.getValue().equals("1")) {
                voirAnnonceButton.setVisibility(View.VISIBLE);
            } else {
                voirAnnonceButton.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Click(R.id.voirAnnonceButton)
    void voirAnnonceClick(View view) {
        // The asset detail screen receives only the listing id, under the key "assetId".
        Intent intent = new Intent(getActivity(), AssetDetailActivity_.class);
        intent.putExtra("assetId", annonce.getId());
        startActivity(intent);
    }

}
