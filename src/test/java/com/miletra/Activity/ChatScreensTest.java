/*
 * Robolectric tests of the group and one-to-one chat screens against TestBackend: ChatPeer
 * accounts post messages over HTTP, while the screens listen on the app-wide socket from CricStar,
 * whose listeners the tests inspect. setUp must run before any screen is built, since it starts
 * the backend, shifts the default zone and stores the signed-in user the screens read. tearDown
 * puts the zone back and disconnects each socket, so the next test starts with no listeners.
 * Helpers press the send button, lay out the list to reach a row and convert server times.
 */
package com.miletra.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nkzawa.socketio.client.Socket;
import com.miletra.ChatPeer;
import com.miletra.TestBackend;
import com.miletra.model.chat.UserChatMsg;
import com.miletra.model.chat.UsersResponseModel;
import com.miletra.utility.CricStar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GroupChatActivity and UserChatActivity, with a second user driven through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Socket socket;
    private ChatPeer me;
    private ChatPeer pal;
    private Socket palSocket;
    /**
     * The JVM-wide default zone before setUp, put back in tearDown so later tests are not left in
     * the shifted zone.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A zone away from UTC, where the server's UTC times must be converted.
        zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so a createdAt at 10:00:00Z must show as 15:30; a row that printed
        // the UTC clock would fail the localTime checks.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The same socket the screens register on, so hasListeners here reads their subscriptions.
        socket = CricStar.getInstance().getSocket();
        // Each peer's name ends in System.nanoTime(), so every test works with fresh accounts.
        me = new ChatPeer("me");
        pal = new ChatPeer("pal");
        // What ChatFragment stores for a signed-in user.
        CricStar.getInstance().getPrefrences().edit().putString("USERID", me.id).putString("USERNAME", me.name).apply();
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        // Restoring the zone first keeps it from leaking even if a disconnect throws.
        ChatPeer.disconnect(socket);
        // Only the one-to-one test connects the second user's own socket.
        if (palSocket != null) {
            ChatPeer.disconnect(palSocket);
        }
    }

    @Test
    public void groupShowsOwnMessageRightAndAnothersLeftWithTheirName() throws Exception {
        // Sent before the screen opens, so both arrive as history; toUser "" addresses the group.
        pal.send("", "first");
        pal.send("", "second");
        ActivityController<GroupChatActivity> screen = Robolectric.buildActivity(GroupChatActivity.class).setup();
        GroupChatActivity group = screen.get();
        List<UserChatMsg.DataEntity> messages = group.messageList;
        // The group history can hold earlier group messages too, so only the last two are checked
        // and n marks where the new rows start.
        TestBackend.await(() -> socket.hasListeners("openChat") && messages.size() >= 2);
        int n = messages.size();
        assertEquals("first", messages.get(n - 2).getMessage());
        assertEquals("second", messages.get(n - 1).getMessage());

        send(group, group.editMessage, "mine");
        // Waiting here fixes the order: own message at index n, the other user's at n + 1.
        TestBackend.await(() -> messages.size() == n + 1);
        pal.send("", "theirs");
        TestBackend.await(() -> messages.size() == n + 2);

        View mine = row(group, n);
        assertEquals(View.GONE, mine.findViewById(R.id.chat_left_msg_layout).getVisibility());
        assertEquals("mine", text(mine, R.id.chat_right_msg_text_view));
        // Own rows show an HH:mm clock time; only its shape is checked since the exact send minute
        // is not known.
        assertTrue(text(mine, R.id.chat_right_msg_time).matches("\\d\\d:\\d\\d"));
        View theirs = row(group, n + 1);
        assertEquals(View.GONE, theirs.findViewById(R.id.chat_right_msg_layout).getVisibility());
        assertEquals("theirs", text(theirs, R.id.chat_left_msg_text_view));
        assertEquals(pal.name, text(theirs, R.id.groupUserName));
        // Row n - 1 holds "second", a history message, whose shown time must be its UTC createdAt
        // in the device zone.
        assertEquals(localTime(messages.get(n - 1)), text(row(group, n - 1), R.id.chat_left_msg_time));

        screen.destroy();
        // Destroying the screen must have removed the listeners it put on the shared socket.
        assertFalse(socket.hasListeners("openChat") || socket.hasListeners("CONNECTION_ESTABLISHED"));
    }

    @Test
    public void conversationShowsThePartnersTypingAndMessagesAndSendsOwn() throws Exception {
        // Pal's own socket records what the screen emits to them, such as isTyping and singleChat.
        palSocket = pal.connect();
        // Sent to me before the screen opens, so it is the one history message awaited below.
        pal.send(me.id, "earlier");
        UsersResponseModel.DataEntity conversation = new UsersResponseModel.DataEntity();
        conversation.setUsername(pal.name);
        conversation.setFromuser(me.id);
        conversation.setTouser(pal.id);
        // The screen reads the conversation from the "Object" extra, with me as sender and pal as
        // recipient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserChatActivity.class)
                .putExtra("Object", conversation).putExtra("OnBack", "0");
        ActivityController<UserChatActivity> screen = Robolectric.buildActivity(UserChatActivity.class, intent).setup();
        UserChatActivity chat = screen.get();
        List<UserChatMsg.DataEntity> messages = chat.messageList;
        TestBackend.await(() -> socket.hasListeners("notTyping") && messages.size() == 1);

        // Pal reports typing to me; the screen must show typingView with "typing.." and hide it
        // again on notTyping.
        palSocket.emit("sendStatus", new JSONObject().put("userId", me.id).put("type", "isTyping"));
        TestBackend.await(() -> chat.typingView.getVisibility() == View.VISIBLE);
        assertEquals("typing..", chat.typingView.getText().toString());
        palSocket.emit("sendStatus", new JSONObject().put("userId", me.id).put("type", "notTyping"));
        TestBackend.await(() -> chat.typingView.getVisibility() == View.GONE);
        // A message to me from a third user belongs to another conversation, so the list must
        // still hold exactly two.
        new ChatPeer("other").send(me.id, "elsewhere");
        pal.send(me.id, "now");
        TestBackend.await(() -> "now".equals(messages.get(messages.size() - 1).getMessage()));
        // Live rows show the device clock at arrival, so the expected time is read right after
        // "now" arrives.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(2, messages.size());

        // Editing the field alone must emit isTyping to the partner.
        chat.editMessage.setText("m");
        TestBackend.await(() -> pal.received.stream().anyMatch(e -> e.startsWith("isTyping")));
        send(chat, chat.editMessage, "mine");
        // Sending appends a third row and emits singleChat; a notTyping must have been emitted by
        // then too.
        TestBackend.await(() -> messages.size() == 3 && pal.received.stream().anyMatch(e -> e.startsWith("singleChat")));
        assertTrue(pal.received.stream().anyMatch(e -> e.startsWith("notTyping")));

        assertEquals("earlier", text(row(chat, 0), R.id.chat_left_msg_text_view));
        assertEquals(localTime(messages.get(0)), text(row(chat, 0), R.id.chat_left_msg_time));
        assertEquals("now", text(row(chat, 1), R.id.chat_left_msg_text_view));
        assertEquals(now, text(row(chat, 1), R.id.chat_left_msg_time));
        View mine = row(chat, 2);
        assertEquals(View.GONE, mine.findViewById(R.id.chat_left_msg_layout).getVisibility());
        assertEquals("mine", text(mine, R.id.chat_right_msg_text_view));
        assertTrue(text(mine, R.id.chat_right_msg_time).matches("\\d\\d:\\d\\d"));

        screen.destroy();
        // Each event the screen subscribes to must be unsubscribed on destroy.
        for (String event : new String[]{"singleChat", "isTyping", "notTyping", "CONNECTION_ESTABLISHED"}) {
            assertFalse(event, socket.hasListeners(event));
        }
    }

    @Test
    public void pullingAScreenOpenedOfflineLoadsNothing() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each screen's refresh must find itself offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (Activity screen : new Activity[]{Robolectric.buildActivity(GroupChatActivity.class).setup().get(),
                Robolectric.buildActivity(UserChatActivity.class).setup().get()}) {
            SwipeRefreshLayout list = screen.findViewById(R.id.pullToRefreshChat);
            // What a pull ends in, once the spinner's view animation (which Robolectric does not
            // run) is over.
            list.setRefreshing(true);
            // mListener is SwipeRefreshLayout's private listener field; calling it directly does
            // what a finished pull would.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
            // Offline, the listener must turn the spinner off itself.
            assertFalse(list.isRefreshing());
        }
    }

    /** The server's UTC createdAt as the device zone's clock time. */
    private static String localTime(UserChatMsg.DataEntity message) {
        // Instant.parse needs an ISO-8601 instant ending in Z; a createdAt at 10:00:00Z comes out
        // as 15:30 in the zone set by setUp.
        return DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(Instant.parse(message.getCreatedAt()));
    }

    /** Types message and presses the send button. */
    private static void send(Activity screen, TextView field, String message) {
        field.setText(message);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched, with no up, so the message must be sent on the down
        // event itself.
        screen.findViewById(R.id.sendButton).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** The message row at position, once the list is laid out. */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measuring and laying out at 480 by 1600 pixels creates the view holders
        // findViewHolderForAdapterPosition reads; a row below that height has none, and .itemView
        // then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
