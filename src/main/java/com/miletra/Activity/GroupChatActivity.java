/*
 * Shows a group chat screen: it loads message history page by page over REST, posts new messages
 * over REST, and receives other users' messages through a socket shared from CricStar. On create,
 * mInitResources sets up the toolbar and pull-to-refresh. When online, it then wires the socket,
 * builds the list and adapter in setUpUI and fetches the first page, and later pulls fetch further
 * pages that are inserted at the top of messageList. Sent messages are appended locally once the
 * server accepts them, and socket messages carrying the user's own USERID are skipped so they do
 * not appear twice. Socket callbacks switch to the UI thread before touching messageList and
 * mAdapter, and onDestroy detaches them.
 */
package com.miletra.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.miletra.TripleAdClass;
import com.miletra.adapters.GroupChatAdapter;
import com.miletra.model.chat.LoginModel;
import com.miletra.model.chat.UserChatMsg;
import com.miletra.network.ApiCall;
import com.miletra.utility.BaseActivity;
import com.miletra.utility.CricStar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * messageList is the list mAdapter displays; every path that changes it (first page, further
 * pages, sent and received messages) also notifies mAdapter.
 */
public class GroupChatActivity extends BaseActivity {

    public String TAG = " GroupChatActivity ";
    /**
     * Taken from CricStar rather than created here, so it may already be connected when the screen
     * opens; it stays null until initializeSocket runs, which happens only when online.
     */
    public Socket mSocket;
    public SharedPreferences mPrefrences;
    private RecyclerView recyclerView;
    public EditText editMessage;
    private ImageView sendButton;
    private ImageView imgUserImage;
    /**
     * Created in setUpUI only when the screen opens online, and null otherwise, which onRefresh
     * checks; index 0 is the top of the list and new messages go at the end.
     */
    public List<UserChatMsg.DataEntity> messageList;
    public GroupChatAdapter mAdapter;
    /**
     * mOffsetCount is the paging offset and grows by mlimitCount (50) with each pull: 0, 50, 100.
     * A failed request steps it back, so the next pull asks for that page again.
     */
    public int mOffsetCount = 0, mlimitCount = 50;
    public SwipeRefreshLayout pullToRefreshChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chating);
        // Supplies the USERNAME and USERID used when sending and when telling the user's own
        // socket messages apart from others.
        mPrefrences = CricStar.getInstance().getPrefrences();
        mInitResources();

        LinearLayout Fb_ads_layout = findViewById(R.id.ad_view);
        TripleAdClass adsClass = new TripleAdClass(this);
        // The banner loads after mInitResources and whether or not the device is online.
        adsClass.Load_FB_BannerAds(Fb_ads_layout);
    }

    private void mInitResources() {
        Toolbar toolbar = findViewById(R.id.toolbar_chat);
        setSupportActionBar(toolbar);
        // Clearing the action bar title leaves the group name in the ivChatuserName TextView as
        // the only heading.
        getSupportActionBar().setTitle(null);
        final TextView txtUserName = findViewById(R.id.ivChatuserName);
        txtUserName.setText(getString(R.string.gpName));
        imgUserImage = findViewById(R.id.ivUserImage);

        ImageView mImgBack = findViewById(R.id.chat_back);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshChat = findViewById(R.id.pullToRefreshChat);
        pullToRefreshChat.setColorSchemeResources(R.color.toolbar1, R.color.colorPrimaryDark, R.color.green2, R.color.teal);
        pullToRefreshChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // pulling loads the next page of older messages; without the list (opened
                // offline) there is nothing to page
                if (messageList != null && messageList.size() >= mOffsetCount) {
                    // Example: a first load of 50 messages gives size 50 >= 0, so the offset
                    // becomes 50. Had the first load brought 20, this pull would still request
                    // offset 50, and the next pull would find 20 < 50 and stop paging.
                    mOffsetCount = mOffsetCount + mlimitCount;
                    mGetAllChat(mlimitCount, mOffsetCount);
                    // The spinner is cleared at once; progress during the request comes from
                    // showProgress and hideProgress in mGetAllChat.
                    pullToRefreshChat.setRefreshing(false);
                } else {
                    pullToRefreshChat.setRefreshing(false);
                }
            }
        });

        // Order matters: setUpUI must create messageList and mAdapter before mGetAllChat, whose
        // callback adds to them.
        if (checkInternetConnection()) {
            initializeSocket();
            Log.e(" mSocket.connected() " , "" + mSocket.connected());
            setUpUI();
            mGetAllChat(mlimitCount, mOffsetCount);
        } else
            showToast(getString(R.string.no_internet));

    }


    public void setUpUI() {
        messageList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new GroupChatAdapter(this, messageList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        editMessage = findViewById(R.id.editMessage);
        sendButton = findViewById(R.id.sendButton);
        // Sending fires on ACTION_DOWN, as soon as the button is pressed; returning true for both
        // DOWN and UP consumes the gesture, so a click listener on sendButton would not run.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (checkInternetConnection()) {
                            // Whitespace-only input sends nothing and shows no toast.
                            if (!TextUtils.isEmpty(editMessage.getText().toString().trim()))
                                mSendMessage();
                        } else {
                            showToast(getString(R.string.no_internet));
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });
    }


    /**
     * Posts the trimmed text with the stored USERNAME and USERID through ApiCall.mSendChatMessage,
     * not through the socket. If the socket is not connected, the method returns without a message
     * or toast. On success the text box is cleared and the message appended; a rejected or failed
     * call leaves the text in place for another try.
     */
    public void mSendMessage() {
        if (mSocket.connected()) {
            if (TextUtils.isEmpty(editMessage.getText().toString().trim())) {
                editMessage.requestFocus();
                return;
            }
            if (checkInternetConnection()) {
                // The dialog opened here is closed by mProgressClose in both onResponse and
                // onFailure.
                mStartProgress(this, "Sending..");

                ApiCall mApi = retrofitCall(getString(R.string.Base_Url_CHAT)).create(ApiCall.class);
                try {
                    final String msg = editMessage.getText().toString().trim();

                    HashMap<String, String> mObject = new HashMap<>();
                    mObject.put("message", msg);
                    mObject.put("username", mPrefrences.getString("USERNAME", ""));
                    mObject.put("userId", mPrefrences.getString("USERID", ""));
                    mObject.put("app", "1");
                    Log.e(" mObject " , "" + mObject.toString());
                    Call<LoginModel> call = mApi.mSendChatMessage(mObject);
                    call.enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    editMessage.setText("");

                                    // Built locally rather than read from the server reply;
                                    // onOpenChat skips socket events with this user's USERID, so
                                    // this is the only copy shown.
                                    UserChatMsg.DataEntity dataEntity = new UserChatMsg.DataEntity();
                                    dataEntity.setCreatedAt(getCurrentTimeStamp());
                                    dataEntity.setFromUser(mPrefrences.getString("USERID", ""));
                                    dataEntity.setUsername(mPrefrences.getString("USERNAME", ""));
                                    dataEntity.setToUser("");
                                    dataEntity.setMessage(msg);

                                    // This replaces the timestamp set above, so sent messages keep
                                    // only "HH:mm", as today's messages show.
                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                                    Date date = Calendar.getInstance().getTime();
                                    String mNewDate = formatter.format(date);
                                    dataEntity.setCreatedAt(mNewDate);

                                    addMessage(dataEntity);
                                } else {
                                    showToast("Please Retry !");
                                }
                            } catch (Exception e) {
                                // Any exception while building or adding the entry is reported as
                                // no internet.
                                showToast(getString(R.string.no_internet));
                            }
                            mProgressClose();
                        }

                        @Override
                        public void onFailure(Call<LoginModel> call, Throwable t) {
                            Log.e(" HomeActivity error ", t.toString());
                            mProgressClose();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                showToast(getString(R.string.no_internet));
        }
    }

    /**
     * Appends at the end and notifies only that position: with 3 messages, the new one goes to
     * index 3, notifyItemInserted(3) is called, and the view moves to it.
     */
    public void addMessage(UserChatMsg.DataEntity dataEntity) {
        messageList.add(dataEntity);
        mAdapter.notifyItemInserted(messageList.size() - 1);
        scrollUp();
    }

    /**
     * Formats the current moment as yyyy-MM-dd HH:mm:ss in the device's default time zone; returns
     * null if formatting throws.
     */
    public String getCurrentTimeStamp() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If the shared socket is already connected, openChat is listened to at once. Otherwise
     * initSocket connects, and onConnectionEstb adds the openChat listener when the server
     * answers. Offline, nothing happens and mSocket keeps its previous value.
     */
    public void initializeSocket() {
        if (checkInternetConnection()) {
            mSocket = CricStar.getInstance().getSocket();
            if (mSocket.connected())
                mSocket.on("openChat", onOpenChat);
            else
                initSocket();
        }
    }

    /**
     * Fetches the shared socket again. Only if it is not yet connected does it emit
     * CONNECTION_REQUEST with the stored USERID, register onConnectionEstb and connect.
     * Exceptions, including a JSONException from put, are printed and swallowed.
     */
    public void initSocket() {
        try {
            mSocket = CricStar.getInstance().getSocket();
            if (checkInternetConnection() && !mSocket.connected()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", CricStar.getInstance().getPrefrences().getString("USERID", ""));

                mSocket.emit("CONNECTION_REQUEST", jsonObject);
                mSocket.on("CONNECTION_ESTABLISHED", onConnectionEstb);
                mSocket.connect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The socket comes from CricStar and is left connected. Only this screen's listeners are
     * removed.
     */
    public void closeSocketConnection() {
        if (mSocket != null) {
            mSocket.off("openChat", onOpenChat);
            mSocket.off("CONNECTION_ESTABLISHED", onConnectionEstb);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listeners so socket events no longer reach this destroyed screen.
        closeSocketConnection();
    }

    /**
     * Fetches one page and merges it into messageList. At offset 0 the items are appended and then
     * the whole list is reversed; at later offsets each item is inserted at index 0. Both give
     * reversed response order: a page [a, b, c] at offset 0 becomes [c, b, a], and a later page
     * [d, e, f] lands on top as [f, e, d, c, b, a]. An empty page changes nothing.
     */
    public void mGetAllChat(int mLimitCount, int mOffCount) {
        if (checkInternetConnection()) {
            try {
                showProgress(pullToRefreshChat);
                ApiCall mApi = retrofitCall(getString(R.string.Base_Url_CHAT)).create(ApiCall.class);
                HashMap<String, String> mObject = new HashMap<>();
                mObject.put("limit", "" + mlimitCount);
                mObject.put("offset", "" + mOffsetCount);
                mObject.put("app", "1");
                Call<UserChatMsg> call = mApi.mGetUserChat(mObject);
                call.enqueue(new Callback<UserChatMsg>() {
                    @Override
                    public void onResponse(Call<UserChatMsg> call, Response<UserChatMsg> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().getData().size() > 0) {

                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        if (mOffsetCount == 0)
                                            messageList.add(response.body().getData().get(i));
                                        else
                                            messageList.add(0, response.body().getData().get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // Only the first page scrolls to the end; after a later page
                                    // is inserted above, the scroll position is left alone.
                                    if (mOffsetCount == 0) {
                                        Collections.reverse(messageList);
                                        scrollUp();
                                    }
                                }
                            } else
                                showToast(getString(R.string.no_data));
                            hideProgress(pullToRefreshChat);
                        } catch (Exception e) {
                            // Also reached when the body or its data list is null, since the
                            // size() call then throws.
                            showToast(getString(R.string.api_error));
                            hideProgress(pullToRefreshChat);
                        }

                    }

                    @Override
                    public void onFailure(Call<UserChatMsg> call, Throwable t) {
                        Log.e(" HomeActivity error ", t.toString());
                        hideProgress(pullToRefreshChat);
                        mOffsetCount = mOffsetCount - mlimitCount;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(getString(R.string.no_internet));
        }
    }


    /**
     * Scrolls to the last adapter position, where addMessage puts the newest entry.
     */
    public void scrollUp() {
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    /**
     * Runs its work on the UI thread: a String payload is only logged, while any other payload
     * adds the openChat listener.
     */
    private Emitter.Listener onConnectionEstb = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (args[0] instanceof String) {
                            Log.e(" Response [0]", "" + String.valueOf(args[0]));
                        } else {
                            try {
                                Log.e(" Response [1]", "" + String.valueOf(args[0]));
                                   mSocket.on("openChat", onOpenChat);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Expects a JSONObject with message, userId and username; a missing key throws JSONException,
     * which is logged, and the message is dropped. Events from the stored USERID are skipped
     * because mSendMessage already added them. Other messages get the full timestamp from
     * getCurrentTimeStamp.
     */
    public Emitter.Listener onOpenChat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject data;
                    try {
                        data = (JSONObject) args[0];
                        Log.e(" onOpenChat data " ,"" + data.toString());
                        String message = data.getString("message");
                        String senderId = data.getString("userId");
                        String senderName = data.getString("username");

                        if (!senderId.equals(mPrefrences.getString("USERID", ""))) {
                            UserChatMsg.DataEntity dataEntity = new UserChatMsg.DataEntity();
                            dataEntity.setCreatedAt(getCurrentTimeStamp());
                            dataEntity.setFromUser(senderId);
                            dataEntity.setUsername(senderName);
                            dataEntity.setMessage(message);
                            addMessage(dataEntity);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    };

}
