/*
 * Static helpers for showing ads at random, opening the policy page and the store listing, sharing
 * an image, saving it to the pictures folder and setting it as the wallpaper. share runs
 * ShareImageTask, which writes the bitmap to one fixed file on a background thread through
 * saveImage and then opens a share chooser with that file's URI and the store link.
 * saveImageToSDCard and setAsWallpaper report success to FullScreenImageScreen.mHandler when that
 * static handler is set, and show a toast when anything throws.
 */
package com.ixvotia.shiv.utils;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixvotia.shiv.FullScreenImageScreen;
import com.ixvotia.shiv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class SkUtils {


    public static void showAdsClick(Context context){
        // Random.nextInt throws for a bound of zero or less, so AdsPos must be above zero to reach
        // the draw.
        if(userManager.AdsPos>0){
            // nextInt(AdsPos) gives 0 to AdsPos − 1 and an ad shows on 0 or 1: with AdsPos 1 or 2
            // every call qualifies, with AdsPos 10 two calls in ten do.
            boolean showad=new Random().nextInt(userManager.AdsPos) < 2;
            if(showad){
                // Randomly picks the Facebook interstitial or, otherwise, the Unity ad
                boolean showFacebookAd =new Random().nextInt(userManager.adsfaceBook) == 1;
                // nextInt(adsfaceBook) is 0 to adsfaceBook − 1, so with adsfaceBook 1 it is always
                // 0 and the Unity branch always runs; with 2 each side gets half, and 0 or less
                // throws.
                if(showFacebookAd){
                    if(AdsClass.AdsIsLoaded()){
                        AdsClass.showAd();
                    }else {
                        AdsClass.AdsLoad();
                    }
                }else {

                    // The handler posts on the calling thread's looper; the context must be an
                    // Activity, since UnityAdscl.showAd casts it.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAdscl.showAd(context);
                        }
                    }, 500);
                }
            }
        }

    }

    public static void appPolicy(Context context) {
        try {
            Uri uri = Uri.parse("http://app-policy.example/htmlPage/WallpaperPolicy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }


    public static void RateApp(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Falls back to the web listing when no app handles the market scheme; this second
            // start has no catch of its own.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static void share(Context context, Bitmap bitmap) {
        Bitmap _bitmap = bitmap;
        if (bitmap == null) {
            // With no bitmap, the bundled share_benner image is shared instead.
            _bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_benner);
        }
        try {
            ShareImageTask shareImageTask = new ShareImageTask(context, _bitmap);
            shareImageTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static Uri saveImage(Context context, Bitmap image) {
        Uri imagePath = null;
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shivWallpaper");
            file.mkdirs();
            // Every share writes the same wallpaper.jpg at the top of external storage, replacing
            // the previous one.
            File outputFile = new File(Environment.getExternalStorageDirectory().getPath(), "wallpaper" + ".jpg");
            FileOutputStream output = new FileOutputStream(outputFile);
            // JPEG quality 85 keeps the shared file smaller than the 90 used for saved images.
            image.compress(Bitmap.CompressFormat.JPEG, 85, output);
            output.flush();
            output.close();
            String state = Environment.getExternalStorageState();
            // The URI is built only while storage is mounted; otherwise null is returned even
            // though the file was written, and the task shows its failure toast.
            if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imagePath = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + "wallpaper" + ".jpg");
                } else {
                    imagePath = FileProvider.getUriForFile(context, "com.ixvotia.shiv.provider", outputFile);

                }
            }
        } catch (IOException e) {
            // Any I/O failure leaves imagePath null, which the task reports as a failed share.
            e.printStackTrace();
        }
        return imagePath;

    }
    static class ShareImageTask extends AsyncTask<Void, Void, Uri> {
        Bitmap bitmap;
        Context context;

        public ShareImageTask(Context cont, Bitmap bit) {
            context = cont;
            bitmap = bit;
        }

        @Override
        protected final Uri doInBackground(Void... param) {
            // Runs off the main thread, so the file write does not block the screen.
            return SkUtils.saveImage(context, bitmap);
        }

        @Override
        protected void onPostExecute(final Uri uri) {
            super.onPostExecute(uri);

            // A null URI means saving failed: a message says so instead of the share sheet.
            if (uri != null) {
                String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/jpeg");
                context.startActivity(shareIntent);

            } else {
                Toast.makeText(context, "share picture failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void saveImageToSDCard(Bitmap bitmap, Context context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shivWallpaper");
        file.mkdirs();

        // The name takes a random number from 0 to 9999, drawn again while that name is taken, so
        // no earlier saved image is overwritten.
        String newFile = "Wallpaper-"+new Random().nextInt(10000)+".jpg";
        File f = new File(file, newFile);
        while (f.exists()) {
            f = new File(file, "Wallpaper-"+new Random().nextInt(10000)+".jpg");
        }

        // Any exception here, including a null bitmap, ends in the toast and no message to the
        // handler.
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // Scanning makes the new file appear in gallery apps without waiting for a system
            // rescan.
            MediaScannerConnection.scanFile(context, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            if (FullScreenImageScreen.mHandler != null) {
                Message msg = new Message();
                // Code 100 is sent after a finished save, and setAsWallpaper sends 101, so the
                // handler can tell them apart.
                msg.what = 100;
                FullScreenImageScreen.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "save picture failed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setAsWallpaper(Bitmap bitmap, Context context) {
        try {
            WallpaperManager wpManager = WallpaperManager.getInstance(context);
            // Replaces the current system wallpaper with the bitmap; failures fall to the catch
            // and the toast.
            wpManager.setBitmap(bitmap);
            if (FullScreenImageScreen.mHandler != null) {
                Message msg = new Message();
                msg.what = 101;
                FullScreenImageScreen.mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Wallpaper set failed!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // Returns the drawable's own bitmap, so changes to the result also show in the
                // drawable.
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a ColorDrawable, which reports −1, are drawn
        // into a 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); // Any kind of size
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the canvas so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
