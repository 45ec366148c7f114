/*
 * Stand-in for org.mcsoxford.rss.RSSFeed of the android-rss library, which no registry serves: the
 * items of an RSS 2.0 channel, in document order.
 */
package org.mcsoxford.rss;

import java.util.ArrayList;
import java.util.List;

public class RSSFeed {
    final List<RSSItem> items = new ArrayList<>();

    public List<RSSItem> getItems() {
        return items;
    }
}
