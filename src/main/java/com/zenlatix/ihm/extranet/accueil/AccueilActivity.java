/*
 * Builds the extranet home screen for the signed-in user. After the views are bound, initViews
 * sets up the toolbar and drawer, hides menu entries, tiles and feed panels according to the
 * user's module configuration, and starts two asynchronous loads, one for information events and
 * one for the news feed, each filling a list that backs its ListView adapter. Drawer items, menu
 * tiles and the two "all" links each start another activity, and logout asks for confirmation
 * first. The userExtranet field is set in initViews and later read by onCreateOptionsMenu and
 * switchRole. Finally, a pending push notification stored in shared preferences is shown once as a
 * dialog.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.extranet.agence.AgenceClientActivity_;
import com.zenlatix.ihm.extranet.compte.ComptesActivity_;
import com.zenlatix.ihm.extranet.demandes.DemandesActivity_;
import com.zenlatix.ihm.extranet.demandes.DetailDemandeActivity_;
import com.zenlatix.ihm.extranet.documents.DocumentsActivity_;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.extranet.AcualitesService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.zenlatix.services.extranet.InfosService;
import com.rallera.DataEvenementLight;
import com.rallera.EvenementLight;
import com.rallera.Item;
import com.rallera.NewsFeed;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.extranet_accueil_activity)
@OptionsMenu(R.menu.extranet_accueil_menu)
public class AccueilActivity extends ZenlatixCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Taken from the application singleton in initViews; it stays null if initViews returns early
	 * on the orientation check.
	 */
	private UserExtranet userExtranet;
	@ViewById(R.id.drawer_layout_extranet) DrawerLayout drawer;
	/**
	 * Made visible and tinted in onCreateOptionsMenu only for multi-role users.
	 */
	@OptionsMenuItem MenuItem switchRole;
	@ViewById NavigationView navViewExtranet;
	@ViewById NavigationView navViewInternalExtranet;
	@ViewById NavigationView navViewLogoutExtranet;
	/**
	 * Two alternative menu layouts: initViews switches to the incomplete one as soon as any module
	 * is disabled, then hides the matching cells there.
	 */
	@ViewById LinearLayout incompleteMenuLayout;
	@ViewById LinearLayout completeMenuLayout;
	/**
	 * Each menu cell has a second "2" variant, which is the one hidden per disabled module; both
	 * variants share one click handler.
	 */
	@ViewById LinearLayout menuCellAgence;
	@ViewById LinearLayout menuCellAgence2;
	@ViewById LinearLayout menuCellComptes;
	@ViewById LinearLayout menuCellComptes2;
	@ViewById LinearLayout menuCellDocuments;
	@ViewById LinearLayout menuCellDocuments2;
	@ViewById LinearLayout menuCellDemandes;
	@ViewById LinearLayout menuCellDemandes2;
	@ViewById Toolbar toolbar;
	@ViewById
	TextView clientName;
	@ViewById
	LinearLayout actualitesLayout, infosLayout;
	@ViewById
	TextView allNews;
	@ViewById
	TextView allInfos;
	@ViewById
	ProgressBar progressBarActualites;
	@ViewById
	ProgressBar progressBarInfos;
	@ViewById
	ListView actualitesListView;
	@ViewById
	ListView infosListView;
	@ViewById
	View separatorComptes, separatorDocuments, separatorDemandes;
	@ViewById
	TextView noActualiteMessage;
	@ViewById
	TextView noInformationMessage;
	/**
	 * Backing lists shared with the adapters: recreated empty by displayInfos and
	 * displayActualites, filled by the service callbacks, and indexed by position in the
	 * item-click listeners.
	 */
	private List<EvenementLight> infosList;
	private List<com.rallera.Item> newsList;
	ActionBarDrawerToggle toggle;
	
	@SuppressLint("RestrictedApi")
	@AfterViews
	void initViews(){
		// When the orientation check fails, nothing below runs, so toolbar, drawer, lists and
		// userExtranet all stay unset.
		if(!isOrientationOk()){
			return;
		}
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name);

		// The logo is shown as a custom action bar view; the text title is also hidden only when
		// map_show_title is false.
		if(getResources().getBoolean(R.bool.map_show_logo)){
			setIconWithInset();
			if(!getResources().getBoolean(R.bool.map_show_title)){
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
		}
		
		// The toggle ties the toolbar's navigation icon to the drawer; syncState makes the icon
		// match the drawer's current open or closed state.
		toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		// Extranet-only builds drop the search entry, the drawer item that would otherwise open
		// MainActivity_.
		if(getResources().getBoolean(R.bool.isExtranetOnly)){
			navViewInternalExtranet.getMenu().removeItem(R.id.navItemRechercher);
		}
		
		userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();

		// Any one of the five flags being false selects the incomplete menu. Example: only
		// documents disabled gives the incomplete layout with the documents drawer item, cell and
		// separator removed, and the other cells kept.
		if(!userExtranet.getModulesConfiguration().getContactsAgenceActivation()
				|| !userExtranet.getModulesConfiguration().getOrganiseurActivation()    
				|| !userExtranet.getModulesConfiguration().getOrganiseurDemandes() 
				|| !userExtranet.getModulesConfiguration().getDocumentsActivation() 
				|| !userExtranet.getModulesConfiguration().getComptesActivation()){
			completeMenuLayout.setVisibility(View.GONE);
			incompleteMenuLayout.setVisibility(View.VISIBLE);
			
			if(!userExtranet.getModulesConfiguration().getContactsAgenceActivation()){
				navViewInternalExtranet.getMenu().removeItem(R.id.navItemAgenceClient);
				menuCellAgence2.setVisibility(View.GONE);
				// separatorComptes is hidden both here and when comptes is disabled, so either
				// module being off removes it.
				separatorComptes.setVisibility(View.GONE);
			}
			
			// Requests need both the organiseur module and its requests flag; either being off
			// removes them.
			if(!userExtranet.getModulesConfiguration().getOrganiseurDemandes() || !userExtranet.getModulesConfiguration().getOrganiseurActivation()){
				navViewInternalExtranet.getMenu().removeItem(R.id.navItemDemandes);
				menuCellDemandes2.setVisibility(View.GONE);
				separatorDemandes.setVisibility(View.GONE);
			}
			
			if(!userExtranet.getModulesConfiguration().getDocumentsActivation()){
				navViewInternalExtranet.getMenu().removeItem(R.id.navItemDocuments);
				menuCellDocuments2.setVisibility(View.GONE);
				separatorDocuments.setVisibility(View.GONE);
			}
			
			if(!userExtranet.getModulesConfiguration().getComptesActivation()){
				navViewInternalExtranet.getMenu().removeItem(R.id.navItemCompte);
				menuCellComptes2.setVisibility(View.GONE);
				separatorComptes.setVisibility(View.GONE);
			}
		}

		// Information events count as enabled only when organiseur informations and organiseur
		// activation are both true. Trace: news only gives news at weight 0.5 with infos gone;
		// informations only gives infos at weight 0.5 with news gone; both keep their layout
		// weights; neither goes to the else branch.
		if((userExtranet.getModulesConfiguration().getOrganiseurInformations() && userExtranet.getModulesConfiguration().getOrganiseurActivation()) || userExtranet.getModulesConfiguration().getActualiteActivation()){
			if(!(userExtranet.getModulesConfiguration().getOrganiseurInformations() && userExtranet.getModulesConfiguration().getOrganiseurActivation()) && userExtranet.getModulesConfiguration().getActualiteActivation()){
				infosLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actualitesLayout.getLayoutParams();
				params.weight = 0.5f;
				actualitesLayout.setLayoutParams(params);
			} else if((userExtranet.getModulesConfiguration().getOrganiseurInformations() || userExtranet.getModulesConfiguration().getOrganiseurActivation()) && !userExtranet.getModulesConfiguration().getActualiteActivation()){
				actualitesLayout.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infosLayout.getLayoutParams();
				params.weight = 0.5f;
				infosLayout.setLayoutParams(params);
			}
		} else {
			// INVISIBLE rather than GONE, so both panels keep their space on screen while showing
			// nothing.
			infosLayout.setVisibility(View.INVISIBLE);
			actualitesLayout.setVisibility(View.INVISIBLE);
		}
		
		navViewInternalExtranet.setNavigationItemSelectedListener(this);
		navViewLogoutExtranet.setNavigationItemSelectedListener(this);

		// Only the logout view gets the primary color and loses its scrollbar; the internal
		// navigation view is left as inflated.
		navViewLogoutExtranet.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
		disableNavigationViewScrollbars(navViewLogoutExtranet);
		clientName.setText(userExtranet.getName());		
		// Both requests are enqueued back to back and may complete in either order; each touches
		// only its own list, adapter and empty message.
		displayInfos();
		displayActualites();
		
		// Runs on every initViews pass, after the feeds are requested, so a notification dialog
		// appears over the home screen.
		handleNotification();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The super call comes first, and the code after it reads switchRole, so it relies on the
		// menu already existing.
		boolean result = super.onCreateOptionsMenu(menu);

		if(getResources().getBoolean(R.bool.isWhiteActionBar)) {
			toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			// The title and the navigation icon, supplied by the drawer toggle, are tinted so they
			// stay visible on the white toolbar.
			toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
			// Window.setStatusBarColor exists only from Lollipop on, hence the version guard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			}
		}

		if(userExtranet.isMultiRole()){
			switchRole.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
			switchRole.setVisible(true);
		}

		return result;
	}

	@OptionsItem(R.id.switchRole)
	void switchRole(){
		// Role switching is delegated to LoginExtranetActivity with the current user.
		LoginExtranetActivity.switchRole(this, userExtranet);
	}

	private void displayInfos() {
		infosList = new ArrayList<>();
		final InformationsAdapter infosAdapter = new InformationsAdapter(this, infosList);
		infosListView.setAdapter(infosAdapter);

		// Information events are requested for the user's role id. On a response, all returned
		// events are appended and the adapter refreshed; the empty-state message is shown only
		// when the list is still empty after that.
		ExtranetServiceGenerator.createService(InfosService.class, this)
								.getInformations(userExtranet.getAcl_role_id(), 100, 1)
								.enqueue(new ExtranetCallBack<DataEvenementLight>(this,progressBarInfos){
									@Override
									public void onServiceResponse(DataEvenementLight response) {
										infosList.addAll(response.getData());
										infosAdapter.notifyDataSetChanged();
										
										if(infosList.isEmpty()){
											noInformationMessage.setVisibility(View.VISIBLE);
										} else {
											noInformationMessage.setVisibility(View.GONE);
										}
									}
								});

		infosListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// Position i indexes infosList directly, which matches the rows because
						// the adapter is built on the same list. Title, state label, reformatted
						// start date and id go out as extras.
						String formattedDate = formatDateWithHours(infosList.get(i).getDateBegin());
						Intent detailIntent = new Intent(AccueilActivity.this, DetailDemandeActivity_.class);
						detailIntent.putExtra("titre", infosList.get(i).getTitre());
						detailIntent.putExtra("etat", infosList.get(i).getProcessingStateLibelle());
						detailIntent.putExtra("date", formattedDate);
						detailIntent.putExtra("id", infosList.get(i).getId());
						startActivity(detailIntent);
					}
				} );
	}

	/**
	 * Reparses a yyyy-MM-dd HH:mm:ss string into dd/MM/yy HH:mm, dropping seconds and the century,
	 * using the default locale and time zone. Text that fails to parse is logged and yields an
	 * empty string instead of an exception.
	 */
	public static String formatDateWithHours(final String date) {
		SimpleDateFormat inputFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
		String formattedDate = "";
		try {
			formattedDate = outputFormat.format(inputFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	private void displayActualites() {
		newsList = new ArrayList<>();
		final ActualitesAdapter adapter = new ActualitesAdapter(this, newsList);
		actualitesListView.setAdapter(adapter);

		ExtranetServiceGenerator.createService(AcualitesService.class, this)
								.getNews()
								.enqueue(new ExtranetCallBack<NewsFeed>(this,progressBarActualites){
									@Override
									public void onServiceResponse(NewsFeed news) {
										// Every item of the returned feed is appended; an empty
										// feed leaves the list empty and shows noActualiteMessage.
										newsList.addAll(news.getItems());
										adapter.notifyDataSetChanged();
										
										if(newsList.isEmpty()){
											noActualiteMessage.setVisibility(View.VISIBLE);
										} else {
											noActualiteMessage.setVisibility(View.GONE);
										}
									}
								});

		actualitesListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// A news row opens its link in WebViewActivity, with the item title as the
						// screen title.
						String url = newsList.get(i).getLink();
						String title = newsList.get(i).getTitle();
						Intent detailIntent = new Intent(AccueilActivity.this, WebViewActivity.class);
						detailIntent.putExtra("url", url);
						detailIntent.putExtra("title", title);
						startActivity(detailIntent);
					}
				} );
	}

	/**
	 * Inflates the custom action bar layout without a parent and sizes it to fill the bar through
	 * explicit MATCH_PARENT params.
	 */
	private void setIconWithInset() {
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View customView = inflator.inflate(R.layout.extranet_custom_actionbar, null);				

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);				
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(customView, params);
	}

	private void disableNavigationViewScrollbars(NavigationView navigationView) {
		if (navigationView != null) {
			// Relies on the NavigationView's first child being its NavigationMenuView, a
			// restricted Material class, which is why initViews carries the RestrictedApi
			// suppression.
			NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
			if (navigationMenuView != null) {
				navigationMenuView.setVerticalScrollBarEnabled(false);
			}
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with ViewPump lets its interceptors act on every view this
		// activity inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only with the drawer closed does it leave the screen.
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Whatever item is chosen, the drawer is closed afterwards and true is returned so the
		// item is shown as handled.
		switch (item.getItemId()) {
			case R.id.navItemAccueil:
				showAccueil();
				break;
			case R.id.navItemAgenceClient:
				showAgence();
				break;
			case R.id.navItemDocuments:
				showDossiers();
				break;
			case R.id.navItemDemandes:
				showDemandes();
				break;
			case R.id.navItemCompte:
				showComptes();
				break;
			case R.id.navItemCgu:
				showMentionsLegales();
				break;
			case R.id.navItemRechercher:
				startActivity(new Intent(this, MainActivity_.class));
				break;
			case R.id.navItemLogoutExtranet:
				// Logout needs confirmation. On yes, the user is logged out, then the login screen
				// (extranet-only builds) or MainActivity_ is started and this activity finishes,
				// so back cannot return here. The no button does nothing beyond the dialog
				// closing.
				new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
						.setTitle(R.string.logout_confirmation_title)
						.setMessage(R.string.logout_confirmation)
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								UserExtranet.logout(AccueilActivity.this);
								Intent intent;
								if(getResources().getBoolean(R.bool.isExtranetOnly)) {
									intent = new Intent(AccueilActivity.this, LoginExtranetActivity_.class);
								} else {
									intent = new Intent(AccueilActivity.this, MainActivity_.class);
								}
								startActivity(intent);
								finish();
							}
						}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
		}
		drawer.closeDrawer(Gravity.START);
		return true;
	}	
	
	private void showAccueil() {
		// Starts a fresh home screen on top of this one rather than only closing the drawer.
		Intent i = new Intent(this, AccueilActivity_.class);
		startActivity(i);
	}

	@Click(R.id.allInfos)
	void showInformations() {
		Intent i = new Intent(this, InformationsActivity_.class);
		startActivity(i);
	}

	@Click(R.id.allNews)
	void showActualites() {
		Intent i = new Intent(this, ActualitesActivity_.class);
		startActivity(i);
	}

	private void showMentionsLegales() {
		Intent legalsIntent = new Intent(this, WebViewActivity.class);
		legalsIntent.putExtra("url", "");
		legalsIntent.putExtra("title", getString(R.string.nav_drawer_cgu_extranet));
		startActivity(legalsIntent);
	}

	/**
	 * Both tile variants and the drawer's agency item lead here.
	 */
	@Click({R.id.menuCellAgence, R.id.menuCellAgence2})
	void showAgence() {
		Intent i = new Intent(this, AgenceClientActivity_.class);
		startActivity(i);
	}
	
	@Click({R.id.menuCellComptes, R.id.menuCellComptes2})
	void showComptes() {
		Intent i = new Intent(this, ComptesActivity_.class);
		startActivity(i);
	}

	@Click({R.id.menuCellDocuments, R.id.menuCellDocuments2})
	void showDossiers() {
		Intent i = new Intent(this, DocumentsActivity_.class);
		startActivity(i);
	}

	@Click({R.id.menuCellDemandes, R.id.menuCellDemandes2})
	void showDemandes() {
		Intent i = new Intent(this, DemandesActivity_.class);
		startActivity(i);
	}
	
	
	private void handleNotification(){
		// An id of 0, the default when no key is stored, means no pending notification.
		int notificationId = getSharedPreferences("GCM", Activity.MODE_PRIVATE).getInt("id", 0);
		if(notificationId==0){
			return;
		}
		 
		// The id is removed before anything is shown, so each notification is handled once, even
		// when its type turns out to be none.
		SharedPreferences prefs = getSharedPreferences("GCM", Activity.MODE_PRIVATE);
		Editor editorPrefs = prefs.edit();
		editorPrefs.remove("id");
		editorPrefs.apply();
		
		// Each notification's data sits in its own preferences file named after its id; for
		// example, id 7 reads "GCM7".
		SharedPreferences dataPrefs = getSharedPreferences("GCM"+notificationId, Activity.MODE_PRIVATE);
		String type = dataPrefs.getString("type", "none");
		final String message = dataPrefs.getString("message", null);
		
		// A missing type reads as "none", which returns before the type cleanup at the end.
		if(type.equals("none")){
			return;
		}
		// A url notification offers to open the stored url in WebViewActivity with an empty title;
		// cancel just dismisses the dialog.
		if(type.equals("url")){
			final String url = dataPrefs.getString("url", null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message)
				   .setPositiveButton(R.string.notification_dialog_gotoUrl, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   Intent i = new Intent(AccueilActivity.this, WebViewActivity.class);
						   i.putExtra("url", url);
						   i.putExtra("title", "");
						   startActivity(i);
					   }
				   }
				   ).setNegativeButton(R.string.general_annuler, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
				   });
			builder.show();
		}
		else if(type.equals("message")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message)
				   .setPositiveButton(R.string.general_ok,
										  new DialogInterface.OnClickListener() {
											  public void onClick(DialogInterface dialog, int id) {
												  dialog.dismiss();
											  }
										  });
			builder.show();
		}
		
		// commit writes synchronously, so the type is gone before this method returns; types other
		// than url and message show nothing but are removed here too.
		dataPrefs.edit().remove("type").commit();
	}
}
