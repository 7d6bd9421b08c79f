/*
 * Checks the Retrofit interface RequestAPI against a MockWebServer. Each test queues canned
 * replies, makes real calls with Gson conversion, then reads back the recorded requests to check
 * the exact method, path, query encoding and body, and checks the parsed reply. Replies go out and
 * requests are taken in FIFO order, so answers are queued first and requests must be taken in the
 * order the calls were made.
 */
package com.lanlevan.musicdownloader.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevan.musicdownloader.app.model.SearchResponse;
import com.lanlevan.musicdownloader.app.model.SongsResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestAPITest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The base URL ends in /base/, so relative endpoint paths land under /base/, while paths
     * starting with / resolve against the host root; the getPublicIp and sendMessage tests rely on
     * this.
     */
    private final RequestAPI api = new Retrofit.Builder().baseUrl(server.url("/base/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(RequestAPI.class);

    private void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private String sentPath() throws InterruptedException {
        // takeRequest blocks until a request has arrived; getPath returns the path with its query
        // still encoded, which lets the assertions check the encoding exactly.
        return server.takeRequest().getPath();
    }

    @After
    public void tearDown() throws Exception {
        // Frees the port after each test; JUnit builds a new instance, and so a new server, for
        // each test.
        server.shutdown();
    }

    @Test
    public void songSearchSendsTheQueryAndParsesTheItems() throws Exception {
        answer("{\"items\":[{\"id\":\"a1\",\"title\":\"Love Story\"}]}");
        SearchResponse found = api.getSearchFile9("love & me", "u1", "app.pkg", "1.0").execute().body();
        // The space becomes %20 and the & becomes %26, so a query containing & cannot split into
        // extra parameters.
        assertEquals("/base/api/appdev/search9?q=love%20%26%20me&uniqueId=u1&packageName=app.pkg&appVersion=1.0", sentPath());
        assertEquals("Love Story", found.items.get(0).getTitle());
    }

    @Test
    public void songAndLyricSendTheIdAsQAndTheLastArgumentAsKey() throws Exception {
        answer("{\"song\":{\"id\":\"a1\",\"title\":\"Love Story\"}}");
        answer("{\"lyric\":\"We were both young\"}");
        assertEquals("a1", api.getSong("a1", "1.2.3.4", "u1", "app.pkg", "1.0", "US", "k9").execute().body().song.getId());
        assertEquals("/base/api/appdev/song?q=a1&ip=1.2.3.4&uniqueId=u1&packageName=app.pkg&appVersion=1.0&country=US&key=k9", sentPath());
        // A null argument drops the ip parameter entirely, as the next path shows.
        assertEquals("We were both young", api.getLyric("a1", null, "u1", "app.pkg", "1.0", "US", "k9").execute().body().lyric);
        assertEquals("/base/api/appdev/lyric?q=a1&uniqueId=u1&packageName=app.pkg&appVersion=1.0&country=US&key=k9", sentPath());
    }

    @Test
    public void browsingSendsTheCategoryIdAndParsesItsSongs() throws Exception {
        answer("{\"items\":[{\"id\":\"a1\",\"title\":\"Love Story\"}]}");
        SongsResponse songs = api.getChartSongsJx("Top 50", "pop", "1.2.3.4", "u1", "app.pkg", "1.0", "US", "k9").execute().body();
        assertEquals("/base/api/appdev/chartjx?title=Top%2050&id=pop&ip=1.2.3.4&uniqueId=u1&packageName=app.pkg&appVersion=1.0&country=US&key=k9", sentPath());
        assertEquals("a1", songs.items.get(0).getId());
    }

    @Test
    public void logsSendJsonBodiesAndEncodedParams() throws Exception {
        answer("{\"count\":1}");
        answer("{\"count\":2}");
        HashMap<String, Object> lyric = new HashMap<>();
        lyric.put("id", "a1");
        assertEquals(1, api.postLyric(lyric).execute().body().count);
        RecordedRequest posted = server.takeRequest();
        assertEquals("POST /base/api/appdev/logsLyric", posted.getMethod() + " " + posted.getPath());
        // The map goes out as a JSON body through the Gson converter.
        assertEquals("{\"id\":\"a1\"}", posted.getBody().readUtf8());
        assertEquals(2, api.getLogsDownload("id=a1&q=a b").execute().body().count);
        // params carries a whole query string as one value, so its =, & and space are all encoded.
        assertEquals("/base/api/appdev/logsDownload?params=id%3Da1%26q%3Da%20b", sentPath());
    }

    @Test
    public void confAndVersionSendWhatTheyAreAsked() throws Exception {
        answer("{\"versionName\":\"2.0\"}");
        answer("{\"packageName\":\"app.pkg\",\"versionName\":\"2.1\"}");
        assertEquals("2.0", api.getConfApp("2.0").execute().body().versionName);
        assertEquals("/base/api/appdev/confAppDev?versionName=2.0", sentPath());
        assertEquals("2.1", api.getVersionPs("app.pkg").execute().body().versionName);
        assertEquals("/base/api/appdev/versionPs?packageName=app.pkg", sentPath());
    }

    @Test
    public void ipDetailSendsTheIpAndPublicIpAsksTheHostRoot() throws Exception {
        answer("{\"ip\":\"1.2.3.4\"}");
        // getPublicIp's reply is plain text rather than JSON, so it is read as a raw body.
        answer("127.0.0.1");
        assertEquals("1.2.3.4", api.getIpDetail("1.2.3.4", "u1", "app.pkg", "1.0").execute().body().ip);
        assertEquals("/base/api/appdev/getIp?ip=1.2.3.4&uniqueId=u1&packageName=app.pkg&appVersion=1.0", sentPath());
        assertEquals("127.0.0.1", api.getPublicIp().execute().body().string());
        assertEquals("/", sentPath());
    }

    @Test
    public void rawPagesPutEncodedValuesInAsGiven() throws Exception {
        answer("<html>results</html>");
        answer("<html>song</html>");
        assertEquals("<html>results</html>", api.getTub("love me", 2, "EgIQAQ%3D%3D").execute().body().string());
        // The sp value is passed already encoded and goes out unchanged rather than as %253D,
        // while the search query's space is still encoded.
        assertEquals("/base/results?search_query=love%20me&page=2&sp=EgIQAQ%3D%3D", sentPath());
        api.getRidl("love/story").execute();
        // The slash in love/story stays a slash rather than becoming %2F, so this path argument is
        // not encoded.
        assertEquals("/base/song/3112425527-love/story/", sentPath());
    }

    @Test
    public void sendMessageSendsEachPartFromTheHostRoot() throws Exception {
        answer("{\"ok\":true}");
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("chat_id", RequestBody.create(MediaType.parse("text/plain"), "12"));
        assertEquals("{\"ok\":true}", api.sendMessage(parts, "123:ABC").execute().body().string());
        RecordedRequest sent = server.takeRequest();
        // This path starts at the host root, dropping /base/, and carries the given token as is.
        assertEquals("/bot123:ABC/sendMessage", sent.getPath());
        String body = sent.getBody().readUtf8();
        // A multipart part is written as its headers, a blank line (CRLF CRLF), then the value and
        // a CRLF before the next boundary. The check looks for the part's name and for that
        // framing around 12.
        assertTrue(body, body.contains("name=\"chat_id\"") && body.contains("\r\n\r\n12\r\n"));
    }
}
