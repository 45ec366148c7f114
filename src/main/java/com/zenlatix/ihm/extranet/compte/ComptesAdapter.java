/*
 * Turns the list of Ecriture entries shared with ComptesActivity into rows showing label, date,
 * amount and running balance. It also provides the amount formatting the activity uses for its
 * main balance. getView reads row data straight from the shared list on every call, so changes to
 * that list appear after notifyDataSetChanged. formatMontant prints an amount with exactly two
 * decimals, first flipping its sign through applyConfigSens when asked; that step reads the
 * current user's module configuration.
 */
package com.zenlatix.ihm.extranet.compte;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.rallera.Ecriture;

import java.text.DecimalFormat;
import java.util.List;

public class ComptesAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater = null;
    /**
     * The caller's list itself, which this adapter only reads.
     */
    private List<Ecriture> transactionsList = null;

    /**
     * Cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView libelle;
        TextView date;
        TextView montant;
        TextView solde;
    }

    public ComptesAdapter(Context context, List<Ecriture> transactionsList) {
        this.context = context;
        this.transactionsList = transactionsList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return transactionsList.size();
    }

    @Override
    public Object getItem(int position) {
        return transactionsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; a holder is created only for new rows, never for recycled
            // ones.
            convertView = layoutInflater.inflate(R.layout.extranet_operation_row, null);
            holder = new ViewHolder();
            holder.libelle = convertView.findViewById(R.id.operationTitle);
            holder.date = convertView.findViewById(R.id.operationDate);
            holder.montant = convertView.findViewById(R.id.operationMontant);
            holder.solde = convertView.findViewById(R.id.operationSolde);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Libelle
        holder.libelle.setText(transactionsList.get(position).getLibelle());

        // Date
        holder.date.setText(transactionsList.get(position).getDateEcriture());

        // Solde
        String solde = transactionsList.get(position).getSolde();
        String soldeFormate = formatMontant(solde, true);
        holder.solde.setText(soldeFormate+"€");

        // Montant
        String montantDebit = transactionsList.get(position).getDebit();
        String montantCredit = transactionsList.get(position).getCredit();
        String montantFormate;
        // A credit of exactly the text 0.00 marks a debit row, for example debit 12.50 with credit
        // 0.00, and shows the debit after the sign setting; otherwise the credit is shown without
        // it.
        if(montantCredit.equals("0.00")){
            montantFormate = formatMontant(montantDebit, true);
        } else {
            montantFormate = formatMontant(montantCredit, false);
        }
        holder.montant.setText(montantFormate+"€");

        return convertView;
    }

    public static String formatMontant(String montantStr, boolean applyConfigSens) {
        // Montant
        if(TextUtils.isEmpty(montantStr)){
            montantStr = "0.00";
        } else {
            try {
                if(applyConfigSens){
                    montantStr = applyConfigSens(montantStr);
                }
                double montantDouble = Double.parseDouble(montantStr);
                // Uses the default locale with two fraction digits, so 1234.5 becomes 1,234.50 in
                // an English locale; grouping and separators follow the device locale.
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setMaximumFractionDigits(2);
                montantStr = decimalFormat.format(montantDouble);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return montantStr;
    }

    public static String applyConfigSens(String montantStr) {
        float facteurConfiguration = 1.0f;
        String sensSolde = ZenlatixApplication.zenlatixApplication.getUserExtranet().getModulesConfiguration().getComptesExtranetSensSolde();
        // Only a setting containing CREDIT-DEBIT flips signs, and an amount written exactly 0.00
        // is left alone; with that setting, 12.5 becomes -12.5.
        if (sensSolde.contains("CREDIT-DEBIT")
                && !montantStr.equals("0.00")) {// en dur
            facteurConfiguration = -1.0f;
        }
        // The result is the double's string form, such as 0.0 for an input of 0 without the flip,
        // which formatMontant then reformats.
        return String.valueOf(Double.parseDouble(montantStr) * facteurConfiguration);
    }
}
