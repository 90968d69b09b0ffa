/*
 * An immutable item with a title, subtitle, icon url, link and tag, each set once in the
 * constructor.
 */
package com.health.model;

import com.health.callbacks.Validatable;

public class Selection implements Validatable {
    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final String link;
    public final String tag;

    public Selection(String title, String subtitle, String iconUrl, String link, String tag) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.link = link;
        this.tag = tag;
    }

    /**
     * Both Validatable checks return false whatever the fields hold, so a caller that gates on
     * isValid or isComplete treats every Selection as failing.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return false;
    }
}
