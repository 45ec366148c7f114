/*
 * Adapter for a RecyclerView with one row per establishment name, read by reference in the list's
 * order. Each bind gives the row a click listener that holds that row's establishment. A tap hands
 * the establishment to the activity when it implements CallBackEtablissement; otherwise the tap
 * only closes the dialog fragment.
 */
package com.zenlatix.ihm.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;

import java.util.List;

/**
 * Rows of the establishment list of ListEtablissementDialogFragment, one name each; a tapped row
 * goes to the host activity, a CallBackEtablissement, which fills the login form and closes the
 * dialog.
 */
public class RecyclerEtablissement extends RecyclerView.Adapter<RecyclerEtablissement.EtablissementViewHolder> {

    /**
     * Implemented by the host activity so it is told which establishment was tapped.
     */
    public interface CallBackEtablissement {
        void etablissementSelected(Etablissement etablissement);
    }

    private final Activity activity;
    private final ListEtablissementDialogFragment dialogFragment;
    private final List<Etablissement> listEtablissement;

    public RecyclerEtablissement(Activity activity, ListEtablissementDialogFragment dialogFragment, List<Etablissement> listEtablissement) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.listEtablissement = listEtablissement;
    }

    @Override
    public EtablissementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.etablissement_row, parent, false);
        return new EtablissementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EtablissementViewHolder holder, int position) {
        // Final so the click listener below can capture it.
        final Etablissement etablissement = listEtablissement.get(position);
        holder.nameTextView.setText(etablissement.getName());
        // Set on every bind, replacing the listener of a recycled row, so a tap always reports the
        // establishment currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity implements the interface, it receives the establishment and
                // this adapter leaves the dialog open. Only a host without the interface gets
                // quitDialog.
                if (activity instanceof CallBackEtablissement) {
                    ((CallBackEtablissement) activity).etablissementSelected(etablissement);
                } else {
                    dialogFragment.quitDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listEtablissement.size();
    }

    static class EtablissementViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        EtablissementViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the reference.
            nameTextView = (TextView) itemView.findViewById(R.id.etablissementRowName);
        }
    }
}
