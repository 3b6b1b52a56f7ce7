/*
 * Home screen listing fourteen fixed categories, each a drawable thumbnail with a title, in a
 * ListView; tapping a thumbnail opens PlayingScreen with that row's index. A row of buttons shares
 * the app, opens the privacy policy or rating through SkUtils, opens five store pages by web
 * address, or opens MoreAppListScreen. Back does not leave the screen but shows a custom popup
 * whose buttons open the ad address from userManager, close the popup, or end the process.
 * onCreate creates the list and adapter first, then prepareAlbums fills the list and attaches the
 * adapter.
 */
package com.ixvotia.shiv;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixvotia.shiv.utils.Album;
import com.ixvotia.shiv.utils.SkUtils;
import com.ixvotia.shiv.utils.userManager;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    private ListView _catListView;
    private MyAdapter _adapter;
    private List<Album> _albumList;
    private Dialog _myAlertDialog;
    private Typeface font;
    private Button _btnShivStatus, _btnBlack, _btnBike, _btnCake, _btnHoli, _btnMore, _btnShare, _btnPrivacyPolicy, _btnRateUs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // init must run first: it loads the font and creates the Dialog that ShowPopup reuses, and
        // wires every button to onClick.
        init();
        _catListView = findViewById(R.id.CatList);
        _albumList = new ArrayList<>();
        // The adapter keeps this same list object, so the albums added later in prepareAlbums are
        // what it shows.
        _adapter = new MyAdapter(_albumList);

        prepareAlbums();
    }

    private void init() {

        font = Typeface.createFromAsset(getAssets(), "PuritanAlternate-Bold.ttf");
        _myAlertDialog = new Dialog(this);
        _btnShivStatus = findViewById(R.id.btnShivStatus);
        _btnBlack = findViewById(R.id.btnBlack);
        _btnBike = findViewById(R.id.btnBike);
        _btnCake = findViewById(R.id.btnCake);
        _btnHoli = findViewById(R.id.btnHoli);
        _btnMore = findViewById(R.id.btnMore);
        _btnShare = findViewById(R.id.btnShare);
        _btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy);
        _btnRateUs = findViewById(R.id.btnRete);

        _btnShare.setOnClickListener(this);
        _btnPrivacyPolicy.setOnClickListener(this);
        _btnRateUs.setOnClickListener(this);
        _btnShivStatus.setOnClickListener(this);
        _btnBlack.setOnClickListener(this);
        _btnBike.setOnClickListener(this);
        _btnCake.setOnClickListener(this);
        _btnHoli.setOnClickListener(this);
        _btnMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity against the fields set in init.
        if (v == _btnShare) {
            // Passes no bitmap, unlike the full-screen screen which shares the loaded image.
            SkUtils.share(this, null);
        } else if (v == _btnPrivacyPolicy) {
            SkUtils.appPolicy(this);
        } else if (v == _btnRateUs) {
            SkUtils.RateApp(this);

        } else if (v == _btnShivStatus) {
            // Each of these five buttons builds a fixed store page address and hands it to
            // onMoreApp.
            String appUrlShivStatus = "https://play.google.com/store/apps/details?id=com.ixvotia.ShivStatus";
            onMoreApp(appUrlShivStatus);
        } else if (v == _btnBlack) {
            String appUrlBlack = "https://play.google.com/store/apps/details?id=com.SR.BalckWallpaper";
            onMoreApp(appUrlBlack);
        } else if (v == _btnBike) {
            String appUrl = "https://play.google.com/store/apps/details?id=com.SR.BikeWallpaper";
            onMoreApp(appUrl);
        } else if (v == _btnCake) {
            String appUrl = "https://play.google.com/store/apps/details?id=com.SR.CakeWallpaper";
            onMoreApp(appUrl);
        } else if (v == _btnHoli) {
            String appUrlHoli = "https://play.google.com/store/apps/details?id=com.SR.Holi";
            onMoreApp(appUrlHoli);
        } else if (v == _btnMore) {
            Intent in = new Intent(HomeScreen.this, MoreAppListScreen.class);
            startActivity(in);
        }
    }

    private void onMoreApp(String url) {
        // startActivity throws when no installed app handles ACTION_VIEW for the address; the
        // catch turns that into a short toast instead of a crash.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(HomeScreen.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * List adapter using the view-holder pattern: a row is inflated once, its thumbnail view
     * cached in the tag, and recycled rows reuse it.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Album> albumList;

        private class Holder {
            ImageView thumbnail;

        }

        /**
         * Shared across getView calls and reassigned on each one, so it only refers to the row
         * being bound in the current call.
         */
        Holder holder;

        public MyAdapter(List<Album> albumList) {
            this.albumList = albumList;
        }

        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object getItem(int i) {
            return albumList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(HomeScreen.this);
                // Inflated with a null parent, so the row layout's own root layout parameters are
                // not applied against the ListView.
                view = inflater.inflate(R.layout.cat_rend, null);
                holder = new Holder();
                holder.thumbnail = view.findViewById(R.id.thumbnail);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            final Album album = albumList.get(position);
            Glide.with(HomeScreen.this)
                    .load(album.getThumbnail())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.thumbnail);
            // A new listener is set on every bind so a recycled row carries its current position
            // rather than the one it had before.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeScreen.this, PlayingScreen.class);
                    // The index in _albumList is the value sent; for example tapping the fourth
                    // row, "Shiv Parvti", sends 3.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

            return view;
        }
    }


    /**
     * Fills the category list.
     */
    private void prepareAlbums() {

        // covers[i] is paired with the i-th album below, and that list order becomes the position
        // passed to PlayingScreen, so reordering either changes which category a row opens.
        int[] covers = new int[]{
                R.drawable.rend1,
                R.drawable.rend2,
                R.drawable.rend3,
                R.drawable.rend4,
                R.drawable.rend5,
                R.drawable.rend6,
                R.drawable.rend7,
                R.drawable.rend8,
                R.drawable.rend9,
                R.drawable.rend10,
                R.drawable.rend11,
                R.drawable.rend12,
                R.drawable.rend13,
                R.drawable.rend14,
        };

        Album a = new Album(covers[0], "Shiv Angry");
        _albumList.add(a);
        a = new Album(covers[1], "Shiv with Trishul");
        _albumList.add(a);
        a = new Album(covers[2], "Shiv Tandev ");
        _albumList.add(a);
        a = new Album(covers[3], "Shiv Parvti");
        _albumList.add(a);
        a = new Album(covers[4], "Shiv Skatch");
        _albumList.add(a);
        a = new Album(covers[5], "Shiv Om");
        _albumList.add(a);
        a = new Album(covers[6], "Shiv Murti");
        _albumList.add(a);
        a = new Album(covers[7], "Shiv Aghori");
        _albumList.add(a);
        a = new Album(covers[8], "Shiv Poiseon");
        _albumList.add(a);
        a = new Album(covers[9], "Shiv Cartoon");
        _albumList.add(a);
        a = new Album(covers[10], "Shiv snake");
        _albumList.add(a);
        a = new Album(covers[11], "Shiv");
        _albumList.add(a);
        a = new Album(covers[12], "Shiv Ling");
        _albumList.add(a);
        a = new Album(covers[13], "Shiv Tattoo");
        _albumList.add(a);

        // The adapter is attached only after all fourteen adds, so the first layout already sees
        // the full list.
        _catListView.setAdapter(_adapter);

    }

    public void ShowPopup() {
        // The same Dialog is given its content view again on each call, so the views below are
        // looked up fresh and their listeners rebound every time the popup opens.
        _myAlertDialog.setContentView(R.layout.custompopup);
        final TextView txt1 = _myAlertDialog.findViewById(R.id.txt1);
        final TextView txt2 = _myAlertDialog.findViewById(R.id.txt2);
        final ImageView imgAd = _myAlertDialog.findViewById(R.id.IMGmoreGameSpect);
        // Glide is asked only when userManager.AdsImage is not the empty string; otherwise the
        // image the layout defines stays.
        if (!"".equals(userManager.AdsImage)) {
            Glide.with(this)
                    .load(userManager.AdsImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgAd);
        }
        Button btnOk = _myAlertDialog.findViewById(R.id.btnOk);
        Button btnBack = _myAlertDialog.findViewById(R.id.btnBack);
        Button btnExit = _myAlertDialog.findViewById(R.id.btnExit);
        txt1.setTypeface(font);
        txt2.setTypeface(font);
        // The ad image and the OK button both open userManager.AdsUrl with ACTION_VIEW.
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(userManager.AdsUrl));
                    startActivity(i);
                } catch (Exception ex) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(userManager.AdsUrl));
                    startActivity(i);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(userManager.AdsUrl));
                    startActivity(i);
                } catch (Exception ex) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(userManager.AdsUrl));
                    startActivity(i);
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _myAlertDialog.dismiss();
                // Closing the popup also calls SkUtils.showAdsClick, as the full-screen dialog's
                // OK button does.
                SkUtils.showAdsClick(HomeScreen.this);
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish followed by System.exit(0) ends the whole process, not just this
                // activity.
                finish();
                System.exit(0);
            }
        });
        // A transparent window background leaves only the popup layout's own drawing visible.
        _myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        _myAlertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes this screen directly; the
        // popup's exit button is the way out.
        ShowPopup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
