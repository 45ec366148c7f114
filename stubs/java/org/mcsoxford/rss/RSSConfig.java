/*
 * Stand-in for org.mcsoxford.rss.RSSConfig of the android-rss library, which no registry serves:
 * how RSSParser reads dates (the formats RSS 2.0 feeds give pubDate in, tried in order).
 */
package org.mcsoxford.rss;

public class RSSConfig {
    final String[] dateFormats;

    public RSSConfig() {
        this.dateFormats = new String[]{"EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z", "dd MMM yyyy HH:mm:ss Z"};
    }
}
