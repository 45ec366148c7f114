/*
 * Value object with no setters that RssReaderService posts on the event bus, pairing the current
 * feed with its unread item count.
 */
package com.zenlatix.ihm.rssreader;

import org.mcsoxford.rss.RSSFeed;

public class RssEvent {

    private int numberItemsUnread;
    private RSSFeed feed;

    public RssEvent(int numberItemsUnread, RSSFeed feed) {
        this.numberItemsUnread = numberItemsUnread;
        this.feed = feed;
    }

    public int getNumberItemsUnread() {
        return numberItemsUnread;
    }

    public RSSFeed getFeed() {
        return feed;
    }
}
