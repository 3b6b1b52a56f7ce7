/*
 * Turns a list of strings into list rows: each URL row loads its image through Glide with a center
 * crop and rounded corners and reports taps by position, and each "-1" row loads a native ad and
 * renders it into the row's ad container. Holders are reused, so every bind first drops the
 * holder's previous ad and then sets the visibility of both the image and ad views for the row's
 * kind. The list is kept by reference, so the caller's changes show only after the adapter is
 * notified.
 */
package com.ixvotia.shiv.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.ixvotia.shiv.R;

import java.util.ArrayList;

public class my_image_Render_vo extends RecyclerView.Adapter<my_image_Render_vo.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> albumList=new ArrayList<>();
    public FollowersDetailsAdapterListener onClickListener;

    /**
     * Caches the views of one category_render_vo row and the native ad bound to it, which the next
     * bind destroys.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View container;
        ProgressBar Progress;
        FrameLayout frm;
        FrameLayout AdsFrame;
        ImageView Thumbnail;
        LinearLayout linearLayout;
        NativeAd nativeAd;
        public MyViewHolder(View view) {
            super(view);
            container=view;
            frm = view.findViewById(R.id.bgf1);
            Progress = view.findViewById(R.id.Progress);
            Thumbnail = view.findViewById(R.id.thumbnail);
            AdsFrame = view.findViewById(R.id.AdsFrame);
            linearLayout = view.findViewById(R.id.native_banner_ad_container);
        }
    }
    public interface FollowersDetailsAdapterListener {
        void ImageViewOnClick(int position);
    }

    public my_image_Render_vo(Context mContext, ArrayList<String> albumList, FollowersDetailsAdapterListener listener) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.onClickListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_render_vo, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder renderLayOut, final int position) {
        // Position comes from RecyclerView and stays below getItemCount.
        final String s = albumList.get(position);
        // A rebound row releases the ad it loaded before, so a late load cannot show in it.
        if (renderLayOut.nativeAd != null) {
            renderLayOut.nativeAd.destroy();
            renderLayOut.nativeAd = null;
        }
        // An entry of "-1" marks a slot for a native ad instead of an image
        if("-1".equals(s)){
            // The ad views are not shown here; they become visible only once onAdLoaded renders an
            // ad.
            renderLayOut.Thumbnail.setVisibility(View.GONE);
            renderLayOut.Progress.setVisibility(View.GONE);
            renderLayOut.frm.setVisibility(View.GONE);
            // A new ad is made on every bind of a slot, using the placement id in
            // userManager.NativeAds.
            final NativeAd nativeAd = new NativeAd(mContext, userManager.NativeAds);
            renderLayOut.nativeAd = nativeAd;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                // Errors are ignored, so a failed slot keeps its image views hidden and shows no
                // new ad.
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // Compares by identity: a different or null ad on the holder means it was
                    // rebound, so this result is dropped.
                    if (renderLayOut.nativeAd != nativeAd) {
                        return;
                    }
                    final View nativeAdView = NativeAdView.render(mContext,nativeAd);
                    // The rendered ad replaces any earlier one in the container, with a fixed
                    // height of 700 px.
                    renderLayOut.linearLayout.removeAllViews();
                    renderLayOut.linearLayout.addView(nativeAdView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700));
                    renderLayOut.linearLayout.setVisibility(View.VISIBLE);
                    renderLayOut.AdsFrame.setVisibility(View.VISIBLE);

                }
                @Override
                public void onAdClicked(Ad ad) {
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }else {
            // A holder last used for an ad may land here, so the ad views are hidden and the image
            // views shown again.
            renderLayOut.linearLayout.setVisibility(View.GONE);
            renderLayOut.AdsFrame.setVisibility(View.GONE);
            renderLayOut.Thumbnail.setVisibility(View.VISIBLE);
            renderLayOut.Progress.setVisibility(View.VISIBLE);
            renderLayOut.frm.setVisibility(View.VISIBLE);
            // The crop runs first, then corners of radius 100 px are rounded on the cropped image.
            final RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100));
            Glide
                    .with(mContext)
                    .load(s)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(renderLayOut.Thumbnail);
            renderLayOut.Thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at this bind, which PlayingScreen uses as an
                    // index into the same list.
                    onClickListener.ImageViewOnClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the "-1" ad slots, as they are rows too.
        return albumList.size();
    }
}
