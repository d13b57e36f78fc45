/*
 * Hosts a four-page ViewPager kept in step with a bottom navigation bar, and runs three ad timers
 * around it. onCreate wires the pager, both navigation listeners, a remote banner fetch and a
 * repeating interstitial scheduler. onResume starts a handler loop that alternately fills and
 * empties the banner ad slot. onStop stops that loop and the scheduler, and onStart restarts the
 * scheduler. Each page change logs an analytics select-content event and advances a counter that
 * triggers an interstitial. Several views are held in public static fields, reachable without an
 * instance.
 */
package com.miletra.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miletra.DataModel.ResponseBannerData;
import com.miletra.TripleAdClass;
import com.miletra.ViewPagerAdapter;
import com.miletra.livescores.fragments.BaseFragment;
import com.miletra.livescores.fragments.ChatFragment;
import com.miletra.livescores.fragments.LivelineFragment;
import com.miletra.livescores.fragments.MatchStatsFragment;
import com.miletra.livescores.fragments.PlayingXiFragment;
import com.miletra.livescores.fragments.UpcomingMatchFragment;
import com.miletra.utility.APIClient;
import com.miletra.utility.APIInterface;
import com.miletra.utility.Constants;
import com.miletra.utility.CricStar;
import com.miletra.utility.FabricUtil;
import com.miletra.utility.NonSwipeableViewPager;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the selected-item listener so taps on a new bottom navigation item arrive in
 * onNavigationItemSelected, which mInitResources registers.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Declared native, so their bodies come from native code bound at run time; this class does
     * not call any of them.
     */
    public native String getMsgFromJni2();

    public native String getUpcoming();

    public native String getPlayingXi();


    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    /**
     * Set to this in onCreate and kept in a static field, so it outlives a single activity
     * instance until it is overwritten.
     */
    public static Activity mContext;
    private ProgressBar progressBar;

    public static CheckBox checkBox;
    public static FrameLayout frameLayout;

    public SharedPreferences mPrefrences;
    public BottomNavigationView navigation;

    /**
     * Holds the id of the last selected menu item, not a page position.
     */
    public int currentTabIndex = 0;

    LinearLayout Bannerad_view;
    private String mAPP_ID;
    private String mBANNER_ID;
    private String mInter_4;

    private ScheduledExecutorService mScheduler;
    private ScheduledFuture<?> mScheduledFuture;
    private FirebaseAnalytics mFirebaseAnalytics;

    private static final String TAG = "HomeActivity";
    public static TextView LiveTXT;
    /**
     * Reset to 0 each time mInitResources runs.
     */
    public static int abc = 0;

    ViewPager view_cricststar;
    MenuItem prevMenuItem;
    LivelineFragment livelineFragment;
    PlayingXiFragment playingXiFragment;
    UpcomingMatchFragment upcomingMatchFragment;
    MatchStatsFragment matchStatsFragment;
    ChatFragment chatFragment;
    /**
     * Page changes counted since the last interstitial. With Constants.FB_INTERSTITIAL_COUNT at N,
     * changes 1 to N raise it from 0 to N and change N+1 shows the ad and resets it, so an ad
     * appears every N+1 page changes.
     */
    int AdsCount = 0;
    /**
     * Delay in milliseconds before the next banner tick; it toggles between 5000 and 10000, and
     * 5000 means the slot is empty and the next tick fills it.
     */
    int Ads_TimePeriod = 5000;

    /**
     * Created in AdsTimeSchedulerFun on each onResume and cleared of callbacks in onStop.
     */
    Handler Ads_handler;
    Runnable Ads_runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeActivity.this);

        // Created before any listener or timer below, since all of them call adsClass.
        adsClass = new TripleAdClass(this);

        Bannerad_view = findViewById(R.id.ad_view);

        // Preloads an interstitial so the first show request has an ad ready.
        adsClass.Load_FB_INterstitialAds();

      // Assigned before GetBannerData, whose asynchronous callback fills this view.
      IV_banner = findViewById(R.id.IV_banner);
        frameLayout = findViewById(R.id.frameLayout);
        adCustomeFooter = findViewById(R.id.adCustomeFooter);

      GetBannerData();

        view_cricststar = findViewById(R.id.view_cricststar);

        navigation = findViewById(R.id.navigation);

        // Re-tapping the current item does not fire the selected listener, so this listener moves
        // the pager to the matching page and logs the event instead.
        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem menuItem) {

                Bundle bundle = new Bundle();

                switch (menuItem.getItemId()) {
                    case R.id.navigation_home:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_home");
                        view_cricststar.setCurrentItem(0);
                        break;
                    case R.id.navigation_upcoming:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_upcoming");
                        view_cricststar.setCurrentItem(1);
                        break;
                    case R.id.navigation_prediction:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_prediction");
                        view_cricststar.setCurrentItem(2);
                        break;
                    case R.id.navigation_chat:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_chat");
                        view_cricststar.setCurrentItem(3);
                        break;
                }

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
            }
        });




        view_cricststar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Unchecks the item checked on the previous page change; before any change has
                // happened, item 0 is unchecked instead.
                if (prevMenuItem != null) {

                    prevMenuItem.setChecked(false);
                } else

                {
                    navigation.getMenu().getItem(0).setChecked(false);

                }

                Bundle bundle = new Bundle();

                // Page positions map to the same names as the navigation items, in the order
                // setupViewPager adds the fragments.
                switch (i) {
                    case 0:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_home");
                        break;
                    case 1:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_upcoming");
                        break;
                    case 2:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_prediction");
                        break;
                    case 3:
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"navigation_chat");
                        break;
                }

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
                Log.d("page", "onPageSelected: "+i);

                // The page index is used directly as the menu item index, so the menu order must
                // match the adapter order or the wrong item is checked.
                navigation.getMenu().getItem(i).setChecked(true);
                prevMenuItem = navigation.getMenu().getItem(i);

                // Example with the constant at 3: AdsCount goes 1, 2, 3 on the first three
                // changes, and the fourth change shows the ad and sets it back to 0.
                if (AdsCount >= Constants.FB_INTERSTITIAL_COUNT) {
                    AdsCount = 0;

                    adsClass.Show_FB_INterstitialAds();

                } else {

                    AdsCount++;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Fills the pager only after its listener is attached, so pages selected from here on are
        // tracked.
        setupViewPager(view_cricststar);



        mContext = this;

        // onStop cancels it, and onStart starts it again.
        mShowAdsWithInterval();

        // Registers the selected-item listener and the checkbox handler, and fills the fragments
        // list.
        mInitResources();


        mGetSharedValues();
    }

    /**
     * setStatusBarColor exists only from Lollipop, hence the version check.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
// let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);

        }
    }


    /**
     * Reads the shared preferences held by the app singleton into mPrefrences.
     */
    private void mGetSharedValues() {
        mPrefrences = CricStar.getInstance().getPrefrences();
        if (mPrefrences != null) {
        }
    }

    /**
     * Opens the url with any app that handles ACTION_VIEW; a null or empty url does nothing,
     * because TextUtils.isEmpty covers null.
     */
    public void mSendIntent(String url) {
        if (!TextUtils.isEmpty(url) && url.length() > 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    private void mInitResources() {
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keeping screen on during the APP usage
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        // Stored in a static field so it can be reached without a HomeActivity reference.
        LiveTXT = findViewById(R.id.LiveTXT);
        toolbar_title.setText(R.string.app_name);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(this);

        checkBox = findViewById(R.id.checkbox);
        // Each click posts its own delayed request, so three quick clicks queue three interstitial
        // show calls, each five seconds after its click.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                if (HomeActivity.this != null) {
                                    adsClass.Show_FB_INterstitialAds();
                                }
                            }
                        }, 5000);
            }
        });

        abc = 0;

        viewPager = findViewById(R.id.container);
        // Cleared first so that a repeated call does not stack entries; after this method the list
        // holds six fragments.
        fragments.clear();

        fragments.add(new LivelineFragment());
        fragments.add(new PlayingXiFragment());
        fragments.add(new UpcomingMatchFragment());

        fragments.add(Fragment.instantiate(this, LivelineFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, PlayingXiFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, UpcomingMatchFragment.class.getName()));
    }

    /**
     * Moves the pager to the matching page and also replaces the contents of main_container with a
     * fresh fragment. An unknown item id leaves fragment null, so loadFragment returns false and
     * the item is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        BaseFragment fragment = null;
        String tag = null;

        switch (item.getItemId()) {
            case R.id.navigation_home:
                currentTabIndex = item.getItemId();
                fragment = new LivelineFragment();
                view_cricststar.setCurrentItem(0);
                tag = "LivelineFragment";
                break;
            case R.id.navigation_upcoming:
                currentTabIndex = item.getItemId();
                fragment = new UpcomingMatchFragment();
                view_cricststar.setCurrentItem(1);
                tag = "UpcomingMatchFragment";
                break;
            case R.id.navigation_prediction:
                currentTabIndex = item.getItemId();
                fragment = new MatchStatsFragment();
                view_cricststar.setCurrentItem(2);
                tag = "PredictionFragment";
                break;
            case R.id.navigation_chat:
                currentTabIndex = item.getItemId();
                fragment = new ChatFragment();
                view_cricststar.setCurrentItem(3);
                tag = "ChatFragment";
                break;
        }

        return loadFragment(fragment, tag);
    }

    /**
     * Static so any activity can apply it: the status and navigation bars become transparent over
     * a gradient window background.
     */
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.round_corner_horizontal_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    //Loading Fragment
    private boolean loadFragment(Fragment fragment, String tag) {
        // replace removes any fragment already in main_container before adding this one, and
        // commit schedules the transaction instead of running it at once.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, fragment, tag)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The three ids are checked independently and the method always ends in the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // Any failure while building the share intent or starting the chooser is swallowed, so
            // the menu action never crashes the activity.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cricstar Live Line");
                // The store link is built from the running package name, so it points to this app
                // under any build variant's package.
                String PlayStr = "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                String body = "\nGet live cricket score faster than tv.\n\n" + PlayStr;
                i.putExtra(android.content.Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(i, "Share via"));
            } catch (Exception e) {
            }
            // Logged after the try, so the share event is recorded even if the chooser failed to
            // open.
            FabricUtil.eventShare();
        }
        if (id == R.id.action_rate_us) {
            // Without a store app nothing handles the market link.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
            }
        }

        if (id == R.id.action_info) {
            // isDestroyed exists only from API 17; older devices fall back to isFinishing to avoid
            // showing a dialog on a dead window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!this.isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInfoAlert(HomeActivity.this);
                        }
                    });
                }
            } else {
                if (!this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInfoAlert(HomeActivity.this);
                        }
                    });
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a new single-thread scheduler on each call; the first run comes 90 seconds after
     * scheduling, then every 90 seconds. Each run hops to the UI thread, because showing the ad
     * touches views.
     */
    private void mShowAdsWithInterval() {
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        mScheduledFuture = mScheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "mShowAdsWithInterval: 1");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adsClass.Show_FB_INterstitialAds();
                                Log.d(TAG, "mShowAdsWithInterval: 0");
                            }
                        });
                    }
                }, 90,
                90, TimeUnit.SECONDS);
    }

    /**
     * Holds the most recently built disclaimer dialog.
     */
    private AlertDialog alertDialog;

    public void showInfoAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Disclaimer");
        builder.setMessage(getString(R.string.info_text));

// Set up the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * A Vector, so its add and clear calls are synchronized.
     */
    public List<Fragment> fragments = new Vector<Fragment>();

    /**
     * Replaces the default back action with a confirm dialog; setCancelable(false) forces a choice
     * between the two buttons.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do You want Exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.this.finish();
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * The persistable overload has an empty body, so nothing is written to either bundle here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * The order of addFragment calls sets the page positions 0 to 3 that the navigation switches
     * and the onPageSelected indexing rely on.
     */
    private void setupViewPager(ViewPager view_cricststar) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        livelineFragment = new LivelineFragment();
        playingXiFragment = new PlayingXiFragment();
        upcomingMatchFragment = new UpcomingMatchFragment();
        matchStatsFragment = new MatchStatsFragment();
        chatFragment = new ChatFragment();
        adapter.addFragment(livelineFragment);
        adapter.addFragment(upcomingMatchFragment);
        adapter.addFragment(matchStatsFragment);
        adapter.addFragment(chatFragment);
        view_cricststar.setAdapter(adapter);
    }

    public TripleAdClass adsClass;
    APIInterface apiInterface;
    ImageView IV_banner;
    public static ImageView adCustomeFooter;

    /**
     * Retrofit's enqueue runs the request off the main thread and delivers the callbacks on the
     * main thread, which is why onResponse can touch IV_banner.
     */
    public void GetBannerData() {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseBannerData> call = apiInterface.GetBannerResponce(getPackageName());
        call.enqueue(new retrofit2.Callback<ResponseBannerData>() {
            @Override
            public void onResponse(Call<ResponseBannerData> call, final Response<ResponseBannerData> response) {

                final ResponseBannerData bannerData = response.body();

                // A null body, a status other than 1 or an empty result list leaves the banner
                // view as it is; only the first result entry is used.
                if (bannerData != null && bannerData.getStatus() == 1 && !bannerData.getResult().isEmpty()) {

                    if (bannerData.getResult().get(0).getbanner_image() != null) {
                    IV_banner.setVisibility(View.VISIBLE);

                        // The image path is the fixed upload folder with the returned file name
                        // appended.
                        final String ImagePath = "http://banners.example/global/uploads/banner/"+bannerData.getResult().get(0).getbanner_image();

                    Glide.with(HomeActivity.this)
                            .load(ImagePath)
                            .into(IV_banner);

                    // The listener captures bannerData, so clicks use the link from this response
                    // even if a later fetch returns another.
                    IV_banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String BannerLink = bannerData.getResult().get(0).getbanner_link();
                            // A banner without a link opens nothing.
                            if (TextUtils.isEmpty(BannerLink)) {
                                return;
                            }

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(BannerLink));
                            startActivity(i);


                        }
                    });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBannerData> call, Throwable t) {
                // Failure is only logged; the banner view keeps its current state.
                Log.e(TAG, "onFailure: "+t.getMessage()+t.getLocalizedMessage());
                call.cancel();
            }
        });
    }



    @Override
    public void onStop() {
        super.onStop();

        // Reset so the next onResume starts the cycle with a show tick after five seconds.
        Ads_TimePeriod = 5000;
        Bannerad_view.removeAllViews();
        // Drops any pending banner tick posted by the handler loop from AdsTimeSchedulerFun.
        Ads_handler.removeCallbacks(Ads_runnable);
        if (mScheduler != null) {
            // cancel(true) may interrupt a run in progress; shutdown then stops the executor from
            // taking new tasks.
            mScheduledFuture.cancel(true);
            mScheduler.shutdown();
            // Nulled so a second onStop skips the cancel, and onStart starts a new scheduler.
            mScheduler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate already started a scheduler before the first onStart, so the null check avoids
        // running two at once.
        if (mScheduler == null) {
            mShowAdsWithInterval();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume builds a fresh handler and runnable, replacing the pair that onStop cleared.
        AdsTimeSchedulerFun();
    }

    /**
     * Worked cycle from a period of 5000: after 5 s the slot loads a banner and the period becomes
     * 10000; after 10 s the slot is emptied and the period becomes 5000. So a banner shows for 10
     * s, then the slot stays empty for 5 s, repeating.
     */
    public void AdsTimeSchedulerFun() {

        Ads_handler = new Handler();
        Ads_runnable = new Runnable() {
            public void run() {

                // Alternate between showing the banner and hiding it
                if (Ads_TimePeriod == 5000) {
                    Ads_TimePeriod = 10000;

                    Bannerad_view.removeAllViews();
                    adsClass.Load_FB_BannerAds(Bannerad_view);

                    Log.d(TAG, "run: RefrredsAds BannerShow");
                } else {

                    Bannerad_view.removeAllViews();
                    Log.d(TAG, "run: RefrredsAds BannerHide");
                    Ads_TimePeriod = 5000;
                }

                // Removing pending callbacks before posting keeps a single tick queued.
                Ads_handler.removeCallbacks(Ads_runnable);
                Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
            }
        };
        Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
    }

}
