/*
 * Handles Firebase Cloud Messaging. When a new token is issued, it fetches the current instance ID
 * token and registers it with a backend along with the package name. When a message arrives, it
 * builds a high-priority notification from the data payload's text, title and image entries.
 * Without an image the notification posts at once; with one, Glide loads the bitmap on the main
 * thread and the notification is posted from its callback, with or without the large picture.
 * Every notification uses channel "222" and ID 101, so a newer one replaces the one still shown.
 */
package com.miletra.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.utility.APIClient;
import com.miletra.utility.APIInterface;
import com.miletra.utility.ResponseNotiFicationToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseService";

    /**
     * Ignores the passed token and asks FirebaseInstanceId for the current one asynchronously. If
     * that fails it only logs, so the token is not sent and nothing here retries.
     */
    public void onNewToken(final String newToken) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                InstanceIdResult instanceIdResult = task.getResult();
                String token = instanceIdResult.getToken();
                Log.e("My Token", token);
                MyFirebaseService.this.SendTokenData(token);
            }
        });
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent;
        super.onMessageReceived(remoteMessage);
        // usertype reads as -1 when it was never stored; both branches below open HomeActivity, so
        // the value does not change the target screen.
        int userType = getSharedPreferences("login_info", Context.MODE_PRIVATE).getInt("usertype", -1);
        Map<String, String> data = remoteMessage.getData();
        Log.d(TAG, "onMessageReceived: " + data);
        // get returns null for a missing key, and that null goes straight to the builder as title
        // or text.
        String text = data.get("text");
        String title = data.get("title");
        final String image = data.get("image");
        if (userType == 2) {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        }
        // With request code 101 and no flags, a later call with an equal intent returns the
        // existing PendingIntent instead of a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 101, intent, 0);
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Calling this again with ID "222" does not
        // create a second channel, so repeating it for each message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            notificationManager.createNotificationChannel(new NotificationChannel("222", "my_channel", NotificationManager.IMPORTANCE_HIGH));
        }
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // Auto-cancel removes the notification when tapped; the channel ID passed here must match
        // the channel created above, or API 26 and later will not show it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "222").setContentTitle(title).setAutoCancel(true).setSmallIcon(R.mipmap.logo).setContentText(text).setContentIntent(pendingIntent);
        // A missing or empty image skips Glide entirely and posts the text-only notification right
        // away.
        if (image == null || image.equals("")) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationManager.notify(101, builder.build());
            return;
        }
        // Messages arrive on a background thread, and Glide's into() must run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Glide is bound to the service context; each target callback below posts with ID
                // 101, so whichever one runs replaces any earlier notification.
                Glide.with(MyFirebaseService.this).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
                    // Runs when the load is cleared; it still posts the plain notification so the
                    // message is not lost.
                    public void onLoadCleared(Drawable drawable) {
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        notificationManager.notify(101, builder.build());
                    }

                    // The picture could not be loaded, so post the plain text notification.
                    public void onLoadFailed(Drawable drawable) {
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        notificationManager.notify(101, builder.build());
                    }

                    // Attaches the loaded bitmap as the expanded picture before posting; this is
                    // the only path that shows the image.
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        bigPictureStyle.bigPicture(bitmap).build();
                        builder.setStyle(bigPictureStyle);
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        notificationManager.notify(101, builder.build());
                    }
                });
            }
        });
    }

    /**
     * Sends the package name and token through APIInterface asynchronously; Retrofit delivers the
     * Android callbacks on the main thread, which the Toast below needs.
     */
    public void SendTokenData(String token) {
        APIClient.getClient().create(APIInterface.class).GetNotiFicationResponce(getPackageName(), token).enqueue(new Callback<ResponseNotiFicationToken>() {
            public void onFailure(Call<ResponseNotiFicationToken> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage() + t.getLocalizedMessage());
                // The failed call is cancelled and the token is not sent again here.
                call.cancel();
            }

            public void onResponse(Call<ResponseNotiFicationToken> call, Response<ResponseNotiFicationToken> response) {
                ResponseNotiFicationToken responseNotiFicationToken = response.body();
                // A toast appears only when a body was parsed and its status equals 1; a null body
                // from an error response, or any other status, passes silently.
                if (responseNotiFicationToken != null && responseNotiFicationToken.getStatus() == 1) {
                    Toast.makeText(MyFirebaseService.this, "" + responseNotiFicationToken.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
