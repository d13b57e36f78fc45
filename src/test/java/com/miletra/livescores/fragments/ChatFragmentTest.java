package com.miletra.livescores.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nkzawa.socketio.client.Socket;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miletra.Activity.HomeActivity;
import com.miletra.Activity.R;
import com.miletra.Activity.UserChatActivity;
import com.miletra.ChatPeer;
import com.miletra.TestBackend;
import com.miletra.model.chat.UsersResponseModel;
import com.miletra.utility.CricStar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    private ActivityController<HomeActivity> screen;
    private HomeActivity home;
    private View page;
    private RecyclerView users;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = screen.get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_chat);
        // Idles the main looper so the page picked by the selection is in place before the
        // fragment manager is asked for it.
        shadowOf(getMainLooper()).idle();
        page = home.getSupportFragmentManager().findFragmentByTag("ChatFragment").getView();
        users = page.findViewById(R.id.rvUsers);
    }

    @After
    public void tearDown() throws Exception {
        ChatPeer.disconnect(CricStar.getInstance().getSocket());
    }

    @Test
    public void registeringShowsTheListWhereAPartnerWhoWritesAppears() throws Exception {
        AtomicBoolean known = new AtomicBoolean();
        // The listener is attached before registering so the event cannot be missed; known becomes
        // true on the first CONNECTION_ESTABLISHED the shared socket receives.
        CricStar.getInstance().getSocket().on("CONNECTION_ESTABLISHED", args -> known.set(true));
        // nanoTime gives a name no earlier test has used, so registration is not refused as a
        // taken name.
        String name = "me" + System.nanoTime();
        register(name, "secret", name + "@mail.test");
        TestBackend.await(known::get);
        // After a successful registration the add-user form is GONE and the chosen name is stored
        // in preferences under USERNAME.
        assertEquals(View.GONE, page.findViewById(R.id.ll_addUser).getVisibility());
        assertEquals(name, CricStar.getInstance().getPrefrences().getString("USERNAME", ""));

        ChatPeer partner = new ChatPeer("pal");
        // The partner writes to the id the page stored under USERID, which makes the partner the
        // one row of the list.
        partner.send(CricStar.getInstance().getPrefrences().getString("USERID", ""), "hello");
        TestBackend.await(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(partner.name, shown(0).getText().toString());
        // tap asserts that UserChatActivity was started and returns its Object extra; the username
        // and touser in it must be the partner's.
        UsersResponseModel.DataEntity opened = tap(shown(0));
        assertEquals(partner.name, opened.getUsername());
        assertEquals(partner.id, opened.getTouser());
    }

    @Test
    public void formsCheckTheirFieldsBeforeAnyRequest() {
        // Login with empty fields only toasts. The registration checks then run in order,
        // username, password, email, and each toast names the first field that fails.
        page.findViewById(R.id.btn_submit_login).performClick();
        assertEquals("Please enter Username !", getTextOfLatestToast());
        register("", "", "");
        assertEquals("Please enter Username", getTextOfLatestToast());
        register("someone", "", "");
        assertEquals("Please enter Password", getTextOfLatestToast());
        // someone@ is refused as an email, and the email field takes the focus.
        register("someone", "secret", "someone@");
        assertEquals("Please enter Email", getTextOfLatestToast());
        assertTrue(page.findViewById(R.id.edt_email_reg).isFocused());
        // No ProgressDialog was shown, which is how the test sees that none of the forms sent a
        // request.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
    }

    @Test
    public void refusalsOfTheServerAreToasted() throws Exception {
        ChatPeer taken = new ChatPeer("taken");
        // The peer exists with another password, so this login is refused, and registering its
        // name again is refused as taken.
        login(taken.name, "wrong");
        TestBackend.await(() -> "Invalid username or password".equals(getTextOfLatestToast()));
        register(taken.name, "secret", "other@mail.test");
        TestBackend.await(() -> "Username Already Exist !".equals(getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_addUser).getVisibility());
        // After both refusals the registration form stays visible and no USERID was stored, so the
        // empty default comes back.
        assertEquals("", CricStar.getInstance().getPrefrences().getString("USERID", ""));
    }

    @Test
    public void loginListsTheChatsAndTapOrLongPressActOnTheSearchedRow() throws Exception {
        ChatPeer me = new ChatPeer("me");
        ChatPeer anna = new ChatPeer("Anna");
        ChatPeer bob = new ChatPeer("bob");
        // Both peers write before the login, so the recent-chats list holds exactly two rows once
        // it loads.
        anna.send(me.id, "hi");
        bob.send(me.id, "hey");
        login(me.name, "pw");
        TestBackend.await(() -> users.getAdapter().getItemCount() == 2);
        assertEquals(me.id, CricStar.getInstance().getPrefrences().getString("USERID", ""));

        // The filter keeps the case of the typed text. NNA leaves no row, while nna leaves the
        // single matching row, which tap then opens.
        type(R.id.ed_search_contact, "NNA");
        assertEquals(0, users.getAdapter().getItemCount());
        type(R.id.ed_search_contact, "nna");
        assertEquals(anna.name, tap(shown(0)).getUsername());

        long t = SystemClock.uptimeMillis();
        // A DOWN with no UP, held for the long-press timeout plus 100 ms of looper time, is a long
        // press on the row at (10, 10), the only row the filter left.
        users.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Chat", shadowOf(ask).getTitle().toString());
        // Confirming the delete empties the list, because the nna filter still hides the other
        // peer.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> users.getAdapter().getItemCount() == 0);
        type(R.id.ed_search_contact, "");
        // With the text cleared, pressing the search icon reapplies the filter, and only the peer
        // whose chat was not deleted is left.
        page.findViewById(R.id.img_SearchContacts).performClick();
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals(bob.name, shown(0).getText().toString());
        assertEquals(1, ChatPeer.call("chat/getRecentChats?userId=" + me.id, null).getJSONArray("data").length());
    }

    @Test
    public void aChatPageMadeAgainHearsNewChatsAndTheOldOneNoLonger() throws Exception {
        Socket socket = CricStar.getInstance().getSocket();
        AtomicBoolean known = new AtomicBoolean();
        // once removes the listener after it fires, so the check after destroy sees only listeners
        // the page left on the shared socket.
        socket.once("CONNECTION_ESTABLISHED", args -> known.set(true));
        ChatPeer me = new ChatPeer("me");
        ChatPeer pal = new ChatPeer("pal");
        login(me.name, "pw");
        TestBackend.await(known::get);
        screen.destroy();
        // Destroying Home must take the page's singleChat and CONNECTION_ESTABLISHED listeners off
        // the socket, which stays connected.
        assertFalse(socket.hasListeners("singleChat") || socket.hasListeners("CONNECTION_ESTABLISHED"));

        // Home again, with the socket still connected: the new page's list hears new chats.
        setUp();
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefreshLayout);
        // Waiting for the refresh to end lets the new page finish its first load, so the row
        // counted next comes from the new chat.
        TestBackend.await(() -> !refresh.isRefreshing());
        pal.send(me.id, "hello");
        TestBackend.await(() -> users.getAdapter().getItemCount() == 1);
        assertEquals(pal.name, shown(0).getText().toString());
    }

    private void type(int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    private void login(String name, String password) {
        type(R.id.edt_username_login, name);
        type(R.id.edt_password_login, password);
        page.findViewById(R.id.btn_submit_login).performClick();
    }

    private void register(String name, String password, String email) {
        // ll_login_reg switches the page to the registration form before its fields are filled.
        page.findViewById(R.id.ll_login_reg).performClick();
        type(R.id.edt_username_reg, name);
        type(R.id.edt_password_reg, password);
        type(R.id.edt_email_reg, email);
        page.findViewById(R.id.btn_submit_reg).performClick();
    }

    /** The name on the row at position, once the list is laid out. */
    private TextView shown(int position) {
        // Exact specs of 480 by 1600 px give the list room to bind its rows; without this layout,
        // findViewHolderForAdapterPosition returns null.
        users.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 480, 1600);
        return users.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvContactName);
    }

    /** Taps the row of name and returns the conversation that UserChatActivity is started with. */
    private UsersResponseModel.DataEntity tap(TextView name) {
        // The row is the name's parent, and 10 px below its top is inside it, which sets the y of
        // the tap.
        int y = ((View) name.getParent()).getTop() + 10;
        long t = SystemClock.uptimeMillis();
        users.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        users.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap reads only
        // the screen it started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), started.getComponent().getClassName());
        return (UsersResponseModel.DataEntity) started.getSerializableExtra("Object");
    }
}
