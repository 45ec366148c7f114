/*
 * Stand-in for org.mcsoxford.rss.RSSItem of the android-rss library, which no registry serves: one
 * item of an RSS 2.0 channel.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RSSItem {
    String title;
    Uri link;
    String description;
    Date pubDate;
    final List<MediaThumbnail> thumbnails = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    /** Null when the item has no link. */
    public Uri getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    /** Null when the item has no date or one that can't be read. */
    public Date getPubDate() {
        return pubDate;
    }

    public List<MediaThumbnail> getThumbnails() {
        return thumbnails;
    }
}
