/*
 * Builds the tutorial pages from resource flags and screen type, then feeds them to a ViewPager
 * with a dot indicator. Drawable names are chosen in a fixed order and suffixed for tablets. They
 * are then resolved to resource ids, and only ids that exist become pages.
 */
package com.zenlatix.ihm.tuto;

import android.app.Fragment;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.ihm.utils.CustomPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tuto_fragment)
public class TutoFragment extends Fragment {
    @ViewById(R.id.tuto_viewpager)
    ViewPager viewPager;
    @ViewById
    LinearLayout dotsLayout;

    @AfterViews
    void initViews() {
        // The order of this list is the page order. Example: with the first flag false,
        // isMenuOuComplet true and isRealiteAugmente false, the pages are recherche, pratique,
        // affichage, criteres, localisation, annonces and dessin, seven in all.
        List<String> tutoImageArray= new ArrayList<String>();
        if(getResources().getBoolean(R.bool.isBPCE)){
            tutoImageArray.add("tuto_connection");
        }
        tutoImageArray.add("tuto_recherche");
        tutoImageArray.add("tuto_pratique");
        if(!getResources().getBoolean(R.bool.isBPCE)){
            tutoImageArray.add("tuto_affichage");
        }

        tutoImageArray.add("tuto_criteres");
        if(getResources().getBoolean(R.bool.isMenuOuComplet) && !getResources().getBoolean(R.bool.isBPCE)){
            tutoImageArray.add("tuto_localisation");
        }
        tutoImageArray.add("tuto_annonces");
        tutoImageArray.add("tuto_dessin");
        if(getResources().getBoolean(R.bool.isRealiteAugmente)) {
            tutoImageArray.add("tuto_ra");
        }

        List<Integer> resources= new ArrayList<Integer>();
        String drawableName;

        for(int i=0;i<tutoImageArray.size();i++){
            drawableName=tutoImageArray.get(i);
            // The cast requires the fragment to be hosted by TutoActivity; on a tablet,
            // tuto_recherche becomes tuto_recherche_tablet.
            if(((TutoActivity)getActivity()).isTablet()){
                drawableName=drawableName+"_tablet";
            }

            int drawableResourceId = getActivity().getResources().getIdentifier(drawableName  , "drawable", getActivity().getPackageName());
            // getIdentifier returns 0 for an unknown name, so a missing drawable is skipped
            // instead of producing a broken page.
            if(drawableResourceId>0){
                resources.add(drawableResourceId);
            }
        }

        Integer[] resourcesArray = new Integer[resources.size()];
        resourcesArray = resources.toArray(resourcesArray);
        TutoAdapter customPagerAdapter = new TutoAdapter(getActivity(), resourcesArray);
        viewPager.setAdapter(customPagerAdapter);
        CustomPageIndicator customPageIndicator = new CustomPageIndicator();
        // The dot count uses the same size as the adapter, so the indicator matches the pages even
        // when names were skipped.
        customPageIndicator.setupPageIndicator((resources.size()), dotsLayout, viewPager, getActivity());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, including returns from the background.
        ZenlatixApplication.zenlatixApplication.trackScreenView("Tutoriel");
    }


}
