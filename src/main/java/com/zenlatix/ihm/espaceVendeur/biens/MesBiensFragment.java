/*
 * Container fragment that, once its view is bound, puts a MesBiensListeFragment built from the
 * held seller items into its FrameLayout through the child fragment manager.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.SellerItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_fragment)
public class MesBiensFragment extends Fragment {

    @ViewById
    FrameLayout mesBiensListeFragment;

    private List<SellerItem> sellerItems;

    public static MesBiensFragment newInstance() {
        return new MesBiensFragment_();
    }

    /**
     * The list is kept by reference in a field, not in the arguments.
     */
    public static MesBiensFragment newInstance(List<SellerItem> sellerItems) {
        MesBiensFragment mesBiensFragment = new MesBiensFragment_();
        mesBiensFragment.setIdSellerList(sellerItems);
        return mesBiensFragment;
    }

    @AfterViews
    void initViews() {
        // Each new view gets a fresh list fragment that replaces whatever the container held;
        // after the no-argument newInstance the list passed is null.
        MesBiensListeFragment mesBiensListFragment = MesBiensListeFragment.newInstance(sellerItems);
        getChildFragmentManager().beginTransaction().replace(R.id.mesBiensListeFragment, mesBiensListFragment).commit();
    }

    public void setIdSellerList(List<SellerItem> sellerItems) {
        this.sellerItems = sellerItems;
    }

}
