/*
 * Shows a live cricket score screen that polls a remote live-line endpoint once a second while the
 * fragment is resumed and writes each response into many text and image views. onCreateView
 * inflates the layout, and mInitResources binds the views and fires a first fetch; onResume then
 * starts the poller, a rotating native-ad handler and a TextToSpeech engine, which onPause and
 * onStop tear down again. Each 200 response carries two JSON strings in its first list element,
 * parsed with Gson, that drive scores, batsmen, bowler, rates, sessions, last-six-ball chips and
 * footer ad images, and ad settings are stored in SharedPreferences. previous_score and score_flag
 * carry over between responses, so the bounce animation and spoken announcement fire only when the
 * score text changes.
 */
package com.miletra.livescores.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.TripleAdClass;
import com.miletra.model.Jsondata;
import com.miletra.model.Jsonruns;
import com.miletra.model.MainJsonData;
import com.miletra.model.MainJsonRuns;
import com.miletra.model.newclasss.GetLiveLinePojo;
import com.miletra.utility.Constants;
import com.miletra.utility.CricStar;
import com.miletra.utility.MyBounceInterpolator;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns the polling scheduler, the ad rotation handler and the speech engine, all
 * created in onResume and released in onPause or onStop.
 */
public class LivelineFragment extends BaseFragment {

    private static final String TAG = "LivelineFragment";
    public CardView CardViewPlayers;
    public int appCurrentVersion;
    public TextView title, bowler, bowler_status, strikerruns, strikerballs, nonstrikerruns, nonstrikerballs;
    public SwipeRefreshLayout swipeView;
    /**
     * Delay in milliseconds before the next ad rotation run; it starts at 5000, then alternates
     * between 7000 and 15000, and onPause and onStop reset it to 5000.
     */
    int Ads_TimePeriod = 5000;
    Handler Ads_handler;
    Runnable Ads_runnable;
    public TripleAdClass adsClass;
    LinearLayout ad_viewNative;
    public SharedPreferences mPrefrences;
    /**
     * True when the latest response's score differs from the one before it; setData reads it to
     * decide whether to animate and speak.
     */
    public boolean score_flag;
    public TextView sbatsmen, batsman;
    public TextView fav;
    /**
     * mAdOneTimer counts poll ticks; the response handler applies the stored footer settings when
     * it reads exactly 3.
     */
    public int mAdOneTimer = 0, mAdThreeTimer = 0, mAdTwoTimer = 0;
    /**
     * The three URL fields remember the last banner name loaded into each image view, so Glide
     * reloads only when the name changes; previous_score and new_score hold the score text for
     * change detection.
     */
    public String mSessionURL = "", mTeamAUrl = "", mTeamBUrl = "", new_score = "", previous_score = "";
    public TextView session, sessionb, sessionOver, sessionrunx, sessionballx;
    private TextView txtLive;
    public TextView target, rateee;
    private TextView txtBall1, txtBall2, txtBall3, txtBall4, txtBall5, txtBall6;
    private Animation animBounce;

    private LinearLayout liveline_view;
    private NestedScrollView scrollView;
    public ImageView teamAImg;
    public ImageView teamBImg;
    public Animation animLive;
    public LinearLayout layout6Balls;
    private TextView txtBallOne, txtBallTwo, txtBallThree, txtBallFour, txtBallFive, txtBallSix;
    private ImageView newImgTeamFlag;
    private TextView newtextTeamName;
    private TextView teama;
    private TextView teamb;
    public TextView summary;
    public AlertDialog alertDialog;
    private ProgressDialog progressBar;
    /**
     * Set from getActivity in mInitResources and later passed to Glide and toasts.
     */
    public Context context;
    public View view;
    /**
     * Recreated in every onResume and shut down in every onPause, so it is only usable between
     * those two calls.
     */
    public TextToSpeech tts;
    public TextView rate;
    public TextView score;
    public TextView addContent;
    public TextView overs;
    public TextView scorea;
    public TextView scoreb;
    public ImageView bottomAd1, bottomAd2;
    /**
     * Holds the once-a-second polling executor while it runs; stopTimer nulls it so repeated stops
     * do nothing.
     */
    private ScheduledExecutorService mScheduler;
    private ScheduledExecutorService mSchedulerAd;
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledFuture<?> mScheduledFutureAd;
    private String mINTER_ID_1;
    private String mREWARD_ID;

    public LivelineFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; everything the screen shows comes from the polled endpoint.
     */
    public static LivelineFragment newInstance() {
        return new LivelineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching; the fragment manager attaches the returned
        // view.
        view = inflater.inflate(R.layout.activity_liveline_sample, container, false);
        // The ad SDK is initialised before the bottom native ad is requested on the next lines.
        AudienceNetworkAds.initialize(getContext());
        adsClass = new TripleAdClass(getActivity());
        ad_viewNative = view.findViewById(R.id.ad_viewNative);
        LinearLayout ad_viewBottemNative = view.findViewById(R.id.ad_viewBottemNative);
        // The bottom native ad is loaded once per view creation, separate from the top slot that
        // AdsTimeSchedulerFun rotates.
        adsClass.Load_FB_NativeAds(getActivity(),ad_viewBottemNative,200);
        try {
            // Preferences come from the application-wide singleton; any exception while binding
            // views is caught and logged, so a view is still returned.
            mPrefrences = CricStar.getInstance().getPrefrences();
            mInitResources(view);
            Log.d(TAG, "run: RefrredsAds ");

            // The progress indicator stays up until a response or failure callback calls
            // hideProgress.
            showProgress(swipeView);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void mInitResources(View view) {
        // context must be set before the first fetch below, because the response handler passes it
        // to Glide and toasts.
        context = getActivity();
        liveline_view = view.findViewById(R.id.liveline_view);
        scrollView = view.findViewById(R.id.scrollView);
        summary = view.findViewById(R.id.summary);
        addContent = view.findViewById(R.id.addContent);
        teama = view.findViewById(R.id.teama);
        teamb = view.findViewById(R.id.teamb);
        overs = view.findViewById(R.id.overs);
        scorea = view.findViewById(R.id.score);
        scoreb = view.findViewById(R.id.scoreb);
        txtLive = view.findViewById(R.id.textViewLiveOrBroadcast);
        rate = view.findViewById(R.id.rate);
        rateee = view.findViewById(R.id.rateee);
        fav = view.findViewById(R.id.fav);
        sessionOver = view.findViewById(R.id.sessionover);
        session = view.findViewById(R.id.session);
        sessionb = view.findViewById(R.id.sessionb);
        sessionrunx = view.findViewById(R.id.sessionrunx);
        sessionballx = view.findViewById(R.id.sessionballx);
        title = view.findViewById(androidx.loader.R.id.title);
        bowler = view.findViewById(R.id.bowlertitle);
        bowler_status = view.findViewById(R.id.bowlerstatus);
        sbatsmen = view.findViewById(R.id.strikerbatsman);
        batsman = view.findViewById(R.id.batsman);
        strikerruns = view.findViewById(R.id.strikerruns);
        strikerballs = view.findViewById(R.id.strikerballs);
        nonstrikerruns = view.findViewById(R.id.nonstrikerruns);
        nonstrikerballs = view.findViewById(R.id.nonstrikerballs);
        layout6Balls = view.findViewById(R.id.layout6Balls);
        target = view.findViewById(R.id.target);
        txtBall1 = view.findViewById(R.id.txtBall1);
        txtBall2 = view.findViewById(R.id.txtBall2);
        txtBall3 = view.findViewById(R.id.txtBall3);
        txtBall4 = view.findViewById(R.id.txtBall4);
        txtBall5 = view.findViewById(R.id.txtBall5);
        txtBall6 = view.findViewById(R.id.txtBall6);
        swipeView = view.findViewById(R.id.swipeRefreshLayout);
        txtBallOne = view.findViewById(R.id.textFirstballScore);
        txtBallTwo = view.findViewById(R.id.textSecondballScore);
        txtBallThree = view.findViewById(R.id.textThirdballScore);
        txtBallFour = view.findViewById(R.id.textFourthballScore);
        txtBallFive = view.findViewById(R.id.textFifthballScore);
        txtBallSix = view.findViewById(R.id.textSixthballScore);
        teamAImg = view.findViewById(R.id.img_teamA);
        teamBImg = view.findViewById(R.id.img_teamB);
        newImgTeamFlag = view.findViewById(R.id.newImgTeamFlag);
        newtextTeamName = view.findViewById(R.id.newtextTeamName);
        bottomAd1 = view.findViewById(R.id.bottomAd1);
        bottomAd2 = view.findViewById(R.id.bottomAd2);
        CardViewPlayers = view.findViewById(R.id.card_view2222);
        score = view.findViewById(R.id.textView99);

        // The first fetch is enqueued here; later fetches come from the poller and from
        // pull-to-refresh.
        getALiveLineData();

        score.setMovementMethod(new ScrollingMovementMethod());
        // Touching the outer scroll view lets it intercept touches again, undoing what the score
        // listener below requested.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                score.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Touching the score text asks its parent not to intercept, so the score scrolls on its
        // own inside the scroll view; both listeners return false so normal touch handling still
        // runs.
        score.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                score.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // animBounce plays on a score change in setData, and animLive is started on the main
        // screen's LIVE label while a bowler is reported.
        animBounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        animLive = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);


        // A pull triggers one extra fetch; the refresh spinner is cleared by hideProgress in the
        // response or failure callback.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                                           @Override
                                           public void onRefresh() {
                                               getALiveLineData();
                                           }
                                       }
        );
        swipeView.setColorSchemeResources(R.color.toolbar1,
                R.color.colorPrimaryDark,
                R.color.green2,
                R.color.teal);
    }

    /**
     * Copies the reward and interstitial ids from preferences into fields when the checked
     * preference holds text, each falling back to an empty string; with no preferences it writes
     * the defaults instead.
     */
    private void mGetSharedValues() {

        if (mPrefrences == null)
            mStaticAddValues();
        else {

            if (!TextUtils.isEmpty(mPrefrences.getString("", ""))) {
                if (!TextUtils.isEmpty(mPrefrences.getString("", "")))
                    mREWARD_ID = mPrefrences.getString("", "");
                else
                    mREWARD_ID = "";

                if (!TextUtils.isEmpty(mPrefrences.getString("", "")))
                    mINTER_ID_1 = mPrefrences.getString("", "");
                else
                    mINTER_ID_1 = "";
            }
        }
    }

    /**
     * Resets both ad ids to empty strings and writes them back; apply stores them asynchronously,
     * so a read right after may still see the old values.
     */
    private void mStaticAddValues() {

        mREWARD_ID = "";
        mINTER_ID_1 = "";

        SharedPreferences.Editor editor = mPrefrences.edit();
        editor.putString("", mREWARD_ID);
        editor.putString("", mINTER_ID_1);
        editor.apply();
    }

    /**
     * Polls once a second, with the first run immediate, on a fresh single-thread scheduler. Each
     * tick hops to the UI thread because it touches views, and it enqueues a new Retrofit call
     * without waiting for the previous one. stopTimer in onPause ends this, and onResume starts it
     * again.
     */
    private synchronized void callAPI() {
        try {
            // Set to a fixed number each time polling starts.
            appCurrentVersion = 67;
            // When detached or offline only a toast is shown and no poller starts, so a later
            // resume or a pull-to-refresh is the way to retry.
            if (getActivity() != null && isNetworkAvailable()) {

                try {
                    // A fresh executor is made on every call; stopTimer in onPause clears the
                    // previous one before onResume reaches here again.
                    mScheduler = Executors.newSingleThreadScheduledExecutor();
                    mScheduledFuture = mScheduler.scheduleAtFixedRate
                            (new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may detach between ticks, so the activity is
                                    // checked again on the scheduler thread before hopping to the
                                    // UI thread.
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    Log.e(" CALL API", " CALLA");

                                                    // Counts ticks, not responses; the footer check in
                                                    // the response handler compares against this count.
                                                    mAdOneTimer = mAdOneTimer + 1;
                                                    getALiveLineData();

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                }
                            }, 0, 1, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("No internet! Please try again");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel(true) interrupts a tick in progress and shutdownNow stops the executor; nulling the
     * fields turns the second call from onStop into a no-op after onPause.
     */
    public void stopTimer() {
        if (mScheduler != null) {
            mScheduledFuture.cancel(true);
            mScheduler.shutdownNow();
            mScheduler = null;
        }
        if (mSchedulerAd != null) {
            mScheduledFutureAd.cancel(true);
            mSchedulerAd.shutdownNow();
            mSchedulerAd = null;
        }
    }

    /**
     * Enqueues one request and, on a good response, refreshes every view; the early returns skip
     * work once the activity is destroyed, or finishing on systems older than API 17, though a
     * null activity still proceeds.
     */
    public void getALiveLineData() {
        FragmentActivity activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity != null && activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity != null && activity.isFinishing()) {
                return;
            }
        }
        if (isNetworkAvailable()) {
            // The call goes through the Retrofit service built for the second base URL; enqueue
            // returns at once and the callback arrives later.
            Call<ArrayList<GetLiveLinePojo>> liveLineCall = mGetRetroObject(getString(R.string.Base_Url2)).getLiveLine();
            liveLineCall.enqueue(new Callback<ArrayList<GetLiveLinePojo>>() {
                @Override
                public void onResponse(Call<ArrayList<GetLiveLinePojo>> call, Response<ArrayList<GetLiveLinePojo>> response) {
                    try {
                        // Only HTTP 200 is parsed; any other code hides the spinner and shows the
                        // API error toast.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            // The first list element carries JSON text that is parsed a second
                            // time into MainJsonData; an empty list makes get(0) throw, which the
                            // catch below turns into just hiding the spinner.
                            MainJsonData mainJsondata = gson.fromJson(response.body().get(0).getJsondata(), MainJsonData.class);
                            // Both embedded strings must be present; otherwise nothing below runs,
                            // including the hideProgress call at the end of this block.
                            if (response.body().get(0).getJsondata() != null && response.body().get(0).getJsonruns() != null) {

                                MainJsonRuns mainJsonRuns = gson.fromJson(response.body().get(0).getJsonruns(), MainJsonRuns.class);

                                Jsondata jsondata = mainJsondata.getJsondata();
                                Jsonruns jsonruns = mainJsonRuns.getJsonruns();


                                // The first response only records the score and sets the flag;
                                // later ones set it only when the text differs ignoring case, so
                                // previous "4" and new "4" give false, while new "W" gives true
                                // and becomes the new previous score.
                                if (previous_score.equalsIgnoreCase("")) {
                                    score_flag = true;
                                    previous_score = jsondata.getScore();
                                } else {
                                    new_score = jsondata.getScore();
                                    if (!new_score.equalsIgnoreCase(previous_score)) {
                                        score_flag = true;
                                        previous_score = jsondata.getScore();
                                    } else {
                                        score_flag = false;

                                    }
                                }

                                // Publishes the current match id into a shared static field.
                                Constants.NowMatchId = jsondata.getMatchId();
                                addContent.setText(jsondata.getAdmsg());

                                if (!jsondata.getScore().contains("break")) {
                                    if (!jsondata.getScore().contains("time")) {

                                    }
                                }

                                if (!jsondata.getLast6Balls().equalsIgnoreCase("------")) {
                                    if (!jsondata.getTotalballs().equalsIgnoreCase("00")) {
                                    }
                                }
                                // scorea, scoreb and overs are filled before setData because the
                                // target calculation further down parses their displayed text;
                                // they update only when the score text is non-empty.
                                if (score.getText() != null) {
                                    if (jsondata.getScore().length() > 0) {
                                        scorea.setText(jsondata.getWicketA());
                                        scoreb.setText(jsondata.getWicketB());
                                        overs.setText(jsondata.getOversA());
                                        setData(jsondata);
                                    }
                                }

                                if (getActivity() != null) {
                                    // Team A's flag loads from the image base URL plus the banner
                                    // name, only when the name is non-empty and differs from the
                                    // last one, with the flag icon as placeholder and error image.
                                    if (!TextUtils.isEmpty(jsondata.getTeamABanner())) {
                                        if (!jsondata.getTeamABanner().equals(mTeamAUrl)) {
                                            mTeamAUrl = jsondata.getTeamABanner();
                                            RequestOptions options = new RequestOptions()
                                                    .placeholder(R.drawable.flag_icon)
                                                    .centerCrop()
                                                    .error(R.drawable.flag_icon);
                                            Glide.with(context).load(getString(R.string.TeamImage_Base_Url) + jsondata.getTeamABanner())
                                                    .apply(options)
                                                    .into(teamAImg);
                                        }
                                    }

                                }
                                if (getActivity() != null) {
                                    // Team B's flag uses the same change check against mTeamBUrl,
                                    // without the empty-name check.
                                    if (!jsondata.getTeamBBanner().equals(mTeamBUrl)) {
                                        mTeamBUrl = jsondata.getTeamBBanner();
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.drawable.flag_icon)
                                                .centerCrop()
                                                .error(R.drawable.flag_icon);
                                        Glide.with(context).load(getString(R.string.TeamImage_Base_Url) + jsondata.getTeamBBanner())
                                                .apply(options)
                                                .into(teamBImg);
                                    }
                                }


                                // The title shown is the part before the first '|', so "X vs Y|Day
                                // 1" becomes "X vs Y"; a title without '|' makes substring throw,
                                // and the catch then skips every remaining update.
                                title.setText(jsondata.getTitle().substring(0, jsondata.getTitle().indexOf("|")));

                                // The batsman text is split at its first '|': the left part goes
                                // to the striker label and the right part to the other batsman
                                // label.
                                sbatsmen.setText(jsondata.getBatsman().substring(0, jsondata.getBatsman().indexOf("|")));
                                batsman.setText(jsondata.getBatsman().substring(jsondata.getBatsman().indexOf("|") + 1));


                                // oversB holds "runs|balls", each half as "non-striker,striker";
                                // for "12,30|10,25" the non-striker shows 12 runs off 10 balls and
                                // the striker 30 runs off 25.
                                String runstatus = jsondata.getOversB().substring(0, jsondata.getOversB().indexOf("|"));
                                if (runstatus != null && runstatus.length() > 0) {
                                    String[] runs = runstatus.split(",");
                                    if (runs.length > 0) {
                                        if (runs[0] != null) {
                                            nonstrikerruns.setText(runs[0]);
                                        }
                                        if (runs[1] != null) {
                                            strikerruns.setText(runs[1]);
                                        }

                                        CardViewPlayers.setVisibility(View.VISIBLE);
                                    } else {
                                        CardViewPlayers.setVisibility(View.GONE);
                                    }
                                }

                                // The ball half is guarded by the run half's array, but the ball
                                // texts themselves come from splitting ballstatus on the comma.
                                String ballstatus = jsondata.getOversB().substring(jsondata.getOversB().indexOf("|") + 1);
                                if (ballstatus != null && ballstatus.length() > 0) {
                                    String[] runs = runstatus.split(",");
                                    if (runs.length > 0) {
                                        if (runs[0] != null) {
                                            nonstrikerballs.setText(ballstatus.split(",")[0]);
                                        }
                                        if (runs[1] != null) {
                                            strikerballs.setText(ballstatus.split(",")[1]);
                                        }
                                    }
                                }


                                // The bowler title is a fixed label, and the status line gets the
                                // bowler text as received.
                                bowler.setText("Bowler");

                                bowler_status.setText(jsondata.getBowler());

                                // The target line hides for a null, empty or "0" ball total, shows
                                // for any other value except "00", and for "00" keeps whatever
                                // visibility it had.
                                if (jsondata.getTotalballs() == null) {
                                    target.setVisibility(View.GONE);
                                } else {
                                    if (jsondata.getTotalballs().equalsIgnoreCase("")) {
                                        target.setVisibility(View.GONE);
                                    } else if (jsondata.getTotalballs().equalsIgnoreCase("0")) {
                                        target.setVisibility(View.GONE);
                                    } else if (!jsondata.getTotalballs().equalsIgnoreCase("00")) {
                                        target.setVisibility(View.VISIBLE);

                                        try {
                                            // Runs needed are team B's runs minus team A's runs
                                            // plus one, read before each '/', and balls left are
                                            // the total minus six per completed over minus the
                                            // balls after the dot; with "180/6", "150/3", 120 and
                                            // "15.2" that is 31 runs in 28 balls, and a parse
                                            // failure leaves the old text.
                                            int runs_needed = (Integer.parseInt(scoreb.getText().toString().substring(0, scoreb.getText().toString().indexOf("/")))
                                                    - Integer.parseInt(scorea.getText().toString().substring(0, scorea.getText().toString().indexOf("/")))) + 1;
                                            int balls_left = (Integer.parseInt(jsondata.getTotalballs()) -
                                                    (Integer.parseInt(overs.getText().toString().substring(0, overs.getText().toString().indexOf("."))) * 6))
                                                    - (Integer.parseInt(overs.getText().toString().substring(overs.getText().toString().indexOf(".") + 1)));
                                            target.setText(jsondata.getTeamA() + " needs " + runs_needed + " runs in " + balls_left + " balls to win");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                // Rates, session figures, the favourite and the summary come from
                                // the second parsed object; the summary is trimmed before display.
                                rate.setText(jsonruns.getRateA());
                                rateee.setText(jsonruns.getRateB());
                                session.setText(jsonruns.getSessionA());
                                sessionb.setText(jsonruns.getSessionB());
                                sessionOver.setText(jsonruns.getSessionOver());
                                fav.setText(jsonruns.getFav());
                                summary.setText(jsonruns.getSummary().trim());
                                sessionrunx.setText(jsonruns.getRunxa());
                                sessionballx.setText(jsonruns.getRunxb());

                                // The last-balls text is split on '-', so "1-4-W-0-2-6" yields six
                                // tokens for the coloured chips.
                                String last6 = jsondata.getLast6Balls();
                                if (last6 != null && last6.length() > 0) {
                                    String[] last6score = last6.split("-");

                                    if (getActivity() != null)
                                        extractLastSix(last6score);

                                }

                                // A bowler of "0" is treated as no live play: the ball row hides
                                // and the main screen's LIVE label stops animating and hides.
                                if (jsondata.getBowler().equalsIgnoreCase("0")) {
                                    layout6Balls.setVisibility(View.GONE);

                                    // This callback already runs on the main thread, where
                                    // runOnUiThread executes the block at once.
                                    HomeActivity.mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HomeActivity.LiveTXT.clearAnimation();
                                            HomeActivity.LiveTXT.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    layout6Balls.setVisibility(View.VISIBLE);
                                    HomeActivity.mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HomeActivity.LiveTXT.setVisibility(View.VISIBLE);
                                            if (animLive != null) {
                                                animLive.setInterpolator(new MyBounceInterpolator(0.1, 15));
                                                HomeActivity.LiveTXT.startAnimation(animLive);
                                            }
                                        }
                                    });
                                }

                                // Footer slot 1 shows only when its flag trims to "1" and a URL is
                                // present; any other flag hides it, and a "1" with a null URL
                                // leaves it unchanged.
                                if (jsondata.getStarfooterad1() != null) {

                                    if (!jsondata.getStarfooterad1().trim().equals("1")) {
                                        bottomAd1.setVisibility(View.GONE);
                                    } else {
                                        if (jsondata.getStarfooterurl1() != null)
                                            mShowBottomAds(jsondata.getStarfooterurl1().trim(), jsondata.getStarfooterredirect1().trim(), "1");
                                    }
                                }
                                // Footer slot 2 follows the same rule with its own flag, URL and
                                // redirect.
                                if (jsondata.getStarfooterad2() != null) {

                                    if (!jsondata.getStarfooterad2().trim().equals("1")) {
                                        bottomAd2.setVisibility(View.GONE);
                                    } else {
                                        if (jsondata.getStarfooterurl2() != null)
                                            mShowBottomAds(jsondata.getStarfooterurl2().trim(), jsondata.getStarfooterredirect2().trim(), "2");
                                    }
                                }

                                // Ad identifier strings from the response are stored only when
                                // non-empty; mSetSharedData skips the write when the value is
                                // unchanged.
                                if (!TextUtils.isEmpty(jsondata.getStarAPP_ID())) {
                                    mSetSharedData("", jsondata.getStarAPP_ID());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarBANNER_ID())) {
                                    mSetSharedData("", jsondata.getStarBANNER_ID());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarREWARD_ID())) {
                                    mSetSharedData("", jsondata.getStarREWARD_ID());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarINTER_1())) {
                                    mSetSharedData("", jsondata.getStarINTER_1());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarINTER_2())) {
                                    mSetSharedData("", jsondata.getStarINTER_2());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarINTER_3())) {
                                    mSetSharedData("", jsondata.getStarINTER_3());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarINTER_4())) {
                                    mSetSharedData("", jsondata.getStarINTER_4());
                                }

                                // The main footer flag, image URL and redirect are stored under
                                // named keys that mGetSharedFooterValues reads back.
                                if (!TextUtils.isEmpty(jsondata.getStarMainfooter())) {
                                    mSetSharedData("starMainfooter", jsondata.getStarMainfooter());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarMainfooterurl())) {
                                    mSetSharedData("starMainfooterurl", jsondata.getStarMainfooterurl());
                                }
                                if (!TextUtils.isEmpty(jsondata.getStarMainfooterredirect())) {
                                    mSetSharedData("starMainfooterredirect", jsondata.getStarMainfooterredirect());
                                    // The footer is applied only when a response arrives while the
                                    // tick count is exactly 3, that is after the third tick and
                                    // before the fourth, so it happens at most once per counting
                                    // run.
                                    if (mAdOneTimer == 3)
                                        mGetSharedFooterValues();
                                }

                                // Reached only after a full update; an exception anywhere above
                                // skips to the catch, which also hides the spinner.
                                hideProgress(swipeView);
                            }

                        } else {
                            // A non-200 reply clears the spinner and tells the user; the poller
                            // keeps running and retries on its next tick.
                            hideProgress(swipeView);
                            showToast(context, getString(R.string.api_error));
                        }


                    } catch (Exception e) {
                        hideProgress(swipeView);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<GetLiveLinePojo>> call, Throwable t) {
                    hideProgress(swipeView);
                    Log.e("onFailure ", "" + t.getMessage());
                }
            });
        } else {
            // Offline polling shows this toast on every tick while the network stays down.
            showToast(context, getString(R.string.no_internet));

        }
    }

    /**
     * Applies the stored footer settings to the main screen's footer views; when the checked
     * preference is empty, or preferences are missing, it writes the default ad ids instead.
     */
    public void mGetSharedFooterValues() {

        try {
            if (mPrefrences != null) {
                if (!TextUtils.isEmpty(mPrefrences.getString("", ""))) {

                    if (!TextUtils.isEmpty(mPrefrences.getString("starMainfooter", ""))) {
                        // A stored flag of "1" shows the custom footer image and hides the main
                        // screen's frame layout; any other non-empty value does the reverse.
                        if (mPrefrences.getString("starMainfooter", "").equals("1")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HomeActivity.adCustomeFooter.setVisibility(View.VISIBLE);
                                        HomeActivity.frameLayout.setVisibility(View.GONE);
                                        // Memory and disk caching are both off, so the image is
                                        // fetched again on every call even if the URL is
                                        // unchanged.
                                        Glide.with(LivelineFragment.this)
                                                .load(mPrefrences.getString("starMainfooterurl", ""))
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(HomeActivity.adCustomeFooter);
                                        HomeActivity.adCustomeFooter.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (getActivity() != null) {
                                                    // The redirect is read from preferences at click
                                                    // time, so a value stored later is the one used.
                                                    String mRedirectURL = mPrefrences.getString("starMainfooterredirect", "");
                                                    mSendIntent(mRedirectURL);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomeActivity.frameLayout.setVisibility(View.VISIBLE);
                                    // INVISIBLE keeps the footer image's layout space while the
                                    // frame layout is shown.
                                    HomeActivity.adCustomeFooter.setVisibility(View.INVISIBLE);

                                }
                            });

                        }
                    }


                } else {
                    mStaticAddValues();
                }
            } else {
                mStaticAddValues();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes VALUE under KEY only when nothing is stored or the stored text differs; stored "1"
     * with VALUE "1" writes nothing, and with no preferences the call does nothing.
     */
    public void mSetSharedData(String KEY, String VALUE) {
        if (mPrefrences == null) {
            return;
        }
        if (TextUtils.isEmpty(mPrefrences.getString(KEY, ""))) {
            SharedPreferences.Editor editor = mPrefrences.edit();
            editor.putString(KEY, VALUE);
            editor.apply();
        } else {
            if (!mPrefrences.getString(KEY, "").equals(VALUE)) {
                SharedPreferences.Editor editor = mPrefrences.edit();
                editor.putString(KEY, VALUE);
                editor.apply();
            }
        }
    }

    /**
     * Fills the score, team names and header flag, the header's six ball texts, and on a score
     * change plays the bounce and speaks the score.
     */
    public void setData(Jsondata jsonData) {
        score.setText(jsonData.getScore());
        teama.setText(jsonData.getTeamA());
        teamb.setText(jsonData.getTeamB());
        newtextTeamName.setText(jsonData.getTeamA());
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(jsonData.getTeamABanner())) {
                // The header flag has its own cached name in mSessionURL, separate from mTeamAUrl,
                // because it loads into a different image view from the same banner.
                if (!jsonData.getTeamABanner().equals(mSessionURL)) {
                    mSessionURL = jsonData.getTeamABanner();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.flag_icon)
                            .centerCrop()
                            .error(R.drawable.flag_icon);
                    Glide.with(context).load(getString(R.string.TeamImage_Base_Url) + jsonData.getTeamABanner())
                            .apply(options)
                            .into(newImgTeamFlag);
                }
            }

        }

        // Up to six tokens are shown lowercased, and tokens past the sixth are ignored; for
        // "1-4-W" the first three read "1", "4" and "w", and the other three keep their earlier
        // text.
        if (jsonData.getLast6Balls() != null || !TextUtils.isEmpty(jsonData.getLast6Balls())) {
            String last6 = jsonData.getLast6Balls();
            String[] last6score = last6.split("-");
            if (last6score.length > 0) {
                txtBallOne.setText(last6score[0].toLowerCase());
                if (last6score.length > 1)
                    txtBallTwo.setText(last6score[1].toLowerCase());
                if (last6score.length > 2)
                    txtBallThree.setText(last6score[2].toLowerCase());
                if (last6score.length > 3)
                    txtBallFour.setText(last6score[3].toLowerCase());
                if (last6score.length > 4)
                    txtBallFive.setText(last6score[4].toLowerCase());
                if (last6score.length > 5)
                    txtBallSix.setText(last6score[5].toLowerCase());
            }
        }

        // score_flag was set by the response handler just before this call, so the bounce and
        // speech happen once per change, not once per poll.
        if (score_flag) {
            if (animBounce != null) {
                animBounce.setInterpolator(new MyBounceInterpolator(0.1, 15));
                score.startAnimation(animBounce);
            }

            textToSpeech(jsonData.getScore());
        }
    }

    /**
     * Speaks only while the main screen's checkbox is ticked; "4-4-4" becomes "4 run", and a
     * single digit from 0 to 6 gets " run" appended, so "4" is spoken as "4 run".
     */
    private void textToSpeech(String val) {
        try {
            if (HomeActivity.checkBox.isChecked()) {
                if (val.equalsIgnoreCase("4-4-4")) {
                    val = "4 run";
                } else if (val.equalsIgnoreCase("6-6-6")) {
                    val = "6 run";
                }
                if (val.equalsIgnoreCase("0") || val.equalsIgnoreCase("1") ||
                        val.equalsIgnoreCase("2") || val.equalsIgnoreCase("3") ||
                        val.equalsIgnoreCase("4") || val.equalsIgnoreCase("5") ||
                        val.equalsIgnoreCase("6")) {
                    // QUEUE_FLUSH drops anything still queued, so only the newest score is spoken;
                    // any exception, such as the engine not existing yet, is caught and logged.
                    tts.speak(val + " run", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    tts.speak("" + val, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancellable dialog on the UI thread: OK opens the store listing, and Cancel
     * finishes the activity, so it cannot be dismissed without leaving the screen.
     */
    public void showUpdateAlert() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Update");
                    builder.setCancelable(false);
                    builder.setMessage("New version of app is available on play store. Please update!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openPlayStore();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }

    }

    /**
     * Each token present updates its own chip and passes the other five for resetting; processing
     * runs in order, so a later non-wicket ball resets earlier chips, including earlier wickets.
     */
    public void extractLastSix(String[] last6score) {
        if (last6score.length > 0) {
            if (last6score.length > 0) {
                // For "4-W" the first chip ends yellow and the second red; for "1-W-4" the third
                // ball resets the first two, leaving only the third highlighted yellow.
                updateLastSix(last6score[0], txtBall1, new TextView[]{txtBall2, txtBall3, txtBall4, txtBall5, txtBall6});
            }
            if (last6score.length > 1) {
                updateLastSix(last6score[1], txtBall2, new TextView[]{txtBall1, txtBall3, txtBall4, txtBall5, txtBall6});
            }
            if (last6score.length > 2) {
                updateLastSix(last6score[2], txtBall3, new TextView[]{txtBall2, txtBall1, txtBall4, txtBall5, txtBall6});
            }
            if (last6score.length > 3) {
                updateLastSix(last6score[3], txtBall4, new TextView[]{txtBall2, txtBall3, txtBall1, txtBall5, txtBall6});
            }
            if (last6score.length > 4) {
                updateLastSix(last6score[4], txtBall5, new TextView[]{txtBall2, txtBall3, txtBall4, txtBall1, txtBall6});
            }
            if (last6score.length > 5) {
                updateLastSix(last6score[5], txtBall6, new TextView[]{txtBall2, txtBall3, txtBall4, txtBall5, txtBall1});
            }
        }
    }

    /**
     * A wicket marks only its own chip red with white text and leaves the others alone; any other
     * non-empty ball resets the five given chips to the plain style and marks its own yellow.
     */
    public void updateLastSix(String ball, TextView txtBall, TextView[] textViews) {
        if (ball != null && ball.length() > 0) {
            txtBall.setText(ball);
            if (ball.equalsIgnoreCase("W")) {
                txtBall.setBackgroundResource(R.drawable.circle_background_red);
                txtBall.setTextColor(getResources().getColor(R.color.white));
            } else {
                for (int i = 0; i < textViews.length; i++) {
                    textViews[i].setTextColor(getResources().getColor(R.color.dark_gray_2));
                    textViews[i].setBackgroundResource(R.drawable.circle_background);
                }
                txtBall.setBackgroundResource(R.drawable.circle_background_yello);
                txtBall.setTextColor(getResources().getColor(R.color.dark_gray_2));
            }
        } else {
            // An empty token, such as the middle one in "1--4", shows "-" in the plain style.
            txtBall.setText("-");
            txtBall.setBackgroundResource(R.drawable.circle_background);
            txtBall.setTextColor(getResources().getColor(R.color.dark_gray_2));
        }
    }

    /**
     * pos selects footer slot "1" or "2", and any other value does nothing; the image is loaded
     * with Glide tied to this fragment and a click sends the redirect.
     */
    public void mShowBottomAds(final String url, final String redirect, final String pos) {

        if (pos.equals("1")) {

            bottomAd1.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(bottomAd1);
            bottomAd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendIntent(redirect);
                }
            });
        } else if (pos.equals("2")) {
            bottomAd2.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(bottomAd2);
            bottomAd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSendIntent(redirect);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the delay makes the next resume start its ad cycle with the 5-second first
        // wait.
        Ads_TimePeriod = 5000;
        Log.d(TAG, "run: RefrredsAds Pause");
        Log.d(TAG, "onPause: ");
        // The top native ad is cleared and its pending run removed; Ads_handler exists here
        // because onResume created it.
        ad_viewNative.removeAllViews();
        Ads_handler.removeCallbacks(Ads_runnable);
        // Polling and the speech engine end here, and onResume starts both again.
        stopTimer();
        tts.shutdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop repeats the ad cleanup from onPause.
        Ads_TimePeriod = 5000;
        ad_viewNative.removeAllViews();
        Ads_handler.removeCallbacks(Ads_runnable);
        Log.d(TAG, "run: RefrredsAds onStop");
        // Polling has already stopped in onPause and starts again in onResume.
        stopTimer();
    }

    @Override
    public void onResume() {
        // The ad cycle and the poller start before the speech engine exists, so a score change in
        // between only hits the caught exception in textToSpeech.
        AdsTimeSchedulerFun();
        Log.d(TAG, "run: RefrredsAds onResume");
        callAPI();
        // A new TextToSpeech is created on every resume, and onPause shuts it down. The UK locale
        // is set only when initialisation did not report ERROR.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                }
            }
        });
        super.onResume();
    }

    /**
     * Runs the top ad slot on a main-thread handler: at 5 s it clears the slot, at 12 s it loads
     * an ad, at 27 s it clears again, at 34 s it loads again, and so on, with 15 s shown and 7 s
     * hidden.
     */
    public void AdsTimeSchedulerFun() {
        // The handler binds to the calling thread's looper; onResume calls this on the main
        // thread, so the runnable may touch views.
        Ads_handler = new Handler();
        Ads_runnable = new Runnable() {
            @Override
            public void run() {
                // The current delay tells which phase just ended: 7000 means the hidden phase is
                // over, so an ad loads and shows for 15000; anything else clears the slot for
                // 7000.
                if (Ads_TimePeriod == 7000) {
                    Ads_TimePeriod = 15000;
                    ad_viewNative.removeAllViews();
                    adsClass.Load_FB_NativeAds(getActivity(),ad_viewNative,300);
                    Log.d(TAG, "run: RefrredsAds Show");
                } else {
                    ad_viewNative.removeAllViews();
                    Log.d(TAG, "run: RefrredsAds Hide");
                    Ads_TimePeriod = 7000;
                }
                // Removing before reposting keeps at most one copy of the runnable pending on the
                // handler.
                Ads_handler.removeCallbacks(Ads_runnable);
                Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
            }
        };
        Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
    }

}
