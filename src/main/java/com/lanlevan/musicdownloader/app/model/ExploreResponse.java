/*
 * Reply shape holding a list of MediaItemModel under items.
 */
package com.lanlevan.musicdownloader.app.model;

import java.util.List;

public class ExploreResponse {

    public List<MediaItemModel> items;
}
