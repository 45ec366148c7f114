/*
 * Hosts the news list and the news detail, side by side on a tablet or stacked in one container on
 * a phone, where choosing an item hides the list and shows the detail. initViews sets up the
 * toolbar, then reuses the fragments the fragment manager restored or adds new ones.
 * actualitySelected, reached through CallBackActuality, passes the item to the detail fragment and
 * switches what is shown. onBackPressed undoes that switch on a phone before falling back to the
 * default. The seeLu item is hidden while a phone shows the detail and shown again on the way back
 * to the list.
 */
package com.zenlatix.ihm.actualite;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;
import org.mcsoxford.rss.RSSItem;

@EActivity(R.layout.actuality_activity)
public class ActualityActivty extends ZenlatixCompatActivity implements ActualityFragment.CallBackActuality {
    @ViewById
    LinearLayout actuality_detail_linear;
    @ViewById
    FrameLayout actuality_detail_framelayout;

    @ViewById
    Toolbar toolbar;

    private ActualityFragment actualityFragment;
    private ActualityDetailFragment actualityDetailFragment;
    @OptionsMenuItem(R.id.see_lu_actuality)
    MenuItem seeLu;
    int allReadCount = 0;
    RSSItem rssItem;


    @AfterViews
    void initViews() {
        // When isOrientationOk() is false nothing is set up, and both fragment fields stay null.
        if (!isOrientationOk()) {
            return;
        }

        setupToolBar();
        // Only see_lu_actuality is handled here; any other item returns false, so the click is not
        // consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.see_lu_actuality:
                        ActualityActivty.this.setAllActualityRead();
                        return true;

                    default:
                        return false;
                }
            }
        });

        // The tags are the simple names of the underscore subclasses, the same strings used when
        // adding below, so after recreation the lookups find the existing fragments instead of a
        // second copy being added.
        ActualityFragment restoredList = (ActualityFragment) getSupportFragmentManager().findFragmentByTag(ActualityFragment_.class.getSimpleName());
        ActualityDetailFragment restoredDetail = (ActualityDetailFragment) getSupportFragmentManager().findFragmentByTag(ActualityDetailFragment_.class.getSimpleName());
        if (restoredList != null && restoredDetail != null) {
            // The fragment manager has already restored both fragments with their hidden state.
            actualityFragment = restoredList;
            actualityDetailFragment = restoredDetail;
        } else if (!isTablet()) {
            actualityFragment = ActualityFragment_.builder().build();
            actualityDetailFragment = ActualityDetailFragment_.builder().build();

            // The detail is added first and hidden, then the list is added to the same container,
            // so the list is what shows at start.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.actuality_framelayout, actualityDetailFragment, ActualityDetailFragment_.class.getSimpleName());
            fragmentTransaction.hide(actualityDetailFragment);
            fragmentTransaction.add(R.id.actuality_framelayout, actualityFragment, ActualityFragment_.class.getSimpleName());
            fragmentTransaction.commit();

        } else {
            // On a tablet each fragment gets its own container, so both stay visible and no hide
            // or show is needed.
            actualityFragment = ActualityFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.actuality_framelayout, actualityFragment, ActualityFragment_.class.getSimpleName()).commit();

            actualityDetailFragment = ActualityDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.actuality_detail_framelayout, actualityDetailFragment, ActualityDetailFragment_.class.getSimpleName()).commit();
        }
    }

    /**
     * The counter lets only the first request reach the list fragment; later ones are ignored
     * until the activity is recreated and the field starts again at 0.
     */
    private void setAllActualityRead() {
        if (allReadCount == 0) {
            actualityFragment.setAllActualityRead();
            allReadCount++;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actuality_menu, menu);
        seeLu = menu.findItem(R.id.see_lu_actuality);
        return super.onCreateOptionsMenu(menu);
    }

    private void setupToolBar() {
        toolbar.setTitle(getString(R.string.nav_drawer_actus));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item that reaches this method is treated as navigating up: the result is set to
        // cancelled and the back-key path is taken.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!isTablet()) {
            // Inside this branch the detail stays visible until the transaction has run, so each
            // ternary takes its first value: hide the detail, show the list, use the open
            // transition.
            if (actualityDetailFragment.isVisible()) {
                seeLu.setVisible(true);
                fragmentTransaction.hide(actualityDetailFragment.isVisible() ? actualityDetailFragment : actualityFragment);
                fragmentTransaction.show(actualityDetailFragment.isVisible() ? actualityFragment : actualityDetailFragment);
                fragmentTransaction.setTransition(actualityDetailFragment.isVisible() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTransaction.commit();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void actualitySelected(RSSItem rssItem) {
        this.rssItem = rssItem;

        // The detail is filled before any switch, so on a phone its content is ready by the time
        // it is shown.
        actualityDetailFragment.actualitySelected(rssItem);

        if (!isTablet()) {
            seeLu.setVisible(false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // Normally the list is visible here, so the list is hidden and the detail shown with
            // the open transition; the second value of each ternary covers the reverse case.
            fragmentTransaction.hide(actualityFragment.isVisible() ? actualityFragment : actualityDetailFragment);
            fragmentTransaction.show(actualityFragment.isVisible() ? actualityDetailFragment : actualityFragment);
            fragmentTransaction.setTransition(actualityFragment.isVisible() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

            fragmentTransaction.commit();
        } else {
            // On a tablet the first selection swaps actuality_detail_linear for the detail
            // container; later selections find it already gone and change nothing.
            if (actuality_detail_linear.getVisibility() == View.VISIBLE) {
                actuality_detail_linear.setVisibility(View.GONE);
                actuality_detail_framelayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
