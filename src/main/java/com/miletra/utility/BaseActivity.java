/*
 * Base activity that gives subclasses shared helpers: a network check, toggling of a
 * pull-to-refresh spinner that does nothing when no change is needed, a factory for Retrofit
 * clients with long timeouts and full body logging, one tracked progress dialog, and toast and
 * snackbar messages. The only private state is mProgressDialog, written by mStartProgress and read
 * by mProgressClose, so a close call acts on the dialog most recently started. mSocket is a public
 * field for subclasses.
 */
package com.miletra.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass or caller sets it.
     */
    public Socket mSocket;

    /**
     * Returns true only if an active network exists and reports both available and connected. With
     * no active network it returns false before the other two checks run.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Both toggles ignore a null layout and only change state when needed, so repeated calls leave
     * the spinner as it is.
     */
    public void hideProgress(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showProgress(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }


    /**
     * Each call builds a fresh OkHttp client and Retrofit instance, with connect and read timeouts
     * of 180 seconds and Gson for JSON conversion. Retrofit rejects a base URL whose path does not
     * end in '/'.
     */
    public Retrofit retrofitCall(String baseURLAPI) {

        /*Create handy OkHttp Bulder to add to the final Retrofit Client Builder */
        OkHttpClient.Builder okHttpClientBuilder;
        // At BODY level the interceptor logs headers and the full request and response bodies of
        // every call.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(180, TimeUnit.SECONDS)
                .connectTimeout(180, TimeUnit.SECONDS)
                .addInterceptor(logging);

        return new Retrofit.Builder()
                .baseUrl(baseURLAPI)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Overwrites mProgressDialog, so mProgressClose can only reach this newest dialog. Touches
     * outside the dialog are ignored, but the back key can still cancel it.
     */
    public void mStartProgress(Activity activity, String message) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever started or if it is already hidden.
     */
    public void mProgressClose() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(View coordinatorLayout, String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }

}
