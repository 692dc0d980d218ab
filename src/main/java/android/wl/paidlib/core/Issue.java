/*
 * Turns one JSON volume object into a serializable value with fallbacks for missing keys. Price
 * and promo price come in as doubles, and 0 means not given. A cover of "false" means there is no
 * image, which getImageUrl(width) returns as null.
 */
package android.wl.paidlib.core;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One volume (an issue of a title) as the store's server describes it.
 */
public class Issue implements Serializable {

    private int id;
    private String title;
    private String publicationName;
    private String titleId;
    private String volumeName;
    private String publishDate;
    private String description;
    private String mrp;
    private double price;
    private double promoPrice;
    private String format;
    private String productType;
    private String imageUrl;

    public static Issue parse(JSONObject json) {
        Issue issue = new Issue();
        issue.id = json.optInt("id");
        issue.title = json.optString("title");
        issue.publicationName = json.optString("publication_name");
        issue.titleId = json.optString("title_id");
        issue.volumeName = json.optString("volume_name");
        issue.publishDate = json.optString("publish_date");
        issue.description = json.optString("description");
        // isNull is true for an absent key as well as for a JSON null, so mrp is null in both
        // cases. Otherwise it holds the text form of the value.
        issue.mrp = json.isNull("mrp") ? null : json.optString("mrp");
        // A missing or non-numeric price reads as 0, so the price is never null.
        issue.price = json.optDouble("price", 0);
        issue.promoPrice = json.optDouble("promo_price", 0);
        // Volumes without a format are treated as "pdf", which is the format later passed on to
        // the viewer.
        issue.format = json.optString("format", "pdf");
        issue.productType = json.optString("product_type", "issue");
        // "false" marks a volume without a cover. getImageUrl(String) checks for this value before
        // building a URL.
        issue.imageUrl = json.optString("image_url", "false");
        return issue;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Returns the same value as getPublishDate.
     */
    public String getDate() {
        return publishDate;
    }

    public String getDescription() {
        return description;
    }

    public String getMrp() {
        return mrp;
    }

    /**
     * The type argument does not change the result; the price parsed from "price" is returned.
     */
    public Double getPrice(String type) {
        return price;
    }

    /**
     * A missing promo_price reads as 0, so such a volume has no promotion.
     */
    public boolean hasPromotion() {
        return promoPrice > 0;
    }

    public Double getPromoPrice(String type) {
        return promoPrice;
    }

    public String getFormat() {
        return format;
    }

    public String getProductType() {
        return productType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The cover at the given width in pixels; the server scales it. */
    public String getImageUrl(String width) {
        // Adds the width as a query parameter, e.g. "cover.jpg" with "300" gives
        // "cover.jpg?w=300". A cover of "false" gives null.
        return "false".equals(imageUrl) ? null : imageUrl + "?w=" + width;
    }
}
