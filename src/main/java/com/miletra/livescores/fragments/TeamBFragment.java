/*
 * Shows the second team's players in a vertical RecyclerView with dividers. The list is not
 * fetched here; PlayingXiFragment hands it over through updatePlayerList.
 */
package com.miletra.livescores.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletra.Activity.R;
import com.miletra.adapters.PlayerAdapter;
import com.miletra.livescores.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class TeamBFragment extends Fragment {
    public static TeamBFragment newInstance() {
        return new TeamBFragment();
    }
    private RecyclerView recyclerTeamB;
    private PlayerAdapter playerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_b_fragment, container, false);

        recyclerTeamB = view.findViewById(R.id.recyclerTeamB);

        // Rows are laid out top to bottom, and each row gets a divider from
        // SimpleDividerItemDecoration.
        recyclerTeamB.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerTeamB.setItemAnimator(new DefaultItemAnimator());
        recyclerTeamB.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        return view;
    }

    /**
     * Must run after onCreateView, because it uses recyclerTeamB. Each call builds a new
     * PlayerAdapter for the list, sets up its native ads first, and swaps it in for any previous
     * adapter.
     */
    public void updatePlayerList(ArrayList<Object> list){

        playerAdapter   = new PlayerAdapter(getActivity(), list);
        playerAdapter.initNativeAds();
        recyclerTeamB.setAdapter(playerAdapter);
    }
}
