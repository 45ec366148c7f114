/*
 * Shows the signed-in extranet user's requests as a list and lets them open one, start a new one,
 * or switch account. initViews gets the user from the application, binds one shared list to
 * DemandesAdapter and loads it through EvenementService. loadDemandes refills that same list in
 * place. Tapping a row sends its id, title, state label and formatted date to
 * DetailDemandeActivity_. The new-request item first creates an event on the server and passes it
 * to NouvelleDemandeActivity_. A NouvelleDemandeEvent on EventBus triggers a reload, and the
 * subscription lasts from initViews or onResume until onDestroy.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.EvenementService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.DataEvenementLight;
import com.rallera.Evenement;
import com.rallera.EvenementDetail;
import com.rallera.EvenementLight;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.extranet_demandes_activity)
@OptionsMenu(R.menu.extranet_demandes_menu)
public class DemandesActivity extends ZenlatixCompatActivity {

    @ViewById
    ListView demandesListView;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    TextView noRequestMessage;

    @OptionsMenuItem(R.id.new_demand)
    MenuItem newDemand;

    @OptionsMenuItem
    MenuItem switchAccount;

    private List<EvenementLight> concernList;

    private DemandesAdapter demandesAdapter;

    private UserExtranet userExtranet;


    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, nothing below runs: there is no title, no EventBus
        // subscription, no adapter and no request.
        if (!isOrientationOk()) {
            return;
        }
        getSupportActionBar().setTitle(R.string.title_activity_demandes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // EventBus raises an error if an already-registered subscriber registers again, so this
        // check guards the call, and onResume repeats the same guarded call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();

        // The activity and the adapter share this one list instance, which is why loadDemandes
        // clears and refills it rather than assigning a new list.
        concernList = new ArrayList<EvenementLight>();
        demandesAdapter = new DemandesAdapter(this, concernList);
        demandesListView.setAdapter(demandesAdapter);
        loadDemandes();

        demandesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String intervention = concernList.get(position).getDateBegin();
                Intent detailDemandeActivity = new Intent(DemandesActivity.this, DetailDemandeActivity_.class);
                detailDemandeActivity.putExtra("id", concernList.get(position).getId());
                detailDemandeActivity.putExtra("titre", concernList.get(position).getTitre());
                detailDemandeActivity.putExtra("etat", concernList.get(position).getProcessingStateLibelle());
                // The detail screen shows these extras as it receives them, so the date is
                // formatted here with the same helper the list rows use.
                detailDemandeActivity.putExtra("date", AccueilActivity.formatDateWithHours(intervention));
                startActivity(detailDemandeActivity);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // switchAccount is already assigned here because DemandesActivity_ inflates the menu and
        // looks up the item before calling this method; this code only ever makes the item visible
        // and never hides it.
        if (userExtranet.isMultiCompte()) {
            switchAccount.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // DemandesActivity_ handles new_demand and switchAccount before falling through to this
        // method, so only other items reach it, such as the up arrow enabled in initViews. All of
        // them close the screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    @OptionsItem(R.id.new_demand)
    void addDemand() {
        // The event is created on the server first, and the event the server returns, not this
        // local object, is what goes to the new-request screen.
        Evenement event = new Evenement();
        event.setAgenda("");
        EvenementService evenementService = ExtranetServiceGenerator.createService(EvenementService.class, this);
        evenementService.createEvent(event).enqueue(new ExtranetCallBack<EvenementDetail>(this, progressBar) {
            @Override
            public void onServiceResponse(EvenementDetail response) {
                Intent newDemandeActivity = new Intent(DemandesActivity.this, NouvelleDemandeActivity_.class);
                newDemandeActivity.putExtra("event", response.getEvenement());
                startActivity(newDemandeActivity);
            }

            @Override
            public void onServiceError(Throwable t) {
                super.onServiceError(t);
            }
        });
    }

    /**
     * EventBus calls this when a NouvelleDemandeEvent is posted. It starts the request again, and
     * the list itself changes only when that response arrives.
     */
    public void onEvent(NouvelleDemandeEvent event) {
        loadDemandes();
        demandesAdapter.notifyDataSetChanged();
    }

    private void loadDemandes() {
        EvenementService evenementService = ExtranetServiceGenerator.createService(EvenementService.class, this);
        // The request is scoped by the user's ACL role id. ExtranetCallBack is given progressBar,
        // and only onServiceResponse is overridden, so failures follow its default handling.
        evenementService.getDemandes(userExtranet.getAcl_role_id()).enqueue(new ExtranetCallBack<DataEvenementLight>(this, progressBar) {
            @Override
            public void onServiceResponse(DataEvenementLight response) {
                concernList.clear();
                concernList.addAll(response.getData());
                demandesAdapter.notifyDataSetChanged();
                // The empty-state message is toggled on every successful load, so it comes back if
                // a later reload returns no requests.
                if (concernList.isEmpty()) {
                    noRequestMessage.setVisibility(View.VISIBLE);
                } else {
                    noRequestMessage.setVisibility(View.GONE);
                }
            }
        });
    }

    @OptionsItem
    void switchAccount() {
        LoginExtranetActivity.switchCompte(this, userExtranet);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the guarded registrations, so the bus stops holding this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
