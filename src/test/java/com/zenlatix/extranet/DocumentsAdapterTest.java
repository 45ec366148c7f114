/*
 * Checks that DocumentsAdapter keeps folder rows and document rows apart when the ListView
 * recycles them. After the item order is reversed and the list is laid out again, each row must
 * show the view of its own item's kind.
 */
package com.zenlatix.extranet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallera.Classeur;
import com.rallera.Document;
import com.zenlatix.R;
import com.zenlatix.ihm.extranet.documents.DocumentsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A list of folders and documents: a row the list recycles goes to an item of its own kind.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsAdapterTest {

    /**
     * Exact 480×800 specs make the list create and position its children; without a layout,
     * getChildAt returns null.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void aRecycledRowShowsOnlyAnItemOfItsKind() {
        Gson gson = new Gson();
        // A folder, then a document, built with Gson from minimal JSON.
        List<Object> items = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":\"1\",\"nom\":\"Bail\",\"fileCount\":1}", Classeur.class),
                gson.fromJson("{\"id\":\"4\",\"title\":\"Règlement intérieur.txt\"}", Document.class)));
        ListView list = new ListView(Extranet.app());
        DocumentsAdapter adapter = new DocumentsAdapter(Extranet.app(), items);
        list.setAdapter(adapter);
        layOut(list);

        // Reversing the list the adapter holds swaps the kinds at positions 0 and 1, so the rows
        // the list kept are offered for items of the other kind.
        Collections.reverse(items);
        adapter.notifyDataSetChanged();
        layOut(list);
        assertEquals("Règlement intérieur.txt",
                ((TextView) list.getChildAt(0).findViewById(R.id.documentTitle)).getText().toString());
        assertEquals("Bail", ((TextView) list.getChildAt(1).findViewById(R.id.dossierName)).getText().toString());
    }
}
