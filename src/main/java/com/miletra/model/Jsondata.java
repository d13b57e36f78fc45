/*
 * Gson model of the live match state. Gson fills each field from the key in its SerializedName,
 * and there are no setters, so an instance does not change once parsed. Every field carries
 * Expose, so all of them are read even by a Gson built to exclude fields without that annotation.
 * A key missing from the JSON leaves its field null, and callers must check for null before
 * splitting any of the text forms.
 */
package com.miletra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Live match state under "jsondata". Every value is text, as the feed sends it: title "A vs B|...",
 * batsman "striker|non-striker", oversB "runs,runs|balls,balls" and last6Balls "1-4-W-...".
 */
public class Jsondata {

    @SerializedName("matchId")
    @Expose
    private String matchId;
    /**
     * For "X vs Y|Z", split("\\|") gives "X vs Y" and then "Z". split takes a regular expression,
     * so an unescaped "|" would split between every character.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("teamA")
    @Expose
    private String teamA;
    @SerializedName("teamB")
    @Expose
    private String teamB;
    @SerializedName("teamABanner")
    @Expose
    private String teamABanner;
    @SerializedName("teamBBanner")
    @Expose
    private String teamBBanner;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("wicketA")
    @Expose
    private String wicketA;
    @SerializedName("wicketB")
    @Expose
    private String wicketB;
    @SerializedName("oversA")
    @Expose
    private String oversA;
    /**
     * For example "10,12|24,30" splits on the pipe into "10,12" and "24,30", and each part then
     * splits on commas.
     */
    @SerializedName("oversB")
    @Expose
    private String oversB;
    /**
     * When the text holds no pipe, splitting it yields a single element, so reading index 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    @SerializedName("batsman")
    @Expose
    private String batsman;
    @SerializedName("bowler")
    @Expose
    private String bowler;
    /**
     * The value is text, so Integer.parseInt throws NumberFormatException on an empty or
     * non-numeric value.
     */
    @SerializedName("totalballs")
    @Expose
    private String totalballs;
    /**
     * Splitting on "-" gives one entry per ball, so "1-4-W" gives three entries, and an empty
     * string gives one empty entry.
     */
    @SerializedName("last6Balls")
    @Expose
    private String last6Balls;
    @SerializedName("admsg")
    @Expose
    private String admsg;
    /**
     * The footer fields come in two sets of three, ad, url and redirect, told apart by the suffix
     * 1 or 2.
     */
    @SerializedName("starfooterad1")
    @Expose
    private String starfooterad1;
    @SerializedName("starfooterurl1")
    @Expose
    private String starfooterurl1;
    @SerializedName("starfooterredirect1")
    @Expose
    private String starfooterredirect1;
    @SerializedName("starfooterad2")
    @Expose
    private String starfooterad2;
    @SerializedName("starfooterurl2")
    @Expose
    private String starfooterurl2;
    @SerializedName("starfooterredirect2")
    @Expose
    private String starfooterredirect2;
    /**
     * The star fields from here down are only stored and handed out by getters; this class does
     * not read or check them.
     */
    @SerializedName("starAPP_ID")
    @Expose
    private String starAPP_ID;
    @SerializedName("starBANNER_ID")
    @Expose
    private String starBANNER_ID;
    @SerializedName("starREWARD_ID")
    @Expose
    private String starREWARD_ID;
    @SerializedName("starINTER_1")
    @Expose
    private String starINTER_1;
    @SerializedName("starINTER_2")
    @Expose
    private String starINTER_2;
    @SerializedName("starINTER_3")
    @Expose
    private String starINTER_3;
    @SerializedName("starINTER_4")
    @Expose
    private String starINTER_4;
    @SerializedName("starMainfooter")
    @Expose
    private String starMainfooter;
    @SerializedName("starMainfooterurl")
    @Expose
    private String starMainfooterurl;
    @SerializedName("starMainfooterredirect")
    @Expose
    private String starMainfooterredirect;

    /**
     * Each getter returns the raw string as parsed, without trimming it or replacing null with a
     * default.
     */
    public String getMatchId() {
        return matchId;
    }

    public String getTitle() {
        return title;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getTeamABanner() {
        return teamABanner;
    }

    public String getTeamBBanner() {
        return teamBBanner;
    }

    public String getScore() {
        return score;
    }

    public String getWicketA() {
        return wicketA;
    }

    public String getWicketB() {
        return wicketB;
    }

    public String getOversA() {
        return oversA;
    }

    public String getOversB() {
        return oversB;
    }

    public String getBatsman() {
        return batsman;
    }

    public String getBowler() {
        return bowler;
    }

    public String getTotalballs() {
        return totalballs;
    }

    public String getLast6Balls() {
        return last6Balls;
    }

    public String getAdmsg() {
        return admsg;
    }

    public String getStarfooterad1() {
        return starfooterad1;
    }

    public String getStarfooterurl1() {
        return starfooterurl1;
    }

    public String getStarfooterredirect1() {
        return starfooterredirect1;
    }

    public String getStarfooterad2() {
        return starfooterad2;
    }

    public String getStarfooterurl2() {
        return starfooterurl2;
    }

    public String getStarfooterredirect2() {
        return starfooterredirect2;
    }

    public String getStarAPP_ID() {
        return starAPP_ID;
    }

    public String getStarBANNER_ID() {
        return starBANNER_ID;
    }

    public String getStarREWARD_ID() {
        return starREWARD_ID;
    }

    public String getStarINTER_1() {
        return starINTER_1;
    }

    public String getStarINTER_2() {
        return starINTER_2;
    }

    public String getStarINTER_3() {
        return starINTER_3;
    }

    public String getStarINTER_4() {
        return starINTER_4;
    }

    public String getStarMainfooter() {
        return starMainfooter;
    }

    public String getStarMainfooterurl() {
        return starMainfooterurl;
    }

    public String getStarMainfooterredirect() {
        return starMainfooterredirect;
    }
}
