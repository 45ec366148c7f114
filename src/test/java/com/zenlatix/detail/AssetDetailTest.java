/*
 * Opens the ad detail screen by asset id under Robolectric. It checks what the screen shows, what
 * it starts and what it records on the in-process backend, whose store of tracking events, short
 * links, favourites and contacts the tests read directly. Most tests go through open, which waits
 * until the price field is filled, the sign that the server's answer has been bound. The
 * refused-notice test uses start instead, because that screen closes without showing a price.
 * Started activities do not run by themselves: the tests take their intents from the shadow and
 * build them by hand where needed, and they feed results back through receiveResult.
 */
package com.zenlatix.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.detail.AssetDetailMapActivity_;
import com.zenlatix.ihm.detail.AssetDetailPicturesActivity_;
import com.zenlatix.ihm.review.WriteReviewActivity_;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.server.BackendServer;
import com.zenlatix.services.TrackingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AssetDetailTest {

    /**
     * Kept to read the backend's store after the screen has talked to it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start(RuntimeEnvironment.getApplication());
    }

    /** Opens the ad as the list, a marker, a link or a notification do, and waits for the server's answer. */
    private static AssetDetailActivity_ open(int assetId) {
        AssetDetailActivity_ detail = start(assetId);
        // The price stays empty until the asset has loaded, so a non-empty price means the answer
        // was bound.
        TestBackend.await(() -> !text(detail, R.id.tvPrice).isEmpty());
        return detail;
    }

    private static AssetDetailActivity_ start(int assetId) {
        // assetId is the only extra; the screen fetches everything else itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetDetailActivity_.class).putExtra("assetId", assetId);
        return Robolectric.buildActivity(AssetDetailActivity_.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void chooseInMenu(Activity activity, int fabId, int itemId) {
        activity.findViewById(fabId).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen by calling the popup's click listener with it, as the menu item
        // itself is not tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void openingAnAdShowsTheServersData() {
        AssetDetailActivity_ detail = open(1001);

        assertEquals("Appartement", text(detail, R.id.tvType));
        // Formatted with the French locale's grouping, so the check follows that locale's
        // separator rather than a fixed space.
        assertEquals(String.format(Locale.FRANCE, "%,d €", 520000), text(detail, R.id.tvPrice));
        assertEquals("68 m²  3 pièces", text(detail, R.id.tvSurfaceRooms));
        assertEquals("75004 Paris", text(detail, R.id.tvLocation));
        assertEquals("Appartement de 68 m² à Paris, proche commerces et transports.", text(detail, R.id.tvDescription));
        assertTrue(text(detail, R.id.tvFeatures).contains("Ascenseur"));
        assertEquals("Consommation énergétique : B", text(detail, R.id.tvDpeCons));
        // The photo counter: the first of the ad's two photos, a count checked again in the
        // viewer.
        assertEquals("1 / 2", text(detail, R.id.tvNbPhotos));
        assertEquals("Zenlatix Paris Marais", text(detail, R.id.agencyName));
        assertEquals(detail.getString(R.string.asset_detail_contact_agency), text(detail, R.id.agencyTextView));
        // Opening an ad records a consult event; only the last tracking entry is checked, since
        // others may come before it.
        assertEquals("consult", server.getStore().tracking.get(server.getStore().tracking.size() - 1).get("type"));
    }

    @Test
    public void aPhotoOpensFullScreenAmongTheAdsPhotos() {
        AssetDetailActivity_ detail = open(1001);

        ViewPager header = detail.findViewById(R.id.viewPager);
        // Tapping the first page of the header pager starts the viewer, whose intent then builds
        // the viewer.
        header.getChildAt(0).findViewById(R.id.viewpager_photo_bien).performClick();
        Intent viewing = shadowOf(detail).getNextStartedActivity();
        AssetDetailPicturesActivity_ viewer = Robolectric.buildActivity(AssetDetailPicturesActivity_.class, viewing).setup().get();

        ViewPager photos = viewer.findViewById(R.id.viewPager);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(0, photos.getCurrentItem());
    }

    @Test
    public void sharingReturnsAShortLinkFromTheStandIn() {
        AssetDetailActivity_ detail = open(1001);

        detail.findViewById(R.id.fabShare).performClick();
        // Sharing waits for the server's short link before it starts the chooser, so the test
        // waits for a started activity.
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT; the text of that share intent must
        // end with the short link path.
        String message = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Only one link is created in this test, so the first key is its code.
        String code = server.getStore().shortLinks.keySet().iterator().next();
        assertTrue(message, message.endsWith("/s/" + code));
        // The stored long link carries the ad id.
        assertTrue(server.getStore().shortLinks.get(code).contains("ids=1001"));
    }

    @Test
    public void aReviewIsSavedAndShownAgain() {
        AssetDetailActivity_ detail = open(1002);

        chooseInMenu(detail, R.id.fabNotes, R.id.action_note_ecrire);
        // Started for a result; the same intent is reused below, both to answer the detail screen
        // and to open the form again.
        Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
        WriteReviewActivity_ review = Robolectric.buildActivity(WriteReviewActivity_.class, write).setup().get();
        ((RatingBar) review.findViewById(R.id.writeReviewRatingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.writeReviewResumeEditText)).setText("Lumineux");
        ((EditText) review.findViewById(R.id.writeReviewPlusEditText)).setText("Le balcon");
        ((EditText) review.findViewById(R.id.writeReviewLessEditText)).setText("Le bruit");
        review.findViewById(R.id.validateButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Hands the detail screen RESULT_OK as if the form had closed, which makes it show the new
        // review.
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, null);

        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.reviewRatingBar)).getRating(), 0);
        assertEquals(detail.getString(R.string.asset_detail_contact_review, "Lumineux", "Le balcon", "Le bruit").trim(),
                text(detail, R.id.tvReview));

        // A second form built from the same intent shows the saved summary, so the review was
        // stored and not only shown.
        WriteReviewActivity_ again = Robolectric.buildActivity(WriteReviewActivity_.class, write).setup().get();
        assertEquals("Lumineux", ((EditText) again.findViewById(R.id.writeReviewResumeEditText)).getText().toString());
    }

    @Test
    public void theMapShowsTheAdsPlace() {
        AssetDetailActivity_ detail = open(1001);

        chooseInMenu(detail, R.id.fabLocation, R.id.action_street_view);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        AssetDetailMapActivity_ map = Robolectric.buildActivity(AssetDetailMapActivity_.class, intent).setup().get();
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapFrame)).getMapAsync(m -> ready[0] = m);
        TestBackend.await(() -> ready[0] != null);

        // The title joins the type, the detail's own price text and the surface with two spaces
        // between them.
        assertEquals("Appartement  " + text(detail, R.id.tvPrice) + "  68 m²", map.getSupportActionBar().getTitle());
        // Choosing street view opens the map on the ad's coordinates, in satellite mode.
        assertEquals(new LatLng(48.84955, 2.33125), ready[0].getCameraPosition().target);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, ready[0].getMapType());
    }

    @Test
    public void aPhotoImportedIntoTheNoteIsShownAgainThenDeletedInTheViewer() throws Exception {
        // A gallery app, which answers with a picture file.
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Registers a gallery activity that answers ACTION_PICK on content URIs, so the screen
        // finds an app to pick from.
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
        // A real 40×30 PNG file, so the URI returned below points at a readable image.
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AssetDetailActivity_ imported = open(1003);
        chooseInMenu(imported, R.id.fabNotes, R.id.action_note_importer);
        Intent picking = shadowOf(imported).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picking.getAction());
        // Answers the pick with a file URI to that picture.
        shadowOf(imported).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The imported photo appears at once in the note's pager.
        assertEquals(1, ((ViewPager) imported.findViewById(R.id.reviewViewPager)).getAdapter().getCount());

        // A second screen for the same ad shows the photo too, so it was kept beyond the first
        // screen.
        AssetDetailActivity_ detail = open(1003);
        ViewPager photos = detail.findViewById(R.id.reviewViewPager);
        assertEquals(1, photos.getAdapter().getCount());

        chooseInMenu(detail, R.id.fabNotes, R.id.action_note_galerie);
        Intent viewing = shadowOf(detail).getNextStartedActivityForResult().intent;
        AssetDetailPicturesActivity_ viewer = Robolectric.buildActivity(AssetDetailPicturesActivity_.class, viewing).setup().get();
        // Deleting from the viewer asks for confirmation; after it the viewer finishes, and its
        // result code is passed back to the detail screen.
        shadowOf(viewer).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        shadowOf(detail).receiveResult(viewing, shadowOf(viewer).getResultCode(), null);

        // With its last photo gone, the note pager is hidden.
        assertEquals(View.GONE, photos.getVisibility());
    }

    @Test
    public void theAgencyIsCalledMailedAndItsOtherAdsListed() {
        AssetDetailActivity_ detail = open(1001);

        // Calls go through PhoneCallActivity, which receives the number and the tracking type as
        // extras.
        detail.findViewById(R.id.agencyPhoneLinear).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("0142000001", call.getStringExtra(PhoneCallActivity.PHONE_NUMBER));
        assertEquals(TrackingService.TrackingType.PhoneCall, call.getSerializableExtra(PhoneCallActivity.TRACKING_TYPE));

        detail.findViewById(R.id.asset_detail_contact_agency).performClick();
        // The agency button opens a contact dialog, whose mail entry starts the contact screen
        // addressed to the agency.
        Dialog contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.tvSendMail).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactActivity_.class.getName(), mail.getComponent().getClassName());
        assertEquals("marais@agences.zenlatix.example", mail.getStringExtra("mailTo"));

        // The agency's other ads open the list screen, filtered by the agency id.
        detail.findViewById(R.id.agencyShowBienLinear).performClick();
        Intent ads = shadowOf(detail).getNextStartedActivity();
        assertEquals(ListeBienActivity_.class.getName(), ads.getComponent().getClassName());
        assertEquals("AG-PAR1", ads.getStringExtra("idAgency"));
    }

    @Test
    public void theStarMakesTheAdAFavouriteOnTheServer() {
        // A stored API key makes the user count as logged in, so the star is sent to the server
        // under that key.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit()
                .putString("USER_API_KEY", "demo-user-key").commit();
        AssetDetailActivity_ detail = open(1001);

        shadowOf(detail).clickMenuItem(R.id.favorite);
        // The wait ends when FavorisManager sees the ad; the store is then checked for the same
        // key.
        TestBackend.await(() -> FavorisManager.isFavorite(detail, 1001));
        assertTrue(server.getStore().favouritesOf("demo-user-key").contains(1001));
    }

    @Test
    public void aBankBuildTellsTheAgencyOfTheVisitOnceBeforeShowingTheAd() {
        // A bank build with a user context that has a mail; opening the ad twice must send one
        // visit notice.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.bool.isBPCE, "true");
        ZenlatixApplication.zenlatixApplication.refreshUserContext(
                "{\"id\":\"u-7\",\"civilite\":\"Mme\",\"nom\":\"Martin\",\"prenom\":\"Lea\",\"email\":\"lea.martin@bank.example\"}");

        open(1001);
        open(1001);

        // The second opening adds no contact to the one sent by the first.
        assertEquals(1, server.getStore().contacts.size());
        JsonObject notice = server.getStore().contacts.get(0);
        assertEquals("bonVisite", notice.get("template").getAsString());
        assertEquals("1001", notice.get("asset").getAsString());
        assertEquals("marais@agences.zenlatix.example", notice.get("mailTo").getAsString());
        assertTrue(notice.get("message").getAsString().contains("Référence de l’AI : PAR-2024-101<br/>"));
    }

    @Test
    public void aBankBuildClosesTheAdWhenTheNoticeIsRefused() {
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.bool.isBPCE, "true");
        // This user context has no mail and no civility; with it the notice is refused, and the
        // screen closes without sending anything.
        ZenlatixApplication.zenlatixApplication.refreshUserContext("{\"id\":\"u-8\",\"nom\":\"Martin\",\"prenom\":\"Lea\"}");

        AssetDetailActivity_ detail = start(1001);
        // start, not open: the price never appears, so the wait is on the screen finishing.
        TestBackend.await(detail::isFinishing);

        assertEquals(View.GONE, detail.findViewById(R.id.assetLayout).getVisibility());
        assertTrue(server.getStore().contacts.isEmpty());
    }
}
