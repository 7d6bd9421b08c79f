/*
 * Reply shape holding a category's songs as MediaItemModel under items.
 */
package com.lanlevan.musicdownloader.app.model;

import java.util.List;

public class SongsResponse {

    public List<MediaItemModel> items;
}
