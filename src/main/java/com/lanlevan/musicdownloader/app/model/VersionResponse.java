/*
 * Reply of versionPs: a package name and its version name.
 */
package com.lanlevan.musicdownloader.app.model;

public class VersionResponse {

    public String packageName;
    public String versionName;
}
