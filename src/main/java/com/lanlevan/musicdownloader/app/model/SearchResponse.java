/*
 * Reply of the search9 call, holding the found MediaItemModel list under items.
 */
package com.lanlevan.musicdownloader.app.model;

import java.util.List;

public class SearchResponse {

    public List<MediaItemModel> items;
}
