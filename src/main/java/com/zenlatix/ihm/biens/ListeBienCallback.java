/*
 * Methods a host implements to receive asset and duplicate selections, snackbar messages
 * (optionally with retry criteria) and a load notice.
 */
package com.zenlatix.ihm.biens;

import java.util.ArrayList;

public interface ListeBienCallback {

    void assetSelected(Integer assetId);

    void duplicatedSelected(ArrayList<String> duplicated);

    void showSnackBarMessage(String message);

    void showSnackBarMessageWithRetry(String message, CriteriaEvent criteria);

    void onListBienFragmentLoaded();
}
