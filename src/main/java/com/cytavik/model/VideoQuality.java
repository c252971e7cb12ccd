/*
 * Describes one playable quality of a video by its quality label, rendition and link, all Strings
 * set through setters with nothing checking their form.
 */
package com.cytavik.model;

public class VideoQuality {
    String quality;
    String rendition;
    String link;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getRendition() {
        return rendition;
    }

    public void setRendition(String rendition) {
        this.rendition = rendition;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
