/*
 * Loads a fixed privacy-policy page in a WebView with JavaScript enabled, and shows a progress
 * dialog until the page finishes loading. Links followed from the page load inside the same
 * WebView.
 */
package com.miletra.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    private ImageView back;
    private WebView webView;
    public ProgressDialog dialog;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.back = findViewById(R.id.back);
        this.webView = findViewById(R.id.webView);
        this.dialog = new ProgressDialog(this);
        // Runs the back action and then finishes the activity directly.
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrivacyPolicy.this.onBackPressed();
                PrivacyPolicy.this.finish();
            }
        });
        this.dialog.setMessage("Please Wait");
        this.dialog.show();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setWebViewClient(new WebViewClient() {
            // Dismisses the dialog once a page load completes; this also runs for each later page
            // loaded in the view.
            public void onPageFinished(WebView view, String url) {
                PrivacyPolicy.this.dialog.dismiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Loading the url itself and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        this.webView.loadUrl("http://policyhost.example/privacy-policy");
    }
}
