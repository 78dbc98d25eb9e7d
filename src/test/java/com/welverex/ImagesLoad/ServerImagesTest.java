/*
 * Checks that two pager viewers load pictures the VendorServer serves. ImageShowActivity is given
 * a full path under the server root. ImagePlayActivity is given a bare file name plus the owner's
 * id in extra "0". The two files differ in size, 40x30 and 30x60, so the dimension each test
 * checks proves which file was shown.
 */
package com.welverex.ImagesLoad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.welverex.TestServer;
import com.welverex.invoice.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class ServerImagesTest {

    /**
     * Blank JPEG bytes of the given size; only the dimensions matter here.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Passes a one-image array at position 0 under the extra keys both viewers read.
     */
    private static Intent pager(Class<? extends Activity> screen, String image) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.nostra13.example.universalimageloader.IMAGES", new String[] { image })
                .putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
    }

    /** Waits for the pager's image and returns its bitmap. */
    private static Bitmap shown(Activity activity) throws Exception {
        ImageView image = (ImageView) activity.findViewById(R.id.image);
        // Waits for the image to become a BitmapDrawable, since the download completes
        // asynchronously.
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void viewersShowPicturesTheServerServes() throws Exception {
        // A fresh server, so only the two files put below can be served.
        VendorServer server = TestServer.reset();
        server.putFile("picture/invoicing/approval/5/report.jpg", jpeg(40, 30));
        server.putFile("picture/invoicing/5/product.jpg", jpeg(30, 60));

        // An OA list's photo: the path under the server root.
        Bitmap report = shown(Robolectric.buildActivity(ImageShowActivity.class,
                pager(ImageShowActivity.class, "picture/invoicing/approval/5/report.jpg")).setup().get());
        // A width of 40 matches only report.jpg.
        assertEquals(40, report.getWidth());

        // A product's photo: its name, with the owner's id as the folder.
        Bitmap product = shown(Robolectric.buildActivity(ImagePlayActivity.class,
                pager(ImagePlayActivity.class, "product.jpg").putExtra("0", "5")).setup().get());
        // A height of 60 matches only product.jpg, which the viewer found under owner folder 5.
        assertEquals(60, product.getHeight());
    }
}
