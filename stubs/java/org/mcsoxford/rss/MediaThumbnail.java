/*
 * Stand-in for org.mcsoxford.rss.MediaThumbnail of the android-rss library, which no registry
 * serves: a media:thumbnail (Media RSS) of an item; its string form is its address.
 */
package org.mcsoxford.rss;

import android.net.Uri;

public class MediaThumbnail {
    private final Uri url;

    MediaThumbnail(Uri url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
