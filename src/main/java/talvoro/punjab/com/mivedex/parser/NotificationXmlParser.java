/*
 * Collects past notifications with SAX. Closing message and newsid tags set pending values, and
 * each closing notification tag stores them as a NotificationItem and resets both.
 */
package talvoro.punjab.com.mivedex.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.NotificationItem;

/**
 * Reads the past notifications (notification elements: message, newsid; "0" names no story).
 */
public class NotificationXmlParser extends DefaultHandler {
    private final ArrayList<NotificationItem> notifications = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    private String message;
    private String newsId;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Trimmed, so a message element containing only whitespace stores an empty string.
        String value = text.toString().trim();
        if (qName.equals("message")) {
            message = value;
        } else if (qName.equals("newsid")) {
            newsId = value;
        } else if (qName.equals("notification")) {
            // A missing or empty newsid becomes "0". For example, a notification holding only a
            // message with the text Hi yields message "Hi" and newsId "0".
            notifications.add(new NotificationItem(message, newsId == null || newsId.isEmpty() ? "0" : newsId));
            // Reset so that one notification's values never carry over into the next.
            message = null;
            newsId = null;
        }
    }

    public ArrayList<NotificationItem> getNotifications() {
        return notifications;
    }
}
