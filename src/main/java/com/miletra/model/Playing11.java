/*
 * Maps a JSON object with the keys "TeamA" and "TeamB". Each key holds a wrapper that nests its
 * team once more under the same key name.
 */
package com.miletra.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Playing11 {

    /**
     * Each field has the same name as its type; in expressions the name means the field, which is
     * why the setters write this.TeamA and this.TeamB.
     */
    @SerializedName("TeamA")
    @Expose
    private TeamA TeamA;
    @SerializedName("TeamB")
    @Expose
    private TeamB TeamB;

    public TeamA getTeamA() {
        return TeamA;
    }

    public void setTeamA(TeamA TeamA) {
        this.TeamA = TeamA;
    }

    public TeamB getTeamB() {
        return TeamB;
    }

    public void setTeamB(TeamB TeamB) {
        this.TeamB = TeamB;
    }

}
