/*
 * Runs SearchExtractor against the server that AppHost.pointAtStubServer starts over a catalog
 * file, recording the listener callbacks in order and the ids and titles delivered. The tests
 * cover results gathered over several pages, dropped repeats with the stop at sixty items, an
 * empty result and a failed connection.
 */
package com.lanlevan.musicdownloader.app.ext.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevan.musicdownloader.app.ext.ExtractorException;
import com.lanlevan.musicdownloader.app.model.MediaItemModel;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SearchExtractorTest {

    private final List<String> calls = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * Clears the records first, so one test can search twice, as the last test does.
     */
    private void search(String query) throws InterruptedException {
        calls.clear();
        ids.clear();
        titles.clear();
        SearchExtractor.SearchListener listener = new SearchExtractor.SearchListener() {
            public void onStart(boolean started) {
                calls.add("start");
            }

            public void onExtractionDone(List<MediaItemModel> result) {
                calls.add("done");
                for (MediaItemModel item : result) {
                    ids.add(item.getId());
                    titles.add(item.getTitle());
                }
            }

            public void onExtractionGoesWrong(ExtractorException Ex) {
                calls.add("wrong");
            }
        };
        // Returns only after runToEnd has drained the background executor and idled the main
        // looper, so all callbacks have run before the assertions read the lists.
        AppHost.runToEnd(() -> new SearchExtractor(RuntimeEnvironment.getApplication(), listener).search(query));
    }

    @Test
    public void searchGathersEachMatchOnceOverPages() throws Exception {
        HttpServer server = AppHost.pointAtStubServer(Path.of("stubs/catalog.tsv"));
        search("love");
        server.stop(0);
        assertEquals(Arrays.asList("start", "done"), calls);
        assertEquals(Arrays.asList("Love Story", "Endless Love", "Love the Way You Lie", "Crazy in Love"), titles);
    }

    @Test
    public void repeatsAreDroppedAndPagingStopsOnceSixtyAreHeld() throws Exception {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 70; i++)
            lines.add("id" + i + "\tSong " + i + "\tpop\tla");
        // Inserts a second id0 line at index 4. With three matches a page, the second page then
        // carries id3, the repeated id0 and id4, so the repeat arrives early and must not show up
        // twice.
        lines.add(4, "id0\tSong 0 again\tpop\tla");
        Path catalog = Files.createTempFile("catalog", ".tsv");
        Files.write(catalog, lines);
        HttpServer server = AppHost.pointAtStubServer(catalog);
        search("song");
        server.stop(0);
        assertEquals(ids.size(), new HashSet<>(ids).size());
        // Paging stops once at least sixty are held. A page adds at most three, so from 59 the
        // count can reach 62, which puts it between 60 and 62 and short of the 70 distinct
        // matches.
        assertTrue(ids.size() + " items", ids.size() >= 60 && ids.size() < 63);
    }

    @Test
    public void noMatchEndsWithAnEmptyListAndNoServerWithAnError() throws Exception {
        HttpServer server = AppHost.pointAtStubServer(Path.of("stubs/catalog.tsv"));
        search("zzz");
        assertEquals(Arrays.asList("start", "done"), calls);
        assertEquals(0, ids.size());
        // With the server stopped, the second search cannot connect and must reach
        // onExtractionGoesWrong right after onStart.
        server.stop(0);
        search("love");
        assertEquals(Arrays.asList("start", "wrong"), calls);
    }
}
