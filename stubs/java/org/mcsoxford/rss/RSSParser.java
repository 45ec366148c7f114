/*
 * Stand-in for org.mcsoxford.rss.RSSParser of the android-rss library, which no registry serves:
 * reads the items of an RSS 2.0 document (title, link, description, pubDate and Media RSS
 * thumbnails) with the platform's SAX parser. A document that
 * isn't well-formed XML makes parse throw an unchecked exception.
 */
package org.mcsoxford.rss;

import android.net.Uri;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class RSSParser {
    private static final String MEDIA_RSS = "http://search.yahoo.com/mrss/";

    private final RSSConfig config;

    public RSSParser(RSSConfig config) {
        this.config = config;
    }

    public RSSFeed parse(InputStream feed) {
        Handler handler = new Handler();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(feed, handler);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Bad input comes out here as IllegalArgumentException, whereas the library's parse
            // throws its own unchecked RSSFault.
            throw new IllegalArgumentException("not a readable RSS document: " + e.getMessage(), e);
        }
        return handler.feed;
    }

    private Date date(String text) {
        for (String format : config.dateFormats) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text.trim());
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    private class Handler extends DefaultHandler {
        final RSSFeed feed = new RSSFeed();
        private RSSItem item;
        private final StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            text.setLength(0);
            if (uri.isEmpty() && "item".equals(localName)) {
                item = new RSSItem();
            } else if (item != null && MEDIA_RSS.equals(uri) && "thumbnail".equals(localName) && attributes.getValue("url") != null) {
                item.thumbnails.add(new MediaThumbnail(Uri.parse(attributes.getValue("url"))));
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Elements outside an item are dropped, so the channel's own title, link and
            // description are never kept, unlike the library, whose RSSFeed also carries them.
            if (!uri.isEmpty() || item == null) {
                return;
            }
            String value = text.toString().trim();
            if ("item".equals(localName)) {
                feed.items.add(item);
                item = null;
            } else {
                switch (localName) {
                    case "title":
                        item.title = value;
                        break;
                    case "link":
                        item.link = Uri.parse(value);
                        break;
                    case "description":
                        item.description = value;
                        break;
                    case "pubDate":
                        item.pubDate = date(value);
                        break;
                    default:
                        break;
                }
            }
            text.setLength(0);
        }
    }
}
