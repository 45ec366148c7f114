/*
 * Subclass of CriteresAvancesFragmentLBP that performs the view binding the base class relies on.
 * In onCreate it registers itself as a view-changed listener on a notifier that is swapped in
 * temporarily. onCreateView inflates the layout when the base supplies no view, and onViewCreated
 * fires the notifier, so onViewChanged looks up every @ViewById field by id and then calls
 * initViews. onDestroyView clears the root view and every bound field, so view references exist
 * only between view creation and destruction. A nested builder creates instances carrying an
 * argument bundle.
 */
package com.zenlatix.ihm.criteres.avances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresAvancesFragmentLBP_
    extends CriteresAvancesFragmentLBP
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the root view searched by internalFindViewById. It is null before onCreateView and
     * after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it.
        // The previous notifier is restored after super.onCreate so it is not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no root view. T is inferred from the assignment, so a layout
        // view of another type fails with ClassCastException at the assigning line.
        return ((T)(contentView_ == null?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            contentView_ = inflater.inflate(R.layout.criteres_avances_fragment_labonnepierre, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so that base teardown can still reach the views.
        // Afterwards the fragment holds no references into the destroyed view tree.
        contentView_ = null;
        headerType = null;
        headerNbPieces = null;
        prixTitle = null;
        rentabiliteTitle = null;
        surfaceTitle = null;
        nbpiecesTitle = null;
        prixMinMax = null;
        rentabiliteMinMax = null;
        surfaceMinMax = null;
        rangebarPrix = null;
        rangebarRentabilite = null;
        rangebarSurface = null;
        checkboxesTypes = null;
        checkboxesPieces = null;
        checkboxesVendeurs = null;
        professionnelsCheckbox = null;
        particuliersCheckbox = null;
        maisonCheckbox = null;
        appartementCheckbox = null;
        terrainCheckbox = null;
        garageCheckbox = null;
        bureauCheckbox = null;
        commerceCheckbox = null;
        immeubleCheckbox = null;
        entrepotCheckbox = null;
        residenceServicesCheckbox = null;
        residenceEtudianteCheckbox = null;
        autreCheckbox = null;
        viagerCheckbox = null;
        piece1Checkbox = null;
        piece2Checkbox = null;
        piece3Checkbox = null;
        piece4Checkbox = null;
        piece5Checkbox = null;
        validerButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, once the view tree exists. Because this happens on
        // every view creation, initViews and bindData run again each time the view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CriteresAvancesFragmentLBP_.FragmentBuilder_ builder() {
        return new CriteresAvancesFragmentLBP_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headerType = hasViews.internalFindViewById(R.id.headerType);
        headerNbPieces = hasViews.internalFindViewById(R.id.headerNbPieces);
        prixTitle = hasViews.internalFindViewById(R.id.prixTitle);
        rentabiliteTitle = hasViews.internalFindViewById(R.id.rentabiliteTitle);
        // Some ids differ from their field names (surface_title, rangebar_prix,
        // rangebar_rentabilite), so renaming ids in the layout must be matched here.
        surfaceTitle = hasViews.internalFindViewById(R.id.surface_title);
        nbpiecesTitle = hasViews.internalFindViewById(R.id.nbpiecesTitle);
        prixMinMax = hasViews.internalFindViewById(R.id.prixMinMax);
        rentabiliteMinMax = hasViews.internalFindViewById(R.id.rentabiliteMinMax);
        surfaceMinMax = hasViews.internalFindViewById(R.id.surfaceMinMax);
        rangebarPrix = hasViews.internalFindViewById(R.id.rangebar_prix);
        rangebarRentabilite = hasViews.internalFindViewById(R.id.rangebar_rentabilite);
        rangebarSurface = hasViews.internalFindViewById(R.id.rangebarSurface);
        checkboxesTypes = hasViews.internalFindViewById(R.id.checkboxesTypes);
        checkboxesPieces = hasViews.internalFindViewById(R.id.checkboxesPieces);
        checkboxesVendeurs = hasViews.internalFindViewById(R.id.checkboxesVendeurs);
        professionnelsCheckbox = hasViews.internalFindViewById(R.id.professionnelsCheckbox);
        particuliersCheckbox = hasViews.internalFindViewById(R.id.particuliersCheckbox);
        maisonCheckbox = hasViews.internalFindViewById(R.id.maisonCheckbox);
        appartementCheckbox = hasViews.internalFindViewById(R.id.appartementCheckbox);
        terrainCheckbox = hasViews.internalFindViewById(R.id.terrainCheckbox);
        garageCheckbox = hasViews.internalFindViewById(R.id.garageCheckbox);
        bureauCheckbox = hasViews.internalFindViewById(R.id.bureauCheckbox);
        commerceCheckbox = hasViews.internalFindViewById(R.id.commerceCheckbox);
        immeubleCheckbox = hasViews.internalFindViewById(R.id.immeubleCheckbox);
        entrepotCheckbox = hasViews.internalFindViewById(R.id.entrepotCheckbox);
        residenceServicesCheckbox = hasViews.internalFindViewById(R.id.residenceServicesCheckbox);
        residenceEtudianteCheckbox = hasViews.internalFindViewById(R.id.residenceEtudianteCheckbox);
        autreCheckbox = hasViews.internalFindViewById(R.id.autreCheckbox);
        viagerCheckbox = hasViews.internalFindViewById(R.id.viagerCheckbox);
        piece1Checkbox = hasViews.internalFindViewById(R.id.piece1Checkbox);
        piece2Checkbox = hasViews.internalFindViewById(R.id.piece2Checkbox);
        piece3Checkbox = hasViews.internalFindViewById(R.id.piece3Checkbox);
        piece4Checkbox = hasViews.internalFindViewById(R.id.piece4Checkbox);
        piece5Checkbox = hasViews.internalFindViewById(R.id.piece5Checkbox);
        validerButton = hasViews.internalFindViewById(R.id.validerButton);
        // Called last, because initViews dereferences almost every field assigned above.
        initViews();
    }

    /**
     * A fragment builder for
     * com.zenlatix.ihm.criteres.avances.CriteresAvancesFragmentLBP
     * , which keep track of the arguments to apply them when the
     * fragment is built.
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CriteresAvancesFragmentLBP_.FragmentBuilder_, CriteresAvancesFragmentLBP>
    {


        @Override
        public CriteresAvancesFragmentLBP build() {
            // Creates the binding subclass and attaches the arguments collected by the
            // FragmentBuilder base.
            CriteresAvancesFragmentLBP_ fragment_ = new CriteresAvancesFragmentLBP_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
