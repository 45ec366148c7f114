/*
 * Stand-in for org.mcsoxford.rss.RSSFeed of the android-rss library, which no registry serves: the
 * channel of an RSS 2.0 document and its items, in document order.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class RSSFeed {
    String title;
    Uri link;
    String description;
    final List<RSSItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public Uri getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public List<RSSItem> getItems() {
        return items;
    }
}
