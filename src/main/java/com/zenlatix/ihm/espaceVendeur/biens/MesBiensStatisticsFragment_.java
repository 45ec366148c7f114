/*
 * Adds AndroidAnnotations view binding to MesBiensStatisticsFragment. During onCreate the fragment
 * registers itself on its own OnViewChangedNotifier, and onCreateView keeps the root view,
 * inflating espace_vendeur_mes_biens_statistics_fragment only when the parent returns null.
 * onViewCreated fires the notifier, and onViewChanged looks up each annotated field, attaches the
 * contact button's click listener and then calls initViews. onDestroyView drops the root and all
 * bound fields, and FragmentBuilder_ creates instances of this subclass with the builder's
 * arguments.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensStatisticsFragment_
    extends MesBiensStatisticsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier, so only listeners registered during this fragment's onCreate hear
     * when its views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept for lookups; set in onCreateView and cleared in onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the static target so init_ registers on it, then
        // restores the previous notifier so any enclosing one keeps its own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so a lookup before onCreateView or after
        // onDestroyView gives null rather than searching a stale hierarchy.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On tablets the parent has already inflated the layout and added the history child, so
        // that view is kept; on other devices the parent returns null and the layout is inflated
        // here, unattached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.espace_vendeur_mes_biens_statistics_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound field keeps a fragment whose view is gone from holding
        // that hierarchy; onViewChanged sets them again when a new view is created.
        contentView_ = null;
        comptesRendusListView = null;
        publiciteListView = null;
        noCompteRenduMessage = null;
        nbVisites = null;
        nbAcheteurs = null;
        nbEmails = null;
        nbVues = null;
        nbPresentation = null;
        nbOffres = null;
        messageMandatSimple = null;
        nousContacterButton = null;
        comptesRendusProgressBar = null;
        publicitesProgressBar = null;
        statistiquesTableLayout = null;
        statistiquesLayout = null;
        comptesRendusLayout = null;
        historiqueLayout = null;
        publiciteLayout = null;
        publiciteTableLayout = null;
        popupMandatSimple = null;
        mesBiensHistoryFragment = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so the lookups in onViewChanged find the new widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MesBiensStatisticsFragment_ .FragmentBuilder_ builder() {
        return new MesBiensStatisticsFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        comptesRendusListView = ((ListView) hasViews.internalFindViewById(R.id.comptesRendusListView));
        publiciteListView = ((ListView) hasViews.internalFindViewById(R.id.publiciteListView));
        noCompteRenduMessage = ((TextView) hasViews.internalFindViewById(R.id.noCompteRenduMessage));
        nbVisites = ((TextView) hasViews.internalFindViewById(R.id.nbVisites));
        nbAcheteurs = ((TextView) hasViews.internalFindViewById(R.id.nbAcheteurs));
        nbEmails = ((TextView) hasViews.internalFindViewById(R.id.nbEmails));
        nbVues = ((TextView) hasViews.internalFindViewById(R.id.nbVues));
        nbPresentation = ((TextView) hasViews.internalFindViewById(R.id.nbPresentation));
        nbOffres = ((TextView) hasViews.internalFindViewById(R.id.nbOffres));
        messageMandatSimple = ((TextView) hasViews.internalFindViewById(R.id.messageMandatSimple));
        nousContacterButton = ((TextView) hasViews.internalFindViewById(R.id.nousContacterButton));
        comptesRendusProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.comptesRendusProgressBar));
        publicitesProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.publicitesProgressBar));
        statistiquesTableLayout = ((TableLayout) hasViews.internalFindViewById(R.id.statistiquesTableLayout));
        statistiquesLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.statistiquesLayout));
        comptesRendusLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.comptesRendusLayout));
        historiqueLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.historiqueLayout));
        publiciteLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.publiciteLayout));
        publiciteTableLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.publiciteTableLayout));
        popupMandatSimple = ((FrameLayout) hasViews.internalFindViewById(R.id.popupMandatSimple));
        mesBiensHistoryFragment = ((FrameLayout) hasViews.internalFindViewById(R.id.mesBiensHistoryFragment));
        // Looked up again as a plain View only for the click listener; if the id is absent the
        // lookup gives null and nothing is attached.
        View view_nousContacterButton = ((View) hasViews.internalFindViewById(R.id.nousContacterButton));
        if (view_nousContacterButton!= null) {
            view_nousContacterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MesBiensStatisticsFragment_ .this.nousContacterClick(view);
                }

            }
            );
        }
        // Called after every field is bound, and again each time a new view is created, so the
        // exclusive and non-exclusive states are reapplied to the fresh widgets.
        initViews();
    }

    /**
     * A fragment builder for {@link MesBiensStatisticsFragment}, which can be used
     * to set arguments and create fragment instances.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MesBiensStatisticsFragment_ .FragmentBuilder_, MesBiensStatisticsFragment>
    {


        @Override
        public MesBiensStatisticsFragment build() {
            MesBiensStatisticsFragment_ fragment_ = new MesBiensStatisticsFragment_();
            // A fragment made here has no sellerItem field set, so initViews reads it from args,
            // which must then contain a "sellerItem" JSON string.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
