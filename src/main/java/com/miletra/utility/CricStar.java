/*
 * Application class that, when the process starts, installs a crash handler, records itself as a
 * static singleton and opens the app's private SharedPreferences. A Socket.IO client for a fixed
 * server URL is created during construction, before onCreate, and getSocket hands it out. On any
 * uncaught exception, the handler schedules HomeActivity to reopen with a crash flag about 100 ms
 * later and then ends the process. getInstance and getPrefrences return null until onCreate has
 * run.
 */
package com.miletra.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.miletra.Activity.HomeActivity;

import java.net.URISyntaxException;

public class CricStar extends MultiDexApplication {

    private static CricStar _instance;
    private SharedPreferences _sharedPRefrences;
    private Socket mSocket;
    {
        // This instance initializer runs while the object is constructed. On a malformed URI the
        // error is only printed and mSocket stays null, so getSocket can return null.
        try {
            mSocket = IO.socket("http://livescore.example:3001/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Uncaught exceptions go to handleUncaughtException, which restarts Home and ends the app
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleUncaughtException(throwable);
            }
        });

        _instance = this;
        // The file is private to this app. UserPrefer.PREFRENCE names the file.
        _sharedPRefrences = getApplicationContext().getSharedPreferences(UserPrefer.PREFRENCE, Context.MODE_PRIVATE);
    }


    public static CricStar getInstance() {
        // The lock guards only this read; onCreate writes _instance without it.
        synchronized (CricStar.class) {
            return _instance;
        }
    }

    public SharedPreferences getPrefrences(){
        return _sharedPRefrences;
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * The alarm must be registered before System.exit, since nothing in this process runs after
     * that. The clear-task flags start HomeActivity in a fresh task with the extra crash=true, and
     * RTC does not wake a sleeping device. The method relies on _instance having been set in
     * onCreate.
     */
    public void handleUncaughtException (Throwable throwable) {
        throwable.printStackTrace();

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((AlarmManager)CricStar
          .getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, PendingIntent.getActivity(CricStar
          .getInstance().getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT));
        System.exit(1);
    }

    /**
     * Uses the same test as BaseActivity.checkInternetConnection, but works without an activity.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
