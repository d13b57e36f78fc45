/*
 * Wraps the object found under "TeamB" whose own "TeamB" key holds a TeamB_, giving two nested
 * levels.
 */
package com.miletra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamB {

    @SerializedName("TeamB")
    @Expose
    private TeamB_ teamB;

    public TeamB_ getTeamB() {
        return teamB;
    }

    public void setTeamB(TeamB_ teamB) {
        this.teamB = teamB;
    }

}
