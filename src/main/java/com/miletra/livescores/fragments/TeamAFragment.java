/*
 * Shows one team's players in a vertical RecyclerView with dividers. The list is not loaded here;
 * it arrives from PlayingXiFragment through updatePlayerList.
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

public class TeamAFragment extends Fragment{
    public static TeamAFragment newInstance() {
        return new TeamAFragment();
    }
    private RecyclerView recyclerTeamA;
    private PlayerAdapter playerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_a_fragment, container, false);
        recyclerTeamA = view.findViewById(R.id.recyclerTeamA);

        // Rows are laid out top to bottom, and each row gets a divider from
        // SimpleDividerItemDecoration.
        recyclerTeamA.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerTeamA.setItemAnimator(new DefaultItemAnimator());
        recyclerTeamA.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        return view;
    }

    /**
     * Must run after onCreateView, because it uses recyclerTeamA. Each call builds a new
     * PlayerAdapter for the given list, sets up its native ads before attaching it, and replaces
     * whatever adapter was shown before.
     */
    public void updatePlayerList(ArrayList<Object> list){
        playerAdapter   = new PlayerAdapter(getActivity(), list);
        playerAdapter.initNativeAds();
        recyclerTeamA.setAdapter(playerAdapter);

    }

}
