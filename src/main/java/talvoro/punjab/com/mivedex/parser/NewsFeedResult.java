/*
 * Turns a story feed into NewsItems with SAX, buffering element text and acting at each closing
 * tag. An item start tag opens a new NewsItem. Until that item's closing tag, known child tags
 * fill it, and the closing tag appends it to the list. Outside any item, the same closing-tag pass
 * records the channel's catid, catname, page and totalpages. Results are read through the getters
 * after parse returns, and several getters are aliases of one field.
 */
package talvoro.punjab.com.mivedex.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.ContentImage;
import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * Reads a story feed (SAX): the channel's catid, catname, page and totalpages, and one NewsItem
 * per item (id, title, description, shortdesc, image, thumb, pubDate, section, type, link,
 * videotype, videourl, youtubeid, and img elements for its gallery).
 */
public class NewsFeedResult extends DefaultHandler {
    private final ArrayList<NewsItem> newsItems = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    /**
     * Non-null only between an item's start and end tags; this is what sends each closing tag
     * either to the channel fields or to the current story.
     */
    private NewsItem item;
    private String categoryId;
    private String categoryName;
    private String page;
    private String totalPages;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clears the buffer at every start tag, so each leaf element gets only its own text.
        text.setLength(0);
        if (qName.equals("item")) {
            item = new NewsItem();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Appends because the parser may split one text node across several calls.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString().trim();
        // Outside an item, only the four channel tags are kept; any other tag, such as a
        // channel-level title, is ignored.
        if (item == null) {
            if (qName.equals("catid")) {
                categoryId = value;
            } else if (qName.equals("catname")) {
                categoryName = value;
            } else if (qName.equals("page")) {
                page = value;
            } else if (qName.equals("totalpages")) {
                totalPages = value;
            }
            // Returning here keeps channel-level tags out of the item switch, which would
            // otherwise call methods on a null item.
            return;
        }
        switch (qName) {
            case "item":
                newsItems.add(item);
                // Cleared so that channel tags appearing after the last item, such as page, go to
                // the channel fields.
                item = null;
                break;
            case "id":
                item.setContentId(value);
                break;
            case "title":
                item.setTitle(value);
                break;
            case "description":
                item.setDescription(value);
                break;
            case "shortdesc":
                item.setShortDesc(value);
                break;
            case "image":
                item.setImageUrl(value);
                break;
            case "thumb":
                item.setOptimizeThumbnail(value);
                break;
            case "pubDate":
                item.setPubDate(value);
                // Both fields get the same raw text; no date parsing happens, so the format is
                // whatever the feed sent.
                item.setAddedOn(value);
                break;
            case "section":
                item.setSection(value);
                break;
            case "type":
                item.setType(value);
                break;
            case "link":
                item.setShareUrl(value);
                item.setNewsUrl(value);
                break;
            case "videotype":
                item.setVideoType(value);
                break;
            case "videourl":
                item.setVideoUrl(value);
                break;
            case "youtubeid":
                item.setYoutubeId(value);
                break;
            // Each img element appends one image to the current item's list, in document order; a
            // story with three img elements ends up with three images.
            case "img":
                ContentImage image = new ContentImage();
                image.setUrl(value);
                item.getContentImages().add(image);
                break;
            default:
                break;
        }
    }

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }

    /**
     * Returns the same list as getNewsItems; getId likewise returns categoryId.
     */
    public ArrayList<NewsItem> getNews() {
        return newsItems;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getId() {
        return categoryId;
    }

    public String getName() {
        return categoryName;
    }

    public String getPage() {
        return page;
    }

    /**
     * Kept as text, so a caller comparing page with totalpages has to parse both.
     */
    public String getTotalPages() {
        return totalPages;
    }
}
