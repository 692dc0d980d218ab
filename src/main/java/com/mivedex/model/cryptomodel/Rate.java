package com.mivedex.model.cryptomodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One crypto coin: price in US dollars, its change over 24 hours in percent, and the time of the
 * quote as an ISO-8601 UTC text ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
 */
public class Rate {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("percent_change_24h")
    @Expose
    private Double percentChange24h;
    @SerializedName("last_updated")
    @Expose
    private String lastUpdated;

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getIcon() {
        return icon;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPercentChange24h() {
        return percentChange24h;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }
}
