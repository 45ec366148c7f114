/*
 * Dialog that lists a fixed set of establishments in a RecyclerView inside an AlertDialog.
 * onCreateDialog inflates the layout, fills listEtablissement through setAdapterEtablissement and
 * passes the list, the activity and this fragment to a RecyclerEtablissement adapter. A close
 * button calls quitDialog, which dismisses the dialog. The list is rebuilt each time the dialog is
 * created.
 */
package com.zenlatix.ihm.login;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;

import java.util.ArrayList;
import java.util.List;

public class ListEtablissementDialogFragment extends DialogFragment {
    /**
     * Les établissements proposés. Ils sont en dur.
     */
    private List<Etablissement> listEtablissement;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView below.
        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.list_etablissement_dialog_fragment, null);

        ImageButton quitImageButton = (ImageButton) rootView.findViewById(R.id.listEtablissementImageButton);

        RecyclerView etablissementRecyclerView = (RecyclerView) rootView.findViewById(R.id.listEtablissementRecyclerView);
        etablissementRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        etablissementRecyclerView.setHasFixedSize(true);

        // Must run before the adapter is created, because the adapter receives listEtablissement.
        setAdapterEtablissement();

        etablissementRecyclerView.setHasFixedSize(true);
        etablissementRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        etablissementRecyclerView.setHasFixedSize(true);
        etablissementRecyclerView.setAdapter(new RecyclerEtablissement(getActivity(), this, listEtablissement));

        quitImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog();
            }
        });
        alertDialogBuilder.setView(rootView);
        return alertDialogBuilder.create();
    }

    /**
     * Each call replaces any earlier list with a new list of three entries.
     */
    private void setAdapterEtablissement() {
        listEtablissement = new ArrayList<>();
        listEtablissement.add(new Etablissement(3, "Établissement Alpha", "BPRI", "10207"));
        listEtablissement.add(new Etablissement(12, "Établissement Beta", "BPATL", "13807"));
        listEtablissement.add(new Etablissement(17, "Établissement Gamma", "BPACA", "10907"));
    }

    /**
     * Closes the dialog. The close button calls it, and because it is public, other code holding
     * the fragment can call it too.
     */
    public void quitDialog() {
        dismiss();
    }

}
