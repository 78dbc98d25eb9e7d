// Stand-in for the crop library's CropImage screen, which no Maven repository serves: written from its
// callers (CropImageActivity and the crop library's listeners and runnables), not from the library. It shows
// the bitmap of the extra "image-path" with the crop box AddHighlightViewsRunnable places (aspect from "aspectX"/"aspectY"), turns it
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

    Bitmap bitmap;
    CropImageView imageView;
    final Runnable runFaceDetection = new FaceDetectionRunnable(this);
    final Handler handler = new Handler();
    // Face detection places the first boxes; no caller asks for a round box.
    boolean doFaceDetection = true;
    boolean circleCrop;
    int aspectX;
    int aspectY;
    // Set when several faces were found.
    boolean multipleFaces;
    HighlightView crop;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        imageView = (CropImageView) findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        aspectX = extras.getInt("aspectX");
        aspectY = extras.getInt("aspectY");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            finish();
            return;
        }
        findViewById(R.id.discard).setOnClickListener(new DiscardClickListener(this));
        findViewById(R.id.save).setOnClickListener(new SaveCropClickListener(this));
        findViewById(R.id.rotateLeft).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.rotateRight).setOnClickListener(new RotateRightClickListener(this));
        imageView.setImageBitmapResetBase(bitmap);
        new Thread(new StartFaceDetectionRunnable(this)).start();
    }

    // The save button: crops the chosen box out of the bitmap and saves it off the UI thread (SaveOutputRunnable).
    static void onSaveClicked(CropImage cropImage) {
        if (cropImage.crop == null) {
            return;
        }
        Rect box = cropImage.crop.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(cropImage.bitmap, box.left, box.top, box.width(), box.height());
        new Thread(new SaveOutputRunnable(cropImage, cropped)).start();
    }

    static void saveOutput(final CropImage cropImage, Bitmap cropped) {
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
