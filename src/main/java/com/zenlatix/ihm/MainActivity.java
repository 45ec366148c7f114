/*
 * Runs the main search screen, which shows a map and an asset list, and routes every navigation
 * action: drawer entries, toolbar menus, criteria buttons, map markers and the callbacks of the
 * list, criteria, agency and asset-detail fragments. On phones the map and list share one
 * container and are swapped with hide/show, and the other screens open as activities. On tablets
 * those screens are pushed as fragments into a right-hand container, and a back-stack listener
 * restyles the right toolbar for the fragment on top. A CriteriaEvent triggers one listAssets
 * request, whose results feed the list fragment and go out again as a ServiceEvent.
 */
package com.zenlatix.ihm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.Profile;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.Criteria.SortType;
import com.zenlatix.entities.User;
import com.zenlatix.ihm.actualite.ActualityActivty_;
import com.zenlatix.ihm.actualite.ActualityDetailFragment_;
import com.zenlatix.ihm.actualite.ActualityFragment_;
import com.zenlatix.ihm.ad.AdActivity;
import com.zenlatix.ihm.ad.AdActivity_;
import com.zenlatix.ihm.agence.AgenceActivity_;
import com.zenlatix.ihm.agence.AgenceDetailFragment;
import com.zenlatix.ihm.agence.AgenceDetailFragment_;
import com.zenlatix.ihm.agence.ListeAgenceFragment;
import com.zenlatix.ihm.agence.ListeAgenceFragment_;
import com.zenlatix.ihm.alert.MyAlertActivity_;
import com.zenlatix.ihm.alert.MyAlertFragment;
import com.zenlatix.ihm.alert.MyAlertFragment_;
import com.zenlatix.ihm.augmented_reality.AugmentedRealityActivity_;
import com.zenlatix.ihm.biens.AssetLightView;
import com.zenlatix.ihm.biens.CriteriaEvent;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.biens.ListeBienCallback;
import com.zenlatix.ihm.biens.ListeBienFragment;
import com.zenlatix.ihm.biens.ListeBienFragment.Type;
import com.zenlatix.ihm.biens.ListeBienFragment_;
import com.zenlatix.ihm.criteres.CriteresActivity_;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.criteres.CriteresFragment;
import com.zenlatix.ihm.criteres.CriteresFragmentLBP;
import com.zenlatix.ihm.criteres.CriteresFragmentLBP_;
import com.zenlatix.ihm.criteres.CriteresFragment_;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesFragmentCushman_;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesFragmentLBP_;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesFragment_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetChoiceFragment_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment_;
import com.zenlatix.ihm.criteres.ou.CriteresOuChoiceActivity_;
import com.zenlatix.ihm.criteres.ou.CriteresOuChoiceFragment;
import com.zenlatix.ihm.criteres.ou.CriteresOuChoiceFragment_;
import com.zenlatix.ihm.criteres.ou.CriteresOuDessinMapActivity_;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromDeuxPointsFragment_;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromPoiFragment_;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromVilleFragment_;
import com.zenlatix.ihm.detail.AssetDetailActivity;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.detail.AssetDetailEvent;
import com.zenlatix.ihm.detail.AssetDetailFragment;
import com.zenlatix.ihm.detail.AssetDetailFragment_;
import com.zenlatix.ihm.emploi.EmploiActivity_;
import com.zenlatix.ihm.tuto.TutoActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensActivity_;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.ihm.login.CompteFragment;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.ihm.login.LoginEvent;
import com.zenlatix.ihm.login.LoginFragment;
import com.zenlatix.ihm.map.MapsFragment;
import com.zenlatix.ihm.map.MapsFragment_;
import com.zenlatix.ihm.partenaires.PartenairesActivity_;
import com.zenlatix.ihm.partenaires.PartenairesFragment;
import com.zenlatix.ihm.partenaires.PartenairesFragment_;
import com.zenlatix.ihm.rssreader.RssEvent;
import com.zenlatix.ihm.rssreader.RssReaderService;
import com.zenlatix.ihm.searchesSave.SaveSearchActivity_;
import com.zenlatix.ihm.dratera.DrateraLiveActivity_;
import com.zenlatix.ihm.utils.ContactConseillerManager;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.Cst;
import com.zenlatix.ihm.utils.ImagePicker;
import com.zenlatix.ihm.utils.POIManager;
import com.zenlatix.ihm.utils.RightTitleEvent;
import com.zenlatix.ihm.utils.UpdateMarkerEvent;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.zenlatix.widget.LandscapeImageView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity implements the callback interfaces of the list, criteria, map, agency and
 * asset-detail fragments, so those fragments report back here instead of navigating on their own.
 * The AndroidAnnotations annotations generate a subclass that binds the layout, the options menu,
 * the view fields, the click handlers and the result handlers declared below.
 */
@SuppressLint("Registered")
@EActivity(R.layout.activity_main)
@OptionsMenu(R.menu.main)
public class MainActivity extends ZenlatixCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener, ListeBienCallback, CriteresCallback,
    MapsFragment.MapsFragmentCallback, ListeAgenceFragment.CallBackAgence,
    AgenceDetailFragment.AgenceDetailCallback, AssetDetailFragment.AssetDetailShowBienCallback,
    AssetDetailFragment.AssetDetailFragmentCallback,
    AssetDetailFragment.AssetDetailConseillerCallback {

  /**
   * Request codes for the two camera permission requests. onRequestPermissionsResult tells the
   * augmented-reality flow from the live-video flow by these values, so the two must stay
   * distinct.
   */
  private static final int PERMISSION_REQUEST_CAMERA = 0;
  private static final int PERMISSION_REQUEST_CAMERA_FOR_DRATERA = 2;

  /**
   * Request code for the Places autocomplete screen, matched by placeAutoComplete. It must differ
   * from 42, the code shared by the criteria, drawing and saved-search activities, and from the
   * photo and review codes that are forwarded to the detail fragment.
   */
  private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

  public static final String TAG = MainActivity.class.getSimpleName();

  /**
   * Used three ways: as the SharedPreferences file name, as the key of the stored language inside
   * that file, and as the fixed locale that init applies when the build is not localised.
   */
  public static final String PREFERENCES_LOCALE = "fr";

  /**
   * Used both as the SharedPreferences file name and as the key under which showCurrencyDialog
   * stores the chosen currency code before restarting the app.
   */
  public static final String PREFERENCES_CURRENCY = "EUR";

  /**
   * Created in initViews. The back-stack listener turns its drawer indicator off while the agency
   * list is on top, and the agency detach event turns it back on.
   */
  ActionBarDrawerToggle toggle;

  @ViewById Toolbar toolbar;

  /**
   * Toolbar of the tablet right-hand pane. The back-stack listener clears its menu and re-inflates
   * it on every stack change, and initViews checks it for null before wiring its listeners.
   */
  @ViewById Toolbar rightToolbar;

  /**
   * Holds the configurable drawer entries that customizeDrawer prunes. It shares
   * onNavigationItemSelected with the logout view below.
   */
  @ViewById NavigationView navViewInternal;

  /**
   * Holds only the logout entry. It is hidden when no API key is stored or the menu configuration
   * lacks the logout key, and LoginEvent may show it again.
   */
  @ViewById NavigationView navViewLogout;

  @ViewById(R.id.drawer_layout)
  DrawerLayout drawer;

  /**
   * On phones its text doubles as the map/list state: it reads main_activity_carte while the list
   * is showing, and onKeyDown compares the text to detect that mode.
   */
  @ViewById Button btnListe;

  /**
   * Bottom-bar criteria button, used instead of floatingButtonCriteres when R.bool.isBPCE is set.
   * setCriteriaButton and the back-stack listener decide which of the two is visible.
   */
  @ViewById FrameLayout btnCriteres;

  @ViewById Button btnRealiteAugmentee;

  @ViewById Button btnEnregistrer;

  /**
   * Bottom panel that previews the tapped asset on phones. Its visibility changes only through
   * toggleAssetDetailFrame, and several callers check it for null first.
   */
  @ViewById LinearLayout assetDetailContainer;

  @ViewById CoordinatorLayout coordinatorLayout;

  @ViewById FrameLayout container;

  @ViewById AssetDetailFooterView assetDetailFooterView;

  /**
   * Preview view inside that panel. showAssetDetail rebinds it, and its image opens either the
   * full detail or the duplicates list.
   */
  @ViewById AssetLightView assetDetailFrame;

  @ViewById CollapsingToolbarLayout rightCollapsingToolbarLayout;

  @ViewById FrameLayout floatingButtonMenuOu;

  @ViewById AppBarLayout rightAppBarLayout;

  @ViewById AssetDetailHeaderView assetDetailHeaderView;

  /**
   * Row of action buttons on the tablet asset-detail header. An offset listener hides the row once
   * the header is almost collapsed.
   */
  @ViewById LinearLayout fabLayout;

  @ViewById FloatingActionButton fabLocation;

  @ViewById FloatingActionButton fabNotes;

  @ViewById FloatingActionButton fabShare;

  @ViewById FloatingActionButton fab360;

  @ViewById ImageButton btnStar;

  @ViewById FrameLayout floatingButtonCriteres;

  @ViewById CoordinatorLayout rightCoordinatorLayout;

  /**
   * Items injected from R.menu.main. clickBtnListe and onKeyDown flip the search, map and sort
   * items between map mode and list mode.
   */
  @OptionsMenuItem(R.id.action_search)
  MenuItem searchItem;

  @OptionsMenuItem(R.id.sortMenu)
  MenuItem sortMenu;

  @OptionsMenuItem(R.id.map_menu)
  MenuItem mapMenu;

  /**
   * Only one of these two items is visible at a time, so the menu always offers the map type that
   * is not active.
   */
  @OptionsMenuItem(R.id.action_normalType)
  MenuItem vueNormal;

  @OptionsMenuItem(R.id.action_satelliteType)
  MenuItem vueSatellite;

  /**
   * Dimmed to 0.3 alpha when the preview image is tapped, before the detail or the duplicates list
   * opens.
   */
  @ViewById FrameLayout whiteFilter;

  /**
   * Transparent overlays over the bottom bar and the map, shown while a criteria popup is up. For
   * the standard popup, a tap on either overlay dismisses it.
   */
  @ViewById Button transparentButtonBar;
  @ViewById Button transparentButtonMap;
  @ViewById RelativeLayout popupCriteres;
  @ViewById RelativeLayout popupCriteresLBP;
  @ViewById Toolbar transparentToolbar;

  /**
   * The base list that receives every search response. On phones it sits hidden in the same
   * container as the map, and on tablets it is the bottom entry of the right pane.
   */
  private ListeBienFragment listeBienFragment;

  /**
   * Whichever list was last on top in the tablet pane, such as favourites, agency assets or
   * duplicates. The right-toolbar sort actions target it rather than the base list.
   */
  private ListeBienFragment listeBienFragmentDisplayed;

  /**
   * Built in init and attached in initViews. It receives the criteria, POI choices, map type and
   * autocomplete results.
   */
  private MapsFragment mapsFragment;

  /**
   * Set by showAgences on tablets only. The agency search toolbar action does nothing while it is
   * null.
   */
  private ListeAgenceFragment listeAgenceFragment;

  /**
   * Captured by the back-stack listener when an asset-detail fragment reaches the top. The photo,
   * review and live-video permission results are forwarded to it.
   */
  private AssetDetailFragment assetDetailFragment;

  private List<AssetLite> trackedItems = new ArrayList<>();

  /**
   * Reused list instance: each successful search clears it, refills it and posts it inside a
   * ServiceEvent.
   */
  private List<AssetLite> assetsLite = new ArrayList<>();

  /**
   * Total result count of the last successful search. Titles and the result snackbar show it.
   */
  private int nbAnnonces;

  private AssetService assetService;

  private TextView actualityMenu;

  /**
   * Set by onAssetLoaded. The fab handlers, toggleFavorite and the 360 check all read it, so they
   * expect a loaded asset.
   */
  private Asset assetForDetail;

  /**
   * Captured when the favourite toolbar item is tapped, so that a later UpdateMarkerEvent can
   * repaint that same item's icon.
   */
  private MenuItem favoriteMenuItem;

  /**
   * Last marker tapped. It is assigned after showAssetDetail runs, so that method compares the new
   * asset against the previous one.
   */
  private AssetLite selectedAsset;

  /**
   * Set to the info-window group when it holds a single distinct asset, and to null when it holds
   * several. The preview image tap uses it to choose between the duplicates list and the detail.
   */
  private List<AssetLite> duplicatedAssets;

  /**
   * Id of the asset opened in the tablet detail, reset to 0 when favourites or saved searches
   * open. setLocalizeMenuVisible reads it to choose the favourite icon.
   */
  private Integer selectedAssetId;

  /**
   * Time in milliseconds of the last back press that onKeyDown consumed. It starts at 0, so the
   * first press is always more than 5000 ms later and is consumed.
   */
  private long timeKeyBackTap;

  /**
   * True when location criteria were opened directly through showMenuOu, false through
   * showCriteres. saveCriteres uses it to decide whether validating location criteria runs the
   * search at once.
   */
  private boolean criteresOuOnly;

  /**
   * Tracks whether the isLaBonnePierre popup has led to the criteria screen. Until it has, the
   * location button is ignored and tablet back presses show the popup again.
   */
  private boolean isPopupCriteresClicked;

  /**
   * Set once the fab-row offset listener is attached to the right app bar, so it is added only
   * once.
   */
  private boolean fabOffsetListenerAdded;

  @AfterInject
  void init() {
    // When isOrientationOk() is false nothing below runs: there is no EventBus registration, no
    // service and no fragment, and initViews stops at the same check.
    if (!isOrientationOk()) return;

    getResources().getString(R.string.extranet_url);
    // EventBus throws when the same subscriber registers twice, hence the check. registerSticky
    // also delivers at once the last sticky event of each handled type, for example an
    // AssetDetailEvent posted before this activity existed.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().registerSticky(this);
    }
    // Retrofit service that the CriteriaEvent handler uses for the asset search request.
    assetService = ServiceGenerator.createService(AssetService.class, this);

    // Restyles the right pane each time the back stack changes, keyed on the simple class name of
    // the fragment now in R.id.container. Each branch sets the logo, navigation icon, background
    // and title and picks a visibility for the criteria buttons. Every branch except the asset
    // list picks GONE, so only the list shows those buttons.
    getSupportFragmentManager()
        .addOnBackStackChangedListener(
            new FragmentManager.OnBackStackChangedListener() {
              @Override
              public void onBackStackChanged() {
                // Cleared first so that menus inflated for the previous fragment never pile up.
                // Only the list branch and the agency branch inflate one again here.
                rightToolbar.getMenu().clear();
                Fragment currentFragment =
                    getSupportFragmentManager().findFragmentById(R.id.container);
                // With an empty container the pane keeps its current styling and no listener below
                // is added.
                if (currentFragment == null) {
                  return;
                }
                // The comparisons use the generated subclass names ending in an underscore, so a
                // fragment instantiated as the plain base class would fall to the default branch.
                String currentFragmentName = currentFragment.getClass().getSimpleName();
                int visibility;
                boolean appBarVisible = false;
                if (currentFragmentName.equals(ListeBienFragment_.class.getSimpleName())) {
                  ListeBienFragment listeBienFragment = (ListeBienFragment) currentFragment;
                  // Remembered so that the right-toolbar sort items act on the list actually on
                  // screen rather than always on the base list.
                  listeBienFragmentDisplayed = listeBienFragment;
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                  rightToolbar.setLogo(null);
                  rightToolbar.inflateMenu(R.menu.bien_liste_menu);
                  // Favourites get a close icon and a fixed title, and agency lists get a back
                  // icon with their own count. An id list shows the size of its list, for example
                  // 4 duplicates give the nb_results text with 4. The base list shows nbAnnonces
                  // as the on-map count.
                  if (listeBienFragment.getType() == Type.FAVORIS) {
                    rightToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.nav_drawer_favoris));
                  } else if (listeBienFragment.getType() == Type.FROM_AGENCES) {
                    rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(
                            R.string.main_activity_nb_results,
                            listeBienFragment.getNbAnnonces()));
                  } else if (listeBienFragment.showingIdList()) {
                    rightToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(
                            R.string.main_activity_nb_results,
                            listeBienFragment.getIdListSize()));
                  } else {
                    rightToolbar.setNavigationIcon(null);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.main_activity_nb_results_on_map, nbAnnonces));
                  }
                  visibility = View.VISIBLE;
                } else if (currentFragmentName.equals(AssetDetailFragment_.class.getSimpleName())) {
                  visibility = View.GONE;
                  assetDetailFragment = (AssetDetailFragment) currentFragment;
                  if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
                    removePopupCriteresLBP();
                  } else {
                    removePopupCriteres();
                  }
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, android.R.color.transparent));
                  rightCollapsingToolbarLayout.setTitle(null);
                  rightToolbar.setLogo(null);
                  appBarVisible = true;
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                } else if (currentFragmentName.equals(CriteresFragment_.class.getSimpleName())
                    || currentFragmentName.equals(CriteresFragmentLBP_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  visibility = View.GONE;
                  rightToolbar.setNavigationIcon(null);
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.criteres_activity_title));
                } else if (currentFragmentName.equals(CriteresOuChoiceFragment_.class.getSimpleName()))  {
                  rightToolbar.setLogo(R.drawable.criteres_ou_ou);
                  visibility = View.GONE;
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, R.color.colorOu));
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.title_activity_criteres_ou_choice));
                } else if (currentFragmentName.equals(CriteresOuFromVilleFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(R.drawable.criteres_ou_icon_ville);
                  visibility = View.GONE;
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.title_activity_criteres_ou_from_ville));
                } else if (currentFragmentName.equals(
                    CriteresOuFromDeuxPointsFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(R.drawable.criteres_ou_2points_blc);
                  visibility = View.GONE;
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.title_activity_criteres_ou_from_deux_points));
                } else if (currentFragmentName.equals(CriteresOuFromPoiFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(R.drawable.criteres_ou_pointdinteret_picto_small);
                  visibility = View.GONE;
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.criteres_ou_poi));
                } else if (currentFragmentName.equals(CriteresBudgetChoiceFragment_.class.getSimpleName())) {
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, R.color.colorbudget));
                  rightToolbar.setLogo(R.drawable.criteres_budget_icon_budget);
                  visibility = View.GONE;
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.title_activity_criteres_budget_choice));
                } else if (currentFragmentName.equals(CriteresBudgetFragment_.class.getSimpleName())) {
                  // The budget title follows the calculation type. Any other type leaves the
                  // previous logo and title in place.
                  CriteresBudgetFragment.TypeCalcul typeCalcul =
                      ((CriteresBudgetFragment) currentFragment).getTypeCalcul();
                  visibility = View.GONE;
                  if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE) {
                    rightToolbar.setLogo(R.drawable.criteres_budget_remboursement);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.title_activity_criteres_budget_mensualite));
                  } else if (typeCalcul == CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET) {
                    rightToolbar.setLogo(R.drawable.criteres_budget_calendar_blc);
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.title_activity_criteres_budget_pret));
                  }
                } else if (currentFragmentName.equals(CriteresAvancesFragment_.class.getSimpleName())
                    || currentFragmentName.equals(CriteresAvancesFragmentLBP_.class.getSimpleName())
                    || currentFragmentName.equals(CriteresAvancesFragmentCushman_.class.getSimpleName())) {
                  rightToolbar.setBackgroundColor(
                      ContextCompat.getColor(MainActivity.this, R.color.colorCriteresAvances));
                  rightToolbar.setLogo(R.drawable.criteres_avances_criteres_avances);
                  visibility = View.GONE;
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(
                      getString(R.string.title_activity_criteres_avances));
                } else if (currentFragmentName.equals(MyAlertFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);

                  // isAlert is set only by the drawer handler, so this title reflects the last
                  // drawer choice between alerts and saved searches.
                  if (isAlert) {
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.my_alert_activity_title));
                  } else {
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.my_searches_activity_title));
                  }

                  visibility = View.GONE;
                } else if (currentFragmentName.equals(ListeAgenceFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(getString(R.string.agence_title));
                  // While the agency list is on top, the map switches to agency mode, the map-type
                  // menu is hidden and the drawer indicator is off. ListeAgenceFragmentDetachEvent
                  // undoes all three.
                  if (getResources().getBoolean(R.bool.isAgencyList)) {
                    rightToolbar.inflateMenu(R.menu.menu_agence);
                  }
                  mapsFragment.enteringAgencyMode();
                  visibility = View.GONE;
                  mapMenu.setVisible(false);
                  toggle.setDrawerIndicatorEnabled(false);
                } else if (currentFragmentName.equals(AgenceDetailFragment_.class.getSimpleName())) {
                  rightToolbar.setTitle(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(getString(R.string.agence_title));
                  visibility = View.GONE;
                } else if (currentFragmentName.equals(ActualityFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(getString(R.string.nav_drawer_actus));
                  visibility = View.GONE;
                } else if (currentFragmentName.equals(ActualityDetailFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(getString(R.string.nav_drawer_actus));
                  visibility = View.GONE;
                } else if (currentFragmentName.equals(PartenairesFragment_.class.getSimpleName())) {
                  rightToolbar.setLogo(null);
                  rightToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                  rightCollapsingToolbarLayout.setTitle(getString(R.string.nav_drawer_partenaires));
                  visibility = View.GONE;
                } else {
                  visibility = View.GONE;
                }

                // The footer bar is only shown for the asset detail
                assetDetailFooterView.setVisibility(appBarVisible ? View.VISIBLE : View.GONE);

                // Activated together with the asset-detail case, so the header behaves as
                // expandable only for that fragment.
                rightAppBarLayout.setActivated(appBarVisible);

                // The app bar is only expanded for the asset detail
                rightAppBarLayout.setExpanded(appBarVisible, false);

                // Hide assetDetail fab menu when the appBarLayout is not expanded anymore
                if (!fabOffsetListenerAdded) {
                fabOffsetListenerAdded = true;
                rightAppBarLayout.addOnOffsetChangedListener(
                    new AppBarLayout.OnOffsetChangedListener() {
                      @Override
                      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Hides the fab row once the header is within 100 px of fully collapsed.
                        // With a scroll range of 600, an offset of -500 gives 500 ≥ 500 and hides
                        // the row, while -400 shows it.
                        if (Math.abs(verticalOffset)
                            >= appBarLayout.getTotalScrollRange() - 100) {
                          fabLayout.setVisibility(View.GONE);
                        } else {
                          fabLayout.setVisibility(View.VISIBLE);
                        }
                      }
                    });
                }

                // Criteria buttons are only shown with the asset list
                if (getResources().getBoolean(R.bool.isBPCE)) {
                  // The bottom-bar build toggles only btnCriteres. The floating-button builds
                  // toggle both floating buttons and also dismiss their popup whenever the buttons
                  // are hidden.
                  btnCriteres.setVisibility(visibility);
                } else {
                  floatingButtonCriteres.setVisibility(visibility);
                  floatingButtonMenuOu.setVisibility(visibility);
                  if (visibility == View.GONE) {
                    if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
                      removePopupCriteresLBP();
                    } else {
                      removePopupCriteres();
                    }
                  }
                }
              }
            });

    // Both fragments are built here but attached in initViews. The base list is also the first
    // target of listeBienFragmentDisplayed.
    mapsFragment = MapsFragment_.builder().build();
    listeBienFragment = ListeBienFragment_.builder().build();
    listeBienFragmentDisplayed = listeBienFragment;
    // A pending deep-link asset and a pending push notification are handled before the first
    // layout is shown.
    loadAssetDetailIfAppLaunchedFromUrl();
    handleNotification();
    ZenlatixApplication.setInitializing(false);
    // Localised builds restore the stored language, falling back to the device language, and clear
    // the RSS load date so that the feed is not served from its cache. Other builds always force
    // the constant locale.
    if (getResources().getBoolean(R.bool.isLocalised)) {
      setLocale(
          getSharedPreferences(PREFERENCES_LOCALE, MODE_PRIVATE)
              .getString(PREFERENCES_LOCALE, Locale.getDefault().getLanguage()));
      RssReaderService.setLastLoadDate(null); // Prevent from using cache
    } else {
      setLocale(PREFERENCES_LOCALE);
    }

    // A stored API key is taken as a logged-in user, so favourites are synchronised at start
    // without a completion callback.
    final SharedPreferences prefs = getSharedPreferences("USER_LOGIN", MODE_PRIVATE);
    if (prefs.getString("USER_API_KEY", null) != null) {
      FavorisManager.synchroniseFavorite(this, null);
    }
  }

  /**
   * Pairs with the registration in init, so handlers stop before the activity is torn down.
   */
  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Consumes one pending push notification saved in the "GCM" preferences. An id there names a
   * second preferences file, "GCM" plus the id, so id 3 reads "GCM3". Its type chooses the action:
   * "alert" opens saved alerts, "url" asks before opening the page in WebViewActivity, and
   * "message" shows a plain dialog.
   */
  private void handleNotification() {

    SharedPreferences preferences = getSharedPreferences("GCM", MODE_PRIVATE);
    int id = preferences.getInt("id", 0);
    // An id of 0 means no notification is waiting.
    if (id == 0) return;

    // The id is removed before any dialog appears, so the same notification is not picked up again
    // on the next start.
    SharedPreferences.Editor editor = getSharedPreferences("GCM", MODE_PRIVATE).edit();
    editor.remove("id");
    editor.apply();

    preferences = getSharedPreferences("GCM" + id, MODE_PRIVATE);
    final String type = preferences.getString("type", "none");
    final String message = preferences.getString("message", null);
    // A "none" type returns before the type is removed at the end. Any other unknown type only has
    // its type removed.
    if (type.equals("none")) return;

    if (type.equals("alert")) {
      showSavedSearches(true, getString(R.string.nav_drawer_alertes));
    } else if (type.equals("url")) {
      final String url = preferences.getString("url", null);

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder
          .setMessage(message)
          .setPositiveButton(
              R.string.notification_dialog_gotoUrl,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                  intent.putExtra("url", url);
                  intent.putExtra("title", "");
                  startActivity(intent);
                }
              })
          .setNegativeButton(
              R.string.general_annuler,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
                }
              });
      builder.show();

    } else if (type.equals("message")) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message);
      builder
          .setPositiveButton(
              R.string.general_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                }
              })
          .show();
    }

    // On consomme notre action
    preferences.edit().remove("type").commit();
  }

  /**
   * Opens the asset detail for an id that a launching URL stored under the launched_from_url key.
   * The stored text must parse as an int, otherwise Integer.parseInt throws. The key is removed
   * with commit after the activity starts, so each link opens once.
   */
  private void loadAssetDetailIfAppLaunchedFromUrl() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    final String launchedFromUrl = preferences.getString(getString(R.string.launched_from_url), "none");
    if (!launchedFromUrl.equals("none")) {
      Intent intent = new Intent(this, AssetDetailActivity_.class);
      intent.putExtra("assetId", Integer.parseInt(launchedFromUrl));
      startActivity(intent);
      preferences.edit().remove(getString(R.string.launched_from_url)).commit();
    }
  }

  /**
   * Checks the stored link again when an AssetDetailEvent arrives, including a sticky one
   * delivered on registration.
   */
  public void onEvent(AssetDetailEvent event) {
    loadAssetDetailIfAppLaunchedFromUrl();
  }

  @AfterViews
  void initViews() {
    // This runs before the orientation check, so the black status bar is applied even when the
    // rest of the setup is skipped.
    if (getResources().getBoolean(R.bool.isWhiteActionBar) && isTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.BLACK);
    }

    if (!isOrientationOk()) return;

    // Mise en place de la toolbar
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.app_name);
    // When a logo is configured, a full-size custom view replaces the plain title, and the text
    // title is hidden too unless map_show_title is set.
    if (getResources().getBoolean(R.bool.map_show_logo)) {
      setIconWithInset();
      if (!getResources().getBoolean(R.bool.map_show_title)) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
      }
    }

    // Mise en place du drawer
    toggle =
        new ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);

    // syncState makes the toolbar icon match the drawer's current open or closed state.
    toggle.syncState();
    navViewInternal.setNavigationItemSelectedListener(this);
    navViewLogout.setNavigationItemSelectedListener(this);

    // Only this brand recolours the drawer background, item text and icons through a colour state
    // list.
    if (getResources().getBoolean(R.bool.isCushman)) {
      navViewInternal.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
      navViewInternal.setItemTextColor(
          ContextCompat.getColorStateList(this, R.color.nav_drawer_color_state_list));
      navViewInternal.setItemIconTintList(
          ContextCompat.getColorStateList(this, R.color.nav_drawer_color_state_list));
    }

    // Removes the scrollbar of the logout view's inner list.
    disableNavigationViewScrollbars(navViewLogout);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    toolbar.inflateMenu(R.menu.main);
    // The feed loads in the background, and its unread count comes back as an RssEvent that fills
    // the news badge.
    RssReaderService.loadFeed(this);
    if (!getResources().getBoolean(R.bool.isRealiteAugmente)) {
      btnRealiteAugmentee.setVisibility(View.GONE);
    }

    if (isTablet) {

      // On tablets the map takes the left container, and the base list goes into the right
      // container through replaceFragment below.
      transaction.add(R.id.mapContainer, mapsFragment, MapsFragment_.class.getSimpleName());

      if (rightToolbar != null) {
        rightToolbar.setNavigationOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Hides the soft keyboard, if it is up, before going back, so that it does not
                // stay over the previous fragment.
                final InputMethodManager inputManager;
                inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isAcceptingText()) {
                  inputManager.hideSoftInputFromWindow(
                      getCurrentFocus().getWindowToken(), 0);
                }
                onBackPressed();
              }
            });

        rightToolbar.setOnMenuItemClickListener(
            new Toolbar.OnMenuItemClickListener() {
              @Override
              public boolean onMenuItemClick(MenuItem item) {
                // Sort items re-sort the list currently on screen and the favourite item toggles
                // the loaded detail asset. Unknown ids return false, so the toolbar can pass them
                // on.
                switch (item.getItemId()) {
                  case R.id.sortDate:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.DATE);
                      break;
                    }
                  case R.id.sortPriceAsc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.PRICE_ASC);
                      break;
                    }
                  case R.id.sortPriceDesc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.PRICE_DESC);
                      break;
                    }
                  case R.id.sortRentabiliteAsc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.RENTABILITE_ASC);
                      break;
                    }
                  case R.id.sortRentabiliteDesc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.RENTABILITE_DESC);
                      break;
                    }
                  case R.id.sortSurfaceAsc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.SURFACE_ASC);
                      break;
                    }
                  case R.id.sortSurfaceDesc:
                    {
                      listeBienFragmentDisplayed.sortAssets(SortType.SURFACE_DESC);
                      break;
                    }
                  case R.id.favorite:
                    {
                      favoriteMenuItem = item;
                      toggleFavorite();
                      break;
                    }
                  case R.id.action_search_agence:
                    {
                      if (listeAgenceFragment != null) {
                        listeAgenceFragment.handleSearchLayout();
                      }
                      break;
                    }
                  default:
                    return false;
                }
                return true;
              }
            });
        // The initial list menu; the back-stack listener replaces it on later changes.
        rightToolbar.inflateMenu(R.menu.bien_liste_menu);
      }

      if (container != null) {
        // Added without a back-stack entry, so the base list stays beneath everything pushed
        // later, and a back press with an empty stack reaches super.onBackPressed.
        replaceFragment(listeBienFragment, false);
      }

      // The header starts collapsed and inactive until an asset detail expands it.
      rightAppBarLayout.setExpanded(false, false);
      rightAppBarLayout.setActivated(false);
    } else {

      // On phones both fragments share one container with the list hidden. clickBtnListe and
      // onKeyDown swap them with hide/show, so neither is recreated and the list keeps its
      // results.
      transaction.add(R.id.mapContainer, listeBienFragment, ListeBienFragment_.class.getSimpleName());
      transaction.hide(listeBienFragment);
      transaction.add(R.id.mapContainer, mapsFragment, MapsFragment_.class.getSimpleName());

      LandscapeImageView imageView =
          (LandscapeImageView) assetDetailFrame.findViewById(R.id.imageView);
      imageView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              whiteFilter.setAlpha(0.3f);
              // With no duplicates recorded, the detail of the last tapped marker opens. Otherwise
              // the whole group opens as a duplicates list.
              if (duplicatedAssets == null) {
                assetSelected(selectedAsset.getId());
              } else {
                showAssetList(duplicatedAssets, Type.DOUBLONS);
              }
            }
          });

      // This brand uses larger, grey bottom-bar text.
      if (getResources().getBoolean(R.bool.isBedin)) {
        btnListe.setTextSize(16);
        btnListe.setTextColor(ContextCompat.getColor(this, R.color.grey800));

        btnEnregistrer.setTextSize(16);
        btnEnregistrer.setTextColor(ContextCompat.getColor(this, R.color.grey800));
      }
    }

    // Commits the fragments added above. commit only schedules the transaction, so the fragments
    // attach after this method returns.
    transaction.commit();

    AdActivity.displayAd(this);

    // This brand always shows its popup at start, and a tap on it opens criteria and marks the
    // popup as used.
    if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
      isPopupCriteresClicked = false;
      displayPopupCriteresLBP();
      popupCriteresLBP.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showCriteres();
              isPopupCriteresClicked = true;
            }
          });
    }

    // Other brands show their popup unless the never-again box was ticked earlier, which is stored
    // in the popup_pref file.
    if (!getResources().getBoolean(R.bool.isLaBonnePierre)) {
      SharedPreferences preferences = getSharedPreferences(getString(R.string.popup_pref), MODE_PRIVATE);
      boolean isNoPopupCriteres = preferences.getBoolean("isNoPopupCriteres", false);
      if (isNoPopupCriteres) {
        removePopupCriteres();
      } else {
        displayPopupCriteres();
      }
    }
  }

  /**
   * Shows the standard criteria popup with its arrow tinted in the primary colour. Either
   * transparent overlay dismisses it, and the checkbox writes isNoPopupCriteres, which the next
   * initViews reads.
   */
  private void displayPopupCriteres() {
    popupCriteres.setVisibility(View.VISIBLE);

    View popupView = findViewById(R.id.popupCriteresContent);
    ((ImageView) popupView.findViewById(R.id.flecheImageView))
        .getDrawable()
        .setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

    transparentButtonMap.setVisibility(View.VISIBLE);
    transparentButtonMap.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            removePopupCriteres();
          }
        });
    transparentButtonBar.setVisibility(View.VISIBLE);
    transparentButtonBar.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            removePopupCriteres();
          }
        });

    final CheckBox popupCheckbox = (CheckBox) popupView.findViewById(R.id.nePlusAfficherCheckbox);
    popupCheckbox.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View checkboxView) {
            SharedPreferences preferences = getSharedPreferences(getString(R.string.popup_pref), MODE_PRIVATE);
            if (popupCheckbox.isChecked()) {
              preferences.edit().putBoolean("isNoPopupCriteres", true).commit();
            } else {
              preferences.edit().putBoolean("isNoPopupCriteres", false).commit();
            }
          }
        });
  }

  /**
   * Shows the isLaBonnePierre popup together with the transparent toolbar and overlays. No dismiss
   * listener is set and the never-again checkbox is hidden, so only opening criteria or a screen
   * change hides it.
   */
  private void displayPopupCriteresLBP() {
    transparentToolbar.setVisibility(View.VISIBLE);
    transparentButtonMap.setVisibility(View.VISIBLE);
    transparentButtonBar.setVisibility(View.VISIBLE);
    popupCriteresLBP.setVisibility(View.VISIBLE);
    View popupView = findViewById(R.id.popupMessageLBP);
    ((ImageView) popupView.findViewById(R.id.flecheImageView))
        .getDrawable()
        .setColorFilter(
            ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
    ((TextView) popupView.findViewById(R.id.cliquezTextView))
        .setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    final CheckBox popupCheckbox = (CheckBox) popupView.findViewById(R.id.nePlusAfficherCheckbox);
    popupCheckbox.setVisibility(View.GONE);
  }

  /**
   * Relies on assetForDetail being loaded. The icon repaint arrives afterwards through
   * UpdateMarkerEvent.
   */
  private void toggleFavorite() {
    FavorisManager.toggleFavorite(this, assetForDetail.getId());
  }

  /**
   * Repaints both favourite icons after a favourite change. Each is updated only when both its
   * asset and its view are set.
   */
  public void onEvent(UpdateMarkerEvent event) {
    if (assetForDetail != null && favoriteMenuItem != null) {
      if (FavorisManager.isFavorite(this, assetForDetail.getId())) {
        favoriteMenuItem.setIcon(R.drawable.detail_favori_yellow);
      } else {
        favoriteMenuItem.setIcon(R.drawable.detail_favori);
      }
    }
    if (selectedAsset != null && btnStar != null) {
      if (FavorisManager.isFavorite(this, selectedAsset.getId())) {
        btnStar.setImageResource(R.drawable.detail_favori_yellow);
      } else {
        btnStar.setImageResource(R.drawable.detail_favori);
      }
    }
  }

  /**
   * Inflates the custom action bar view at full width and height and turns custom display on.
   * clickBtnListe turns it off in list mode.
   */
  private void setIconWithInset() {
    LayoutInflater inflator = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
    View v = inflator.inflate(R.layout.custom_actionbar, null);
    ActionBar.LayoutParams params =
        new ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setCustomView(v, params);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The superclass result is kept and returned unchanged. The tinting below only recolours the
    // bar and icons for white action bar builds.
    boolean superResult = super.onCreateOptionsMenu(menu);
    if (getResources().getBoolean(R.bool.isWhiteActionBar)) {
      toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
      toolbar
          .getNavigationIcon()
          .setColorFilter(
              ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
      mapMenu.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
      searchItem.getIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
    }
    return superResult;
  }

  /**
   * Starts the ad screen when an AdEvent is received on the EventBus.
   */
  public void onEvent(AdActivity.AdEvent event) {
    startActivity(new Intent(this, AdActivity_.class));
  }

  @AfterViews
  void setCriteriaButton() {
    // Exactly one criteria entry point is visible: the bottom-bar button for this brand, the
    // floating button otherwise.
    if (getResources().getBoolean(R.bool.isBPCE)) {
      floatingButtonCriteres.setVisibility(View.GONE);
      btnCriteres.setVisibility(View.VISIBLE);
    } else {
      floatingButtonCriteres.setVisibility(View.VISIBLE);
      btnCriteres.setVisibility(View.GONE);
    }
  }

  @AfterViews
  void customizeDrawer() {
    // Each drawer item stays only if its key appears in the customization_menu array. Keys are
    // matched with exact, case-sensitive equals, so a key that differs in case or spacing removes
    // its item.
    List<String> menus = Arrays.asList(getResources().getStringArray(R.array.customization_menu));
    if (!menus.contains("favoris")) {
      navViewInternal.getMenu().removeItem(R.id.navItemFavoris);
    }
    if (!menus.contains("recherches")) {
      navViewInternal.getMenu().removeItem(R.id.navItemRecherche);
    }
    if (!menus.contains("alertes")) {
      navViewInternal.getMenu().removeItem(R.id.navItemAlerte);
    }
    if (!menus.contains("espace vendeur")) {
      navViewInternal.getMenu().removeItem(R.id.navItemPlazaVendre);
    }
    if (!menus.contains("mettre en vente")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLaBonnePierreVendre);
    }
    if (!menus.contains("emploi")) {
      navViewInternal.getMenu().removeItem(R.id.navItemEmploiOptimHome);
    }
    if (!menus.contains("tuto")) {
      navViewInternal.getMenu().removeItem(R.id.navItemTuto);
    }
    if (!menus.contains("agence")) {
      navViewInternal.getMenu().removeItem(R.id.navItemAgence);
    }
    if (!menus.contains("home staging")) {
      navViewInternal.getMenu().removeItem(R.id.navItemPlazaHomeStaging);
    }
    if (!menus.contains("estimation")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLadresseEstimation);
    }
    if (!menus.contains("espace client")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLadresseEspaceClient);
    }
    if (!menus.contains("conciergerie")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLadresseConciergerie);
    }
    if (!menus.contains("dratera live")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLadresseDrateraLive);
    }
    if (!menus.contains("actus")) {
      navViewInternal.getMenu().removeItem(R.id.navItemActus);
    }
    if (!menus.contains("etre guide")) {
      navViewInternal.getMenu().removeItem(R.id.navItemLaBonnePierreEtreGuide);
    }
    if (!menus.contains("connecte")) {
      navViewInternal.getMenu().removeItem(R.id.navItemConnecte);
    }
    if (!menus.contains("etudier")) {
      navViewInternal.getMenu().removeItem(R.id.navItemFinancement);
    }
    if (!menus.contains("evaluer")) {
      navViewInternal.getMenu().removeItem(R.id.navItemEvaluer);
    }
    if (!menus.contains("cgu")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCgu);
    }
    if (!menus.contains("donnes")) {
      navViewInternal.getMenu().removeItem(R.id.navItemDonnes);
    }
    if (!menus.contains("extranet externe")) {
      navViewInternal.getMenu().removeItem(R.id.navItemExtranetExterne);
    }
    if (!menus.contains("extranet client")) {
      navViewInternal.getMenu().removeItem(R.id.navItemExtranetClient);
    }
    if (!menus.contains("extranet Botor")) {
      navViewInternal.getMenu().removeItem(R.id.navItemJBTExtranetBotor);
    }
    if (!menus.contains("extranet Jacob")) {
      navViewInternal.getMenu().removeItem(R.id.navItemJBTExtranetJacob);
    }
    if (!menus.contains("langues")) {
      navViewInternal.getMenu().removeItem(R.id.navItemParametresLangue);
    }
    if (!menus.contains("devises")) {
      navViewInternal.getMenu().removeItem(R.id.navItemParametresDevise);
    }
    if (!menus.contains("conseils")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCushmanConseils);
    }
    if (!menus.contains("partenaires")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCIMPartenaires);
    }
    if (!menus.contains("agencesCushman")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCushmanAgences);
    }
    if (!menus.contains("societe")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCushmanSociete);
    }
    if (!menus.contains("compte")) {
      navViewInternal.getMenu().removeItem(R.id.navItemCompte);
    }
    // The logout view is hidden when its key is missing or in seller-space builds. It is also
    // hidden below when no API key nor bank customer is stored.
    if (!menus.contains("deconnexion") || getResources().getBoolean(R.bool.isEspaceVendeur)) {
      navViewLogout.setVisibility(View.GONE);
    }
    // Removing the tint list lets the item icons keep their own colours.
    if (getResources().getBoolean(R.bool.isCitya)) {
      navViewInternal.setItemIconTintList(null);
    }

    final SharedPreferences prefs = getSharedPreferences("USER_LOGIN", MODE_PRIVATE);
    if (prefs.getString("USER_API_KEY", null) == null && BPCEUser.loadUserFromPreferences(this) == null) {
      navViewLogout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Wraps the base context with ViewPump so that view inflation passes through its interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
  }

  // Ferme d'abord le menu ; sur tablette, dépile les fragments
  @Override
  public void onBackPressed() {

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

    // An open drawer always closes first, whatever screen or device.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else if (isTablet) {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        // popBackStackImmediate runs the pop at once, so the back-stack listener restyles the pane
        // before the popup check below.
        getSupportFragmentManager().popBackStackImmediate();
      } else {
        super.onBackPressed();
      }
      // On tablets the isLaBonnePierre popup comes back after each back press until it has led to
      // the criteria screen.
      if (getResources().getBoolean(R.bool.isLaBonnePierre) && !isPopupCriteresClicked) {
        popupCriteresLBP.setVisibility(View.VISIBLE);
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results go through the superclass first; the annotated handlers further down take their own
    // request codes.
    super.onActivityResult(requestCode, resultCode, data);
    // Every result, whatever its request code, is also forwarded to the two-points location
    // fragment while it is attached, so that fragment receives codes it does not own.
    Fragment criteresDeuxPointsFragment = getSupportFragmentManager().findFragmentByTag(CriteresOuFromDeuxPointsFragment_.class.getSimpleName());
    if (criteresDeuxPointsFragment !=null) {
      criteresDeuxPointsFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Satellite and normal views swap which item is offered, and the map type is applied at once.
   */
  @OptionsItem(R.id.action_satelliteType)
  void satteliteTypeSelected() {
    vueSatellite.setVisible(false);
    vueNormal.setVisible(true);
    mapsFragment.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
  }

  @OptionsItem(R.id.action_normalType)
  void normalTypeSelected() {
    vueNormal.setVisible(false);
    vueSatellite.setVisible(true);
    mapsFragment.setMapType(GoogleMap.MAP_TYPE_NORMAL);
  }

  /**
   * Asks the map fragment to toggle its 3D mode.
   */
  @OptionsItem(R.id.action_3dType)
  void tiltMapSelected() {
    mapsFragment.toggle3DMode();
  }

  @OptionsItem(R.id.action_displayPOI)
  void displayPOISelected() {
    // POI labels come from string resources named "poi_value_" plus the code, so code "x" reads
    // poi_value_x. getIdentifier returns 0 when no such string exists, and then the raw code is
    // shown.
    final String[] poiCodes = getResources().getStringArray(R.array.poi_codes);
    final List<String> poiValues = new ArrayList<>();
    for (String poi : poiCodes) {
      final int resId = getResources().getIdentifier("poi_value_" + poi, "string", getPackageName());
      if (resId > 0) {
        poiValues.add(getString(resId));
      } else {
        poiValues.add(poi);
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
    builder.setTitle(getString(R.string.main_poi));
    // The checked array follows the same order as poiCodes, so the index `which` passed to
    // POIManager maps back to the matching code.
    boolean[] checkedPoi = POIManager.getCheckedPOI(this, poiCodes);
    builder.setMultiChoiceItems(poiValues.toArray(new String[poiValues.size()]), checkedPoi,
            new DialogInterface.OnMultiChoiceClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                  POIManager.addPOI(MainActivity.this, which);
                } else {
                  POIManager.removePOI(MainActivity.this, which);
                }
              }
            });
    // Only Validate pushes the checked codes to the map and reloads POI and agency markers. Cancel
    // closes without reloading.
    builder.setPositiveButton(R.string.general_valider,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                mapsFragment.setCheckedPoi(POIManager.checkedPOItoString(MainActivity.this, poiCodes));
                mapsFragment.processPOI();
                mapsFragment.processAgencies();
              }
            });
    builder.setNegativeButton(R.string.general_annuler, null);
    builder.create().show();
  }

  /**
   * These options-menu sorts always act on the base list, the one shown in phone list mode.
   */
  @OptionsItem
  public void sortDateSelected() {
    listeBienFragment.sortAssets(SortType.DATE);
  }

  @OptionsItem
  public void sortPriceAscSelected() {
    listeBienFragment.sortAssets(SortType.PRICE_ASC);
  }

  @OptionsItem
  public void sortPriceDescSelected() {
    listeBienFragment.sortAssets(SortType.PRICE_DESC);
  }

  @OptionsItem
  public void sortSurfaceAscSelected() {
    listeBienFragment.sortAssets(SortType.SURFACE_ASC);
  }

  @OptionsItem
  public void sortSurfaceDescSelected() {
    listeBienFragment.sortAssets(SortType.SURFACE_DESC);
  }

  @OptionsItem
  public void sortRentabiliteAscSelected() {
    listeBienFragment.sortAssets(SortType.RENTABILITE_ASC);
  }

  @OptionsItem
  public void sortRentabiliteDescSelected() {
    listeBienFragment.sortAssets(SortType.RENTABILITE_DESC);
  }

  @OptionsItem(R.id.action_search)
  void searchSelected() {
    // Places autocomplete opens full screen, restricted to France, and returns id, name, address
    // and position to placeAutoComplete.
    List<Place.Field> fields =
        Arrays.asList(
            Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    Intent intent =
        new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .setCountry("FR")
            .build(this);
    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.navItemFavoris:
        {
          showFavoris();
          break;
        }
      case R.id.navItemRecherche:
        {
          // isAlert is set right after the call, and the back-stack listener reads it to title the
          // alerts or saved-searches screen.
          showSavedSearches(false, getString(R.string.nav_drawer_recherches));
          isAlert = false;
          break;
        }
      case R.id.navItemAlerte:
        {
          showSavedSearches(true, getString(R.string.nav_drawer_alertes));
          isAlert = true;
          break;
        }
      case R.id.navItemPlazaVendre:
        {
          showEspaceVendeur();
          break;
        }
      case R.id.navItemLaBonnePierreVendre:
        {
          showUrlinNavigator(
              "http://www.brand-b.example/fr/annonce/creer?view=noheader",
              "METTRE UN BIEN EN VENTE");
          break;
        }
      case R.id.navItemCompte:
        {
          showCompteDialog(this);
          break;
        }
      case R.id.navItemAgence:
        {
          showAgences();
          break;
        }
      case R.id.navItemFinancement:
        {
          ContactConseillerManager.showContactDialog(this);
          break;
        }
      case R.id.navItemEmploiOptimHome:
        {
          showEmploi();
          break;
        }
      case R.id.navItemTuto:
        {
          startActivity(new Intent(MainActivity.this, TutoActivity_.class));
          break;
        }
      case R.id.navItemPlazaHomeStaging:
        {
          showUrlinNavigator(
              "http://www.brand-e.example/content/4/.html?view=noheader",
              "HOME STAGING");
          break;
        }
      case R.id.navItemLadresseEstimation:
        {
          showUrlinNavigator(
              "http://www.brand-c.example/catalog/estimation.php?action=first&view=popup",
              "ESTIMATION");
          break;
        }
      case R.id.navItemLadresseEspaceClient:
        {
          showUrlinNavigator(
              "https://www.brand-c.example/catalog/login.php?view=popup", "ESPACE CLIENT");
          break;
        }
      case R.id.navItemLadresseConciergerie:
        {
          showUrlinNavigator(
              "https://www.brand-d.example/fr/", "LA CONCIERGERIE");
          break;
        }
      case R.id.navItemLadresseDrateraLive:
        {
          launchDrateraLive();
          break;
        }
      case R.id.navItemActus:
        {
          showActuality();
          break;
        }
      case R.id.navItemLaBonnePierreEtreGuide:
        {
          showUrlinNavigator(
              "http://buy.brand-b.example/?view=noheader", "\u00caTRE GUID\u00c9");
          break;
        }
      case R.id.navItemConnecte:
        {
          showConnecteDialog();
          break;
        }
      case R.id.navItemEvaluer:
        {
          // Opens this app's own store page, built from the package name, in an external viewer.
          Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW);
          intentGooglePlay.setData(
              (Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
          startActivity(intentGooglePlay);
          break;
        }
      case R.id.navItemCgu:
        {
          showCGU();
          break;
        }
      case R.id.navItemDonnes:
        {
          showDonnes();
          break;
        }
      case R.id.navItemExtranetExterne:
        {
          // Unlike showUrlinNavigator, this opens the configured extranet URL outside the app.
          Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW);
          intentGooglePlay.setData(
              (Uri.parse(getResources().getString(R.string.extranet_url))));
          startActivity(intentGooglePlay);
          break;
        }
      case R.id.navItemExtranetClient:
        {
          showExtranet();
          break;
        }
      case R.id.navItemJBTExtranetBotor:
        {
          showUrlinNavigator("https://extranet-g.example", "");
          break;
        }
      case R.id.navItemJBTExtranetJacob:
        {
          showUrlinNavigator("https://extranet-h.example/", "");
          break;
        }
      case R.id.navItemLogout:
        {
          // One brand logs out, returns to the login screen and finishes this activity. The others
          // log out in place and only hide the logout entry.
          new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
              .setTitle(R.string.logout_confirmation_title)
              .setMessage(R.string.logout_confirmation)
              .setPositiveButton(
                  android.R.string.yes,
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      if (getResources().getBoolean(R.bool.isBPCE)) {
                        BPCEUser.logout(MainActivity.this);
                        final Intent intent = new Intent(MainActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        finish();
                      } else {
                        User.logout(MainActivity.this);
                        navViewLogout.setVisibility(View.GONE);
                      }
                    }
                  })
              .setNegativeButton(
                  android.R.string.no,
                  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                  })
              .show();
          break;
        }
      case R.id.navItemParametresLangue:
        {
          showLocaleDialog();
          break;
        }
      case R.id.navItemParametresDevise:
        {
          showCurrencyDialog();
          break;
        }
      case R.id.navItemCushmanConseils:
        {
          showUrlinNavigator(
              "http://portal.brand-a.example/informations?view=noheader",
              "NOS CONSEILS");
          break;
        }
      case R.id.navItemCIMPartenaires:
        {
          showPartenaires();
          break;
        }
      case R.id.navItemCushmanAgences:
        {
          showUrlinNavigator(
              "https://portal.brand-a.example/agences?view=noheader", "LES AGENCES");
          break;
        }
      case R.id.navItemCushmanSociete:
        {
          showUrlinNavigator(
              "http://www.brand-a.example?view=noheader", "LA SOCIETE");
          break;
        }
      default:
        break;
    }
    // The drawer closes for every entry, including unknown ids, and returning true marks the item
    // as selected.
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == PERMISSION_REQUEST_CAMERA) {
      // Received permission result for camera permission.
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        launchCamera();
      }
    }
    if (requestCode == PERMISSION_REQUEST_CAMERA_FOR_DRATERA) {
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        launchDrateraLive();
      }
    }
    // The live-video permission result also goes to the detail fragment when one has been
    // captured.
    if (requestCode == PERMISSION_REQUEST_CAMERA_FOR_DRATERA) {
      if (assetDetailFragment != null){
        assetDetailFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }

  }

  /**
   * Each customization_languages entry has the form label#code, so "English # en" gives the label
   * "English" and the locale "en". An entry without '#' makes couple[1] throw.
   */
  private void showLocaleDialog() {
    String[] localesTmp = getResources().getStringArray(R.array.customization_languages);
    List<String> languages = new ArrayList<>();
    List<String> locales = new ArrayList<>();
    for (String locale : localesTmp) {
      String[] couple = locale.split("#");
      languages.add(couple[0].trim());
      locales.add(couple[1].trim());
    }

    String[] localesLbl = new String[languages.size()];
    languages.toArray(localesLbl);
    final String[] lbls = localesLbl;

    localesLbl = new String[locales.size()];
    locales.toArray(localesLbl);
    final String[] vals = localesLbl;

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.language_dialog_title)
        .setItems(
            lbls,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                // Choosing a language applies it, clears the RSS cache date, stores the choice and
                // restarts the app so that every screen uses it.
                String locale = vals[which];
                setLocale(locale);

                RssReaderService.setLastLoadDate(null); // Prevent from reusing older cache

                SharedPreferences.Editor editor =
                    getSharedPreferences(PREFERENCES_LOCALE, MODE_PRIVATE).edit();
                editor.putString(PREFERENCES_LOCALE, locale);
                editor.apply();

                restartApp();
              }
            });
    builder.show();
  }

  /**
   * Sets both the JVM default locale and the base context configuration, so later resource lookups
   * and locale-aware formatting use the new language.
   */
  private void setLocale(String lang) {
    Locale myLocale = new Locale(lang);
    Locale.setDefault(myLocale);
    Configuration config = getBaseContext().getResources().getConfiguration();
    config.locale = myLocale;
    getBaseContext()
        .getResources()
        .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
  }

  private void showCurrencyDialog() {
    final String[] currencyValues = getResources().getStringArray(R.array.customization_currencies);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder
        .setTitle(R.string.currency_dialog_title)
        .setItems(
            currencyValues,
            new DialogInterface.OnClickListener() {
              // The chosen currency is stored, and the app restarts so that screens read it again.
              public void onClick(DialogInterface dialog, int which) {

                String currency = currencyValues[which];

                SharedPreferences.Editor editor =
                    getSharedPreferences(PREFERENCES_CURRENCY, MODE_PRIVATE).edit();
                editor.putString(PREFERENCES_CURRENCY, currency);
                editor.apply();

                restartApp();
              }
            });
    builder.show();
  }

  private void restartApp() {
    // The launch intent of this package, flagged to clear the task, starts a fresh task, so the
    // new locale or currency applies from the first screen.
    final Intent intent =
        getBaseContext()
            .getPackageManager()
            .getLaunchIntentForPackage(getBaseContext().getPackageName());
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * Builds the follow-us dialog from its own layout and shows only the social buttons whose URL
   * resource is non-empty; each button opens its URL outside the app.
   */
  private void showConnecteDialog() {

    View restezVosConnecte =
        LayoutInflater.from(this).inflate(R.layout.restez_connectes_dialog, null);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.restez_connecte));

    AlertDialog alertDialog = builder.create();

    alertDialog.setView(restezVosConnecte);

    if (this.getResources().getString(R.string.facebook_url).length() != 0) {
      ImageButton facebookBttn = (ImageButton) restezVosConnecte.findViewById(R.id.facebookBtn);
      facebookBttn.setVisibility(View.VISIBLE);
      facebookBttn.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
              facebookIntent.setData(Uri.parse(getResources().getString(R.string.facebook_url)));
              startActivity(facebookIntent);
            }
          });
    }

    if (this.getResources().getString(R.string.twitter_url).length() != 0) {
      ImageButton twitterBttn = (ImageButton) restezVosConnecte.findViewById(R.id.twitterBtn);
      twitterBttn.setVisibility(View.VISIBLE);
      twitterBttn.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
              twitterIntent.setData(Uri.parse(getResources().getString(R.string.twitter_url)));
              startActivity(twitterIntent);
            }
          });
    }

    if (this.getResources().getString(R.string.google_url).length() != 0) {
      ImageButton googleBttn = (ImageButton) restezVosConnecte.findViewById(R.id.googleBtn);
      googleBttn.setVisibility(View.VISIBLE);
      googleBttn.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent googleIntent = new Intent(Intent.ACTION_VIEW);
              googleIntent.setData(Uri.parse(getResources().getString(R.string.google_url)));
              startActivity(googleIntent);
            }
          });
    }

    if (this.getResources().getString(R.string.linkedin_url).length() != 0) {
      ImageButton linkedinBttn = (ImageButton) restezVosConnecte.findViewById(R.id.linkedinBtn);
      linkedinBttn.setVisibility(View.VISIBLE);
      linkedinBttn.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent linkedinIntent = new Intent(Intent.ACTION_VIEW);
              linkedinIntent.setData(Uri.parse(getResources().getString(R.string.linkedin_url)));
              startActivity(linkedinIntent);
            }
          });
    }

    alertDialog.show();
  }

  /**
   * Favourites require a login. After the favourites are synchronised, the ids go to a favourites
   * list: a tablet fragment or a phone activity.
   */
  private void showFavoris() {
    LoginFragment.showIfNotConnected(
        this,
        new LoginFragment.LoginCallback() {
          @Override
          public void onLogin() {
            FavorisManager.synchroniseFavorite(
                MainActivity.this,
                new FavorisManager.OnFavoriteLoadedCallback() {
                  @Override
                  public void onFavoriteLoaded() {
                    // Reset so the detail favourite icon no longer refers to an asset opened
                    // earlier.
                    selectedAssetId = 0;
                    ArrayList<String> ids =
                        FavorisManager.getFavoritedAssetIds(getBaseContext());
                    if (isTablet) {
                      String tag = ListeBienFragment_.class.getSimpleName();
                      ListeBienFragment favFragment =
                          ListeBienFragment.newInstance(Type.FAVORIS, ids);
                      getSupportFragmentManager()
                          .beginTransaction()
                          .replace(R.id.container, favFragment, tag)
                          .addToBackStack(tag)
                          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                          .commit();
                    } else {
                      Intent intent = new Intent(MainActivity.this, ListeBienActivity_.class);
                      intent.putExtra("type", Type.FAVORIS);
                      intent.putStringArrayListExtra("idList", ids);
                      startActivity(intent);
                    }
                  }
                });
          }
        });
  }

  /**
   * Opens the URL in the in-app WebViewActivity with the given title.
   */
  private void showUrlinNavigator(String urlString, String name) {
    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
    intent.putExtra("url", urlString);
    intent.putExtra("title", name);
    startActivity(intent);
  }

  /**
   * The seller space opens only after a successful login.
   */
  private void showEspaceVendeur() {
    LoginFragment.showIfNotConnected(
        MainActivity.this,
        new LoginFragment.LoginCallback() {
          @Override
          public void onLogin() {
            Intent intent = new Intent(MainActivity.this, MesBiensActivity_.class);
            startActivity(intent);
          }
        });
  }

  /**
   * Tablets push the agency list into the right pane and keep a reference for its search action;
   * phones start the agency activity.
   */
  private void showAgences() {
    if (isTablet()) {
      String tag = ListeAgenceFragment_.class.getSimpleName();
      new ListeAgenceFragment();
      listeAgenceFragment = ListeAgenceFragment.newInstance();
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, listeAgenceFragment, tag)
          .addToBackStack(tag)
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .commit();
    } else {
      Intent intent = new Intent(MainActivity.this, AgenceActivity_.class);
      startActivity(intent);
    }
  }

  private void showActuality() {
    String name = getString(R.string.nav_drawer_actus);
    // The first brand flag that is set picks its web page; builds with none of them open the
    // built-in news activity.
    if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
      showUrlinNavigator("http://www.brand-b.example/blog?view=noheader", name);
    } else if (getResources().getBoolean(R.bool.isCushman)) {
      showUrlinNavigator("https://portal.brand-a.example/blog?view=noheader", name);
    } else if (getResources().getBoolean(R.bool.isJBT)) {
      showUrlinNavigator("https://www.brand-f.example/18-actualites.htm", name);
    } else {
      Intent intent = new Intent(MainActivity.this, ActualityActivty_.class);
      startActivity(intent);
    }
  }

  private void showEmploi() {
    Intent intent = new Intent(MainActivity.this, EmploiActivity_.class);
    startActivity(intent);
  }

  /**
   * Which saved-search mode the drawer opened last. Only the back-stack title logic reads it.
   */
  private boolean isAlert = false;

  /**
   * Saved searches and alerts require a login. On tablets they are pushed as a fragment filtered
   * by isOnlyAlert; on phones the activity result comes back under 42.
   */
  private void showSavedSearches(final boolean isOnlyAlert, final String nameActivity) {
    LoginFragment.showIfNotConnected(
        MainActivity.this,
        new LoginFragment.LoginCallback() {
          @Override
          public void onLogin() {
            if (isTablet) {
              selectedAssetId = 0;
              String tag = MyAlertFragment_.class.getSimpleName();
              MyAlertFragment myAlertFragment = MyAlertFragment.newInstance(isOnlyAlert);
              getSupportFragmentManager()
                  .beginTransaction()
                  .replace(R.id.container, myAlertFragment, tag)
                  .addToBackStack(tag)
                  .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                  .commit();
            } else {
              Intent intent = new Intent(MainActivity.this, MyAlertActivity_.class);
              intent.putExtra("nameActivity", nameActivity);
              intent.putExtra("isOnlyAlerts", isOnlyAlert);
              // The criteria request code routes the result to criteresActivityResult, which
              // reruns the search on RESULT_OK.
              startActivityForResult(intent, Cst.CRITERES_REQUEST_CODE);
            }
          }
        });
  }

  private void showPartenaires() {
    if (isTablet) {
      String tag = PartenairesFragment_.class.getSimpleName();
      PartenairesFragment partenairesFragment = PartenairesFragment.newInstance();
      // The whole back stack is popped first, so the pane holds only the base list and the
      // partners fragment.
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, partenairesFragment, tag)
          .addToBackStack(tag)
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .commit();
    } else {
      Intent intent = new Intent(MainActivity.this, PartenairesActivity_.class);
      startActivity(intent);
    }
  }

  private void showExtranet() {
    Intent intent = new Intent(MainActivity.this, LoginExtranetActivity_.class);
    startActivity(intent);
  }

  private void showCGU() {
    // The default page URL is built from the app id, the stored locale and the current time in
    // milliseconds as ts, so each URL opened differs.
    String locale =
        getSharedPreferences(PREFERENCES_LOCALE, MODE_PRIVATE)
            .getString(PREFERENCES_LOCALE, Locale.getDefault().getLanguage());
    String cguUrl =
        "http://m.maker.example/Mobile/mobile-"
            + getString(R.string.app_id)
            + "/pub/pubiphone.html?locale="
            + locale
            + "&ts="
            + new Date().getTime();
    // Brand flags override the default in order, so the last one set wins. The first override
    // reads the current user's bank id with its fixed prefix stripped, and it is evaluated only
    // when that flag is set.
    cguUrl = getResources().getBoolean(R.bool.isBPCE)
            ? "https://docs.google.com/gview?embedded=true&url=http://m.maker.example/Mobile/mobile-bank/cgu-" + ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser().getBank().getId().replace("bpce-etab-", "")+".doc"
            : cguUrl;
    cguUrl = getResources().getBoolean(R.bool.isLaBonnePierre)
            ? "http://www.brand-b.example/fr/conditions-generales-de-vente.html?view=noheader" : cguUrl;
    cguUrl = (getResources().getBoolean(R.bool.isCushman)) ? "http://portal.brand-a.example/mentions-legales" : cguUrl;
    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
    intent.putExtra("url", cguUrl);
    intent.putExtra("title", getString(R.string.nav_drawer_cgu));
    startActivity(intent);
  }

  private void showDonnes() {
    // Same construction as the terms page, with the data-protection page and no brand overrides.
    String locale =
            getSharedPreferences(PREFERENCES_LOCALE, MODE_PRIVATE)
                    .getString(PREFERENCES_LOCALE, Locale.getDefault().getLanguage());
    String donnesUrl =
            "http://m.maker.example/Mobile/mobile-"
                    + getString(R.string.app_id)
                    + "/pub/rgpdiphone.html?locale="
                    + locale
                    + "&ts="
                    + new Date().getTime();
    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
    intent.putExtra("url", donnesUrl);
    intent.putExtra("title", getString(R.string.nav_drawer_donnes));
    startActivity(intent);
  }

  @OnActivityResult(PLACE_AUTOCOMPLETE_REQUEST_CODE)
  void placeAutoComplete(int resultCode, Intent data) {
    // A place with a viewport moves the map to fit it; otherwise the map moves to the place's
    // single position. Errors are only logged, and a cancelled search does nothing.
    if (resultCode == RESULT_OK) {
      Place place = Autocomplete.getPlaceFromIntent(data);
      if (place.getViewport() != null) {
        mapsFragment.moveMapViewport(place.getViewport());
      } else {
        mapsFragment.moveMapPosition(place.getLatLng());
      }
      Log.i(TAG, "Place: " + place.getName());
    } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
      Status status = Autocomplete.getStatusFromIntent(data);
      Log.i(TAG, status.getStatusMessage());
    }
  }

  /**
   * Shared by the criteria, location, drawing and saved-search activities. RESULT_OK applies the
   * criteria stored in the application, reruns the search and resets drawing mode. Result code 7
   * applies and searches too, then goes back.
   */
  @OnActivityResult(Cst.CRITERES_REQUEST_CODE)
  void criteresActivityResult(int resultCode) {
    if (resultCode == RESULT_OK) {
      mapsFragment.setCriteria(ZenlatixApplication.zenlatixApplication.getCriteria());
      EventBus.getDefault().post(new CriteriaEvent());
      mapsFragment.initDrawingMode();
    }
    if (resultCode == 7) {
      mapsFragment.setCriteria(ZenlatixApplication.zenlatixApplication.getCriteria());
      EventBus.getDefault().post(new CriteriaEvent());
      onBackPressed();
    }
  }

  /**
   * Photo and review results are forwarded to the detail fragment under their original codes. That
   * fragment must already have been captured by the back-stack listener.
   */
  @OnActivityResult(ImagePicker.PICK_PHOTO_CODE)
  void pickPhoto(int resultCode, Intent data) {
    assetDetailFragment.onActivityResult(ImagePicker.PICK_PHOTO_CODE, resultCode, data);
  }

  @OnActivityResult(ImagePicker.CAMERA_REQUESTCODE)
  void takePhoto(int resultCode, Intent data) {
    assetDetailFragment.onActivityResult(ImagePicker.CAMERA_REQUESTCODE, resultCode, data);
  }

  @OnActivityResult(4)
  void reviewImageGallery(int resultCode, Intent data) {
    assetDetailFragment.onActivityResult(4, resultCode, data);
  }

  @OnActivityResult(3)
  void writeReview(int resultCode, Intent data) {
    assetDetailFragment.onActivityResult(3, resultCode, data);
  }

  @Click
  void btnCriteres() {
    showCriteres();
  }

  @Click
  void floatingButtonCriteres() {
    showCriteres();
  }

  /**
   * For the isLaBonnePierre build the location button stays inactive until its popup has been
   * tapped.
   */
  @Click
  void floatingButtonMenuOu() {
    if (getResources().getBoolean(R.bool.isLaBonnePierre) && !isPopupCriteresClicked) {
      return;
    }
    showMenuOu();
  }

  /**
   * Opens the full criteria screen and dismisses the popup. On tablets it becomes a fragment with
   * its own back-stack entry; on phones an activity with result code 42.
   */
  private void showCriteres() {
    criteresOuOnly = false;
    if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
      isPopupCriteresClicked = true;
      removePopupCriteresLBP();
    } else {
      removePopupCriteres();
    }
    if (isTablet) {
      if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
        CriteresFragmentLBP criteresFragmentLBP = new CriteresFragmentLBP();
        criteresFragmentLBP = CriteresFragmentLBP.newInstance();
        replaceFragment(criteresFragmentLBP, true);
      } else {
        CriteresFragment criteresFragment = CriteresFragment.newInstance();
        replaceFragment(criteresFragment, true);
      }
    } else {
      // Closes the preview panel first, so that it is not left open on return.
      if (assetDetailContainer != null && assetDetailContainer.getVisibility() != View.GONE) {
        toggleAssetDetailFrame();
      }
      startActivityForResult(
          new Intent(MainActivity.this, CriteresActivity_.class),
          42);
    }
  }

  /**
   * Opens the location choice directly and flags criteresOuOnly, so that validating a location
   * runs the search without passing through the full criteria screen.
   */
  private void showMenuOu() {
    if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
      removePopupCriteresLBP();
    } else {
      removePopupCriteres();
    }
    criteresOuOnly = true;
    if (isTablet) {
      CriteresOuChoiceFragment criteresOuChoiceFragment = CriteresOuChoiceFragment.newInstance();
      replaceFragment(criteresOuChoiceFragment, true);
    } else {
      startActivityForResult(
              new Intent(MainActivity.this, CriteresOuChoiceActivity_.class),
              42);
    }
  }

  /**
   * Hides the isLaBonnePierre popup and all the overlays that displayPopupCriteresLBP showed.
   */
  private void removePopupCriteresLBP() {
    popupCriteresLBP.setVisibility(View.GONE);
    transparentToolbar.setVisibility(View.GONE);
    transparentButtonMap.setVisibility(View.GONE);
    transparentButtonBar.setVisibility(View.GONE);
  }

  /**
   * Hides the standard popup and its two overlays; the transparent toolbar is not touched.
   */
  private void removePopupCriteres() {
    popupCriteres.setVisibility(View.GONE);
    transparentButtonMap.setVisibility(View.GONE);
    transparentButtonBar.setVisibility(View.GONE);
  }

  @Click(R.id.btnRealiteAugmentee)
  void clickBtnRealiteAugmentee() {
    // Launches at once when the camera is already granted; otherwise the launch waits for
    // onRequestPermissionsResult.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED) {
      launchCamera();
    } else {
      ActivityCompat.requestPermissions(
          this, new String[] {Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
    }
  }

  /**
   * Both a camera and a known last map position are required; each missing one shows its own toast
   * and returns false.
   */
  private boolean isCameraAndLocalisation() {

    if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
      if (mapsFragment.getLastPostion() != null) {
        return true;
      } else {
        Toast.makeText(this, getString(R.string.map_localization_error_message), Toast.LENGTH_LONG)
            .show();
      }
    } else {
      Toast.makeText(this, getString(R.string.camera_device_not_exist), Toast.LENGTH_SHORT).show();
    }
    return false;
  }

  /**
   * Passes the map's last known coordinates to the augmented-reality screen.
   */
  private void launchCamera() {
    if (isCameraAndLocalisation()) {
      Intent intent = new Intent(this, AugmentedRealityActivity_.class);
      intent.putExtra("mLatitude", mapsFragment.getLastPostion().getLatitude());
      intent.putExtra("mLongitude", mapsFragment.getLastPostion().getLongitude());
      startActivity(intent);
    }
  }

  private void launchDrateraLive() {

    // Tablets only get an explanatory dialog. Phones check the camera permission, then the camera
    // and position, before passing the coordinates along.
    if (this.isTablet) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder
          .setMessage(getString(R.string.dratera_live_not_supported_on_tablet))
          .setPositiveButton(
              R.string.general_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  dialog.dismiss();
                }
              });
      builder.show();
    } else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(
            this,
            new String[] {Manifest.permission.CAMERA},
            PERMISSION_REQUEST_CAMERA_FOR_DRATERA);
      } else {
        if (isCameraAndLocalisation()) {
          Intent intent = new Intent(this, DrateraLiveActivity_.class);
          intent.putExtra("mLatitude", mapsFragment.getLastPostion().getLatitude());
          intent.putExtra("mLongitude", mapsFragment.getLastPostion().getLongitude());
          startActivity(intent);
        }
      }
    }
  }

  @Click(R.id.btnListe)
  void clickBtnListe() {
    // Everything here reads the map's visibility from before the switch. With the map visible, the
    // button turns to "carte", the map menu and search are hidden and sorting is shown.
    btnListe.setText(mapsFragment.isVisible() ? R.string.main_activity_carte : R.string.main_activity_liste);
    mapMenu.setVisible(!mapsFragment.isVisible());
    searchItem.setVisible(!mapsFragment.isVisible());
    sortMenu.setVisible(mapsFragment.isVisible());
    // Leaving the map also slides the preview panel away.
    if (mapsFragment.isVisible() && assetDetailContainer.getVisibility() == View.VISIBLE) {
      toggleAssetDetailFrame();
    }
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Hides whichever fragment is visible now and shows the other, opening or closing depending on
    // the direction.
    transaction.hide(mapsFragment.isVisible() ? mapsFragment : listeBienFragment);
    transaction.show(mapsFragment.isVisible() ? listeBienFragment : mapsFragment);
    transaction.setTransition(mapsFragment.isVisible() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
    transaction.commit();

    // commit only schedules the transaction, so this check still sees the map as it was before the
    // switch, and the true branch sets up list mode.
    if (mapsFragment.isVisible()) {
      getSupportActionBar().setDisplayShowCustomEnabled(false);
      floatingButtonMenuOu.setVisibility(View.GONE);
      floatingButtonCriteres.setVisibility(View.GONE);
      btnRealiteAugmentee.setVisibility(View.GONE);
      if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
        removePopupCriteresLBP();
      } else {
        removePopupCriteres();
      }
      if (getResources().getBoolean(R.bool.isWhiteActionBar)) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar
            .getNavigationIcon()
            .setColorFilter(
                ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
      }
      // List mode drops the custom logo view and titles the bar with the total result count.
      getSupportActionBar().setTitle(getString(R.string.main_activity_nb_results, nbAnnonces));
      getSupportActionBar().setSubtitle(getString(R.string.main_activity_nb_results_subtitle));
      getSupportActionBar().setDisplayShowTitleEnabled(true);
    } else {
      // Back to map mode: the floating buttons, white-bar colours and the logo or app name return.
      floatingButtonMenuOu.setVisibility(View.VISIBLE);
      floatingButtonCriteres.setVisibility(View.VISIBLE);
      btnRealiteAugmentee.setVisibility(getResources().getBoolean(R.bool.isRealiteAugmente) ? View.VISIBLE : View.GONE);
      getSupportActionBar().setTitle(R.string.app_name);
      getSupportActionBar().setSubtitle(null);
      if (getResources().getBoolean(R.bool.isWhiteActionBar)) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        toolbar
            .getNavigationIcon()
            .setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
      }
      if (getResources().getBoolean(R.bool.map_show_logo)) {
        setIconWithInset();
        if (!getResources().getBoolean(R.bool.map_show_title)) {
          getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
      }
    }
  }

  @Click(R.id.btnEnregistrer)
  void clickBtnEnregistrer() {
    // Saving a search requires a login first.
    LoginFragment.showIfNotConnected(
        MainActivity.this,
        new LoginFragment.LoginCallback() {
          @Override
          public void onLogin() {
            Intent intent = new Intent(MainActivity.this, SaveSearchActivity_.class);
            startActivity(intent);
          }
        });
  }

  /**
   * Static so any activity can open the account dialog after a login. When a Facebook profile is
   * current, its first name, last name and id prefill the dialog.
   */
  public static void showCompteDialog(final Activity activity) {
    LoginFragment.showIfNotConnected(
        activity,
        new LoginFragment.LoginCallback() {
          @Override
          public void onLogin() {
            CompteFragment dialog;
            if (Profile.getCurrentProfile() != null) {
              dialog =
                  CompteFragment.newInstance(
                      "modifier",
                      null,
                      null,
                      null,
                      Profile.getCurrentProfile().getFirstName(),
                      Profile.getCurrentProfile().getLastName(),
                      Profile.getCurrentProfile().getId());
            } else {
              dialog = CompteFragment.newInstance("modifier", null, null, null);
            }
            dialog.show(activity.getFragmentManager(), "compte_fragment");
          }
        });
  }

  /**
   * Location and notes menus are opened by AssetDetailFragment.openMenu for the loaded asset.
   */
  @Click(R.id.fabLocation)
  void onFabLocationClick(View v) {
    AssetDetailFragment.openMenu(
        this, v, R.menu.asset_detail_location_menu, assetForDetail);
  }

  @Click(R.id.fabNotes)
  void onFabNotesClick(View v) {
    AssetDetailFragment.openMenu(this, v, R.menu.asset_detail_notes_menu, assetForDetail);
  }

  @Click(R.id.fabShare)
  void onFabShareClick(View v) {
    AssetDetailActivity.shareAsset(this, assetForDetail);
  }

  /**
   * Needs a virtual visit on the loaded asset; setLocalizeMenuVisible shows this fab only in that
   * case.
   */
  @Click(R.id.fab360)
  void onFab360Click(View v) {
    showUrlinNavigator(
        assetForDetail.getVisiteVirtuelle().getUrl(),
        getString(R.string.asset_detail_visite_virtuelle));
  }

  private void disableNavigationViewScrollbars(NavigationView navigationView) {
    if (navigationView != null) {
      // The first child of a NavigationView is taken to be its NavigationMenuView; the cast fails
      // if the layout differs.
      NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
      if (navigationMenuView != null) {
        navigationMenuView.setVerticalScrollBarEnabled(false);
      }
    }
  }

  /**
   * The tag is the fragment's class name. popBackStackImmediate(tag, 0) pops back to an entry with
   * that tag and keeps it on top, so reopening a screen already in the stack returns to it. A new
   * transaction runs only when nothing was popped and no fragment carries the tag.
   */
  private void replaceFragment(Fragment fragment, boolean addCurrentInBackStack) {
    String tag = fragment.getClass().getSimpleName();
    FragmentManager manager = getSupportFragmentManager();
    boolean isPopped = manager.popBackStackImmediate(tag, 0);
    Fragment currentFragment = manager.findFragmentByTag(tag);
    if (!isPopped && currentFragment == null) {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.replace(R.id.container, fragment, tag);
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      if (addCurrentInBackStack) {
        transaction.addToBackStack(tag);
      }
      transaction.commit();
    }
  }

  public void onEvent(final CriteriaEvent e) {
    final Criteria criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    // A change limited to location only recentres the map and sends no request.
    if (criteria.isCriteriaOuModified()) {
      mapsFragment.centerMapOnCriteria();
      mapsFragment.centerMap();
    } else {
      // Each search asks for at most 150 results and saves the criteria before sending.
      criteria.setPaginationMax(150);
      criteria.save(this);
      listeBienFragment.showSwipeRefreshLayout();
      mapsFragment.centerMap();
      // The request uses the criteria as a map; the list's refresh spinner and the map's progress
      // bar show until an answer or an error.
      final Call<ServiceAnswer<List<AssetLite>>> call = assetService.listAssets(criteria.toMap());
      mapsFragment.showProgressBar();

      call.enqueue(
          new ServiceCallBack<List<AssetLite>>(this) {

            @Override
            public void onResponse(
                Call<ServiceAnswer<List<AssetLite>>> call,
                Response<ServiceAnswer<List<AssetLite>>> response) {

              final ServiceAnswer<List<AssetLite>> answer = response.body();
              // The total is kept before super.onResponse posts the ServiceEvent that carries it.
              if (answer != null && answer.isSuccess()) {
                nbAnnonces = answer.getTotalResults();
              }
              super.onResponse(call, response);

              if (answer != null && answer.isSuccess()) {
                listeBienFragment.onResponse(answer);
                // With 320 total and 150 returned, the too-many message shows 320. Otherwise 0
                // gives the no-result text, 1 the singular text and any other count the plural
                // text.
                if (answer.getTotalResults() > answer.getNbResults()) {
                  showSnackBarMessage(
                      getString(
                          R.string.liste_bien_nb_resultats_trop_grand, nbAnnonces));
                } else if (answer.getTotalResults() == 0) {
                  showSnackBarMessage(getString(R.string.liste_bien_nb_resultats_aucun));
                } else if (answer.getTotalResults() == 1) {
                  showSnackBarMessage(getString(R.string.liste_bien_nb_resultats_1));
                } else {
                  showSnackBarMessage(getString(R.string.liste_bien_nb_resultats, nbAnnonces));
                }
                if (isTablet) {
                  final ListeBienFragment listeBienDisplayed =
                      (ListeBienFragment)
                          getSupportFragmentManager()
                              .findFragmentByTag(ListeBienFragment_.class.getSimpleName());
                  // The tablet title is updated only while the base list is visible and shows
                  // neither an id list nor favourites.
                  if (listeBienDisplayed != null
                      && listeBienDisplayed.isVisible()
                      && !listeBienDisplayed.showingIdList()
                      && listeBienDisplayed.getType() != ListeBienFragment.Type.FAVORIS) {
                    rightCollapsingToolbarLayout.setTitle(
                        getString(R.string.main_activity_nb_results_on_map, nbAnnonces));
                  }
                }
              }
            }

            @Override
            public void onServiceResponse(List<AssetLite> response) {
              // Refills the shared list and posts it with the criteria and total count, so
              // subscribers such as the map receive the new results.
              if (response != null) {
                assetsLite.clear();
                assetsLite.addAll(response);
                ServiceEvent event = new ServiceEvent(assetsLite, criteria, nbAnnonces);

                EventBus.getDefault().post(event);
              }
            }

            @Override
            public void onServiceError(ServiceAnswer<List<AssetLite>> error) {
              super.onServiceError(error);
              // On error both progress indicators stop, and the retry action posts the same event
              // again.
              listeBienFragment.hideSwipeRefreshLayout();
              mapsFragment.hideProgressBar();
              showSnackBarMessageWithRetry(error.getErrorMessage(), e);
            }
          });
    }
  }

  public void onEvent(MapEvent e) {
    // A map move stores the new bounds in the criteria and runs the search handler directly, on
    // the caller's thread, without posting.
    ZenlatixApplication.zenlatixApplication
        .getCriteria()
        .setBbox(e.getLatLngBounds());
    CriteriaEvent event = new CriteriaEvent();
    onEvent(event);
  }

  public void onEvent(RssEvent e) {

    // The unread count is shown as bold text next to the news entry; zero clears it.
    final int unread = e.getNumberItemsUnread();

    MenuItem item = navViewInternal.getMenu().findItem(R.id.navItemActus);
    if (item == null) return;
    actualityMenu = (TextView) MenuItemCompat.getActionView(item);
    actualityMenu.setGravity(Gravity.CENTER_VERTICAL);
    actualityMenu.setTypeface(null, Typeface.BOLD);
    actualityMenu.setTextColor(getResources().getColor(R.color.colorOu));

    if (unread == 0) {
      actualityMenu.setText("");
    } else {
      actualityMenu.setText(String.valueOf(unread));
    }
  }

  public void onEvent(RightTitleEvent e) {
    // Lets any fragment set the pane title through the EventBus.
    rightCollapsingToolbarLayout.setTitle(e.title);
  }

  public void onEvent(LoginEvent event) {
    // After login, favourites saved before login are uploaded, then synchronised. The logout entry
    // is shown only for login-account builds outside seller space.
    FavorisManager.uploadOldFavorite(this);
    FavorisManager.synchroniseFavorite(this, null);
    if (getResources().getBoolean(R.bool.isLoginAccount) && !getResources().getBoolean(R.bool.isEspaceVendeur)) {
      navViewLogout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void assetSelected(Integer assetId) {
    // Tablets push a detail fragment for the id and remember the id for the favourite icon; phones
    // start the detail activity.
    if (isTablet) {
      selectedAssetId = assetId;

      String tag = AssetDetailFragment_.class.getSimpleName();
      AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance(assetId);
      // Clears the header so the previous asset is not shown while the new one loads.
      assetDetailHeaderView.resetView();
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, assetDetailFragment, tag)
          .addToBackStack(tag)
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .commit();
    } else {
      Intent intent = new Intent(MainActivity.this, AssetDetailActivity_.class);
      intent.putExtra("assetId", assetId);
      startActivity(intent);
    }
  }

  @Override
  public void duplicatedSelected(ArrayList<String> idList) {
    if (isTablet) {
      // The enum name is appended to the tag, so this list is not found by the plain-tag lookup
      // that the search response uses.
      final String tag = ListeBienFragment_.class.getSimpleName() + ListeBienFragment.Type.DOUBLONS;
      final ListeBienFragment duplicatedFragment =
          ListeBienFragment.newInstance(ListeBienFragment.Type.DOUBLONS, idList);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, duplicatedFragment, tag)
          .addToBackStack(tag)
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .commit();
    } else {
      Intent intent = new Intent(MainActivity.this, ListeBienActivity_.class);
      intent.putStringArrayListExtra("idList", idList);
      intent.putExtra("type", Type.DOUBLONS);
      startActivity(intent);
    }
  }

  @Override
  public void showSnackBarMessage(String message) {
    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void showSnackBarMessageWithRetry(String message, final CriteriaEvent event) {
    // Stays until acted on; the retry action reposts the failed CriteriaEvent.
    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(
            R.string.liste_bien_retry,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                EventBus.getDefault().post(event);
              }
            })
        .show();
  }

  @Override
  public void criteresClick(CriteresClickType type) {
    Fragment frag = null;
    // Maps each criteria choice to its screen; the advanced screen depends on the brand. Every
    // screen goes through replaceFragment, so reopening one returns to it.
    switch (type) {
      case OU:
        {
          frag = new CriteresOuChoiceFragment_();
          break;
        }
      case BUDGET:
        {
          frag = new CriteresBudgetChoiceFragment_();
          break;
        }
      case AVANCES:
        {
          if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
            frag = new CriteresAvancesFragmentLBP_();
          } else if (getResources().getBoolean(R.bool.isCushman)) {
            frag = new CriteresAvancesFragmentCushman_();
          } else frag = new CriteresAvancesFragment_();
          break;
        }
      case OU_VILLE:
        {
          frag = new CriteresOuFromVilleFragment_();
          break;
        }
      case OU_2_POINTS:
        {
          frag = new CriteresOuFromDeuxPointsFragment_();
          break;
        }
      case OU_POINT_INTERET:
        {
          frag = new CriteresOuFromPoiFragment_();
          break;
        }
      case OU_DESSIN_CARTE:
        {
          // Drawing on the map is an activity whose result comes back under 42; frag stays null,
          // so no fragment is pushed.
          startActivityForResult(new Intent(MainActivity.this, CriteresOuDessinMapActivity_.class), 42);
          break;
        }
      case BUDGET_REMBOURSEMENT:
        {
          frag =
              CriteresBudgetFragment_.newInstance(
                  CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE);
          break;
        }
      case BUDGET_MONTANT_PRET:
        {
          frag =
              CriteresBudgetFragment_.newInstance(
                  CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET);
          break;
        }
      default:
        throw new IllegalArgumentException("Unhandled eventType");
    }
    if (frag != null) replaceFragment(frag, true);
  }

  @Override
  public void saveCriteres(CriteresValidType type) {
    String tag;

    // Full criteria apply, search and go back, and return without a further pop. Each other type
    // pops its choice screen inclusively, returning to the screen beneath it.
    switch (type) {
      case CRITERES:
        {
          mapsFragment.setCriteria(ZenlatixApplication.zenlatixApplication.getCriteria());
          EventBus.getDefault().post(new CriteriaEvent());
          onBackPressed();
          return;
        }
      case CRITERES_OU:
        {
          tag = CriteresOuChoiceFragment_.class.getSimpleName();
          // Applies and searches only when location criteria were opened directly. Otherwise the
          // values wait for validation on the full criteria screen.
          if (criteresOuOnly) {
            mapsFragment.setCriteria(ZenlatixApplication.zenlatixApplication.getCriteria());
            EventBus.getDefault().post(new CriteriaEvent());
            onBackPressed();
          }
          break;
        }
      case CRITERES_BUDGET:
        {
          tag = CriteresBudgetChoiceFragment_.class.getSimpleName();
          break;
        }
      case CRITERES_AVANCES:
        {
          if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
            tag = CriteresAvancesFragmentLBP_.class.getSimpleName();
          } else if (getResources().getBoolean(R.bool.isCushman)) {
            tag = CriteresAvancesFragmentCushman_.class.getSimpleName();
          } else tag = CriteresAvancesFragment_.class.getSimpleName();
          break;
        }
      default:
        throw new IllegalArgumentException("Unhandled validType");
    }
    getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  public void onEvent(ListeAgenceFragment.ListeAgenceFragmentDetachEvent e) {
    // Reverses what the back-stack listener did for the agency list: map mode, map menu and drawer
    // indicator.
    mapsFragment.exitingAgencyMode();
    mapMenu.setVisible(true);
    toggle.setDrawerIndicatorEnabled(true);
  }

  @Override
  public void onMarkerClick(AssetLite assetLite) {
    // Tablets open the full detail; phones show the preview panel. The marker is stored afterwards
    // as the selected asset.
    if (isTablet) {
      assetSelected(assetLite.getId());
    } else {
      showAssetDetail(assetLite);
    }
    selectedAsset = assetLite;
  }

  @Override
  public void onInfoWindowClick(List<AssetLite> duplicatedAssetList) {
    // A single distinct asset shows its detail, several show the list
    if (MapsFragment.nbAssetsWithoutDuplicated(duplicatedAssetList) == 1) {
      // Kept so that the preview image tap opens the duplicates list rather than a single detail.
      duplicatedAssets = duplicatedAssetList;
      showAssetDetail(duplicatedAssetList.get(0));
    } else {
      duplicatedAssets = null;
      showAssetList(duplicatedAssetList, ListeBienFragment.Type.PLUSIEURS_ANNONCES);
    }
  }

  @Override
  public void onMapClick() {
    // A tap on the map closes an open preview panel.
    if (assetDetailContainer != null && assetDetailContainer.getVisibility() == View.VISIBLE) {
      toggleAssetDetailFrame();
    }
  }

  @Override
  public void onDrawInvalid() {
    Snackbar.make(coordinatorLayout, R.string.map_draw_min_3_points, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onListBienFragmentLoaded() {
    // Nothing to do
  }

  private void showAssetDetail(AssetLite asset) {
    // Rebinds the preview only when the asset differs by id from the previously selected one, then
    // slides the panel in if it is hidden.
    if (null == selectedAsset || !selectedAsset.getId().equals(asset.getId())) {
      assetDetailFrame.bindData(asset, false, getBaseContext());
    }
    if (assetDetailContainer.getVisibility() == View.GONE) {
      toggleAssetDetailFrame();
    }
  }

  private void showAssetList(List<AssetLite> assets, ListeBienFragment.Type type) {
    // Ids are passed as strings. Tablets first clear the back stack, then push the list; phones
    // start the list activity.
    ArrayList<String> idList = new ArrayList<>();
    for (AssetLite asset : assets) {
      idList.add(String.valueOf(asset.getId()));
    }
    if (isTablet) {
      String tag = ListeBienFragment_.class.getSimpleName();
      ListeBienFragment duplicatedFragment = ListeBienFragment.newInstance(type, idList);
      getSupportFragmentManager()
          .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, duplicatedFragment, tag)
          .addToBackStack(tag)
          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
          .commit();
    } else {
      Intent intent = new Intent(MainActivity.this, ListeBienActivity_.class);
      intent.putExtra("type", type);
      intent.putStringArrayListExtra("idList", idList);
      startActivity(intent);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On phones, with the drawer closed, back first closes the preview panel. Otherwise it needs
    // two presses within 5000 ms: a press at 0 ms is consumed with a toast, and one at 3000 ms
    // goes to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && !drawer.isDrawerOpen(GravityCompat.START)) {
      if (!isTablet) {
        if (null != assetDetailContainer && assetDetailContainer.getVisibility() != View.GONE) {
          toggleAssetDetailFrame();
          return true;
        } else {
          if ((System.currentTimeMillis() - timeKeyBackTap) > 5000) {
            timeKeyBackTap = System.currentTimeMillis();
            // When the list is showing, the first press also switches back to map mode before the
            // toast appears.
            if (btnListe.getText().equals(getString(R.string.main_activity_carte))) {
              floatingButtonMenuOu.setVisibility(View.VISIBLE);
              floatingButtonCriteres.setVisibility(View.VISIBLE);
              btnRealiteAugmentee.setVisibility(getResources().getBoolean(R.bool.isRealiteAugmente) ? View.VISIBLE : View.GONE);
              btnListe.setText(R.string.main_activity_liste);
              getSupportActionBar().setTitle(R.string.app_name);
              getSupportActionBar().setSubtitle(null);
              mapMenu.setVisible(true);
              searchItem.setVisible(true);
              sortMenu.setVisible(false);
              FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
              transaction.hide(listeBienFragment);
              transaction.show(mapsFragment);
              transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
              transaction.commit();
              if (getResources().getBoolean(R.bool.map_show_logo)) {
                setIconWithInset();
                if (!getResources().getBoolean(R.bool.map_show_title)) {
                  getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
              }
              if (getResources().getBoolean(R.bool.isWhiteActionBar)) {
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                toolbar
                    .getNavigationIcon()
                    .setColorFilter(
                        ContextCompat.getColor(this, R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP);
              }
            }
            Toast toast = Toast.makeText(this, R.string.main_press_backkey_twice, Toast.LENGTH_LONG);
            toast.show();
            return true;
          }
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  // Si on click sur un détail on ouvre ou ferme l'innerframe (assetDetailContainer)
  private void toggleAssetDetailFrame() {
    // Showing sets VISIBLE when the animation starts and keeps its end state. Hiding sets GONE
    // only when its animation ends, so the panel still reads VISIBLE while it slides away.
    if (assetDetailContainer.getVisibility() == View.GONE) {
      Animation show_from_bottom =
              AnimationUtils.loadAnimation(this, R.anim.show_from_bottom);
      show_from_bottom.setFillEnabled(true);
      show_from_bottom.setFillAfter(true);
      show_from_bottom.setAnimationListener(
              new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                  assetDetailContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {}
              });
      assetDetailContainer.startAnimation(show_from_bottom);
    } else {
      Animation hide_to_bottom =
              AnimationUtils.loadAnimation(this, R.anim.hide_to_bottom);
      hide_to_bottom.setAnimationListener(
              new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                  assetDetailContainer.setVisibility(View.GONE);
                }
              });
      assetDetailContainer.startAnimation(hide_to_bottom);
    }
  }

  @Click(R.id.btnStar)
  void clickSelectedAssetStar() {
    // Toggles the favourite of the previewed asset; the icon repaint comes through
    // UpdateMarkerEvent.
    FavorisManager.toggleFavorite(this, selectedAsset.getId());
  }

  @Override
  public void onAssetLoaded(final Asset asset) {
    // Loaded detail data reaches the header and footer and becomes the asset used by the fabs and
    // the favourite toggle.
    assetDetailHeaderView.resetView();
    assetDetailHeaderView.setAsset(asset);
    assetDetailFooterView.setAsset(asset);
    assetForDetail = asset;
  }

  @Override
  public void setLocalizeMenuVisible(boolean visible) {
    if (visible) {
      // Inflates the detail menu on top of the cleared toolbar, sets the favourite icon from
      // selectedAssetId and shows the tinted fabs. The review fab appears only when isReviewMenu
      // is set.
      rightToolbar.inflateMenu(R.menu.asset_detail_menu);

      boolean isFav = FavorisManager.isFavorite(this, selectedAssetId);
      MenuItem menuItem = rightToolbar.getMenu().findItem(R.id.favorite);
      if (isFav) {
        menuItem.setIcon(R.drawable.detail_favori_yellow);
      } else {
        menuItem.setIcon(R.drawable.detail_favori);
      }

      if (fabLocation != null) {
        fabLocation.setVisibility(View.VISIBLE);
        fabLocation.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
      }

      if (getResources().getBoolean(R.bool.isReviewMenu)) {
        if (fabNotes != null) {
          fabNotes.setVisibility(View.VISIBLE);
          fabNotes.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
      }

      if (fabShare != null) {
        fabShare.setVisibility(View.VISIBLE);
        fabShare.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
      }

      if (fab360 != null) {
        // Needs assetForDetail already loaded; the 360 fab appears only when the asset has a
        // virtual visit.
        if (assetForDetail.getVisiteVirtuelle() != null) {
          fab360.setVisibility(View.VISIBLE);
          fab360.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        } else {
          fab360.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void goShowBienFromAgency(String agenceId) {
    // The agency fragment's button to show assets leads to the same list as agenceDetailSelected.
    agenceDetailSelected(agenceId);
  }

  @Override
  public void agenceSelected(Agency a) {
    // Any earlier agency detail is popped inclusively first, so the stack never holds two of them.
    String tag = AgenceDetailFragment_.class.getSimpleName();
    AgenceDetailFragment agenceDetailFragment = AgenceDetailFragment.newInstance(a.getId());
    assetDetailHeaderView.resetView();
    getSupportFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, agenceDetailFragment, tag)
            .addToBackStack(tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit();
  }

  @Override
  public void agenceDetailSelected(String agenceId) {
    // Pushes that agency's asset list; the back-stack listener titles it with its own count and a
    // back arrow.
    final String tag = ListeBienFragment_.class.getSimpleName();
    final ListeBienFragment agenceAssetsList =
            ListeBienFragment.newInstance(ListeBienFragment.Type.FROM_AGENCES, agenceId);
    assetDetailHeaderView.resetView();
    getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, agenceAssetsList, tag)
            .addToBackStack(tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit();
  }

  @Override
  public void setContactButtonText(String text) {
    // Passes the advisor contact label from the detail fragment to the footer button.
    assetDetailFooterView.setConseillerText(text);
  }
}
