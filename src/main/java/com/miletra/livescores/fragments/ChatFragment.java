/*
 * Runs the chat page, which shows either a login and registration panel or a contact list,
 * depending on whether a stored USERNAME exists in the shared preferences. onCreateView loads a
 * banner ad and calls mInitResources, which binds the views, sets every listener and picks the
 * panel. A successful login or registration writes USERID and USERNAME to the preferences,
 * switches panels and attaches the shared socket.io socket. userList is the master list:
 * getAllUsers refills it from the chat REST endpoint, and incoming singleChat socket events add to
 * it. shownList is whichever list the adapter currently shows, and both row clicks and deletion
 * resolve positions through it.
 */
package com.miletra.livescores.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.miletra.Activity.GroupChatActivity;
import com.miletra.Activity.R;
import com.miletra.Activity.UserChatActivity;
import com.miletra.TripleAdClass;
import com.miletra.adapters.ChatUserAdapter;
import com.miletra.model.chat.ChatLoginModel;
import com.miletra.model.chat.CreateUserModel;
import com.miletra.model.chat.UsersResponseModel;
import com.miletra.utility.CricStar;
import com.miletra.utility.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends BaseFragment {

    /**
     * Created once in mInitResources and afterwards only cleared or added to, so the adapter built
     * by mSetServerData keeps seeing its changes. While a search result is shown, userAdapter
     * holds the filtered list instead, so additions here appear only after mSetServerData runs
     * again.
     */
    public ArrayList<UsersResponseModel.DataEntity> userList;
    /** The rows on screen: userList, or the search's result. */
    private ArrayList<UsersResponseModel.DataEntity> shownList;
    /**
     * Replaced by each call to mSetSearchData or mSetServerData, so notifyDataSetChanged always
     * reaches whichever list is currently on screen.
     */
    public ChatUserAdapter userAdapter;
    /**
     * Null until initSocket runs, which is why onDestroyView checks it before removing listeners.
     */
    public Socket mSocket;
    public Context mContext;
    /**
     * Holds the login state under the keys USERID, USERNAME and EMAIL; an empty USERNAME means
     * logged out.
     */
    public SharedPreferences mPrefrences;
    public SwipeRefreshLayout swipeView;
    /**
     * Sent as the token field of the login and registration requests.
     */
    public String firebaseToken;

    /**
     * The login and registration forms; the two tab clicks show one card and hide the other.
     */
    public CardView cv_login, cv_reg;
    private Activity mActivity;
    private Button btn_submitREG, btn_submitLOGIN;
    private TextView forgetPwd;
    private EditText edt_password_Reg, edt_password_login;
    private LinearLayout ll_addUser, ll_group;
    public EditText edt_username_login, ed_search_contact,
            edt_username_Reg, edt_email_reg;
    public LinearLayout ll_login_tab, ll_login_reg;
    public ImageView img_SearchContacts;
    public TripleAdClass adsClass;
    private RecyclerView rvUsers;
    private LinearLayout ly_chat;

    /**
     * Takes no arguments, because everything the page needs is read from the preferences at view
     * creation.
     */
    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        // The ad SDK is initialized before TripleAdClass loads the banner into ad_view below.
        AudienceNetworkAds.initialize(getContext());
        // Must be set before mInitResources, which reads USERNAME and USERID from it to choose the
        // panel and to build requests.
        mPrefrences = CricStar.getInstance().getPrefrences();
        mActivity = getActivity();
        mInitResources(view);

        adsClass = new TripleAdClass(getActivity());
        LinearLayout adContainer = view.findViewById(R.id.ad_view);
        adsClass.Load_FB_BannerAds(adContainer);
        return view;
    }


    /**
     * Binds every view and listener, then decides between the login panel and the chat list.
     * getAllUsers is called here before userList is assigned further down, but it only enqueues a
     * Retrofit call. Its callback runs later on the main thread, by which time userList and
     * userAdapter both exist.
     */
    private void mInitResources(View view) {
        mContext = getActivity();
        ll_login_tab = view.findViewById(R.id.ll_login_tab);
        ll_login_reg = view.findViewById(R.id.ll_login_reg);
        cv_login = view.findViewById(R.id.cv_login);
        cv_reg = view.findViewById(R.id.cv_reg);

        // The login tab gets the strong color and the registration tab the light one, and only the
        // login card is visible.
        ll_login_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_login_tab.setBackgroundColor(getResources().getColor(R.color.maincolor));
                ll_login_reg.setBackgroundColor(getResources().getColor(R.color.maincolorlight));
                cv_login.setVisibility(View.VISIBLE);
                cv_reg.setVisibility(View.GONE);
            }
        });

        // Mirror of the login tab: registration is highlighted and only its card is shown.
        ll_login_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_login_tab.setBackgroundColor(getResources().getColor(R.color.maincolorlight));
                ll_login_reg.setBackgroundColor(getResources().getColor(R.color.maincolor));
                cv_login.setVisibility(View.GONE);
                cv_reg.setVisibility(View.VISIBLE);

            }
        });


        edt_username_login = view.findViewById(R.id.edt_username_login);
        edt_password_login = view.findViewById(R.id.edt_password_login);

        edt_username_Reg = view.findViewById(R.id.edt_username_reg);
        edt_password_Reg = view.findViewById(R.id.edt_password_reg);
        edt_email_reg = view.findViewById(R.id.edt_email_reg);

        btn_submitREG = view.findViewById(R.id.btn_submit_reg);
        btn_submitLOGIN = view.findViewById(R.id.btn_submit_login);
        ed_search_contact = view.findViewById(R.id.ed_search_contact);
        ll_addUser = view.findViewById(R.id.ll_addUser);
        rvUsers = view.findViewById(R.id.rvUsers);
        img_SearchContacts = view.findViewById(R.id.img_SearchContacts);
        ly_chat = view.findViewById(R.id.ly_chat);
        ll_group = view.findViewById(R.id.ll_group);
        forgetPwd = view.findViewById(R.id.forgetPwd);

        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mForgetPassword();
            }
        });


        // Removes every notification this app has posted, since opening the chat page counts as
        // having seen them.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        swipeView = view.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner cycles through these four colors.
        swipeView.setColorSchemeResources(R.color.toolbar1,
                R.color.colorPrimaryDark, R.color.green2, R.color.teal);

        // A missing key reads as the default "", so a first launch lands on the login panel. A
        // stored name connects the socket, shows the list and fetches contacts.
        if (TextUtils.isEmpty(mPrefrences.getString("USERNAME", ""))) {
            mShowCheck(false);
        } else {
            initSocket();
            mShowCheck(true);
            getAllUsers();
        }

        // Pull-to-refresh calls getAllUsers again, and its callback hides the spinner on both
        // success and failure.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllUsers();
            }
        });

        // The request is sent only when every registration field passes checkRegisrationdetails; a
        // failed check has already shown its own toast.
        btn_submitREG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkRegisrationdetails()) {
                    mSendRegistrationCode();
                }
            }
        });

        btn_submitLOGIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogindetails()) {
                    mLoginDeatils();
                }
            }
        });

        // Opens group chat with no extras; that activity receives nothing from this page.
        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                startActivity(intent);
            }
        });

        // Closes the soft keyboard when the username field loses focus.
        edt_username_Reg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mHideKeyBoard(view, b);
            }
        });

        edt_username_Reg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mHideKeyBoard(view, b);
            }
        });

        userList = new ArrayList<>();

        // Shows the still empty master list; rows appear when getAllUsers or a socket event fills
        // userList.
        mSetServerData();

        // Positions index shownList rather than userList, because the position comes from
        // whichever adapter is set. For example, with a filter showing 2 of 5 users, position 1 is
        // the second filtered row, not the master list's second entry.
        rvUsers.addOnItemTouchListener(new RecyclerTouchListener(mContext, rvUsers,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {

                        Intent intent = new Intent(mContext, UserChatActivity.class);
                        intent.putExtra("Object", shownList.get(position));
                        intent.putExtra("OnBack", "0");
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, final int position) {
                        mDeleteAlert(position);
                    }
                }));

        // Non-empty text filters the list and empty text restores the full list, then the keyboard
        // is hidden in both cases.
        img_SearchContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ed_search_contact.getText().toString().length() > 0) {
                    mSetSearchData(ed_search_contact.getText().toString());
                } else {
                    mSetServerData();
                }
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(img_SearchContacts.getWindowToken(), 0);
            }
        });

        // Filters on every change that leaves some text. Deleting all the text therefore keeps the
        // last filtered rows until the search button is pressed.
        ed_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    mSetSearchData(ed_search_contact.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * b is the new focus state, so the keyboard closes only when the view loses focus.
     */
    public void mHideKeyBoard(final View view, boolean b) {
        if (!b) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds a new list of the users whose username contains name as a case-sensitive substring.
     * For example, "han" matches "Mohan", but "mo" does not. The result becomes shownList and gets
     * a fresh adapter; userList itself is not changed.
     */
    public void mSetSearchData(String name) {
        Log.e(" mDataStr ", "" + name);
        ArrayList<UsersResponseModel.DataEntity> newList = new ArrayList<>();

        for (int i = 0; i < userList.size(); i++) {
            String username = userList.get(i).getUsername();
            if (username.contains(name)) {
                newList.add(userList.get(i));
            }
        }

        userAdapter = new ChatUserAdapter(newList, mContext);
        shownList = newList;
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext));
        rvUsers.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }


    /**
     * Points the list back at the master userList. The divider is added only when none exists yet,
     * so repeated calls from the search button do not stack extra dividers.
     */
    public void mSetServerData() {

        userAdapter = new ChatUserAdapter(userList, mContext);
        shownList = userList;
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext));
        if (rvUsers.getItemDecorationCount() == 0)
            rvUsers.addItemDecoration(dividerItemDecoration);

        rvUsers.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * pos is the position in the rows on screen captured at long-press time; mDeleteValues removes
     * that conversation after the server confirms.
     */
    public void mDeleteAlert(final int pos) {
        // The negative button has no listener and only dismisses; only the positive button starts
        // the server delete.
        new AlertDialog.Builder(getActivity()).setTitle("Delete Chat").setMessage("Are you sure you want to delete this chat?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        mDeleteValues(shownList.get(pos));
                    }
                }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Logs the CONNECTION_ESTABLISHED reply on the UI thread, and shows a toast as well when the
     * first argument is a String. Any other payload is only logged.
     */
    private Emitter.Listener onConnectionEstb = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (args[0] instanceof String) {
                            Log.e(" Response [0]", "" + String.valueOf(args[0]));
                            showToast("CONNECTION_ESTABLISHED ");
                        } else {
                            try {
                                Log.e(" Response [1]", "" + String.valueOf(args[0]));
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
     * Socket events arrive off the main thread, so the handling is posted to the UI thread. The
     * payload's userId goes into touser and its toUser into fromuser. For example, userId "7" and
     * toUser "3" give touser "7" and fromuser "3". mDeleteValues relies on this mapping when it
     * picks the chat partner.
     */
    private Emitter.Listener onSingleChat = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {

                // Nothing is posted once the fragment is detached, because getActivity() is then
                // null.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                JSONObject jobj = (JSONObject) args[0];
                                Log.e(" Single Chat data ", "" + jobj.toString());
                                String message = jobj.getString("message");

                                String userId = jobj.getString("userId");
                                String toUser = jobj.getString("toUser");
                                String username = jobj.getString("username");

                                UsersResponseModel.DataEntity model
                                        = new UsersResponseModel.DataEntity();
                                model.setUsername(username);
                                model.setTouser(userId);
                                model.setFromuser(toUser);
                                model.setMessage(message);

                                boolean isPresent = false;

                                // A user already in the list is matched by username, ignoring
                                // case. In that case no row is added and the existing row keeps
                                // its old message.
                                for (int i = 0; i < userList.size(); i++) {
                                    if (userList.get(i).getUsername().equalsIgnoreCase(username)) {
                                        isPresent = true;
                                        break;
                                    }
                                }
                                if (!isPresent) {
                                    userList.add(model);
                                }

                                if (userList != null && userList.size() > 0) {
                                    userAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The socket is a shared instance from CricStar. The chat listener is attached every time;
     * when the socket is already connected, nothing else here runs. onDestroyView detaches both
     * listeners.
     */
    public void initSocket() {

        try {
            // The socket comes from CricStar and is shared beyond this fragment, so its connected
            // state may already be true from an earlier page.
            mSocket = CricStar.getInstance().getSocket();
            // Without a network connection no listener is attached at all, and only the toast is
            // shown.
            if (isNetworkAvailable()) {
                try {
                    mSocket.on("singleChat", onSingleChat);
                    if (!mSocket.connected()) {
                        JSONObject obj = new JSONObject();
                        // USERID identifies this user to the server; it falls back to "" if the
                        // key is missing.
                        obj.put("userId", mPrefrences.getString("USERID", ""));
                        mSocket.emit("CONNECTION_REQUEST", obj);
                        mSocket.on("CONNECTION_ESTABLISHED", onConnectionEstb);
                        mSocket.connect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The socket outlives this page, so the listeners that initSocket attached are taken off.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSocket != null) {
            mSocket.off("CONNECTION_ESTABLISHED", onConnectionEstb);
            mSocket.off("singleChat", onSingleChat);
        }
    }

    /**
     * true shows the chat list and hides the login and registration panel; false does the reverse.
     */
    public void mShowCheck(boolean show) {
        if (show) {
            ly_chat.setVisibility(View.VISIBLE);
            ll_addUser.setVisibility(View.GONE);
        } else {
            ly_chat.setVisibility(View.GONE);
            ll_addUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers a user with the trimmed username and email and the password as typed. firstName,
     * lastName and phoneNumber are sent empty, and app is "1", as in every chat request here. Any
     * non-2xx response is reported as a taken username. On success, the page shows the list panel
     * but does not call getAllUsers, so the list stays as it was until a refresh.
     */
    public void mSendRegistrationCode() {

        if (isNetworkAvailable()) {
            try {
                mStartProgress("Please wait..");
                HashMap<String, String> map = new HashMap<>();
                map.put("username", edt_username_Reg.getText().toString().trim());
                map.put("password", edt_password_Reg.getText().toString());
                map.put("firstName", "");
                map.put("lastName", "");
                map.put("phoneNumber", "");
                map.put("email", edt_email_reg.getText().toString().trim());
                map.put("app", "1");
                map.put("token", "" + firebaseToken);

                // Registration, login, contact and delete calls all use the Base_Url_CHAT base
                // address.
                Call<CreateUserModel> call =
                        mGetRetroObject(getString(R.string.Base_Url_CHAT)).RegisterAPI(map);
                call.enqueue(new Callback<CreateUserModel>() {
                    @Override
                    public void onResponse(Call<CreateUserModel> call, Response<CreateUserModel> response) {

                        if (response.isSuccessful()) {
                            SharedPreferences.Editor editor = mPrefrences.edit();
                            // The new user's id is taken from the first element of the response's
                            // data array.
                            editor.putString("USERID", "" + response.body().getData().get(0).getId());
                            // USERNAME and EMAIL are stored as typed, without the trimming applied
                            // to the request.
                            editor.putString("USERNAME", edt_username_Reg.getText().toString());
                            editor.putString("EMAIL", edt_email_reg.getText().toString());
                            editor.apply();
                            mShowCheck(true);
                            initSocket();
                        } else {
                            showToast("Username Already Exist !");
                            mShowCheck(false);
                        }
                        // The progress dialog is closed after both branches, and onFailure closes
                        // it as well.
                        mProgressClose();
                    }

                    @Override
                    public void onFailure(Call<CreateUserModel> call, Throwable t) {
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

    /**
     * Writes nothing into outState; the login state survives through the preferences instead.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Logs in with the trimmed username and the password as typed, as registration sends it.
     * Unlike registration, success is judged by the body's success flag rather than the HTTP
     * status.
     */
    public void mLoginDeatils() {
        if (isNetworkAvailable()) {
            try {
                mStartProgress("Please Wait..");
                HashMap<String, String> map = new HashMap<>();

                map.put("username", edt_username_login.getText().toString().trim());
                map.put("password", edt_password_login.getText().toString());
                map.put("app", "1");
                map.put("token", "" + firebaseToken);
                Call<ChatLoginModel> call = mGetRetroObject(getString(R.string.Base_Url_CHAT)).loginAPI(map);

                call.enqueue(new Callback<ChatLoginModel>() {
                    @Override
                    public void onResponse(Call<ChatLoginModel> call, Response<ChatLoginModel> response) {

                        // Retrofit leaves body() null for non-2xx responses, so that check also
                        // covers HTTP errors.
                        if (response.body() != null && response.body().getSuccess()) {
                            SharedPreferences.Editor editor = mPrefrences.edit();
                            editor.putString("USERID", "" + response.body().getData().get(0).getId());
                            editor.putString("USERNAME", edt_username_login.getText().toString());
                            editor.apply();
                            mShowCheck(true);
                            initSocket();
                            getAllUsers();
                        } else {
                            // Shows the server's own message when there is a body, and the generic
                            // api_error text otherwise.
                            showToast(response.body() != null ? response.body().getMessage() : getString(R.string.api_error));
                            mShowCheck(false);
                        }
                        mProgressClose();
                    }

                    @Override
                    public void onFailure(Call<ChatLoginModel> call, Throwable t) {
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

    /**
     * Fetches this user's conversations by USERID. A successful response with at least one entry
     * replaces userList's contents in place. An empty or unsuccessful response leaves the previous
     * rows on screen. The spinner is hidden on every completed or failed call.
     */
    public void getAllUsers() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mPrefrences.getString("USERID", ""));
        map.put("app", "1");

        if (isNetworkAvailable()) {
            try {
                showProgress(swipeView);
                Call<UsersResponseModel> call = mGetRetroObject(getString(R.string.Base_Url_CHAT)).mGetUserList(map);
                call.enqueue(new Callback<UsersResponseModel>() {
                    @Override
                    public void onResponse(Call<UsersResponseModel> call, Response<UsersResponseModel> response) {
                        if (response.body() != null && response.body().getSuccess()) {
                            if (response.body().getData().size() > 0) {
                                // The list is cleared and refilled in place rather than replaced,
                                // so the adapter built on userList keeps the same object.
                                userList.clear();

                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    userList.add(response.body().getData().get(i));
                                }

                                if (userList != null && userList.size() > 0) {
                                    userAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        hideProgress(swipeView);
                    }

                    @Override
                    public void onFailure(Call<UsersResponseModel> call, Throwable t) {
                        showToast("Timeout , Contact Sync Failed !");
                        hideProgress(swipeView);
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
     * Deletes the conversation on the server, then removes it from the rows locally.
     */
    public void mDeleteValues(final UsersResponseModel.DataEntity model) {
        // The request names both the logged-in user and the other party of the conversation.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mPrefrences.getString("USERID", ""));
        // The chat partner is whichever side of the conversation is not the logged-in user
        String toUser = model.getFromuser();
        // With USERID "3" and a row of fromuser "3" and touser "7", fromuser equals the own id, so
        // toUser becomes "7".
        toUser = toUser.equals(mPrefrences.getString("USERID", "")) ? model.getTouser() : toUser;
        map.put("toUser", toUser);
        map.put("app", "1");

        if (isNetworkAvailable()) {
            try {
                mStartProgress("Deleting..");
                Call<UsersResponseModel> call
                        = mGetRetroObject(getString(R.string.Base_Url_CHAT)).mDeleteChat(map);
                call.enqueue(new Callback<UsersResponseModel>() {
                    @Override
                    public void onResponse(Call<UsersResponseModel> call, Response<UsersResponseModel> response) {

                        // The row is removed only after a 2xx response. Removing it from both
                        // lists keeps the master list and a filtered view in step; when shownList
                        // is userList, the second remove finds nothing.
                        if (response.isSuccessful()) {
                            userList.remove(model);
                            shownList.remove(model);
                            userAdapter.notifyDataSetChanged();
                        }
                        // The progress dialog closes whether or not the server accepted the
                        // delete.
                        mProgressClose();
                    }

                    @Override
                    public void onFailure(Call<UsersResponseModel> call, Throwable t) {
                        showToast("Timeout , Contact Sync Failed !");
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

    /**
     * Checks the fields in order: username, password, email, then the email pattern. The first
     * failure shows a toast, moves focus to that field and returns false. Fields are checked after
     * trimming, so input that is only spaces counts as empty.
     */
    public boolean checkRegisrationdetails() {
        if (edt_username_Reg.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Username", Toast.LENGTH_SHORT).show();
            edt_username_Reg.requestFocus();
            return false;
        } else {
            if (edt_password_Reg.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), "Please enter Password", Toast.LENGTH_SHORT).show();
                edt_password_Reg.requestFocus();
                return false;
            } else {
                if (edt_email_reg.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
                    edt_email_reg.requestFocus();
                    return false;
                } else {
                    if (Patterns.EMAIL_ADDRESS.matcher(edt_email_reg.getText().toString().trim()).matches()) {
                        return true;
                    } else {
                        Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
                        edt_email_reg.requestFocus();
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Username first, then password; each must be non-blank after trimming.
     */
    public boolean checkLogindetails() {
        if (edt_username_login.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Username !", Toast.LENGTH_SHORT).show();
            edt_username_login.requestFocus();
            return false;
        } else if (edt_password_login.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Password !", Toast.LENGTH_SHORT).show();
            edt_password_login.requestFocus();
            return false;
        } else return true;
    }


    /**
     * Same rules as the email part of checkRegisrationdetails, applied to whichever field is
     * passed in.
     */
    public boolean mValidEmail(EditText edt_email_forget) {
        if (edt_email_forget.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
            edt_email_forget.requestFocus();
            return false;
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(edt_email_forget.getText().toString().trim()).matches()) {
                return true;
            } else {
                Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
                edt_email_forget.requestFocus();
                return false;
            }
        }
    }

    /**
     * Builds the forgot-password dialog without a title. Because it cannot be cancelled, only the
     * close button or a successful request dismisses it.
     */
    public void mForgetPassword() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int width = (dm.widthPixels);
        int height = (dm.heightPixels);

        // Width is three quarters of the screen and height is the full screen height. For example,
        // a 1080 by 2160 px display gives 810 by 2160.
        dialog.getWindow().setLayout((6 * width) / 8, (8 * height) / 8);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.popup_forget_password);

        final EditText editText = dialog.findViewById(R.id.pop_edt_email);
        final Button btn_pop_submit = dialog.findViewById(R.id.pop_btn_submit);
        Button btn_pop_close = dialog.findViewById(R.id.pop_btn_close);

        btn_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pop_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mValidEmail shows its own toast on failure, before the one shown here.
                if (mValidEmail(editText)) {
                    mSendForgetPassword(editText.getText().toString(),dialog);
                } else {
                    showToast("Please enter email address");
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts the email to the Base_Url address rather than the chat address. On success a toast is
     * shown and the dialog is dismissed. A rejected request leaves the dialog open and switches
     * the page to the login panel. A network failure is only logged.
     */
    public void mSendForgetPassword(String emailId, final Dialog dialog) {
        if (isNetworkAvailable()) {

            try {
                mStartProgress("Please wait..");

                HashMap<String, String> map = new HashMap<>();

                // The email is sent as typed, although mValidEmail checked its trimmed form.
                map.put("useremail", emailId);

                Call<CreateUserModel> call =
                        mGetRetroObject(getString(R.string.Base_Url)).ForgetAPI(map);
                call.enqueue(new Callback<CreateUserModel>() {
                    @Override
                    public void onResponse(Call<CreateUserModel> call, Response<CreateUserModel> response) {

                        if (response.body() != null && response.body().getSuccess()) {
                            showToast("Username/Password has been sent on your registered email id. If you don't see it within a few minutes, Check your spam folder.");
                            dialog.dismiss();
                        } else {
                            showToast("Please Rety !");
                            mShowCheck(false);
                        }
                        mProgressClose();
                    }

                    @Override
                    public void onFailure(Call<CreateUserModel> call, Throwable t) {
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
