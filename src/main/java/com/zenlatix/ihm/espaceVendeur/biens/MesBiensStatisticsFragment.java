/*
 * Shows a seller's property statistics: counters for exclusive listings, visit reports and
 * advertising supports, with the statistics and advertising tables dimmed under a popup when the
 * listing is not exclusive. newInstance stores the SellerItem both in fields and as the
 * "sellerItem" argument. initViews runs after view binding and reloads that JSON argument whenever
 * the host is not a tablet or the field is empty. It then fills the screen through
 * displayStatistiques, displayComptesRendus and displaySupports. On tablets onCreateView inflates
 * the layout itself and embeds a MesBiensHistoryFragment child. The host must be a
 * MesBiensDetailActivity, since both onCreateView and initViews cast to it.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.espaceVendeur.Compteurs;
import com.zenlatix.entities.espaceVendeur.Historique;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.entities.espaceVendeur.Support;
import com.zenlatix.ihm.agence.AgenceDetailFragment;
import com.zenlatix.ihm.utils.Utils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_statistics_fragment)
public class MesBiensStatisticsFragment extends Fragment
{

    @ViewById
    ListView comptesRendusListView;

    @ViewById
    ListView publiciteListView;
    @ViewById
    TextView noCompteRenduMessage;
    @ViewById
    TextView nbVisites;
    @ViewById
    TextView nbAcheteurs;
    @ViewById
    TextView nbEmails;
    @ViewById
    TextView nbVues;
    @ViewById
    TextView nbPresentation;
    @ViewById
    TextView nbOffres;
    @ViewById
    TextView messageMandatSimple;
    @ViewById
    TextView nousContacterButton;
    @ViewById
    ProgressBar comptesRendusProgressBar;
    @ViewById
    ProgressBar publicitesProgressBar;
    @ViewById
    TableLayout statistiquesTableLayout;
    @ViewById
    LinearLayout statistiquesLayout;
    @ViewById
    LinearLayout comptesRendusLayout;
    @ViewById
    LinearLayout historiqueLayout;
    @ViewById
    LinearLayout publiciteLayout;
    @ViewById
    LinearLayout publiciteTableLayout;
    @ViewById
    FrameLayout popupMandatSimple;
    @ViewById
    FrameLayout mesBiensHistoryFragment;

    /**
     * On tablets this is set by newInstance, or rebuilt by initViews from the "sellerItem" argument
     * after recreation; on other devices initViews rebuilds it from that argument.
     */
    private SellerItem sellerItem;
    /**
     * Listing taken from sellerItem; its exclusive flag picks the layout state and its agency is
     * the contact target.
     */
    private Asset annonce;

    public static MesBiensStatisticsFragment newInstance(SellerItem sellerItem)
    {
        // The instance is built as the generated subclass so view binding works; the seller item
        // is also stored as an argument so it survives recreation by the system.
        MesBiensStatisticsFragment fragment = new MesBiensStatisticsFragment_();
        fragment.sellerItem = sellerItem;
        fragment.annonce = sellerItem.getAnnonce();
        fragment.setArguments(MesBiensDetailFragment.sellerItemArguments(sellerItem));
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view ;
        // The cast requires a MesBiensDetailActivity host; any other activity throws
        // ClassCastException here.
        if(((MesBiensDetailActivity)getActivity()).isTablet())
        {
            // On tablets the layout is inflated here instead of by the parent, the reports column
            // gets a 20 dp right padding, and the history column is made visible.
            view = inflater.inflate(R.layout.espace_vendeur_mes_biens_statistics_fragment, container, false);
            ((LinearLayout)view.findViewById(R.id.comptesRendusLayout)).setPadding(0, 0, (int) Utils.convertDpToPixels(getActivity(), 20), 0);
            ((LinearLayout)view.findViewById(R.id.historiqueLayout)).setVisibility(View.VISIBLE);

            // The child fragment manager restores child fragments on recreation, so this tag check
            // keeps a second history fragment from being put into the same container; when the
            // restored child is found, newInstance below is not called.
            if(getChildFragmentManager().findFragmentByTag(MesBiensHistoryFragment_.class.getSimpleName()) == null)
            {
                MesBiensHistoryFragment mesBiensHistoryFragment = MesBiensHistoryFragment.newInstance(sellerItem);
                // Replace with the new fragment
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mesBiensHistoryFragment, mesBiensHistoryFragment, MesBiensHistoryFragment_.class.getSimpleName())
                        .commit();
            }
        }
        else
            view = super.onCreateView(inflater, container, savedInstanceState);

        // On other devices the view comes from super, and androidx Fragment's default gives null
        // when no layout id was passed to its constructor; MesBiensStatisticsFragment_ then
        // inflates the layout itself.
        return view;
    }

    public MesBiensStatisticsFragment()
    {
        // Required empty public constructor
    }

    @AfterViews
    void initViews()
    {
        // Non-tablet hosts read the JSON argument; tablets read it only when sellerItem was not
        // set through newInstance, as after recreation.
        if(!((MesBiensDetailActivity)getActivity()).isTablet() || sellerItem == null)
        {
            // Requires arguments holding a "sellerItem" JSON string, as newInstance sets; on
            // non-tablets the field is replaced by a fresh parse each time the view is rebuilt.
            String sellerItemStr = getArguments().getString("sellerItem");
            sellerItem = (new Gson()).fromJson(sellerItemStr, SellerItem.class);
            annonce = sellerItem.getAnnonce();
        }

        // Non-exclusive listings get both tables at 30% opacity with the popup over them;
        // exclusive ones reset opacity and hide the popup, because the same fragment can bind a
        // view more than once.
        if(!annonce.isExclusive())
        {
            statistiquesTableLayout.setAlpha(0.3f);
            publiciteTableLayout.setAlpha(0.3f);
            popupMandatSimple.setVisibility(View.VISIBLE);
        }
        else
        {
            statistiquesTableLayout.setAlpha(1f);
            publiciteTableLayout.setAlpha(1f);
            popupMandatSimple.setVisibility(View.GONE);
        }

        if(annonce.isExclusive())
        {
            // Counters are filled only for exclusive listings; otherwise the dimmed cells keep the
            // layout's own text.
            displayStatistiques();
        }
        displayComptesRendus();
        displaySupports();
    }


    /**
     * Reads only the first Compteurs entry, so sellerItem must carry at least one. Sums use
     * BigDecimal: for example 3 alert emails plus 4 selection emails show "7". The views cell adds
     * public and agency views, while the presentation cell shows the agency views alone.
     */
    private void displayStatistiques()
    {
        Compteurs compteurs = sellerItem.getCompteurs().get(0);

        BigDecimal nbAcheteursBigDecimal = new BigDecimal(0);
        nbAcheteursBigDecimal = nbAcheteursBigDecimal.add(compteurs.getAcheteurs());
        nbAcheteurs.setText(String.valueOf(nbAcheteursBigDecimal));
        adjustTextSize(nbAcheteurs);

        BigDecimal nbEmailsBigDecimal = new BigDecimal(0);
        nbEmailsBigDecimal = nbEmailsBigDecimal.add(compteurs.getEnvoiAlertesEmail()).add(compteurs.getEnvoiSelectionParEmail());
        nbEmails.setText(String.valueOf(nbEmailsBigDecimal));
        adjustTextSize(nbEmails);

        BigDecimal nbVuesBigDecimal = new BigDecimal(0);
        nbVuesBigDecimal = nbVuesBigDecimal.add(compteurs.getVue()).add(compteurs.getVueAgence());
        nbVues.setText(String.valueOf(nbVuesBigDecimal));
        adjustTextSize(nbVues);

        nbPresentation.setText(String.valueOf(compteurs.getVueAgence()));
        adjustTextSize(nbPresentation);

        nbOffres.setText(String.valueOf(compteurs.getOffres()));
        adjustTextSize(nbOffres);
    }

    /**
     * Attaches the adapter over an empty list, then fills that list and calls
     * notifyDataSetChanged. An empty report list shows the message in place of the list. The visit
     * count is the number of reports, so 3 reports show "3", and it is set even for non-exclusive
     * listings.
     */
    private void displayComptesRendus()
    {
        List<Historique> comptesRendus = new ArrayList<>();
        MesBiensHistoryAdapter mesBiensHistoryAdapter = new MesBiensHistoryAdapter(getActivity(), comptesRendus);
        comptesRendusListView.setAdapter(mesBiensHistoryAdapter);
        comptesRendus.clear();
        comptesRendus.addAll(sellerItem.getComptesRendus());
        mesBiensHistoryAdapter.notifyDataSetChanged();
        if (comptesRendus.isEmpty())
        {
            noCompteRenduMessage.setVisibility(View.VISIBLE);
            comptesRendusListView.setVisibility(View.GONE);
        }
        else
        {
            noCompteRenduMessage.setVisibility(View.GONE);
            comptesRendusListView.setVisibility(View.VISIBLE);
        }
        Utils.makeListViewScrollable(comptesRendusListView);
        // set the nb visite value
        nbVisites.setText(String.valueOf(comptesRendus.size()));
        adjustTextSize(nbVisites);
    }

    /**
     * Same fill-after-attach pattern as the reports, with the listing also passed to the adapter.
     */
    private void displaySupports()
    {
        List<Support> publicites = new ArrayList<>();
        MesBiensPubliciteAdapter mesBiensPubliciteAdapter = new MesBiensPubliciteAdapter(getActivity(), publicites, annonce);
        publiciteListView.setAdapter(mesBiensPubliciteAdapter);
        publicites.clear();
        publicites.addAll(sellerItem.getSupports());
        mesBiensPubliciteAdapter.notifyDataSetChanged();
        Utils.makeListViewScrollable(publiciteListView);
    }

    /**
     * Fits a count to its cell by character length. Over 6 characters, as with "1234567", the text
     * is replaced by the biens_statistiques_nb_sup_1_million string at 16 sp. Exactly 6 gives 12
     * sp, exactly 5 gives 14 sp, and 4 or fewer give 16 sp; setTextSize(float) uses sp units.
     */
    private void adjustTextSize(TextView someTextView)
    {
        if(someTextView.getText().length() > 6)
        {
            someTextView.setText(getString(R.string.biens_statistiques_nb_sup_1_million));
            someTextView.setTextSize(16);
        }
        else if(someTextView.getText().length() > 5)
            someTextView.setTextSize(12);
        else if(someTextView.getText().length() > 4)
            someTextView.setTextSize(14);
        else
            someTextView.setTextSize(16);
    }

    @Click(R.id.nousContacterButton)
    void nousContacterClick(View view)
    {
        // Reached through the click listener that MesBiensStatisticsFragment_ attaches in
        // onViewChanged; opens the contact dialog for the listing's agency.
        AgenceDetailFragment.showContactDialog(annonce.getAgency(), getActivity());
    }
}
