/*
 * Holds the subscribe page as Gson reads it: each field takes the JSON key in its @SerializedName,
 * and the screen reads the values through getters, since there are no setters.
 */
package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The subscribe page: an image, three titled text sections and the plans on offer.
 */
public class EpaperSubscribe {

    @SerializedName("imgUrl")
    @Expose
    private String imgUrl;
    @SerializedName("section1Title")
    @Expose
    private String section1Title;
    @SerializedName("section1Detail")
    @Expose
    private String section1Detail;
    @SerializedName("section2Title")
    @Expose
    private String section2Title;
    @SerializedName("section2Detail")
    @Expose
    private String section2Detail;
    @SerializedName("section3Title")
    @Expose
    private String section3Title;
    @SerializedName("section3Detail")
    @Expose
    private String section3Detail;
    /**
     * Stays null when the reply has no subscriptionOptions key, so check it before iterating.
     */
    @SerializedName("subscriptionOptions")
    @Expose
    private List<SubscriptionOption> subscriptionOptions = null;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSection1Title() {
        return section1Title;
    }

    public String getSection1Detail() {
        return section1Detail;
    }

    public String getSection2Title() {
        return section2Title;
    }

    public String getSection2Detail() {
        return section2Detail;
    }

    public String getSection3Title() {
        return section3Title;
    }

    public String getSection3Detail() {
        return section3Detail;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it show in later calls.
     */
    public List<SubscriptionOption> getSubscriptionOptions() {
        return subscriptionOptions;
    }
}
