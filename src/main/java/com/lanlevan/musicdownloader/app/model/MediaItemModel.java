package com.lanlevan.musicdownloader.app.model;

import java.util.Objects;

/**
 * One song, or one browse category whose id the next browse call takes.
 */
public class MediaItemModel {

    private String artist;
    private String thumbnail;
    private String id;
    private String title;
    private String duration;
    private boolean fastDl;

    public MediaItemModel(String artist, String thumbnail, String id, String title, String duration) {
        this.artist = artist;
        this.thumbnail = thumbnail;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public void setFastDl(boolean fastDl) {
        this.fastDl = fastDl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Two items with the same id are the same song.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItemModel && Objects.equals(id, ((MediaItemModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
