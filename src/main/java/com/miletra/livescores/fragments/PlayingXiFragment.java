/*
 * Shows a match's two playing elevens in a tabbed pager, with one tab and one list per team. When
 * the view is built, the fragment starts a Retrofit request for all players, then creates a team A
 * and a team B fragment and gives them to the pager. Tapping a tab moves the pager to the same
 * position. When the reply arrives, players are split by their team side, the tabs are named after
 * the teams, and each list is passed to its fragment through updatePlayerList. getPlayingXI lets a
 * host reload the lists later.
 */
package com.miletra.livescores.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.miletra.Activity.R;
import com.miletra.TripleAdClass;
import com.miletra.livescores.Pager;
import com.miletra.model.newclasss.GetAllPlayersPojo;
import com.miletra.utility.CricStar;
import com.miletra.utility.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayingXiFragment extends BaseFragment {
    private TabLayout tabLayout;
    public NonSwipeableViewPager viewPager;
    public Pager pagerAdapter;
    public static PlayingXiFragment newInstance() {
        return new PlayingXiFragment();
    }
    public Context context;
    /**
     * Holds the pager's pages in order: index 0 is the TeamAFragment and index 1 the
     * TeamBFragment. getAllPlayers relies on this order when it casts the results of
     * pagerAdapter.getItem.
     */
    public List<Fragment> fragments = new Vector<>();
    private SharedPreferences mPrefrences;
    private String mInterIdTwo;


    /**
     * Rebuilt on each successful reply. Players whose team side is "Team A", in any letter case,
     * go here; every other player goes to playersB.
     */
    public ArrayList<Object> playersA;
    public ArrayList<Object> playersB;
    /**
     * Made visible once a successful reply arrives, even when the player list in it is empty.
     */
    public LinearLayout mainLL;
    private ProgressDialog progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playing_xi_fragment, container, false);

        mInitRes(view);
        tripleAdClass=new TripleAdClass(getActivity());
        LinearLayout Ad_native = view.findViewById(R.id.Ad_native);
        tripleAdClass.Load_FB_NativeAds(getActivity(),Ad_native,200);

        return view;
    }

    private void mGetSharedValues(){
        mPrefrences = CricStar.getInstance().getPrefrences();
        if (mPrefrences != null && !TextUtils.isEmpty(mPrefrences.getString("", ""))) {
            if (!TextUtils.isEmpty(mPrefrences.getString("", ""))) {
                mInterIdTwo = mPrefrences.getString("", "");
            } else {
                mInterIdTwo = "";
            }
        }
    }
    private void mStaticAddValues() {
        mInterIdTwo = "";
        SharedPreferences.Editor mEditor = mPrefrences.edit();
        mEditor.putString("", mInterIdTwo);
        mEditor.apply();
    }
    TripleAdClass tripleAdClass;
    private void mInitRes(View view) {
        context = getActivity();
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);

        mainLL  = view.findViewById(R.id.mainLL);

        // The request is only enqueued here. Its callback runs later on the main thread, after
        // this method has built fragments and pagerAdapter, which the callback needs.
        getAllPlayers();

        fragments.clear();
        fragments.add(new TeamAFragment());
        fragments.add(new TeamBFragment());


        // The tab count passed in is whatever the tab strip holds at this moment; the tabs named
        // after the teams are added later by refreshTabs.
        pagerAdapter = new Pager(getActivity().getSupportFragmentManager(), tabLayout.getTabCount(),fragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Keeps the pager in step with the tab strip: the pager position equals the tab
                // index, 0 for team A and 1 for team B.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reloads the lists only while the fragment is attached to an activity, because getAllPlayers
     * needs the activity and getString.
     */
    public void getPlayingXI() {

        if (getActivity()!= null) {
            getAllPlayers();
        }
    }

    /**
     * The first call creates two tabs with the team names. Any later call renames the tabs at
     * positions 0 and 1 and skips a tab that does not exist. When a side had no players, its name
     * from getAllPlayers is null, and that null still reaches setText.
     */
    public void refreshTabs(String teamA,String teamB){
        try {
            if(tabLayout.getTabCount()==0){
                tabLayout.addTab(tabLayout.newTab().setText(teamA));
                tabLayout.addTab(tabLayout.newTab().setText(teamB));
            }else if(tabLayout.getTabCount() >=0){
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if(tab!= null)
                    tab.setText(teamA);

                TabLayout.Tab tab2 = tabLayout.getTabAt(1);
                if(tab2!= null)
                    tab2.setText(teamB);

            }
        }catch (Exception ex){

        }

        // Fill gravity stretches the tabs so they share the strip's width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns early when the host activity is destroyed. Below API 17, where isDestroyed is
     * unavailable, it returns early when the activity is finishing. With no network it shows a
     * toast and calls no server.
     */
    public void getAllPlayers(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity()!=null && getActivity().isDestroyed()) {
                return;
            }
        } else {
            if (getActivity()!=null && getActivity().isFinishing()) {
                return;
            }
        }
        if (isNetworkAvailable()) {
            mGetRetroObject(getString(R.string.Base_Url)).getAllPlayers().enqueue(new Callback<GetAllPlayersPojo>() {
                @Override
                public void onResponse(Call<GetAllPlayersPojo> call, Response<GetAllPlayersPojo> response) {

                    try{
                        // A missing body throws here and lands in the catch below, which shows the
                        // api error.
                        if (response.body().getSuccess()){

                            mainLL.setVisibility(View.VISIBLE);

                            // Fresh lists replace the old ones, so a reload never adds duplicates
                            // of earlier players.
                            playersA =new ArrayList<>();
                            playersB =new ArrayList<>();

                            int count   = response.body().getPlayerslist().size();
                            if (count>0) {
                                String teamA=null,teamB=null;
                                // Each team name comes from the last player seen on that side. For
                                // example, 22 players with 11 marked Team A give 11 players in
                                // each list and set both names. A reply that lists only Team A
                                // players leaves teamB null and playersB empty.
                                for (int i = 0; i < count; i++) {

                                    if(response.body().getPlayerslist().get(i).getTeamSide().equalsIgnoreCase("Team A")){
                                        teamA   = response.body().getPlayerslist().get(i).getTeamName();
                                        playersA.add(response.body().getPlayerslist().get(i));
                                    }else{
                                        teamB   = response.body().getPlayerslist().get(i).getTeamName();
                                        playersB.add(response.body().getPlayerslist().get(i));
                                    }
                                }
                                Log.d("---------------------", "onResponse: " + playersA);
                                refreshTabs(teamA,teamB);
                                // These positions follow the fragments list built in mInitRes. Any
                                // exception thrown while casting or updating lands in the catch
                                // below and shows the api error.
                                TeamBFragment teamBFragment = (TeamBFragment) pagerAdapter.getItem(1);
                                TeamAFragment teamAFragment = (TeamAFragment) pagerAdapter.getItem(0);

                                teamAFragment.updatePlayerList(playersA);
                                teamBFragment.updatePlayerList(playersB);
                            }

                        }else {
                            showToast(context,getString(R.string.api_error));
                        }
                    }catch (Exception e){
                        showToast(context,context.getString(R.string.api_error));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetAllPlayersPojo> call, Throwable t) {
                    // Transport failures such as a timeout get a weak-connection message, which is
                    // kept apart from the api error used for server replies.
                    showToast(context,context.getString(R.string.inter_conn_weak));
                }
            });
        } else {
            showToast(context, getString(R.string.no_internet));
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
