/*
 * Wires the search screen to SearchExtractor's three callbacks. Each tap of Search builds a fresh
 * extractor that reports back to this activity. onStart empties the list, onExtractionDone appends
 * titles in the order the results arrive, and a failure shows its message in a long toast.
 */
package com.lanlevan.musicdownloader.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlevan.musicdownloader.app.ext.ExtractorException;
import com.lanlevan.musicdownloader.app.ext.search.SearchExtractor;
import com.lanlevan.musicdownloader.app.model.MediaItemModel;

import java.util.List;

/**
 * The search screen: Search runs a new SearchExtractor and the list shows each result's title.
 */
public class MainActivity extends Activity implements SearchExtractor.SearchListener {

    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.results)).setAdapter(titles);
        EditText query = findViewById(R.id.query);
        // The query text is read when the button is tapped, not in onCreate, so whatever is typed
        // at that moment is searched.
        findViewById(R.id.search).setOnClickListener(v -> new SearchExtractor(this, this).search(query.getText().toString()));
    }

    @Override
    public void onStart(boolean started) {
        // Clearing here rather than in onExtractionDone means a search that starts and then fails
        // leaves an empty list, not the previous titles.
        titles.clear();
    }

    @Override
    public void onExtractionDone(List<MediaItemModel> result) {
        for (MediaItemModel item : result)
            titles.add(item.getTitle());
    }

    @Override
    public void onExtractionGoesWrong(ExtractorException Ex) {
        Toast.makeText(this, Ex.getMessage(), Toast.LENGTH_LONG).show();
    }
}
