/*
 * Robolectric tests for MyFirebaseService: each test hands the service a message or token intent,
 * or calls onMessageReceived on a thread of its own. Each then checks what it left behind:
 * notification 101 through the shadow NotificationManager, the started activity, the latest toast
 * or the log. Tests whose result comes later wait on TestBackend.await before asserting.
 */
package com.miletra.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.miletra.Activity.HomeActivity;
import com.miletra.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {

    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void deliver(Intent intent) {
        // create() then startCommand runs the stub's onStartCommand, which sends the messaging
        // event action to onMessageReceived and the new token action to onNewToken.
        Robolectric.buildService(MyFirebaseService.class, intent).create().startCommand(0, 1);
    }

    private Intent message(String image) {
        // The message stub keeps only String extras, so message(null) gives data without an image
        // key.
        return new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Toss").putExtra("text", "A won the toss").putExtra("image", image);
    }

    @Test
    public void aMessageIsNotice101OnChannel222OpeningHome() throws Exception {
        deliver(message(null));

        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("222", notification.getChannelId());
        assertEquals("222", manager.getNotificationChannel("222").getId());
        assertEquals("Toss", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A won the toss", notification.extras.getString(Notification.EXTRA_TEXT));
        // No template means a plain notification, with no picture style applied.
        assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // Firing the content intent lets the shadow application record the activity it starts.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aMessageWithAnImageIsPostedAsBigPictureOnceLoaded() throws Exception {
        deliver(message(PNG));

        // The big picture notice shows up only after the image loads, so the test waits for it
        // instead of reading it at once.
        TestBackend.await(() -> shadowOf(manager).getNotification(101) != null);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("Toss", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void offTheMainThreadAnImageMessageIsPostedAndOneWhosePictureFailsIsPostedWithoutIt() throws Exception {
        TestBackend.start();
        receiveOffTheMainThread(message(PNG));
        TestBackend.await(() -> shadowOf(manager).getNotification(101) != null);
        assertEquals(Notification.BigPictureStyle.class.getName(), shadowOf(manager).getNotification(101).extras.getString(Notification.EXTRA_TEMPLATE));

        // Clearing notification 101 here keeps the next await from passing on the notice left by
        // the first message.
        manager.cancelAll();
        receiveOffTheMainThread(message("http://livescore.example:3001/images/teams/no_such_team.png"));
        TestBackend.await(() -> shadowOf(manager).getNotification(101) != null);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("A won the toss", notification.extras.getString(Notification.EXTRA_TEXT));
        // A picture that fails to load still gives a notice with the text, just without the
        // picture style.
        assertNull(notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    /**
     * As the messaging service hands a message on: to onMessageReceived on a thread of its own.
     */
    private void receiveOffTheMainThread(Intent intent) throws InterruptedException {
        // Built without an intent, so no start command runs and onMessageReceived is called only
        // by the thread below.
        final MyFirebaseService service = Robolectric.buildService(MyFirebaseService.class).create().get();
        Thread thread = new Thread(() -> service.onMessageReceived(new RemoteMessage(intent.getExtras())));
        thread.start();
        // join returns once onMessageReceived returns, but the notice may come later, so callers
        // still await it.
        thread.join();
    }

    @Test
    public void aNewTokenIsSentWithThePackageNameAndTheReplyToasted() throws Exception {
        TestBackend.start();
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN"));

        // The toast is the reply to sending the token, so it appears only after that exchange
        // finishes.
        TestBackend.await(() -> "Token saved".equals(ShadowToast.getTextOfLatestToast()));
        // The stub gives the same token for the whole process, so this value equals the one
        // onNewToken received.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, ShadowLog.getLogsForTag("My Token").get(0).msg);
    }
}
