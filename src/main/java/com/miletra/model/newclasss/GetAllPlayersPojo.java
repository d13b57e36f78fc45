package com.miletra.model.newclasss;

import java.util.List;

/**
 * Reply of the players request: a success flag and the players of both sides.
 */
public class GetAllPlayersPojo {

    private boolean success;
    private List<Playerslist> Playerslist;

    public boolean getSuccess() {
        return success;
    }

    public List<Playerslist> getPlayerslist() {
        return Playerslist;
    }

    /**
     * One player. teamSide "Team A" puts the player on side A, any other value on side B, and
     * isnotout 1 marks a batter who is not out.
     */
    public static class Playerslist {

        private int isnotout;
        private String playerName;
        private int runs;
        private int balls;
        private int four;
        private int six;
        private String playerImage;
        private String teamSide;
        private String teamName;

        public int getIsnotout() {
            return isnotout;
        }

        public String getPlayerName() {
            return playerName;
        }

        public int getRuns() {
            return runs;
        }

        public int getBalls() {
            return balls;
        }

        public int getFour() {
            return four;
        }

        public int getSix() {
            return six;
        }

        public String getPlayerImage() {
            return playerImage;
        }

        public String getTeamSide() {
            return teamSide;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}
