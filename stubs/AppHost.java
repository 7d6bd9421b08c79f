/*
 * Stand-in for the Android host on this machine: Robolectric runs MainActivity with the video site's address
 * pointed at the stand-in server of stubs/, types the query given as -Dquery, presses Search, waits for the
 * result and prints what the list then shows, one title a line.
 * Start: mvn -q test -Dtest=AppHost -Dquery=love
 */
package stubs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.lanlevan.musicdownloader.app.MainActivity;
import com.lanlevan.musicdownloader.app.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        for (String title : showTitles(System.getProperty("query", "")))
            System.out.println(title);
    }

    /** Types the query into MainActivity, presses Search and returns what the list then shows. */
    public static List<String> showTitles(String query) throws Exception {
        HttpServer server = pointAtStubServer(Path.of("stubs/catalog.tsv"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.query)).setText(query);
        runToEnd(() -> activity.findViewById(R.id.search).performClick());
        server.stop(0);
        ListView list = activity.findViewById(R.id.results);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            titles.add((String) list.getItemAtPosition(i));
        return titles;
    }

    /** Starts the stand-in server on a free loopback port and points the video site's address at it. */
    public static HttpServer pointAtStubServer(Path catalog) throws IOException {
        HttpServer server = StubServer.start(0, catalog);
        System.setProperty("youtube.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Runs what start sets going, waits for its AsyncTask's background part, then lets the main thread finish it. */
    public static void runToEnd(Runnable start) throws InterruptedException {
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        start.run();
        background.shutdown();
        background.awaitTermination(60, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }
}
