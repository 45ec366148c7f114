/*
 * Contract between the criteria fragments and their host: criteresClick asks to open a criteria
 * sub-screen, and saveCriteres reports that criteria were validated.
 */
package com.zenlatix.ihm.criteres;

public interface CriteresCallback {
    void criteresClick(CriteresClickType criteresClickType);
    void saveCriteres(CriteresValidType criteresValidType);

    enum CriteresClickType {
        OU,
        BUDGET,
        AVANCES,
        OU_VILLE,
        OU_2_POINTS,
        OU_POINT_INTERET,
        OU_DESSIN_CARTE,
        BUDGET_REMBOURSEMENT,
        BUDGET_MONTANT_PRET
    }

    enum CriteresValidType {
        CRITERES,
        CRITERES_OU,
        CRITERES_OU_DESSIN,
        CRITERES_BUDGET,
        CRITERES_AVANCES
    }
}
