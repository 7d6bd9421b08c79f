/*
 * JSON reply of the confAppDev call, carrying only versionName.
 */
package com.lanlevan.musicdownloader.app.api;

public class ConfApp {

    public String versionName;
}
