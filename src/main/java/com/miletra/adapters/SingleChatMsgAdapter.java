/*
 * Renders one-to-one chat messages with the same two-sided row layout as the group view, but picks
 * the side by recipient: a message whose recipient id equals the USERID saved in shared
 * preferences goes on the left, any other on the right, and the sender name label is always
 * hidden. Time text comes from mSetTxtDate and mFormatDateTime, which convert the server's UTC
 * time to the device zone and shorten it to the time of day for today. Binding and date formatting
 * each catch and print their own exceptions.
 */
package com.miletra.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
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

public class SingleChatMsgAdapter extends RecyclerView.Adapter<SingleChatMsgAdapter.MyViewHolder> {

    private SharedPreferences mPrefrences;
    private Activity mContext;

    private List<UserChatMsg.DataEntity> mMessageList;

    public SingleChatMsgAdapter(Activity context, List<UserChatMsg.DataEntity> mMessageList) {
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
        // Any exception here, such as from a null recipient id, is printed and ends the bind for
        // this row, leaving the views as set so far.
        try {
            UserChatMsg.DataEntity msg = mMessageList.get(position);
            // left -> opposite user
            holder.groupUserName.setVisibility(View.GONE);
            // Compared case-sensitively, and against "" when no USERID is saved.
            if (msg.getToUser().equals(mPrefrences.getString("USERID", ""))) {
                holder.leftMsgLayout.setVisibility(View.VISIBLE);

                Log.e("Left getCreatedAt() ", "" + msg.getCreatedAt());
                String createdAt = mSetTxtDate(msg.getCreatedAt());

                holder.leftMsgTextView.setText(msg.getMessage());
                holder.left_msg_time.setText(createdAt);
                holder.rightMsgLayout.setVisibility(View.GONE);
            } else {
                holder.rightMsgLayout.setVisibility(View.VISIBLE);
                holder.rightMsgTextView.setText(msg.getMessage());
                Log.e("Right getCreatedAt() ", "" + msg.getCreatedAt());
                holder.right_msg_time.setText(mSetTxtDate(msg.getCreatedAt()));
                holder.leftMsgLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server timestamp to display text. Empty or null gives "", text without "T" is returned as
     * is, and any exception gives "". The UTC time is shown in the device zone: "HH:mm" when that
     * falls on today, else "yyyy-MM-dd HH:mm".
     */
    private String mSetTxtDate(String dateAt) {
        try {
            if (!TextUtils.isEmpty(dateAt)) {
                if (!dateAt.contains("T"))
                    return dateAt;

                // Split at every T and only pieces 0 and 1 are read; a text ending in T leaves no
                // second piece, so the index error is caught below and "" is returned.
                String[] dateArrray = dateAt.split("T");
                String date = dateArrray[0];
                String time = dateArrray[1];
                String localTime = mFormatDateTime(date + " " + time);
                // Everything after the first space, i.e. HH:mm; when conversion failed localTime
                // is "" and this is "" as well.
                String shortTime = localTime.substring(localTime.indexOf(' ') + 1);

                // Today's date is taken in the device zone and compared with the local date part.
                String currentTimeStamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                // Both sides use the yyyy-MM-dd pattern, so a match means the converted time falls
                // on today's date in the device zone; the trailing space keeps the match to the
                // whole date part.
                if (localTime.startsWith(currentTimeStamp + " ")) {
                    return shortTime;
                } else {
                    return localTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The same formatter parses in UTC and formats in the device zone; setting the device zone
     * before the parse would skip the conversion. Only the leading yyyy-MM-dd HH:mm is read, so
     * seconds are dropped: 09:15:40 UTC on a UTC-4 device gives 05:15. Failures are printed and
     * give "".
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
        public TextView rightMsgTextView, leftMsgTextView, right_msg_time, left_msg_time, groupUserName;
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
