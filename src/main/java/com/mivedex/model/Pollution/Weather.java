package com.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by the short JSON keys. Numeric keys become double, so fractional values
 * keep their fraction.
 */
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
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("wd")
    @Expose
    private double wd;
    @SerializedName("ws")
    @Expose
    private double ws;

    /**
     * @return The ts
     */
    public String getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * @return The hu
     */
    public double getHu() {
        return hu;
    }

    /**
     * @param hu The hu
     */
    public void setHu(Integer hu) {
        // The Integer widens to double. A null argument throws NullPointerException on unboxing,
        // and a fraction can't be set through this setter.
        this.hu = hu;
    }

    /**
     * @return The ic
     */
    public String getIc() {
        return ic;
    }

    /**
     * @param ic The ic
     */
    public void setIc(String ic) {
        this.ic = ic;
    }

    /**
     * @return The pr
     */
    public double getPr() {
        return pr;
    }

    /**
     * @param pr The pr
     */
    public void setPr(Integer pr) {
        this.pr = pr;
    }

    /**
     * @return The tp
     */
    public double getTp() {
        return tp;
    }

    /**
     * @param tp The tp
     */
    public void setTp(Integer tp) {
        this.tp = tp;
    }


    /**
     * @return The wd
     */
    public double getWd() {
        return wd;
    }

    /**
     * @param wd The wd
     */
    public void setWd(Integer wd) {
        this.wd = wd;
    }

    /**
     * @return The ws
     */
    public double getWs() {
        return ws;
    }

    /**
     * @param ws The ws
     */
    public void setWs(double ws) {
        // Unlike the other numeric setters, this one takes a double, so fractional values can be
        // set.
        this.ws = ws;
    }

}
