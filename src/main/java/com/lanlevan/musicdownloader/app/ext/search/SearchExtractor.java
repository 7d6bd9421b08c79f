/*
 * Runs a video search off the main thread: downloads the results page, cuts the embedded
 * ytInitialData JSON out of the HTML, and reads video ids and titles with JsonPath into
 * MediaItemModel objects. After each page it reads a continuation token and, while one exists and
 * fewer than 60 items are held, fetches the next page by recursion, so mediaItems, cToken, mQuery
 * and Ex are shared by all pages. Results return through SearchListener on the main thread, with
 * onStart first and then onExtractionDone or onExtractionGoesWrong.
 */
package com.lanlevan.musicdownloader.app.ext.search;

import android.content.Context;
import android.os.AsyncTask;

import com.lanlevan.musicdownloader.app.ext.ExtractorException;
import com.lanlevan.musicdownloader.app.ext.utils.HTTPUtility;
import com.lanlevan.musicdownloader.app.ext.utils.LogUtils;
import com.lanlevan.musicdownloader.app.model.MediaItemModel;
import com.lanlevan.musicdownloader.app.utils.YoutubeBaseUrl;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchExtractor extends AsyncTask<String, Void, Void> {

    public List<MediaItemModel> mediaItems = new ArrayList<>();
    /**
     * Holds the last continuation token read. getSearchResultsPage takes its own cToken and mQuery
     * parameters, which shadow these fields.
     */
    public String cToken = null;
    public String mQuery = null;
    public Context mContext;


    /**
     * Non-null after a failure. onPostExecute and onCancelled check it to choose the listener
     * callback.
     */
    public ExtractorException Ex;
    public boolean isStarted = false;

    public SearchListener listener;

    public SearchExtractor(Context context, SearchListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Returns the text after the first "v=" and before any second one. For "watch?v=abc" that is
     * "abc", and a URL without "v=" throws on index 1.
     */
    private String getMediaIdFromURL(String url) {
        return url.split("v=")[1];
    }

    private void getMediaItemFromSource(String pageSource) {
        // Ids and titles come from two separate queries and are paired by index, so each video
        // entry must yield both.
        List<String> videoIds = JsonPath.read(pageSource, "$.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents[0].itemSectionRenderer.contents[*].videoRenderer.videoId");
        List<String> titles = JsonPath.read(pageSource, "$.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents[0].itemSectionRenderer.contents[*].videoRenderer.title.runs[0].text");
        for (int i = 0; i < videoIds.size(); i++) {
            // Every item gets this same fixed thumbnail.
            String thumbnail = "https://images.unsplash.com/photo-1510915361894-db8b60106cb1?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=500&q=60";
            MediaItemModel mItem = new MediaItemModel("Music MP3", thumbnail, videoIds.get(i), titles.get(i), "");
            mItem.setFastDl(true);
            // The contains check uses MediaItemModel equality to skip items already collected from
            // an earlier page.
            if (!mediaItems.contains(mItem))
                mediaItems.add(mItem);
        }

        // When this path is absent, JsonPath throws PathNotFoundException, which
        // getSearchResultsPage catches and treats as the end of paging.
        cToken = JsonPath.read(pageSource, "$.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents[1].continuationItemRenderer.continuationEndpoint.continuationCommand.token");
        LogUtils.log("Token: " + cToken);
        // Each further page nests one more call, so stack depth grows with the page count. The
        // limit is checked only before fetching, so the total can pass 60: 55 items held plus a
        // 20-item page gives 75.
        if (cToken != null && mediaItems.size() < 60) {
            getSearchResultsPage(cToken, mQuery);
        }
    }

    /**
     * Continuation pages have a different JSON shape, rooted at onResponseReceivedCommands. Any
     * failure here is logged and ends paging without setting Ex.
     */
    private void getMediaItemFromSourceReceiveCommands(String pageSource) {
        try {

            List<String> videoIds = JsonPath.read(pageSource, "$.onResponseReceivedCommands[0].appendContinuationItemsAction.continuationItems[0].itemSectionRenderer.contents[*].videoRenderer.videoId");
            List<String> titles = JsonPath.read(pageSource, "$.onResponseReceivedCommands[0].appendContinuationItemsAction.continuationItems[0].itemSectionRenderer.contents[*].videoRenderer.title.runs[0].text");
            for (int i = 0; i < videoIds.size(); i++) {
                String thumbnail = "https://images.unsplash.com/photo-1510915361894-db8b60106cb1?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=500&q=60";
                MediaItemModel mItem = new MediaItemModel("Music MP3", thumbnail, videoIds.get(i), titles.get(i), "");
                mItem.setFastDl(true);
                if (!mediaItems.contains(mItem))
                    mediaItems.add(mItem);
            }

            cToken = JsonPath.read(pageSource, "$.onResponseReceivedCommands[0].appendContinuationItemsAction.continuationItems[1].continuationItemRenderer.continuationEndpoint.continuationCommand.token");
            LogUtils.log("Token: " + cToken);
            if (cToken != null && mediaItems.size() < 60) {
                getSearchResultsPage(cToken, mQuery);
            }
        } catch (Exception ex) {
            LogUtils.log("Error: " + ex.getLocalizedMessage());
        }
    }

    private void getSearchResultsPage(String cToken, String mQuery) {
        String url;
        try {
            if (cToken != null) {
                // With a token, it is sent as both ctoken and continuation. sp is already
                // percent-encoded and is appended as is.
                url = YoutubeBaseUrl.getBaseUrl() + "results?search_query=" + URLEncoder.encode(mQuery, "UTF-8") + "&ctoken=" + cToken + "&continuation=" + cToken + "&sp=EgIQAQ%3D%3D";
            } else {
                url = YoutubeBaseUrl.getBaseUrl() + "results?search_query=" + URLEncoder.encode(mQuery, "UTF-8") + "&sp=EgIQAQ%3D%3D";
            }
            LogUtils.log("Url: " + url);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept-Language", "en");
            headers.put("x-youtube-client-name", "1");
            headers.put("x-youtube-client-version", "2.20201020.05.00");
            String response = HTTPUtility.downloadPageSource(url, headers);
            // Cut the ytInitialData JSON object out of the page source
            response = response.split("var ytInitialData = ")[1].split("\\};")[0];
            // Splitting on "};" also drops the object's closing brace, so it is added back. If
            // either marker is absent, the index lookup throws into the catch below.
            response += "}";
            if (cToken != null) {
                getMediaItemFromSourceReceiveCommands(response);
            } else {
                getMediaItemFromSource(response);
            }

        } catch (Exception ex) {
            LogUtils.log("Error: " + ex.getLocalizedMessage());
            // A missing path only ends paging; a first page that can't be fetched or read is an error.
            if (cToken == null && !(ex instanceof PathNotFoundException))
                Ex = new ExtractorException("Error While getting Youtube Data:" + ex.getMessage());
        }

    }

    /**
     * Overwrites jsonResponse.txt in app-private storage with data, and a failed write is only
     * logged.
     */
    private void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("jsonResponse.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            LogUtils.log("Exception: File write failed: " + e.toString());
        }
    }


    /**
     * AsyncTask calls this instead of onPostExecute after cancel, and with Ex null the listener
     * hears nothing.
     */
    @Override
    public void onCancelled() {
        if (Ex != null)
            listener.onExtractionGoesWrong(Ex);
    }

    /**
     * Runs on the main thread before doInBackground and resets Ex and the list before the
     * background work starts.
     */
    @Override
    public void onPreExecute() {
        isStarted = true;
        listener.onStart(true);
        Ex = null;
        mediaItems.clear();
    }

    public void search(String searchQuery) {
        // An AsyncTask executes only once, so each search needs a new SearchExtractor, and a
        // second call throws IllegalStateException. It must be called from the main thread.
        this.execute(searchQuery);
    }

    @Override
    public Void doInBackground(String[] params) {
        // A first page that can't be fetched or read sets Ex inside getSearchResultsPage. Errors on
        // later pages are swallowed there, so the search reaches onExtractionDone with a partial list.
        try {
            mQuery = params[0];
            LogUtils.log("Trying to search: " + mQuery);
            getSearchResultsPage(null, mQuery);
        } catch (Exception e) {
            e.printStackTrace();
            Ex = new ExtractorException("Error While getting Youtube Data:" + e.getMessage());
            // Cancelling routes completion to onCancelled, which reports Ex.
            this.cancel(true);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (Ex != null) {
            listener.onExtractionGoesWrong(Ex);
        } else {
            // The listener receives the mediaItems field itself, not a copy.
            listener.onExtractionDone(mediaItems);
        }
    }


    /**
     * Per run, onStart fires once, followed by at most one of the other two.
     */
    public interface SearchListener {
        void onStart(boolean started);

        void onExtractionDone(List<MediaItemModel> result);

        void onExtractionGoesWrong(ExtractorException Ex);
    }

}
