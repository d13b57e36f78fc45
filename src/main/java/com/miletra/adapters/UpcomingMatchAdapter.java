/*
 * Binds the rows of a RecyclerView whose data mixes match entries with ad entries. Creation is
 * split by view type: ITEM_TYPE_AD goes to PlayerAdapter, and every other type inflates
 * upcoming_match_item. Binding is split by holder class, so only holders created here are filled
 * from a GetUpcomingMatchesPojo.AllMatch that getItem returns. The team images load through Glide.
 */
package com.miletra.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miletra.Activity.R;
import com.miletra.model.newclasss.GetUpcomingMatchesPojo;

import java.util.ArrayList;

/**
 * Upcoming matches with Facebook native ads mixed in. The ads are requested and placed as in
 * PlayerAdapter; only the match rows are this class's own.
 */
public class UpcomingMatchAdapter extends PlayerAdapter {

    /**
     * Used when binding, for Glide requests and for reading the team image base URL string.
     */
    private Activity activity;

    public UpcomingMatchAdapter(Activity activity, ArrayList<Object> data) {
        super(activity, data);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the ad type is treated as a match row, so only these two kinds
        // of row can appear.
        if (viewType == ITEM_TYPE_AD) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_match_item, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a MatchViewHolder was built by the superclass and is bound there.
        // The cast of getItem below expects every other position to hold an AllMatch, and any
        // other type throws ClassCastException.
        if (!(holder instanceof MatchViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
        GetUpcomingMatchesPojo.AllMatch match = (GetUpcomingMatchesPojo.AllMatch) getItem(position);
        matchViewHolder.txtMatchTitle.setText(match.getTitle());
        matchViewHolder.txtMatchTime.setText(match.getMatchtime());
        matchViewHolder.txtVenue.setText(match.getVenue());
        matchViewHolder.txtResult.setText(match.getResult());
        matchViewHolder.txtTeamA.setText(match.getTeamA());
        matchViewHolder.txtTeamB.setText(match.getTeamB());

        // The image URL is the team image base followed by the image name, with the flag shown
        // while it loads or when it fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.flag_icon)
                .error(R.drawable.flag_icon);
        // The URL is plain string concatenation, so a base "B" and an image name "x.png" give
        // "Bx.png". A null image name appends the text "null", and the failed load then shows
        // flag_icon.
        Glide.with(activity).load(activity.getString(R.string.TeamImage_Base_Url) + match.getTeamAImage())
                .apply(options)
                .into(matchViewHolder.imgTeamA);
        Glide.with(activity).load(activity.getString(R.string.TeamImage_Base_Url) + match.getTeamBImage())
                .apply(options)
                .into(matchViewHolder.imgTeamB);
    }

    /**
     * Holds the eight views of one match row, looked up once here so that binding does not search
     * the layout again.
     */
    public static class MatchViewHolder extends RecyclerView.ViewHolder {

        public TextView txtMatchTitle, txtMatchTime, txtVenue, txtResult, txtTeamA, txtTeamB;
        public ImageView imgTeamA, imgTeamB;

        /**
         * Each id must exist in upcoming_match_item. A missing id leaves its field null, and
         * binding that field throws NullPointerException.
         */
        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMatchTitle = itemView.findViewById(R.id.txtMatchTitle);
            txtMatchTime = itemView.findViewById(R.id.txtMatchTime);
            txtVenue = itemView.findViewById(R.id.txtVenue);
            txtResult = itemView.findViewById(R.id.txtResult);
            txtTeamA = itemView.findViewById(R.id.txtTeamA);
            txtTeamB = itemView.findViewById(R.id.txtTeamB);
            imgTeamA = itemView.findViewById(R.id.imgTeamA);
            imgTeamB = itemView.findViewById(R.id.imgTeamB);
        }
    }
}
