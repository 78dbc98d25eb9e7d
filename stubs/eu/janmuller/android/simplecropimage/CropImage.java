// Stand-in for the crop library's CropImage screen, which no Maven repository serves: written from its
// callers (CropImageActivity and the crop fragments e to m), not from the library. It shows the bitmap of
// the extra "image-path" with the crop box the fragments place (aspect from "aspectX"/"aspectY"), turns it
// left and right, and on save writes the cropped bitmap back to that path and returns RESULT_OK with
// "image-path"; cancel returns RESULT_CANCELED.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.welverex.invoice.R;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends MonitoredActivity {

    // Longest side the picture is loaded at; the caller scales its photo down to 500 anyway.
    private static final int MAX_SIDE = 1024;

    Bitmap r;
    CropImageView p;
    final Runnable e_3 = new l(this);
    final Handler j = new Handler();
    // Face detection places the first boxes; no caller asks for a round box.
    boolean h = true;
    boolean i;
    int k;
    int l;
    // Set when several faces were found.
    boolean b_3;
    n d;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        p = (CropImageView) findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        k = extras.getInt("aspectX");
        l = extras.getInt("aspectY");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        r = BitmapFactory.decodeFile(imagePath, options);
        if (r == null) {
            finish();
            return;
        }
        findViewById(R.id.discard).setOnClickListener(new e(this));
        findViewById(R.id.save).setOnClickListener(new f(this));
        findViewById(R.id.rotateLeft).setOnClickListener(new g(this));
        findViewById(R.id.rotateRight).setOnClickListener(new h(this));
        p.a(r);
        new Thread(new i(this)).start();
    }

    // The save button (f): crops the chosen box out of the bitmap and saves it off the UI thread (k).
    static void access$4800(CropImage cropImage) {
        if (cropImage.d == null) {
            return;
        }
        Rect box = cropImage.d.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(cropImage.r, box.left, box.top, box.width(), box.height());
        new Thread(new k(cropImage, cropped)).start();
    }

    static void access$6400(final CropImage cropImage, Bitmap cropped) {
        try {
            FileOutputStream stream = new FileOutputStream(cropImage.imagePath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            Intent data = new Intent();
            data.putExtra("image-path", cropImage.imagePath);
            cropImage.setResult(Activity.RESULT_OK, data);
        } catch (IOException ex) {
            Log.e("CropImage", "cannot save the cropped image", ex);
            cropImage.setResult(Activity.RESULT_CANCELED);
        }
        cropImage.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cropImage.finish();
            }
        });
    }
}
