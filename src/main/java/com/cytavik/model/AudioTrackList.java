/*
 * Pairs an audio name with its URL in a mutable, Serializable bean; both String fields start null
 * and are filled only through setters.
 */
package com.cytavik.model;

import java.io.Serializable;

public class AudioTrackList implements Serializable {
    String audio_name;
    String audio_url;

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
}
