/*
 * Shows one folder of the extranet document store as a list of sub-folders followed by documents.
 * When the views are ready it asks the document service for the folder named by the "folderId"
 * extra, or an empty id for the root, and fills a list that DocumentsAdapter reads directly.
 * Tapping a sub-folder starts another instance of this screen with that folder's id and name, so
 * folder navigation becomes a stack of activities. Tapping a document downloads it on a background
 * task into the app's external files directory and asks another app to show it. A static field
 * passes the downloaded file from the writing step to the opening step.
 */
package com.zenlatix.ihm.extranet.documents;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.DocumentsService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.Classeur;
import com.rallera.Document;
import com.rallera.Dossier;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The AndroidAnnotations annotations are applied by the subclass DocumentsActivity_, which binds
 * the view fields and menu item and then calls initViews, so intents must target
 * DocumentsActivity_.
 */
@EActivity(R.layout.extranet_dossiers_activity)
@OptionsMenu(R.menu.extranet_comptes_menu)
public class DocumentsActivity extends ZenlatixCompatActivity {

    @ViewById
    ListView dossiersListView;

    @ViewById
    ProgressBar progressBar;

    @ViewById
    TextView noFolderMessage;

    @OptionsMenuItem
    MenuItem switchAccount;

    private UserExtranet userExtranet;

    /**
     * Shared by every instance and by both static helpers: it is set to null before each download,
     * assigned by writeResponseBodyToDisk, and copied by the download task once the write succeeds.
     */
    private static File file;

    /**
     * Null only at the root folder; it drives both the title fallback and whether the
     * switch-account item is shown.
     */
    private String folderName;

    /**
     * La liste des documents du dossier
     */
    private List<Object> documentsList;

    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, nothing below runs, so no request is sent and the
        // list stays empty.
        if (!isOrientationOk())
            return;
        folderName = getIntent().getStringExtra("folderName");
        // Titre par défaut lorsqu'aucun nom de classeur n'est transmis (racine)
        String title = folderName;
        if (title == null) {
            title = getResources().getString(R.string.title_activity_documents);
        }
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();

        documentsList = new ArrayList<>();
        final DocumentsAdapter dossierAdapter = new DocumentsAdapter(this, documentsList);
        dossiersListView.setAdapter(dossierAdapter);

        // A missing "folderId" is sent as an empty string, which is the id used for the root
        // folder.
        String intentDossierId = getIntent().getStringExtra("folderId");
        if (intentDossierId == null)
            intentDossierId = "";

        // The request runs asynchronously, and the callback receives the parsed Dossier;
        // progressBar is handed to ExtranetCallBack along with this activity.
        Call<Dossier> call = ExtranetServiceGenerator.createService(DocumentsService.class, this).getDocuments(
                userExtranet.getAcl_role_id(), intentDossierId, 100, 1, "id", "");
        call.enqueue(new ExtranetCallBack<Dossier>(this, progressBar) {
            @Override
            public void onServiceResponse(Dossier response) {
                // Folders are added before documents, so they always appear at the top of the
                // list.
                List<Classeur> classeursList = response.getDataClasseur().getClasseurs();
                // Empty folders are kept only when the user's module configuration enables them,
                // e.g. folders with counts 0 and 3 give just the second one when it is disabled.
                if (userExtranet.getModulesConfiguration().getDocumentsClasseursVidesActivation()) {
                    documentsList.addAll(classeursList);
                } else {
                    for (Classeur c : classeursList) {
                        if (c.getFileCount() > 0) {
                            documentsList.add(c);
                        }
                    }
                }
                documentsList.addAll(response.getDataClasseur().getDocuments());
                // The adapter holds this same list, so notifying after the additions is enough to
                // redraw the rows.
                dossierAdapter.notifyDataSetChanged();
                // The message also shows when filtering removed everything, e.g. only empty
                // folders with the option disabled.
                if (documentsList.isEmpty()) {
                    noFolderMessage.setVisibility(View.VISIBLE);
                } else {
                    noFolderMessage.setVisibility(View.GONE);
                }
            }
        });

        /**
         * Ecouteur sur les éléments de la liste
         */
        dossiersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // L'élement cliqué est un classeur, ouvrir l'interface classeur
                if (documentsList.get(position) instanceof Classeur) {
                    // DocumentsActivity_ is targeted so the new screen gets its views bound;
                    // because a non-null folderName is passed, that screen hides the
                    // switch-account item.
                    Intent intent = new Intent(DocumentsActivity.this, DocumentsActivity_.class);
                    intent.putExtra("folderId", ((Classeur) documentsList.get(position)).getId());
                    intent.putExtra("folderName", ((Classeur) documentsList.get(position)).getNom());
                    startActivity(intent);
                }
                // L'élément cliqué est un document, lancer ExternalIntent
                else {
                    // Every item that is not a Classeur is cast to Document here.
                    openDocument((Document) documentsList.get(position), DocumentsActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The switch-account item is offered only at the root and only to multi-account users;
        // DocumentsActivity_ assigns switchAccount before delegating to this method.
        if (userExtranet.isMultiCompte() && folderName == null) {
            switchAccount.setVisible(true);
        } else {
            switchAccount.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item that reaches here, including the home arrow, sets result 0 and goes back;
        // DocumentsActivity_ handles the switch-account item before delegating here.
        setResult(RESULT_CANCELED);
        onBackPressed(); // Back arrow
        return true;
    }

    @OptionsItem(R.id.switchAccount)
    void switchAccount() {
        LoginExtranetActivity.switchCompte(this, userExtranet);
    }

    /**
     * Télécharge en asynchrone le fichier correspondant au document en paramètre
     * Puis tente d'ouvrir le fichier par le lancement d'un ExternalIntent
     *
     * @param document : le document à ouvrir
     */
    public static void openDocument(Document document, final Activity activity) {
        // The document's id, title and MIME type are read on the calling thread into final locals
        // that the anonymous task captures.
        final String id = document.getId();
        final String name = document.getTitle();
        final String mimeType = document.getMimeType();
        final DocumentsService documentsService = ExtranetServiceGenerator.createService(DocumentsService.class, activity);

        AsyncTask<Void, Long, Void> downloadTask = new AsyncTask<Void, Long, Void>() {

            private File downloadedFile;

            @Override
            protected Void doInBackground(Void... arg0) {
                // Ne pas réutiliser le fichier d'un téléchargement précédent
                file = null;
                // execute is synchronous and runs on the background thread; on a failed HTTP
                // status or an IOException the file is not written, so file stays null.
                Call<ResponseBody> call = documentsService.downloadFile(id);
                try {
                    Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        boolean written = writeResponseBodyToDisk(response.body(), name, activity);
                        Log.d("downloadFile", "File download was a success? " + written);
                        if (written) {
                            downloadedFile = file;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // A null file means no successful response was received, and this is reported to
                // the user as access refused.
                if (downloadedFile == null) {
                    Toast.makeText(activity, activity.getString(R.string.documents_acces_refuse), Toast.LENGTH_SHORT).show();
                }
                // Lancer la demande d'ouverture du fichier par un ExternalIntent lorsque le téléchargement est terminé
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file is passed as a file Uri together with the server's MIME type, so
                    // the chosen viewer is picked by that type.
                    intent.setDataAndType(Uri.fromFile(downloadedFile), mimeType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the type, PDFs get a specific message suggesting
                        // a viewer and every other type gets a generic one.
                        if (mimeType.equals("application/pdf")) {
                            Toast.makeText(activity, activity.getString(R.string.documents_install_pdf_viewer), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.documents_no_app_to_read_document), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

        };

        downloadTask.execute();
    }

    /**
     * Ecrire le corps de la réponse dans un fichier
     *
     * @param body     : le corps de la réponse, reçu dans la réponse au download du document
     * @param filename : le nom du fichier à créer
     * @return <b>true</b> si le fichier est créé avec succès
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body, String filename, Activity activity) {
        try {
            // Slashes become spaces so the title stays a single file name inside the directory,
            // e.g. "Plan A/B.pdf" becomes "Plan A B.pdf".
            if (filename.contains("/")) {
                filename = filename.replace("/", " ");
            }
            // A later download with the same title overwrites this file.
            file = new File(activity.getExternalFilesDir(null) + File.separator + filename);

            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                // The body is copied in 4096-byte chunks, and only the bytes actually read are
                // written, e.g. a 10000-byte body is written as 4096, 4096 and 1808 bytes.
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                // Both streams are closed whatever happened; an IOException from close is caught
                // by the outer handler and returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

}
