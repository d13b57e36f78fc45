/*
 * Read-only Gson model of nine string fields, each filled from the JSON key of the same name. A
 * missing key reads back as null, and any numeric use needs the caller to parse the text.
 */
package com.miletra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Rates, sessions and summary of the live match under "jsonruns", all as text.
 */
public class Jsonruns {

    /**
     * A rate stays as text, so it keeps the exact form the feed sent. Double.parseDouble throws on
     * an empty value.
     */
    @SerializedName("rateA")
    @Expose
    private String rateA;
    @SerializedName("rateB")
    @Expose
    private String rateB;
    @SerializedName("sessionA")
    @Expose
    private String sessionA;
    @SerializedName("sessionB")
    @Expose
    private String sessionB;
    @SerializedName("sessionOver")
    @Expose
    private String sessionOver;
    @SerializedName("fav")
    @Expose
    private String fav;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("runxa")
    @Expose
    private String runxa;
    @SerializedName("runxb")
    @Expose
    private String runxb;

    public String getRateA() {
        return rateA;
    }

    public String getRateB() {
        return rateB;
    }

    public String getSessionA() {
        return sessionA;
    }

    public String getSessionB() {
        return sessionB;
    }

    public String getSessionOver() {
        return sessionOver;
    }

    public String getFav() {
        return fav;
    }

    public String getSummary() {
        return summary;
    }

    public String getRunxa() {
        return runxa;
    }

    public String getRunxb() {
        return runxb;
    }
}
