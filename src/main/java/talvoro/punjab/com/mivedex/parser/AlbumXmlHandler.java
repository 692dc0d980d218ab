/*
 * Parses album XML with SAX, buffering the text between tags and acting at each closing tag.
 * Closing id, title, image and count tags set pending fields, and a closing album tag combines
 * them into an Album. A closing img tag adds an AlbumImage directly, so one handler can serve both
 * the list of albums and one album's photos.
 */
package talvoro.punjab.com.mivedex.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.Album;
import talvoro.punjab.com.mivedex.model.AlbumImage;

/**
 * Reads the albums list (album elements: id, title, image, count) and an album's photos (img
 * elements).
 */
public class AlbumXmlHandler extends DefaultHandler {
    private final ArrayList<Album> albums = new ArrayList<>();
    private final ArrayList<AlbumImage> items = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    private String id;
    private String title;
    private String image;
    private String count;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every start tag leaves only the latest element's text in the buffer, so a
        // leaf such as title never picks up text from before it.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Trimmed so that indentation and newlines around a value are not stored; for a closing
        // album tag the text is only whitespace and goes unused.
        String value = text.toString().trim();
        // Matches on qName, the tag as written, so a prefixed tag such as a:title would fall to
        // default.
        switch (qName) {
            case "id":
                id = value;
                break;
            case "title":
                title = value;
                break;
            case "image":
                image = value;
                break;
            case "count":
                count = value;
                break;
            case "album":
                albums.add(new Album(id, title, image, count));
                break;
            case "img":
                items.add(new AlbumImage(value));
                break;
            default:
                break;
        }
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<AlbumImage> getItems() {
        return items;
    }
}
