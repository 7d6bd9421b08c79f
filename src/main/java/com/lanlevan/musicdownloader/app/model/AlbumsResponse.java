/*
 * Reply shape holding a list of MediaItemModel under items.
 */
package com.lanlevan.musicdownloader.app.model;

import java.util.List;

public class AlbumsResponse {

    public List<MediaItemModel> items;
}
