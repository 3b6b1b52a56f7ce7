/*
 * Shows a list of other apps fetched as JSON from a fixed address, each row a thumbnail that opens
 * its link with ACTION_VIEW. onCreate builds an empty list and an adapter over that same list,
 * shows the progress bar and starts the request; the response callback fills the list, skipping
 * the entry keyed "shiv", hides the progress bar and only then attaches the adapter. A failed
 * request hides the bar and shows a toast, leaving the list unattached and empty. A gift button,
 * animated with a long-running Tada effect, calls AdsClass.showAd, and a back button goes back.
 */
package com.ixvotia.shiv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.ixvotia.shiv.utils.AdsClass;
import com.ixvotia.shiv.utils.MoreAppBunce;
import com.ixvotia.shiv.utils.SkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppListScreen extends AppCompatActivity {
    private List<MoreAppBunce> _appList;
    private ListView _appListView;

    private MyAppList adapter;
    /**
     * Queried once per onCreate by loadAppList; the response is expected to be a JSON object
     * holding an "AllDetails1" array.
     */
    private static String newUrl = "http://appmaker.example/PHPServices/100common_more_app.php";
    private ImageView _btnGift, _btnBack;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_list_screen);
        SkUtils.showAdsClick(this);
        progressBar = findViewById(R.id.Progress);
        DoubleBounce circleBounce = new DoubleBounce();
        progressBar.setIndeterminateDrawable(circleBounce);
        _appListView = findViewById(R.id.recycler_view);
        _appListView.setDivider(null);
        _appList = new ArrayList<>();
        // The adapter keeps this same list object, so entries added in the network callback are
        // what it shows once attached.
        adapter = new MyAppList(_appList);
        progressBar.setVisibility(View.VISIBLE);
        loadAppList();

        _btnGift = findViewById(R.id.btnGift);
        _btnBack = findViewById(R.id.btnBack);
        _btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsClass.showAd();
            }
        });
        _btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A repeat count of 1000 at 1500 ms per run keeps the gift button shaking for roughly 25
        // minutes.
        YoYo.with(Techniques.Tada)
                .duration(1500)
                .repeat(1000)
                .playOn(_btnGift);
    }

    private void loadAppList() {
        AndroidNetworking.get(newUrl)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Each entry must have string "key", "url" and "img" fields; a missing
                            // field or a missing array throws JSONException, which ends the loop
                            // and keeps the entries already added.
                            JSONArray array = jsonObject.getJSONArray("AllDetails1");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject mObj = array.getJSONObject(i);
                                // skip this app's own entry
                                if (!"shiv".equals(mObj.getString("key"))) {
                                    // The url goes in first and the img second; the adapter reads
                                    // them back through getLink for the tap and getImage for the
                                    // thumbnail.
                                    MoreAppBunce bunce = new MoreAppBunce(mObj.getString("url"), mObj.getString("img"));
                                    _appList.add(bunce);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether parsing succeeded or not, so the adapter is attached even
                        // with a partial or empty list.
                        progressBar.setVisibility(View.INVISIBLE);
                        _appListView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error the adapter is never attached, so the list view stays
                        // blank.
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(MoreAppListScreen.this, "Could not load the app list", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Cached per row through the view's tag so recycled rows skip the findViewById lookups.
     */
    private class Holder {
        ImageView thumbnail;
        ProgressBar pbLoad;
    }

    public class MyAppList extends BaseAdapter {
        private List<MoreAppBunce> appList;
        /**
         * Shared across getView calls and reassigned on each one, so it only refers to the row
         * being bound in the current call.
         */
        Holder holder;

        public MyAppList(List<MoreAppBunce> appList) {
            this.appList = appList;

        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int i) {
            return appList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(MoreAppListScreen.this);
                view = inflater.inflate(R.layout.more_app_rend, null);
                holder = new Holder();
                holder.thumbnail = view.findViewById(R.id.MoreAppThum);
                holder.pbLoad = view.findViewById(R.id.pbLoad);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            final MoreAppBunce app = appList.get(i);
            Glide.with(MoreAppListScreen.this)
                    .load(app.getImage())

                    .into(holder.thumbnail);
            // A new listener is set on every bind so a recycled row opens its current app, not the
            // one it showed before.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(app.getLink()));
                        startActivity(i);
                    } catch (Exception ex) {
                        // Raised when no installed app can handle the link; the toast replaces a
                        // crash.
                        Toast.makeText(MoreAppListScreen.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The slide-up animation runs on every bind, including recycled rows while scrolling,
            // not only when a row first appears.
            view.startAnimation(AnimationUtils.loadAnimation(MoreAppListScreen.this, R.anim.slide_up));
            return view;
        }
    }
}
