/*
 * Renders group chat messages as bubbles: each row holds a left and a right layout, and binding
 * shows one and hides the other depending on whether the sender's username matches the one saved
 * in shared preferences. Timestamps go through mSetTxtDate, which splits the server text at T and
 * hands it to mFormatDateTime to convert from UTC to the device zone, then shortens it to the time
 * of day when the result falls on today. Preferences are fetched once in the constructor, and the
 * message list is read by position at bind time.
 */
package com.miletra.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletra.Activity.R;
import com.miletra.model.chat.UserChatMsg;
import com.miletra.utility.CricStar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.MyViewHolder> {

    public Activity mContext;
    public SharedPreferences mPrefrences;

    private List<UserChatMsg.DataEntity> mMessageList;

    public GroupChatAdapter(Activity context, List<UserChatMsg.DataEntity> mMessageList) {
        mPrefrences = CricStar.getInstance().getPrefrences();
        mContext = context;
        this.mMessageList = mMessageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_chat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserChatMsg.DataEntity msg = mMessageList.get(position);

        // messages from other users go on the left, own messages on the right
        if (!msg.getUsername().equalsIgnoreCase(mPrefrences.getString("USERNAME", ""))) {
            holder.leftMsgLayout.setVisibility(View.VISIBLE);
            String createdAt = mSetTxtDate(msg.getCreatedAt());

            holder.leftMsgTextView.setText(msg.getMessage());
            holder.left_msg_time.setText(createdAt);

            holder.rightMsgLayout.setVisibility(View.GONE);
            // Only other users' rows get the sender name set.
            holder.groupUserName.setText(msg.getUsername());

        } else {
            holder.rightMsgLayout.setVisibility(View.VISIBLE);
            holder.rightMsgTextView.setText(msg.getMessage());
            String createdAt = mSetTxtDate(msg.getCreatedAt());
            holder.right_msg_time.setText(createdAt);
            holder.leftMsgLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Turns a server timestamp into display text. Empty or null gives "", and text without "T" is
     * returned unchanged. The UTC time is shown in the device zone: "HH:mm" when that falls on
     * today, else "yyyy-MM-dd HH:mm".
     */
    private String mSetTxtDate(String dateAt) {

        if (!TextUtils.isEmpty(dateAt)) {

            if (!dateAt.contains("T"))
                return dateAt;

            // Only the first two pieces are used; the time piece may carry seconds or a zone
            // suffix, which the parse ignores because it stops after the minutes.
            String[] dateArrray = dateAt.split("T");
            String date = dateArrray[0];
            String time = dateArrray[1];
            String localTime = mFormatDateTime(date+" "+time);
            // Keeps what follows the first space, the HH:mm part; if conversion failed, localTime
            // is "", indexOf gives -1 and this yields "" too, which then fails the today check so
            // "" is returned.
            String shortTime = localTime.substring(localTime.indexOf(' ') + 1);

            // Today's date comes from the device zone and is compared with the local date part.
            String currentTimeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            if (localTime.startsWith(currentTimeStamp + " ")) {
                return shortTime;
            } else {
                // Server Date
                return localTime;
            }
        }
        return "";
    }

    /**
     * Parses with the UTC zone, then switches the same formatter to the device zone before
     * formatting, so the order of the two setTimeZone calls is what performs the conversion. For
     * example 14:30 UTC comes back as 20:00 on a device at UTC+5:30, and the date part moves to
     * the next day when the shift crosses midnight. Parse errors are printed and give "".
     */
    public String mFormatDateTime(String server_date_time) {

        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH); // server date format
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date server_date = serverFormat.parse(server_date_time);
            serverFormat.setTimeZone(TimeZone.getDefault());
            return serverFormat.format(server_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftMsgLayout, rightMsgLayout;
        public TextView rightMsgTextView, leftMsgTextView, right_msg_time, left_msg_time,groupUserName;
        public View mView;

        public MyViewHolder(View v) {
            super(v);

            // left
            leftMsgLayout = v.findViewById(R.id.chat_left_msg_layout);
            leftMsgTextView = v.findViewById(R.id.chat_left_msg_text_view);
            left_msg_time = v.findViewById(R.id.chat_left_msg_time);

            // right
            rightMsgLayout = v.findViewById(R.id.chat_right_msg_layout);
            rightMsgTextView = v.findViewById(R.id.chat_right_msg_text_view);
            right_msg_time = v.findViewById(R.id.chat_right_msg_time);
            groupUserName = v.findViewById(R.id.groupUserName);
            mView = v;
        }
    }
}
