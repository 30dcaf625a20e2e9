package com.braratra.Unity.model.entity;

/**
 * Answer of the switch service: vs picks the start screen, url is the page to show, ud the file to
 * download.
 */
public class SwitchEntity {
    private String vs;
    private String url;
    private String ud;

    public String getVs() {
        return vs;
    }

    public String getUrl() {
        return url;
    }

    public String getUd() {
        return ud;
    }
}
