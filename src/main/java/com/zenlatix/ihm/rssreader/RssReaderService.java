/*
 * Downloads an RSS feed off the main thread, caches it in static fields for one hour, and records
 * read items by storing each item link as a key in the "agence" preferences file. loadFeed must
 * run before markAsRead or isRead, since it is what initialises sharedPref. Every load and every
 * mark is published as an RssEvent on the default EventBus, so subscribers receive the feed and
 * unread count instead of return values.
 */
package com.zenlatix.ihm.rssreader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenlatix.R;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.mcsoxford.rss.RSSConfig;
import org.mcsoxford.rss.RSSFeed;
import org.mcsoxford.rss.RSSItem;
import org.mcsoxford.rss.RSSParser;

/**
 * Rss reader service. Allows to download rss feed and to mark items as read
 */
public class RssReaderService {

    /**
     * Static state is shared by every caller in the process, so all screens see the same cached
     * feed and count.
     */
    private static RSSFeed feed;
    private static Date lastLoadDate;
    private static SharedPreferences sharedPref;
    private static int numberItemsUnread;

    public static void loadFeed(final Context context) {
        String url = context.getString(R.string.rss_url);

        // An empty configured URL ends the call with no download and no event posted.
        if (url.length() == 0) {
            return; // IF EMPTY QUIT
        }

        // Replace locale
        if (url.contains("{locale}")) {
            SharedPreferences preferences = context.getSharedPreferences("fr", Context.MODE_PRIVATE);
            // The language is read from the preferences file and key "fr" where the language
            // dialog stores it, falling back to the device language.
            String localeLanguage = preferences.getString("fr", Locale.getDefault().getLanguage());
            // For example, a template containing "{locale}" with "de" stored as the language gets
            // "de" in its place before downloading.
            url = url.replace("{locale}", localeLanguage);
        }

        if (sharedPref == null) {
            sharedPref = context.getSharedPreferences("agence", Context.MODE_PRIVATE);
        }

        // The cached feed stays valid for one hour
        if (feed == null || lastLoadDate == null ||
                new Date().getTime() - lastLoadDate.getTime() > 3600000L) {
            downloadFeed(url, context);
        } else {
            postFeedEvent();
        }
    }

    public static void markAsRead(RSSItem item) {
        String id = item.getLink().toString();
        // The link serves as the key and the first reading time as the value; marking an item a
        // second time leaves the count alone but still posts an event.
        if (!sharedPref.contains(id)) {
            // Only write in the shared pref content file if there is no other item in it with the same id
            sharedPref.edit().putLong(id, new Date().getTime()).apply();
            numberItemsUnread--;
        }
        postFeedEvent();
    }

    public static boolean isRead(RSSItem item) {
        String id = item.getLink().toString();
        return sharedPref.contains(id);
    }

    private static void downloadFeed(final String url, final Context context) {
        // Captured so that a failed download returns the previous feed instead of nothing.
        final RSSFeed previousFeed = feed;
        new AsyncTask<Void, Void, RSSFeed>() {
            @Override
            protected RSSFeed doInBackground(Void... voids) {
                RSSConfig rssConfig = new RSSConfig();
                RSSParser parser = new RSSParser(rssConfig);
                RSSFeed result = previousFeed;

                try {
                    URLConnection conn = new URL(url).openConnection();
                    if (url.startsWith("https")) {
                        // Called only for https URLs, which is what lets disableSSLCheck cast the
                        // connection to HttpsURLConnection.
                        disableSSLCheck(conn);
                    }

                    InputStream inputStream = conn.getInputStream();

                    try {
                        result = parser.parse(inputStream);
                    } finally {
                        inputStream.close();
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.service_communication_error_rss) + " : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return result;
            }

            @Override
            protected void onPostExecute(RSSFeed rssFeed) {
                // Runs on the main thread and stamps the load time even after a failure, so the
                // next download attempt waits a full hour.
                lastLoadDate = new Date();
                // The count is rebuilt from scratch, e.g. ten items of which three links are
                // already stored gives seven.
                numberItemsUnread = 0;
                feed = rssFeed;

                // A null feed, from a first download that failed, posts no event.
                if (feed != null) {
                    for (RSSItem item : feed.getItems()) {
                        if (!isRead(item)) {
                            ++numberItemsUnread;
                        }
                    }
                    postFeedEvent();
                }
            }
        }.execute();
    }

    private static void postFeedEvent() {
        EventBus.getDefault().post(new RssEvent(numberItemsUnread, feed));
    }

    private static void disableSSLCheck(URLConnection conn) throws NoSuchAlgorithmException,
            KeyManagementException {
        /**
         * Prepare communication
         */
        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;

        // Use the platform's default trust managers, SSLv3 disabled
        SSLContext sc = SSLContext.getInstance("SSL");
        // Null key and trust manager arrays make the context use the platform defaults.
        sc.init(null, null, new SecureRandom());
        SSLSocketFactory noSSLv3Factory;

        // The default socket factory is wrapped in NoSSLv3SocketFactory before being handed to the
        // connection.
        noSSLv3Factory = new NoSSLv3SocketFactory(sc.getSocketFactory());

        // This sets the factory on this connection only.
        httpsConn.setSSLSocketFactory(noSSLv3Factory);
    }

    /**
     * Lets callers reset the cache, e.g. passing null makes the next loadFeed download again.
     */
    public static void setLastLoadDate(Date lastLoadDate) {
        RssReaderService.lastLoadDate = lastLoadDate;
    }
}
