/*
 * Loads the stats once when the view is created and again on each pull to refresh. Each load posts
 * the match id through Retrofit. A successful body rebuilds the rows of llMatchStats from scratch,
 * and any other outcome leaves the old rows and shows a toast. BaseFragment supplies the spinner,
 * the network check, the endpoint and the toasts.
 */
package com.miletra.livescores.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletra.Activity.R;
import com.miletra.ResponseMatchStatsModel;
import com.miletra.utility.Constants;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stats of the current match, the one whose id the live line page keeps in Constants.NowMatchId:
 * each returned item shows its match name and its three stat name and description pairs.
 */
public class MatchStatsFragment extends BaseFragment {

    /**
     * Set to the activity in onCreateView. The response callbacks use it to inflate rows and read
     * strings.
     */
    public Context context;
    public SwipeRefreshLayout swipeView;
    public LinearLayout llMatchStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.match_stats_fragment, container, false);
        context = getActivity();
        llMatchStats = view.findViewById(R.id.llMatchStats);
        swipeView = view.findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh repeats the same request. showProgress leaves the spinner alone if it
        // is already turning.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMatchStats();
            }
        });
        swipeView.setColorSchemeResources(R.color.toolbar1, R.color.colorPrimaryDark, R.color.green2, R.color.teal);

        // The first load starts only after swipeView and llMatchStats are assigned, because the
        // request and its callbacks use both.
        getMatchStats();
        return view;
    }

    public void getMatchStats() {
        // With no connection nothing is requested, and the rows already shown stay as they are.
        if (isNetworkAvailable()) {
            showProgress(swipeView);
            HashMap<String, String> map = new HashMap<>();
            // MatchId is the only parameter, and its value is read from Constants at the moment of
            // each call.
            map.put("MatchId", Constants.NowMatchId);
            mGetRetroObject(getString(R.string.Base_Url)).getMatchStats(map).enqueue(new Callback<ResponseMatchStatsModel>() {
                @Override
                public void onResponse(Call<ResponseMatchStatsModel> call, Response<ResponseMatchStatsModel> response) {
                    // The spinner is stopped first, so it stops on every response, successful or
                    // not.
                    hideProgress(swipeView);
                    // A null body, as Retrofit gives for a non-2xx status, and a false success
                    // flag both end in the api_error toast.
                    if (response.body() != null && response.body().isSuccess()) {
                        // Clearing before adding stops repeated refreshes from stacking duplicate
                        // rows. An empty stats list leaves the section blank.
                        llMatchStats.removeAllViews();
                        for (ResponseMatchStatsModel.MatchstItem item : response.body().getMatchst()) {
                            // The row is inflated with llMatchStats as parent but not attached, so
                            // its layout params suit a LinearLayout, and addView below attaches it
                            // once.
                            View row = LayoutInflater.from(context).inflate(R.layout.match_stats_item, llMatchStats, false);
                            ((TextView) row.findViewById(R.id.txtMatchName)).setText(item.getMatchname());
                            ((TextView) row.findViewById(R.id.txtStat1Name)).setText(item.getStat1name());
                            ((TextView) row.findViewById(R.id.txtStat1Descr)).setText(item.getStat1descr());
                            ((TextView) row.findViewById(R.id.txtStat2Name)).setText(item.getStat2name());
                            ((TextView) row.findViewById(R.id.txtStat2Descr)).setText(item.getStat2descr());
                            ((TextView) row.findViewById(R.id.txtStat3Name)).setText(item.getStat3name());
                            ((TextView) row.findViewById(R.id.txtStat3Descr)).setText(item.getStat3descr());
                            llMatchStats.addView(row);
                        }
                    } else {
                        showToast(context, context.getString(R.string.api_error));
                    }
                }

                @Override
                public void onFailure(Call<ResponseMatchStatsModel> call, Throwable t) {
                    hideProgress(swipeView);
                    // Network errors and bodies that cannot be parsed both end here with the weak
                    // connection toast.
                    showToast(context, context.getString(R.string.inter_conn_weak));
                }
            });
        } else {
            showToast(context, getString(R.string.no_internet));
        }
    }
}
