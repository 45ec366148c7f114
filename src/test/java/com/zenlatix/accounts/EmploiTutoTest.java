/*
 * Drives two screens and checks only what they visibly produce. The first is the job form: its
 * send menu item must start nothing while a field is empty, and once every field is filled it
 * hands a mailto intent to a chooser. The second is the tutorial pager, whose page count and dot
 * count must both match the expected number. Each test builds its own activity and reads results
 * off that activity's shadow, so nothing passes from one test to the other.
 */
package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.emploi.EmploiActivity_;
import com.zenlatix.ihm.tuto.TutoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The job application, sent as an e-mail, and the tutorial pager.
 */
@RunWith(RobolectricTestRunner.class)
public class EmploiTutoTest {

    /**
     * Used as the context for the intents and for resolving the expected strings.
     */
    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Test
    public void aJobApplicationNeedsEveryFieldThenGoesToAMailApp() {
        // as the drawer's job entry opens it
        EmploiActivity_ activity = Robolectric.buildActivity(EmploiActivity_.class, new Intent(app, EmploiActivity_.class)).setup().get();
        // Six of the seven fields get a value; the message field stays empty so the first send
        // runs into the empty-field check. Giving all six the same word lets the final assertion
        // find it on the city line.
        int[] fields = {R.id.job_surname, R.id.job_name, R.id.job_email, R.id.job_phone, R.id.job_zipcode, R.id.job_city};
        for (int field : fields) {
            ((EditText) activity.findViewById(field)).setText("Lyon");
        }
        // Clicking through the shadow calls the activity's options-item handling without a real
        // menu being shown.
        shadowOf(activity).clickMenuItem(R.id.send);
        assertEquals(app.getString(R.string.job_empty_error), ShadowToast.getTextOfLatestToast());
        // With the message still empty, the send shows a toast and starts nothing, so the shadow's
        // queue of started activities is empty and yields null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.job_message)).setText("Candidature");
        shadowOf(activity).clickMenuItem(R.id.send);
        // The send wraps the mail in a chooser, so the mail intent itself has to be read from the
        // chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:recrutement@employer.example", mail.getDataString());
        assertEquals(app.getString(R.string.job_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lists each field as "label : value" on its own line, and the city and message
        // lines come last. Only this tail is checked, so the lines before it may change without
        // failing the test.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("city : Lyon\nmessage : Candidature"));
    }

    @Test
    public void theTutorialPagesAreThePicturesOfTheBuild() {
        TutoActivity_ activity = Robolectric.buildActivity(TutoActivity_.class, new Intent(app, TutoActivity_.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.tuto_viewpager);
        // not a bank build, with the full "where" menu and augmented reality: recherche, pratique,
        // affichage, criteres, localisation, annonces, dessin, ra
        int pages = 8;
        assertEquals(pages, pager.getAdapter().getCount());
        // The adapter's count and the number of dots are checked against the same number, so a
        // page added without its dot, or a dot without its page, fails here.
        assertEquals(pages, ((android.widget.LinearLayout) activity.findViewById(R.id.dotsLayout)).getChildCount());
    }
}
