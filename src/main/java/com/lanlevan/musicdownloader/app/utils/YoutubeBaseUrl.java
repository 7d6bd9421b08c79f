package com.lanlevan.musicdownloader.app.utils;

public class YoutubeBaseUrl {

    /**
     * The video site's address; the system property "youtube.base.url" points it elsewhere.
     */
    public static String getBaseUrl() {
        return System.getProperty("youtube.base.url", "https://www.youtube.com/");
    }
}
