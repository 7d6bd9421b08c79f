/*
 * Reply of the song call, holding one MediaItemModel under song.
 */
package com.lanlevan.musicdownloader.app.model;

public class SongResponse {

    public MediaItemModel song;
}
