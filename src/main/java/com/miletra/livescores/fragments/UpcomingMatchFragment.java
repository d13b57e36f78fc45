/*
 * Lists upcoming matches in a pull-to-refresh RecyclerView. Creating the view binds the list and
 * the swipe layout and starts a first load; each swipe starts another. A load checks that the
 * activity is alive and the network is up, shows the refresh spinner and asks the server through
 * Retrofit. On success every match in the reply is copied into a new list that replaces the
 * adapter. Errors end in a toast or only in a hidden spinner.
 */
package com.miletra.livescores.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletra.Activity.R;
import com.miletra.adapters.UpcomingMatchAdapter;
import com.miletra.model.newclasss.GetUpcomingMatchesPojo;
import com.miletra.utility.CricStar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingMatchFragment extends BaseFragment {
    public static UpcomingMatchFragment newInstance() {
        return new UpcomingMatchFragment();
    }
    /**
     * Rebuilt on each successful reply and backs the adapter set on recyclerUpcoming.
     */
    public ArrayList<Object> upcomingMatches;
    public RecyclerView recyclerUpcoming;
    public SwipeRefreshLayout swipeView;
    public Context context;
    public UpcomingMatchAdapter upcomingMatchAdapter;
    private String mInterIdThree;
    private SharedPreferences mPrefrences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        try {

            view = inflater.inflate(R.layout.upcoming_match_fragment, container, false);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        mInitResources(view);

        // The first load starts only after mInitResources has bound the views, so the swipe layout
        // that showProgress uses already exists.
        getUpcomingMatches();

        return view;
    }

    private void mInitResources(View view) {
        context = getActivity();
        recyclerUpcoming = view.findViewById(R.id.recyclerUpcoming);

        recyclerUpcoming.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerUpcoming.setItemAnimator(new DefaultItemAnimator());
        // The empty onDraw stops the divider from being drawn, while the decoration's item offsets
        // still space the rows.
        recyclerUpcoming.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }
        });


        swipeView = view.findViewById(R.id.swipeRefreshLayout);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe calls the Retrofit load directly; that method runs its own activity and
                // network checks.
                getUpcomingMatchesRetro();
            }
        });

        swipeView.setColorSchemeResources(R.color.toolbar1, R.color.colorPrimaryDark, R.color.green2, R.color.teal);
    }

    private void mGetSharedValues() {
        mPrefrences = CricStar.getInstance().getPrefrences();
        if (mPrefrences == null) {
            mStaticAddValues();
        } else if (TextUtils.isEmpty(mPrefrences.getString("", ""))) {
            mStaticAddValues();
        } else {
            if (!TextUtils.isEmpty(mPrefrences.getString("", ""))) {
                mInterIdThree = mPrefrences.getString("", "");
            } else {
                mInterIdThree = "";
            }
        }
    }

    private void mStaticAddValues() {
        mInterIdThree = "";
        SharedPreferences.Editor mEditor = mPrefrences.edit();
        mEditor.putString("", mInterIdThree);
        mEditor.apply();
    }

    /**
     * Starts a load from outside the swipe. It runs only while attached. When offline it shows a
     * plain toast and makes no request, and any exception is only logged.
     */
    public void getUpcomingMatches() {
        if (getActivity()!= null) {
            try{
                if (isNetworkAvailable()) {
                    getUpcomingMatchesRetro();
                } else {
                    showToast( "No internet! Please try again");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void getUpcomingMatchesRetro(){
        // Returns early when the activity is destroyed. Below API 17, where isDestroyed does not
        // exist, it returns early when the activity is finishing.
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

            // The spinner is hidden once any response arrives, and on failure.
            showProgress(swipeView);
            mGetRetroObject(getString(R.string.Base_Url)).getUpcomingMatches().enqueue(new Callback<GetUpcomingMatchesPojo>() {
                @Override
                public void onResponse(Call<GetUpcomingMatchesPojo> call, Response<GetUpcomingMatchesPojo> response) {

                    hideProgress(swipeView);
                    try{
                        // A missing body throws here and is caught below, which only hides the
                        // spinner and logs. Unlike a false success flag, this path shows no toast.
                        if (response.body().getSuccess()){

                        upcomingMatches = new ArrayList<>();
                        int count                                                       = response.body().getAllMatch().size();
                        // With zero matches no new adapter is set, so the list keeps showing the
                        // previous matches.
                        if (count>0) {
                            for (int i = 0; i < count; i++) {
                                // Each match is copied field by field into a new AllMatch: title,
                                // time, venue, result, both team names and images, and the image
                                // URL.
                                GetUpcomingMatchesPojo.AllMatch upcomingPojo           = new GetUpcomingMatchesPojo.AllMatch();
                                upcomingPojo.setTitle(response.body().getAllMatch().get(i).getTitle());
                                upcomingPojo.setMatchtime(response.body().getAllMatch().get(i).getMatchtime());
                                upcomingPojo.setVenue(response.body().getAllMatch().get(i).getVenue());
                                upcomingPojo.setResult(response.body().getAllMatch().get(i).getResult());
                                upcomingPojo.setTeamA(response.body().getAllMatch().get(i).getTeamA());
                                upcomingPojo.setTeamB(response.body().getAllMatch().get(i).getTeamB());
                                upcomingPojo.setTeamAImage(response.body().getAllMatch().get(i).getTeamAImage());
                                upcomingPojo.setTeamBImage(response.body().getAllMatch().get(i).getTeamBImage());
                                upcomingPojo.setImageUrl(response.body().getAllMatch().get(i).getImageUrl());
                                upcomingMatches.add(upcomingPojo);
                            }
                            Log.e("Upcoming matches lst : ", "" + upcomingMatches.size());
                            // A new adapter is built on each load, and its native ads are set up
                            // before it is attached.
                            upcomingMatchAdapter = new UpcomingMatchAdapter(getActivity(), upcomingMatches);
                            upcomingMatchAdapter.initNativeAds();
                            recyclerUpcoming.setAdapter(upcomingMatchAdapter);
                            upcomingMatchAdapter.notifyDataSetChanged();
                            hideProgress(swipeView);
                        }

                        }else {
                            showToast(context,getString(R.string.api_error));
                        }
                    }catch (Exception e){
                        hideProgress(swipeView);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetUpcomingMatchesPojo> call, Throwable t) {
                    hideProgress(swipeView);
                    // Transport failures hide the spinner and show the weak-connection message.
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
