/*
 * Gson model of the upcoming matches reply. Only the nested AllMatch entries have setters.
 * UpcomingMatchAdapter reads the title, time, venue, result, both team names and both image names
 * from each entry.
 */
package com.miletra.model.newclasss;

import java.util.List;

/**
 * Reply of the upcoming matches request: a success flag and the matches.
 */
public class GetUpcomingMatchesPojo {

    /**
     * A missing success key leaves false, the Java default.
     */
    private boolean success;
    /**
     * Gson matches the JSON key "AllMatch" to the field name itself, so renaming this field
     * without a SerializedName would leave the list null.
     */
    private List<AllMatch> AllMatch;

    public boolean getSuccess() {
        return success;
    }

    public List<AllMatch> getAllMatch() {
        return AllMatch;
    }

    public static class AllMatch {

        private String title;
        private String matchtime;
        private String venue;
        private String result;
        private String teamA;
        private String teamB;
        /**
         * These hold only image names. UpcomingMatchAdapter puts the TeamImage_Base_Url string in
         * front of each name to build the address it loads.
         */
        private String teamAImage;
        private String teamBImage;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMatchtime() {
            return matchtime;
        }

        public void setMatchtime(String matchtime) {
            this.matchtime = matchtime;
        }

        public String getVenue() {
            return venue;
        }

        public void setVenue(String venue) {
            this.venue = venue;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getTeamA() {
            return teamA;
        }

        public void setTeamA(String teamA) {
            this.teamA = teamA;
        }

        public String getTeamB() {
            return teamB;
        }

        public void setTeamB(String teamB) {
            this.teamB = teamB;
        }

        public String getTeamAImage() {
            return teamAImage;
        }

        public void setTeamAImage(String teamAImage) {
            this.teamAImage = teamAImage;
        }

        public String getTeamBImage() {
            return teamBImage;
        }

        public void setTeamBImage(String teamBImage) {
            this.teamBImage = teamBImage;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
