/*
 * Holds a message string, a success flag and a list of MatchstItem entries. Each MatchstItem
 * carries a match name, an int MatchId and three numbered name/description pairs. Every field has
 * a plain getter and setter with no checks, so any value, including null, is stored as given. Both
 * classes override toString to print all their fields, and the outer one prints the list through
 * each item's own toString.
 */
package com.miletra;

import java.util.List;

public class ResponseMatchStatsModel {

    @Override
    public String toString() {
        // Prints msg, Matchst and success in that order, which differs from the field order; a
        // null msg or list prints as "null".
        return "ResponseMatchStatsModel{" +
                "msg='" + msg + '\'' +
                ", Matchst=" + Matchst +
                ", success=" + success +
                '}';
    }

    private String msg;
    private boolean success;
    /**
     * Null until setMatchst is called; the setter stores the given list itself, so later changes
     * to that list show here.
     */
    private List<MatchstItem> Matchst;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MatchstItem> getMatchst() {
        return Matchst;
    }

    public void setMatchst(List<MatchstItem> Matchst) {
        this.Matchst = Matchst;
    }

    /**
     * False until setSuccess(true) is called, since a boolean field starts as false.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static, so items can be created without an outer ResponseMatchStatsModel.
     */
    public static class MatchstItem {

        private String stat2name;
        private String stat1name;
        private String matchname;
        private String stat1descr;
        /**
         * Reads 0 until setMatchId sets it, since an int field starts at 0.
         */
        private int MatchId;
        /**
         * The three stat pairs are separate fields rather than an array, so each pair has its own
         * getter and setter and any of them can be null independently.
         */
        private String stat2descr;
        private String stat3name;
        private String stat3descr;

        public String getStat2name() {
            return stat2name;
        }

        public void setStat2name(String stat2name) {
            this.stat2name = stat2name;
        }

        public String getStat1name() {
            return stat1name;
        }

        public void setStat1name(String stat1name) {
            this.stat1name = stat1name;
        }

        public String getMatchname() {
            return matchname;
        }

        public void setMatchname(String matchname) {
            this.matchname = matchname;
        }

        public String getStat1descr() {
            return stat1descr;
        }

        public void setStat1descr(String stat1descr) {
            this.stat1descr = stat1descr;
        }

        public int getMatchId() {
            return MatchId;
        }

        public void setMatchId(int MatchId) {
            this.MatchId = MatchId;
        }

        public String getStat2descr() {
            return stat2descr;
        }

        public void setStat2descr(String stat2descr) {
            this.stat2descr = stat2descr;
        }

        public String getStat3name() {
            return stat3name;
        }

        public void setStat3name(String stat3name) {
            this.stat3name = stat3name;
        }

        public String getStat3descr() {
            return stat3descr;
        }

        public void setStat3descr(String stat3descr) {
            this.stat3descr = stat3descr;
        }

        @Override
        public String toString() {
            // Lists all eight fields; an unset String field appears as 'null' in quotes, while
            // MatchId shows 0.
            return "MatchstItem{" +
                    "stat2name='" + stat2name + '\'' +
                    ", stat1name='" + stat1name + '\'' +
                    ", matchname='" + matchname + '\'' +
                    ", stat1descr='" + stat1descr + '\'' +
                    ", MatchId=" + MatchId +
                    ", stat2descr='" + stat2descr + '\'' +
                    ", stat3name='" + stat3name + '\'' +
                    ", stat3descr='" + stat3descr + '\'' +
                    '}';
        }
    }
}
