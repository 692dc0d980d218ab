/*
 * Holds one weather reading that Gson fills from JSON by the keys in each @SerializedName; its
 * getters and setters only read and replace the stored values.
 */
package com.lannovex.androidpk.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weather {

    @SerializedName("hu")
    @Expose
    private double hu;
    @SerializedName("ic")
    @Expose
    private String ic;
    @SerializedName("pr")
    @Expose
    private double pr;
    @SerializedName("tp")
    @Expose
    private double tp;
    @SerializedName("ws")
    @Expose
    private double ws;
    @SerializedName("wd")
    @Expose
    private double wd;
    @SerializedName("ts")
    @Expose
    private String ts;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public double getHu() {
        return hu;
    }

    /**
     * Widens the Integer to double, so 5 is stored as 5.0, and a null argument throws
     * NullPointerException on unboxing; setPr, setTp and setWd work the same way.
     */
    public void setHu(Integer hu) {
        this.hu = hu;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public double getPr() {
        return pr;
    }

    public void setPr(Integer pr) {
        this.pr = pr;
    }

    public double getTp() {
        return tp;
    }

    public void setTp(Integer tp) {
        this.tp = tp;
    }

    public double getWd() {
        return wd;
    }

    public void setWd(Integer wd) {
        this.wd = wd;
    }

    public double getWs() {
        return ws;
    }

    /**
     * Takes a primitive double, unlike the other numeric setters, so a value such as 2.5 keeps its
     * fraction.
     */
    public void setWs(double ws) {
        this.ws = ws;
    }

}
