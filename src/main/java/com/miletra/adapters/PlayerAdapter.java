/*
 * Shows a batting scorecard in a RecyclerView whose backing list mixes player rows with Facebook
 * native ads. getItemViewType picks the row type by checking whether the list element is a
 * NativeAd, and onCreateViewHolder and onBindViewHolder branch on that type. The constructor only
 * prepares an ads manager sized from the list; ads are requested once initNativeAds is called, and
 * on load each ad is inserted into the same list by addNativeAd at a fixed spacing, so player rows
 * shift position as ads arrive.
 */
package com.miletra.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.miletra.Activity.R;
import com.miletra.model.newclasss.GetAllPlayersPojo;
import com.miletra.utility.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final int ITEM_TYPE_DATA = 0, ITEM_TYPE_AD = 1;
    private static final String FB_NATIVE_AD_ID = Constants.FB_Native_AdsId;
    /**
     * Both equal the same constant: the first ad goes at that index and each later one that many
     * places further on.
     */
    private final int AD_POSITION = Constants.FB_NATIVE_COUNT, AD_POSITION_EVERY_COUNT = Constants.FB_NATIVE_COUNT;
    /**
     * Shared with the caller and changed in place by addNativeAd; elements must be Playerslist or
     * NativeAd for the casts in onBindViewHolder.
     */
    private ArrayList<Object> playerList;
    private Context context;
    /**
     * Ads placed so far, indexed by slot number i, so an ad can be unregistered when another
     * arrives for the same slot.
     */
    ArrayList<NativeAd> nativeAd = new ArrayList<>();
    private NativeAdsManager fbNativeManager = null;
    int NumAdsRequested = 0;

    public PlayerAdapter(Context contex, ArrayList<Object> data) {
        this.playerList = data;
        this.context = contex;
        // One ad per full block of rows: 12 rows with a count of 5 gives 12 / 5 = 2.
        NumAdsRequested = (data.size() / AD_POSITION_EVERY_COUNT);
        fbNativeManager = new NativeAdsManager(contex, FB_NATIVE_AD_ID, NumAdsRequested);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.natlayout, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_sample_item, parent, false);
            return new DataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeAdViewHolder = ((NativeAdViewHolder) holder);
            NativeAd mAd = (NativeAd) playerList.get(position);
            View adView = NativeAdView.render(context, mAd, NativeAdView.Type.HEIGHT_300);

            // A recycled holder may still hold an earlier ad view, so the container is emptied
            // before the new one is added.
            nativeAdViewHolder.nativeAdContainer.removeAllViews();
            nativeAdViewHolder.nativeAdContainer.addView(adView);

        } else {
            try {
                GetAllPlayersPojo.Playerslist playerslist = (GetAllPlayersPojo.Playerslist) playerList.get(position);
                DataViewHolder dataViewHolder = ((DataViewHolder) holder);

                // Both branches set every colour so a recycled row does not keep the colour of its
                // previous player; not-out batters also get an asterisk.
                if (playerslist.getIsnotout() == 1) {
                    dataViewHolder.txtPlayerName.setText(playerslist.getPlayerName() + "*");
                    dataViewHolder.txtPlayerName.setTextColor(context.getResources().getColor(R.color.blue22));
                    dataViewHolder.txtPlayerScore.setTextColor(context.getResources().getColor(R.color.blue22));
                    dataViewHolder.txtPlayerBalls.setTextColor(context.getResources().getColor(R.color.blue22));
                    dataViewHolder.txtPlayerFours.setTextColor(context.getResources().getColor(R.color.blue22));
                    dataViewHolder.txtPlayerSix.setTextColor(context.getResources().getColor(R.color.blue22));
                } else {
                    dataViewHolder.txtPlayerName.setText(playerslist.getPlayerName());
                    dataViewHolder.txtPlayerName.setTextColor(context.getResources().getColor(R.color.black));
                    dataViewHolder.txtPlayerScore.setTextColor(context.getResources().getColor(R.color.black));
                    dataViewHolder.txtPlayerBalls.setTextColor(context.getResources().getColor(R.color.black));
                    dataViewHolder.txtPlayerFours.setTextColor(context.getResources().getColor(R.color.black));
                    dataViewHolder.txtPlayerSix.setTextColor(context.getResources().getColor(R.color.black));
                }


                dataViewHolder.txtPlayerScore.setText(playerslist.getRuns() + "");
                dataViewHolder.txtPlayerBalls.setText(playerslist.getBalls() + "");
                dataViewHolder.txtPlayerFours.setText(playerslist.getFour() + "");
                dataViewHolder.txtPlayerSix.setText(playerslist.getSix() + "");

                // Strike rate is runs per ball times 100, shown with at most one decimal: 25 runs
                // off 18 balls gives 138.888..., printed as 138.9, and 30 off 20 gives 150. Zero
                // runs show 0.00 without dividing; runs with zero balls divide to infinity, which
                // DecimalFormat prints as its infinity symbol.
                if (playerslist.getRuns() == 0) {
                    dataViewHolder.txtPlayerSR.setText("0.00");
                } else {
                    Log.e(" RXB ", "Runs : " + playerslist.getRuns() + " Balls : " + playerslist.getBalls());
                    double mDouble = Double.valueOf(playerslist.getRuns()) / Double.valueOf(playerslist.getBalls());
                    Log.e(" mDouble ", mDouble + "");
                    dataViewHolder.txtPlayerSR.setText(new DecimalFormat("#.#").format(Double.valueOf(playerslist.getRuns()) / Double.valueOf(playerslist.getBalls()) * 100) + "");
                }

                // A non-empty image name is appended to the base URL string resource; otherwise
                // any pending Glide load on the view is cleared so a late image from a previous
                // row cannot land there, and the placeholder is set.
                if (!TextUtils.isEmpty(playerslist.getPlayerImage())) {

                    RequestOptions mRequestOptions = new RequestOptions().placeholder(R.drawable.man_user).centerInside().
                            error(R.drawable.man_user);
                    Glide.with(context)
                            .load(context.getString(R.string.PlayerImage_Base_Url) + playerslist.getPlayerImage())
                            .apply(mRequestOptions)
                            .into(dataViewHolder.imgPlayer);

                } else {
                    Glide.with(context).clear(dataViewHolder.imgPlayer);
                    dataViewHolder.imgPlayer.setImageResource(R.drawable.man_user);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initNativeAds() {
        // Ads are only requested when the list has more rows than the first ad index, so the first
        // slot lies inside the list.
        if (playerList.size() > AD_POSITION) {
            fbNativeManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    int count = fbNativeManager.getUniqueNativeAdCount();
                    // Slots are filled in order 0, 1, 2 and so on, which addNativeAd relies on
                    // because nativeAd.add(i, ...) needs i to be at most the list's size.
                    for (int i = 0; i < count; i++) {
                        NativeAd ad = fbNativeManager.nextNativeAd();
                        addNativeAd(i, ad);
                    }
                }

                @Override
                public void onAdError(AdError error) {
                }
            });
            fbNativeManager.loadAds();
        }
    }

    /**
     * Places ad number i at list index AD_POSITION + AD_POSITION_EVERY_COUNT * i. Earlier
     * insertions count toward that index, so with a count of 5 and 12 rows ad 0 lands at 5 and ad
     * 1 at 10, leaving five rows before the first ad and four between ads. An existing ad for slot
     * i is unregistered and its row removed first. If the list is too short for the slot, the ad
     * is still stored in nativeAd but not shown.
     */
    public void addNativeAd(int i, NativeAd ad) {

        if (ad == null)
            return;
        if (nativeAd.size() > i) {
            if (nativeAd.get(i) != null) {
                nativeAd.get(i).unregisterView();
                playerList.remove(AD_POSITION + (AD_POSITION_EVERY_COUNT * i));
                nativeAd.remove(i);
                notifyDataSetChanged();
            }
        }
        nativeAd.add(i, ad);

        if ((playerList.size() > AD_POSITION + (AD_POSITION_EVERY_COUNT * i))) {

            playerList.add(AD_POSITION + (AD_POSITION_EVERY_COUNT * i), ad);
            notifyItemInserted(AD_POSITION + (i * AD_POSITION_EVERY_COUNT));
        }
    }

    @Override
    public int getItemViewType(int position) {

        Object o = playerList.get(position);
        return o instanceof NativeAd ? ITEM_TYPE_AD : ITEM_TYPE_DATA;
    }

    public Object getItem(int postion) {
        return playerList.get(postion);
    }

    @Override
    public int getItemCount() {
        return playerList.size();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPlayerName, txtPlayerScore, txtPlayerBalls, txtPlayerFours, txtPlayerSix, txtPlayerSR;
        public ImageView imgPlayer;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);

            this.txtPlayerName = itemView.findViewById(R.id.txtPlayerName);
            this.txtPlayerScore = itemView.findViewById(R.id.txtPlayerScore);
            this.txtPlayerBalls = itemView.findViewById(R.id.txtPlayerBalls);
            this.txtPlayerFours = itemView.findViewById(R.id.txtPlayerFours);
            this.txtPlayerSix = itemView.findViewById(R.id.txtPlayerSix);
            this.txtPlayerSR = itemView.findViewById(R.id.txtPlayerSR);
            this.imgPlayer = itemView.findViewById(R.id.img_player);

        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdContainer;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);

            nativeAdContainer = itemView.findViewById(R.id.adContainer);

        }

    }
}
