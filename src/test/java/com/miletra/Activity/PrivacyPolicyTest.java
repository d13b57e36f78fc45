/*
 * Opens PrivacyPolicy in Robolectric and checks that a "Please Wait" dialog shows while the
 * WebView loads the policy URL, that it closes once the page finishes, and that the back view
 * finishes the screen.
 */
package com.miletra.Activity;

import android.app.ProgressDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void opensWithItsDialogLoadsThePolicyAndBackCloses() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Wait", shadowOf(dialog).getMessage());
        WebView webView = policy.findViewById(R.id.webView);
        assertEquals("http://policyhost.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the screen's client is told by hand that the
        // page finished.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://policyhost.example/privacy-policy");
        assertFalse(dialog.isShowing());

        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }
}
