/*
 * Shows a list of chat users in a RecyclerView, one row per list entry, with only the username
 * bound to each row.
 */
package com.miletra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miletra.Activity.R;
import com.miletra.model.chat.UsersResponseModel;

import java.util.List;

public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.FriendsViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read on every bind and count, so it must not be null; changes to it
     * only show after the adapter is notified.
     */
    private List<UsersResponseModel.DataEntity> contactVOList;

    public ChatUserAdapter(List<UsersResponseModel.DataEntity> contactVOList, Context mContext) {
        this.contactVOList = contactVOList;
        this.mContext = mContext;
    }

    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the row root's layout_ attributes from the XML are not
        // applied and the RecyclerView gives the row default layout params.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_user_list, null);

        return new FriendsViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(FriendsViewHolder holder, int position) {

        holder.tvContactName.setText(contactVOList.get(position).getUsername());

    }

    @Override
    public int getItemCount() {
        return contactVOList.size();
    }

    public static class FriendsViewHolder extends RecyclerView.ViewHolder {

        ImageView ivContactImage;
        TextView tvContactName;

        public FriendsViewHolder(View view) {
            super(view);

            ivContactImage = view.findViewById(R.id.ivContactImage);
            tvContactName = view.findViewById(R.id.tvContactName);

        }
    }
}
