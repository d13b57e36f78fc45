/*
 * Shows a one-to-one chat with a single partner: history pages come from a REST call, and live
 * messages and typing status come over a shared Socket.IO socket. onCreate reads the partner from
 * the intent. When online, it wires the socket, builds the list and asks for the first page of 50;
 * each swipe down asks for an older page by moving an offset. Sent text goes out through the REST
 * call and, on success, is echoed into the list locally. Typing status goes out as sendStatus
 * events: isTyping when typing starts, and notTyping five seconds after the last edit, on send and
 * on destroy. The list, adapter and socket are only created when the device was online at
 * creation.
 */
package com.miletra.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.miletra.Activity.R;
import com.miletra.TripleAdClass;
import com.miletra.adapters.SingleChatMsgAdapter;
import com.miletra.model.chat.LoginModel;
import com.miletra.model.chat.UserChatMsg;
import com.miletra.model.chat.UsersResponseModel;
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
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserChatActivity extends BaseActivity {
    public String TAG = " GroupChatActivity ";
    /**
     * Delay in milliseconds from the last text edit until onTypingTimeoutPre sends notTyping; each
     * new edit restarts it.
     */
    public final int TIMER = 5000;
    /**
     * These strings are both the outgoing type value and the socket event names onTypingPre
     * listens on, so changing them changes the payload and the subscriptions together.
     */
    public String mIsTyping = "isTyping";
    public String mNotTyping = "notTyping";
    /**
     * Offset of the next history page. It starts at 0, grows by mlimitCount on each allowed pull,
     * and drops back by mlimitCount when a request fails.
     */
    public int mOffsetCount = 0;
    /**
     * True from the edit that emitted isTyping until notTyping is sent by a send or by the
     * timeout; it keeps isTyping from going out on every keystroke.
     */
    public boolean mTyping = false;
    /**
     * Holds the oldest message first and the newest last; it stays null when the screen was opened
     * offline, because only setUpUI creates it.
     */
    public List<UserChatMsg.DataEntity> messageList;
    public Socket mSocket;
    public EditText editMessage;
    public TextView typingView;
    /**
     * The other participant's id, chosen in mInitResources; history requests, sends,
     * incoming-message filtering and typing payloads are all keyed on it.
     */
    public String mFriendID;
    /**
     * Page size for history requests, and also the step added to or taken from mOffsetCount.
     */
    public int mlimitCount = 50;
    public SharedPreferences mPrefrences;
    public SwipeRefreshLayout pullToRefreshChat;
    public Activity mContxt;
    public SingleChatMsgAdapter mAdapter;
    private UsersResponseModel.DataEntity mFriendModel;
    private RecyclerView recyclerView;
    private ImageView imgUserImage, sendButton;
    /**
     * When this intent extra is "1", pressing back opens HomeActivity before finishing.
     */
    public String onBack;
    LinearLayout ad_view;
    TripleAdClass adClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chating);
        mContxt = this;
        mPrefrences = CricStar.getInstance().getPrefrences();
        mInitResources();
        adClass = new TripleAdClass(this);
        ad_view = findViewById(R.id.ad_view);
        adClass.Load_FB_BannerAds(ad_view);

    }

    /**
     * Reads the partner from the intent and wires swipe-to-refresh and the back button. Only when
     * online does it connect the socket, build the list and request the first page. mFriendID must
     * be set before mGetAllChat runs, and mSocket must be assigned before setUpUI's text and send
     * listeners can use it.
     */
    private void mInitResources() {

        Toolbar toolbar = findViewById(R.id.toolbar_chat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        TextView tvChatuserName = findViewById(R.id.ivChatuserName);
        imgUserImage = findViewById(R.id.ivUserImage);
        pullToRefreshChat = findViewById(R.id.pullToRefreshChat);
        // The partner record arrives as a Serializable extra under "Object". Without it mFriendID
        // stays null, so sends and typing updates do nothing.
        mFriendModel =
                (UsersResponseModel.DataEntity) getIntent().getSerializableExtra("Object");
        onBack = getIntent().getStringExtra("OnBack");
        if (mFriendModel != null) {
            if (!TextUtils.isEmpty(mFriendModel.getUsername())) {
                tvChatuserName.setText(mFriendModel.getUsername());
                mFriendID = mFriendModel.getFromuser();
                // The partner is whichever side is not this user's stored USERID. Example:
                // fromuser "7", touser "9" and own USERID "7" give mFriendID "9"; with own USERID
                // "9", mFriendID stays "7".
                if (mFriendID.equals(mPrefrences.getString("USERID", ""))){
                    mFriendID = mFriendModel.getTouser();
                }
            }
        }
        pullToRefreshChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging only continues while the list holds at least as many messages as the
                // current offset. After a first page of 50, the size is 50 and the offset is 0, so
                // the offset moves to 50 and the next older page is requested. Opened offline,
                // there is no list and nothing to page.
                if (messageList != null && messageList.size() >= mOffsetCount) {
                    mOffsetCount = mOffsetCount + mlimitCount;
                    mGetAllChat(mlimitCount,mOffsetCount);
                    pullToRefreshChat.setRefreshing(false);
                } else {
                    pullToRefreshChat.setRefreshing(false);
                }
            }
        });
        // Offline, none of the socket, list or adapter is created, and the text and send listeners
        // are never attached.
        if (checkInternetConnection()) {
            initializeSocket();
            setUpUI();
            Log.e(" userID", mPrefrences.getString("USERID", "") + " mFriend ID " + mFriendID);
            mGetAllChat(mlimitCount, mOffsetCount);
        } else {
            showToast(getString(R.string.no_internet));
        }
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the literal first keeps a missing extra (null) from throwing.
                if ("1".equals(onBack)) {
                    Intent mMoveToHome = new Intent(UserChatActivity.this,
                            HomeActivity.class);
                    startActivity(mMoveToHome);
                }
                finish();
            }
        });
    }
    /**
     * The adapter and messageList share one List instance, so later adds and reorders of
     * messageList appear once the adapter is notified.
     */
    public void setUpUI() {
        messageList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SingleChatMsgAdapter(this, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        editMessage = findViewById(R.id.editMessage);
        typingView = findViewById(R.id.typing);
        sendButton = findViewById(R.id.sendButton);
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e(" onTextChanged "," onTextChanged ");
                // Only non-empty text on a connected socket counts as typing. Clearing the box
                // sends nothing and leaves the pending timeout to send notTyping.
                if (mFriendID != null && mSocket.connected() && !TextUtils.isEmpty(editMessage.getText())) {
                    // isTyping is emitted only on the change from idle; later keystrokes just push
                    // the timeout back.
                    if (!mTyping) {
                        mTyping = true;
                        if (checkInternetConnection()) {
                            try {
                                JSONObject mObject = new JSONObject();
                                mObject.put("userId", "" + mFriendID);
                                mObject.put("type", mIsTyping);
                                Log.e(" sendStatus ", "" + mObject.toString());
                                mSocket.emit("sendStatus", mObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(getString(R.string.no_internet));
                        }
                    }
                    // Removing and then re-posting restarts the countdown from this keystroke, so
                    // notTyping goes out 5000 ms after the last edit, not the first.
                    typingHandler.removeCallbacks(onTypingTimeoutPre);
                    typingHandler.postDelayed(onTypingTimeoutPre, TIMER);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The send fires on ACTION_DOWN. Returning true for both down and up consumes the gesture,
        // so the view's own click handling does not also run.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!checkInternetConnection()) {
                            showToast(getString(R.string.no_internet));
                        } else if (!TextUtils.isEmpty(editMessage.getText().toString().trim())) {
                            mSendMessage();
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
     * Sends the trimmed text through the chat REST endpoint, not the socket. It first emits
     * notTyping and clears mTyping, so a pending timeout runnable finds mTyping false and returns
     * without a second emit. This happens even when the text turns out to be empty.
     */
    public void mSendMessage() {
        if (mFriendID != null && mSocket.connected()) {
            mCallStopTypingPre();
            mTyping = false;
            if (TextUtils.isEmpty(editMessage.getText().toString().trim())) {
                editMessage.requestFocus();
                return;
            }
            if (checkInternetConnection()) {
                mStartProgress(this, "Sending..");
                ApiCall mCricStarAPI = retrofitCall(getString(R.string.Base_Url_CHAT))
                        .create(ApiCall.class);
                try {
                    // Read once before the request, so the echoed message matches what was sent
                    // even if the box changes while the call is in flight.
                    final String trim = editMessage.getText().toString().trim();
                    HashMap<String, String> mObject = new HashMap<>();
                    mObject.put("message", trim);
                    mObject.put("userId", mPrefrences.getString("USERID", ""));
                    mObject.put("username", mPrefrences.getString("USERNAME", ""));
                    mObject.put("toUser", mFriendID);
                    mObject.put("app", "1");
                    Log.e(" mObject ", "" + mObject.toString());
                    Call<LoginModel> msg_object = mCricStarAPI.mSendChatMessage(mObject);
                    // mProgressClose runs on a successful response, on an error status, after an
                    // exception in the success path and on failure, so every outcome closes the
                    // "Sending.." progress.
                    msg_object.enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    editMessage.setText("");
                                    // The local copy is added only after a successful response. A
                                    // socket copy of this user's own message would be dropped by
                                    // onSingleChat, which accepts only messages whose userId is
                                    // mFriendID.
                                    UserChatMsg.DataEntity msg = new UserChatMsg.DataEntity();
                                    msg.setCreatedAt(getCurrentTimeStamp());
                                    msg.setFromUser(mPrefrences.getString("USERID", ""));
                                    msg.setToUser(mFriendID);
                                    msg.setMessage(trim);
                                    // The second setCreatedAt overwrites the ISO stamp, so locally
                                    // echoed messages carry an "HH:mm" clock time.
                                    String finaldate = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                                    msg.setCreatedAt(finaldate);
                                    addMessage(msg);
                                } else {
                                    showToast("Please Retry !");
                                }
                            }catch (Exception e){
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
            } else {
                showToast(getString(R.string.no_internet));
            }
        }
    }
    /**
     * Returns the current instant as a UTC string, or null if formatting throws. Example: a clock
     * reading of 14:05:09 UTC gives a string ending in "T14:05:09Z".
     */
    public String getCurrentTimeStamp() {
        try {
            // The 'Z' is a quoted literal, not a zone pattern, so the fields are written in UTC,
            // like the server's createdAt: yyyy-MM-ddTHH:mm:ssZ.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reuses the application-wide socket. If it is already connected, the three listeners are
     * attached at once. Otherwise a CONNECTION_REQUEST with this user's id is emitted before
     * connect(), and onConnectionEstb is registered to attach the listeners later.
     */
    public void initializeSocket() {
        try {
            if (checkInternetConnection()) {
                mSocket = CricStar.getInstance().getSocket();
                if (mSocket.connected()) {
                    mSocket.on("singleChat", onSingleChat);
                    mSocket.on(mIsTyping, onTypingPre);
                    mSocket.on(mNotTyping, onTypingPre);
                } else {
                    JSONObject mUserData = new JSONObject();
                    mUserData.put("userId", CricStar.getInstance().getPrefrences().getString("USERID", ""));
                    mSocket.emit("CONNECTION_REQUEST", mUserData);
                    mSocket.on("CONNECTION_ESTABLISHED", onConnectionEstb);
                    mSocket.connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Detaches only this activity's listeners; it does not disconnect the shared socket.
     */
    public void closeSocketConnection() {
        if (mSocket != null) {
            mSocket.off("singleChat", onSingleChat);
            mSocket.off(mIsTyping, onTypingPre);
            mSocket.off(mNotTyping, onTypingPre);
            mSocket.off("CONNECTION_ESTABLISHED", onConnectionEstb);
        }
    }

    /**
     * Listener of the connection establish with Server
     */
    private Emitter.Listener onConnectionEstb = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (args[0] instanceof String) {
                            Log.e(" Response [0]", "" + args[0]);
                        } else {
                            try {
                                Log.e(" Response [1]", "" + String.valueOf(args[0]));
                                mSocket.on("singleChat", onSingleChat);
                                mSocket.on(mIsTyping, onTypingPre);
                                mSocket.on(mNotTyping, onTypingPre);
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * The payload must be a JSONObject with "message", "userId" and "toUser". If any key is
     * missing, the JSONException is logged and the message is dropped. Only messages from this
     * conversation's partner are shown. createdAt records when this device received it, not a
     * server time.
     */
    public Emitter.Listener onSingleChat = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject mSingleChatMsg = (JSONObject) args[0];
                        Log.e(" Single Chat data ", "" + mSingleChatMsg.toString());
                        String message = mSingleChatMsg.getString("message");
                        String fromUser = mSingleChatMsg.getString("userId");
                        String toUser = mSingleChatMsg.getString("toUser");
                        if (!fromUser.equals(mFriendID)) {
                            return;
                        }
                        UserChatMsg.DataEntity msg = new UserChatMsg.DataEntity();
                        msg.setCreatedAt(getCurrentTimeStamp());
                        msg.setFromUser(fromUser);
                        msg.setToUser(toUser);
                        msg.setMessage(message);
                        addMessage(msg);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * One listener serves both the isTyping and notTyping events. The payload's type field, not
     * the event name, decides whether the indicator is shown or hidden.
     */
    public Emitter.Listener onTypingPre = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The payload must be a JSONObject with userId and type; if a key is
                        // missing, the exception is logged and the event is ignored.
                        JSONObject data = (JSONObject) args[0];
                        Log.e(" data ", "" + data.toString());
                        String ID = data.getString("userId");
                        String status = data.getString("type");
                        Log.e(" onTypingPre ", "" + ID.equals(mFriendID));
                        if (!ID.equals(mFriendID)) {
                            if (status.equals(mIsTyping)) {
                                addTyping();
                            } else {
                                removeTyping();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            });
        }
    };
    /**
     * Created during field initialisation on the main thread, so its runnables, onTypingTimeoutPre
     * included, run on the UI thread.
     */
    public Handler typingHandler = new Handler();
    /**
     * Wrapped in runOnUiThread so any thread can call it; when already on the UI thread, the
     * runnable runs immediately.
     */
    public void addTyping() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onTyping");
                typingView.setText("typing..");
                typingView.setVisibility(View.VISIBLE);
            }
        });
    }
    public void removeTyping() {
        typingView.setVisibility(View.GONE);
    }
    /**
     * Appends at the newest end, notifies only that row and scrolls to it. messageList must
     * already exist, so this works only after setUpUI.
     */
    public void addMessage(UserChatMsg.DataEntity mUserMsg) {
        messageList.add(mUserMsg);
        mAdapter.notifyItemInserted(messageList.size() - 1);
        scrollUp();
    }
    /**
     * Runs TIMER ms after the last edit. If a send has already cleared mTyping, nothing is
     * emitted, so this path sends at most one notTyping per isTyping.
     */
    public Runnable onTypingTimeoutPre = new Runnable() {
        @Override
        public void run() {
            if (!mTyping)
                return;
            mTyping = false;
            try {
                JSONObject mObject = new JSONObject();
                mObject.put("userId", "" + mFriendID);
                mObject.put("type", mNotTyping);
                mSocket.emit("sendStatus", mObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Unlike the timeout, this emits notTyping unconditionally and leaves mTyping alone; callers
     * reset the flag themselves.
     */
    private void mCallStopTypingPre() {
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("userId", "" + mFriendID);
            mObject.put("type", mNotTyping);
            mSocket.emit("sendStatus", mObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests one page of history for this pair and merges it into messageList. Example: at
     * offset 0, a page [a, b, c] is appended and then reversed to [c, b, a]. At offset 50, a page
     * [d, e, f] is inserted item by item at index 0, giving [f, e, d, c, b, a]. So both branches
     * reverse the page's order.
     */
    public void mGetAllChat(int limitCount, int offsetCount) {
        if (checkInternetConnection()) {
            try {
                // onResponse and onFailure hide the refresh spinner; onFailure also steps the
                // offset back, so the next pull asks for the failed page again.
                showProgress(pullToRefreshChat);
                ApiCall mCricStarAPI = retrofitCall(getString(R.string.Base_Url_CHAT))
                        .create(ApiCall.class);
                HashMap<String, String> mObject = new HashMap<>();
                mObject.put("limit", "" + mlimitCount);
                mObject.put("offset", "" + mOffsetCount);
                mObject.put("app", "1");
                mObject.put("userId", mPrefrences.getString("USERID", ""));
                mObject.put("toUser", mFriendID);
                Call<UserChatMsg> msg_object = mCricStarAPI.mGetUserChat(mObject);
                msg_object.enqueue(new Callback<UserChatMsg>() {
                    @Override
                    public void onResponse(Call<UserChatMsg> call, Response<UserChatMsg> response) {
                        try {
                            if (response.isSuccessful()) {
                                // An empty page changes nothing, but the offset has already moved.
                                // Example: with 50 messages and offset 50, an empty page lets the
                                // next pull pass 50 >= 50 and move to 100; after that, 50 >= 100
                                // fails and paging stops.
                                if (response.body().getData().size() > 0) {
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        if (mOffsetCount == 0) {
                                            messageList.add(response.body().getData().get(i));
                                        } else {
                                            messageList.add(0, response.body().getData().get(i));
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // Only the first page scrolls to the newest message; older
                                    // pages are added without scrolling.
                                    if (mOffsetCount == 0) {
                                        Collections.reverse(messageList);
                                        scrollUp();
                                    }
                                }
                            } else {
                                showToast(getString(R.string.no_data));
                            }
                            hideProgress(pullToRefreshChat);
                        }catch (Exception e){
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
     * Scrolls to the last row, which is the newest message.
     */
    public void scrollUp() {
        recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A final "notTyping" is sent so the peer's indicator clears when this screen closes, and
        // this screen's listeners are detached.
        mCallStopTypingPre();
        closeSocketConnection();
        // Cleared after the final stop emit, so a timeout still pending on typingHandler returns
        // without sending again.
        mTyping = false;
    }
}
