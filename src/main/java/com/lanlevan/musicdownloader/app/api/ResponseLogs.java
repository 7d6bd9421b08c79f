/*
 * Reply of log calls such as postLyric, holding only a count.
 */
package com.lanlevan.musicdownloader.app.api;

public class ResponseLogs {

    public int count;
}
