/*
 * Stand-in for org.mcsoxford.rss.MediaThumbnail of the android-rss library, which no registry
 * serves: a media:thumbnail (Media RSS) of an item; its string form is its address.
 */
package org.mcsoxford.rss;

import android.net.Uri;

public class MediaThumbnail {
    private final Uri url;
    private final int width;
    private final int height;

    MediaThumbnail(Uri url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
