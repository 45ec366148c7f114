/*
 * Shows one request. The title, state and date come straight from the launching intent, while the
 * recipient service, the message and the attachments are fetched by id. The two requests run
 * independently, each with its own progress bar, so either part can appear first. Attachments fill
 * a list shared with DetailDemandeImageAdapter, and tapping one opens it through
 * DocumentsActivity.openDocument.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.ihm.extranet.accueil.InformationsAdapter;
import com.zenlatix.ihm.extranet.documents.DocumentsActivity;
import com.zenlatix.ihm.utils.ExpandableHeightGridView;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.EvenementService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.DataEvenement;
import com.rallera.Document;
import com.rallera.EvenementDetail;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.extranet_detail_demande_activity)
public class DetailDemandeActivity extends ZenlatixCompatActivity {

    @ViewById
    TextView dateDemande;

    @ViewById
    TextView destinataireDemande;

    @ViewById
    TextView nomDemande;

    @ViewById
    TextView etatDemande;

    @ViewById
    TextView messageDemande;

    @ViewById
    ExpandableHeightGridView piecesJointesGridView;

    @ViewById
    ProgressBar progressBarInfos;

    @ViewById
    ProgressBar progressBarPiecesJointes;

    private List<Document> pieceJointeList;


    @AfterViews
    void initViews() {
        if (!isOrientationOk()) {
            return;
        }
        getSupportActionBar().setTitle(R.string.title_activity_detailDemande);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These extras are the ones DemandesActivity puts in its row-click intent. The date
        // arrives already formatted, and id is the key for both server requests.
        String id = getIntent().getStringExtra("id");
        String nom = getIntent().getStringExtra("titre");
        String etat = getIntent().getStringExtra("etat");
        String date = getIntent().getStringExtra("date");
        dateDemande.setText(date);
        nomDemande.setText(nom);
        etatDemande.setText(etat);
        // setStateColor is applied after the state text is set, in the same way as in the list
        // rows.
        InformationsAdapter.setStateColor(etatDemande, this);
        messageDemande.setMovementMethod(new ScrollingMovementMethod());

        EvenementService evenementService = ExtranetServiceGenerator.createService(EvenementService.class, this);
        evenementService.getEventInfo(id).enqueue(new ExtranetCallBack<EvenementDetail>(this, progressBarInfos) {
            @Override
            public void onServiceResponse(EvenementDetail response) {
                destinataireDemande.setText(response.getEvenement().getService());
                String message = response.getEvenement().getDescription();
                // line breaks become HTML breaks before rendering
                message = message.replaceAll("\\n", "<br/>");
                // Html.fromHtml turns the inserted breaks into real line breaks and also renders
                // any other markup in the description. The scrolling movement method set earlier
                // lets a long message scroll inside the view.
                messageDemande.setText(Html.fromHtml(message));
            }
        });

        // The list is created empty and given to the adapter before the request, so the grid
        // exists at once and fills when the response is appended and notifyDataSetChanged runs.
        pieceJointeList = new ArrayList<>();
        piecesJointesGridView.setExpanded(true);
        DetailDemandeImageAdapter documentsAdapter = new DetailDemandeImageAdapter(this, pieceJointeList, false);
        piecesJointesGridView.setAdapter(documentsAdapter);
        evenementService.getDocumentsJoints(id, 100, 1, "id", "").enqueue(new ExtranetCallBack<DataEvenement>(this, progressBarPiecesJointes) {
            @Override
            public void onServiceResponse(DataEvenement response) {
                pieceJointeList.addAll(response.getData().getDocuments());
                documentsAdapter.notifyDataSetChanged();
            }
        });

        piecesJointesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes pieceJointeList directly, which matches the grid because the
                // adapter was built on this same list.
                DocumentsActivity.openDocument(pieceJointeList.get(position), DetailDemandeActivity.this);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the up arrow, closes the screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }
}
