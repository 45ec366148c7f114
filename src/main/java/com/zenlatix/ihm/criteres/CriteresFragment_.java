/*
 * Binds the views of a search-criteria screen into the fields inherited from CriteresFragment,
 * using the AndroidAnnotations view-notification API. onCreate temporarily installs this
 * instance's notifier so that init_ registers the fragment as its listener. onCreateView keeps the
 * superclass view or inflates criteres_fragment, and onViewCreated then fires the notifier. That
 * runs onViewChanged, which looks each view up through internalFindViewById, fills the fields and
 * calls init(). onDestroyView clears every field again, and FragmentBuilder_ creates instances of
 * this subclass carrying an arguments bundle.
 */
package com.zenlatix.ihm.criteres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresFragment_
    extends CriteresFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view hierarchy, and the only place internalFindViewById searches; it is
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Owned by this instance, so listeners registered during onCreate attach to this fragment and
     * not to any other fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current shared one and returns the
        // one it replaced, so the registration in init_ lands here. Restoring the previous
        // notifier afterwards leaves that shared state as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view yet, or after destruction, lookups yield null instead of throwing; the cast
        // is unchecked, so a wrong target type fails only at the caller's assignment.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins; the layout is inflated only when it returns null. attachToRoot
        // is false because the fragment framework adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.criteres_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared only after the superclass teardown, so that code still sees them.
        // Dropping the references lets the destroyed hierarchy be collected while the fragment
        // instance survives, and the next onViewCreated binds them again.
        super.onDestroyView();
        contentView_ = null;
        headerType = null;
        headerSurface = null;
        headerNbPieces = null;
        ouButton = null;
        budgetButton = null;
        criteresAvancesButton = null;
        type_layout = null;
        budget_layout = null;
        surface_layout = null;
        nbpieces_layout = null;
        uniquement_layout = null;
        rechercherButton = null;
        annulerButton = null;
        location_layout = null;
        acheterToggle = null;
        louerToggle = null;
        checkboxesTypes = null;
        checkboxesPieces = null;
        maisonCheckbox = null;
        garageCheckbox = null;
        bureauCheckbox = null;
        appartementCheckbox = null;
        terrainCheckbox = null;
        commerceCheckbox = null;
        immeubleCheckbox = null;
        exclusifCheckbox = null;
        neufCheckbox = null;
        prestigeCheckbox = null;
        entrepotCheckbox = null;
        piece1Checkbox = null;
        piece2Checkbox = null;
        piece3Checkbox = null;
        piece4Checkbox = null;
        piece5Checkbox = null;
        typeTitle = null;
        surfaceTitle = null;
        surfaceMinMax = null;
        nbpiecesTitle = null;
        budgetTitle = null;
        budgetMinMax = null;
        btnDeleteOuCriteria = null;
        btnDeleteBudgetCriteria = null;
        btnDeleteCriteresAvancesCriteria = null;
        btnDeleteAllCriteria = null;
        rangebarSurface = null;
        rangebarBudget = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the superclass runs while the fields are still
        // null; they are bound, and init() runs, only here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use is builder() followed by build(), which yields a fragment with the builder's
     * arguments already attached.
     */
    public static CriteresFragment_ .FragmentBuilder_ builder() {
        return new CriteresFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Two IDs differ from their field names (surfaceTitle uses surface_title, rangebarBudget
        // uses rangebar_budget), so renaming a field or an ID must keep this mapping intact. An ID
        // missing from the layout leaves its field null without any error here.
        headerType = ((RelativeLayout) hasViews.internalFindViewById(R.id.headerType));
        headerSurface = ((RelativeLayout) hasViews.internalFindViewById(R.id.headerSurface));
        headerNbPieces = ((RelativeLayout) hasViews.internalFindViewById(R.id.headerNbPieces));
        ouButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.ouButton));
        budgetButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.budgetButton));
        criteresAvancesButton = ((RelativeLayout) hasViews.internalFindViewById(R.id.criteresAvancesButton));
        type_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.type_layout));
        budget_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.budget_layout));
        surface_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.surface_layout));
        nbpieces_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.nbpieces_layout));
        uniquement_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.uniquement_layout));
        rechercherButton = ((LinearLayout) hasViews.internalFindViewById(R.id.rechercherButton));
        annulerButton = ((LinearLayout) hasViews.internalFindViewById(R.id.annulerButton));
        location_layout = ((RadioGroup) hasViews.internalFindViewById(R.id.location_layout));
        acheterToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.acheterToggle));
        louerToggle = ((ToggleButton) hasViews.internalFindViewById(R.id.louerToggle));
        checkboxesTypes = ((GridLayout) hasViews.internalFindViewById(R.id.checkboxesTypes));
        checkboxesPieces = ((GridLayout) hasViews.internalFindViewById(R.id.checkboxesPieces));
        maisonCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.maisonCheckbox));
        garageCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.garageCheckbox));
        bureauCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.bureauCheckbox));
        appartementCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.appartementCheckbox));
        terrainCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.terrainCheckbox));
        commerceCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.commerceCheckbox));
        immeubleCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.immeubleCheckbox));
        exclusifCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.exclusifCheckbox));
        neufCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.neufCheckbox));
        prestigeCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.prestigeCheckbox));
        entrepotCheckbox = ((CheckBox) hasViews.internalFindViewById(R.id.entrepotCheckbox));
        piece1Checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.piece1Checkbox));
        piece2Checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.piece2Checkbox));
        piece3Checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.piece3Checkbox));
        piece4Checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.piece4Checkbox));
        piece5Checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.piece5Checkbox));
        typeTitle = ((TextView) hasViews.internalFindViewById(R.id.typeTitle));
        surfaceTitle = ((TextView) hasViews.internalFindViewById(R.id.surface_title));
        surfaceMinMax = ((TextView) hasViews.internalFindViewById(R.id.surfaceMinMax));
        nbpiecesTitle = ((TextView) hasViews.internalFindViewById(R.id.nbpiecesTitle));
        budgetTitle = ((TextView) hasViews.internalFindViewById(R.id.budgetTitle));
        budgetMinMax = ((TextView) hasViews.internalFindViewById(R.id.budgetMinMax));
        btnDeleteOuCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteOuCriteria));
        btnDeleteBudgetCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteBudgetCriteria));
        btnDeleteCriteresAvancesCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteCriteresAvancesCriteria));
        btnDeleteAllCriteria = ((ImageView) hasViews.internalFindViewById(R.id.btnDeleteAllCriteria));
        rangebarSurface = ((ZenlatixRangeBar) hasViews.internalFindViewById(R.id.rangebarSurface));
        rangebarBudget = ((ZenlatixRangeBar) hasViews.internalFindViewById(R.id.rangebar_budget));
        // Called only after every field has been assigned, so init() may use any of them; it runs
        // again each time the view is recreated.
        init();
    }

    /**
     * Collects fragment arguments in the args bundle it inherits from FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<CriteresFragment_ .FragmentBuilder_, CriteresFragment>
    {


        @Override
        public CriteresFragment build() {
            // The subclass is instantiated, so the view binding above applies even though callers
            // only see CriteresFragment. The arguments are set here, before the fragment is handed
            // out.
            CriteresFragment_ fragment_ = new CriteresFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
