/*
 * Wraps the object found under "TeamA" whose own "TeamA" key holds a TeamA_, giving two nested
 * levels.
 */
package com.miletra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamA {

    @SerializedName("TeamA")
    @Expose
    private TeamA_ teamA;

    public TeamA_ getTeamA() {
        return teamA;
    }

    public void setTeamA(TeamA_ teamA) {
        this.teamA = teamA;
    }

}
