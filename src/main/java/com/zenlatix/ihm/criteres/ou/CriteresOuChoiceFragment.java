/*
 * Shows the list of location-criterion options and forwards each tap to the host through
 * CriteresCallback. onAttach takes the host context as the callback and onDetach clears it.
 * initViews hides some options according to boolean resources, then wires all four buttons to
 * onClick, which turns the button id into a CriteresClickType. A screen view is reported each time
 * the fragment resumes.
 */
package com.zenlatix.ihm.criteres.ou;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.criteres_ou_choice_fragment)
public class CriteresOuChoiceFragment extends Fragment implements View.OnClickListener {

    @ViewById
    RelativeLayout ouFromVilleButton;

    @ViewById
    RelativeLayout ouFrom2PointsButton;

    @ViewById
    RelativeLayout ouFromPointButton;

    @ViewById
    RelativeLayout ouFromDessinButton;

    private CriteresCallback criteresCallback;

    public static CriteresOuChoiceFragment newInstance(){
        return new CriteresOuChoiceFragment_();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView("CriteresMenuOu");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CriteresCallback; any other context makes this cast throw
        // ClassCastException.
        criteresCallback = (CriteresCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its activity; onClick relies on the
        // fragment still being attached.
        criteresCallback = null;
    }

    @AfterViews
    void initViews(){
        //Si on a pas le menuOuComplet
        if(!getResources().getBoolean(R.bool.isMenuOuComplet)){
            // The flags are tested in order and the first match wins; with isLaBonnePierre and
            // isCimonaco both true, only the two-points option is hidden. When no flag is set,
            // two-points and point-of-interest are hidden, leaving city and drawing.
            if(getResources().getBoolean(R.bool.isLaBonnePierre) || getResources().getBoolean(R.bool.isCushman)){
                ouFrom2PointsButton.setVisibility(View.GONE);
            } else if(getResources().getBoolean(R.bool.isCimonaco) || getResources().getBoolean(R.bool.isLaForetLuxembourg)){
                ouFromVilleButton.setVisibility(View.GONE);
            } else{
                ouFrom2PointsButton.setVisibility(View.GONE);
                ouFromPointButton.setVisibility(View.GONE);
            }
        }

        // Listeners go on all four buttons whether hidden or not; a GONE view receives no taps.
        ouFromVilleButton.setOnClickListener(this);
        ouFrom2PointsButton.setOnClickListener(this);
        ouFromPointButton.setOnClickListener(this);
        ouFromDessinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on resource id and ignores unknown ids. criteresCallback is null after
        // onDetach, so a click arriving then would throw.
        switch (view.getId()){
            case R.id.ouFrom2PointsButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU_2_POINTS);
                break;
            case R.id.ouFromDessinButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU_DESSIN_CARTE);
                break;
            case R.id.ouFromPointButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU_POINT_INTERET);
                break;
            case R.id.ouFromVilleButton:
                criteresCallback.criteresClick(CriteresCallback.CriteresClickType.OU_VILLE);
                break;
        }
    }
}
