/*
 * Builds Category objects with SAX. A category start tag opens a new object, closing id, name and
 * type tags fill it, and its own closing tag appends it to the list in document order.
 */
package talvoro.punjab.com.mivedex.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.Category;

/**
 * Reads the categories list (category elements: id, name, type).
 */
public class RssCategoryHandler extends DefaultHandler {
    private final ArrayList<Category> categories = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    private Category category;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        // A fresh object for each category element, so one category's fields never leak into the
        // next.
        if (qName.equals("category")) {
            category = new Category();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Tags outside a category, such as a feed-level name, are skipped before the buffer is
        // read.
        if (category == null) {
            return;
        }
        String value = text.toString().trim();
        if (qName.equals("id")) {
            category.setId(value);
        } else if (qName.equals("name")) {
            category.setName(value);
        } else if (qName.equals("type")) {
            category.setType(value);
        } else if (qName.equals("category")) {
            categories.add(category);
            // Cleared so that tags between categories are ignored until the next category starts.
            category = null;
        }
    }

    /**
     * Returns the live list. Fields that the XML does not carry, such as news and moreApps, stay
     * null on every category.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }
}
