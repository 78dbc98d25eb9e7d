/*
 * Robolectric tests of the photo screen's two sources, camera and gallery, each followed by
 * cropping in CropImage and saving. A save writes one file under pictures/ and an Images row for
 * the product; the tests also cover the local viewer deleting a shown photo. setUp stores user id
 * 12 in the user_info preferences, which reappears as the "12_" prefix of saved file names. It
 * also registers MediaStoreProvider under "media" and empties pictures/, so save can insist on
 * exactly one file. The helpers chain in the screen's own order: open builds the cropper,
 * takePicture answers its permission requests one by one and fakes the camera, crop runs CropImage
 * from the intent the cropper started and feeds back its result, and save presses save and checks
 * file and row. saveGalleryPhoto is public so the office form tests can attach photos through the
 * same path.
 */
package com.welverex.ImagesLoad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.welverex.TestDatabase;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import eu.janmuller.android.simplecropimage.CropImage;
import eu.janmuller.android.simplecropimage.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Permission names as the screen lists them in its requests, compared in grant with
     * assertArrayEquals.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String CAMERA = "android.permission.CAMERA";

    private File pictures;

    /** The phone's media store, which the platform asks to scan a camera's file output: the file keeps its Uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Whatever the method, call treats arg as a file path and returns its file Uri under
         * Intent.EXTRA_STREAM. Every other operation returns null or 0, so only call affects the
         * tests.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit writes the preference synchronously, so it is in place before any screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("userid", "12").commit();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        pictures = new File(Environment.getExternalStorageDirectory(), "pictures");
        pictures.mkdirs();
        // Files left by an earlier test are removed, so save's check for exactly one file holds.
        for (File file : pictures.listFiles()) {
            file.delete();
        }
    }

    /** A photo with a red top half and a blue bottom half, as the camera or gallery app would hand over. */
    private static void writePhoto(File file, int width, int height) throws Exception {
        // For a height of 80, rows 0 to 39 are red and rows 40 to 79 blue; odd heights give the
        // extra row to blue.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                photo.setPixel(x, y, y < height / 2 ? Color.RED : Color.BLUE);
            }
        }
        FileOutputStream stream = new FileOutputStream(file);
        // Quality 100 keeps the colours near pure, so the rotation test's colour thresholds hold
        // after decoding.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, so work
        // done off the main thread gets at least ten seconds to finish. The final assertion turns
        // a timeout into a test failure instead of a hang.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The bundle carries "mode" set to "photo" and the product id the saved Images row will use.
     */
    private static CropImageActivity open(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", "photo");
        bundle.putString("productid", productId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /** Answers the permission request the screen made last, as the user granting it. */
    private static void grant(Activity activity, int requestCode, String permission) {
        // Only the latest request is inspected, so each grant must follow the request it answers.
        // The check requires that request to have asked for exactly one permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(new String[] { permission }, request.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The permission is first granted in the shadow application and then reported as granted
        // to the activity, as the platform would do.
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
    }

    /** Take picture: the permissions one at a time, then the camera app writes its photo to the output Uri. */
    private static void takePicture(CropImageActivity activity) throws Exception {
        activity.findViewById(R.id.take_picture).performClick();
        // The screen asks for one permission at a time: WRITE with request code 3, then CAMERA and
        // READ with code 2. Each answer leads to the next request.
        grant(activity, 3, WRITE);
        grant(activity, 2, CAMERA);
        grant(activity, 2, READ);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra("output");
        // The 100x80 photo is written to the output Uri, and the empty RESULT_OK intent reports
        // the capture as done.
        writePhoto(new File(output.getPath()), 100, 80);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** Runs the crop screen the activity started: optional rotate, then the given button; hands back its result. */
    private static void crop(CropImageActivity activity, int rotateId, int buttonId) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 3 identifies the crop step.
        assertEquals(3, request.requestCode);
        CropImage crop = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
        CropImageView view = (CropImageView) crop.findViewById(R.id.image);
        // A highlight view exists only once the image is loaded and the crop frame placed, so the
        // buttons are pressed only after that point.
        waitFor(() -> !view.highlightViews.isEmpty());
        if (rotateId != 0) {
            crop.findViewById(rotateId).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        crop.findViewById(buttonId).performClick();
        // Pressing the button finishes CropImage only after its background work, so the test waits
        // for that.
        waitFor(crop::isFinishing);
        // CropImage's result code and intent are handed back to the cropper unchanged, whether the
        // user saved or discarded.
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
    }

    /**
     * The gallery path of a cropper whose permissions are granted (for the forms that attach photos): the
     * gallery app hands over the photo, CropImage crops it, and the cropper's save stores it.
     */
    public static void saveGalleryPhoto(CropImageActivity cropper, byte[] jpeg) throws Exception {
        cropper.findViewById(R.id.gallery).performClick();
        // With permissions already granted, the gallery button starts the picker at once, with no
        // requests to answer.
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/5");
        // The picked content Uri is served from the given JPEG bytes by the shadow content
        // resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(jpeg));
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        crop(cropper, 0, R.id.save);
        cropper.findViewById(R.id.saveButton).performClick();
    }

    /** Saves the photo; returns the one file under pictures/ after checking its Images row. */
    private File save(CropImageActivity activity, String productId) {
        // After a save, the screen must be finishing.
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(activity.isFinishing());
        File[] files = pictures.listFiles();
        assertEquals(1, files.length);
        // The name must be "12_", then 14 digits, then ".jpg"; the prefix is the user id stored in
        // setUp.
        assertTrue(files[0].getName(), files[0].getName().matches("12_\\d{14}\\.jpg"));
        // The Images row for this product must name the same file.
        assertEquals(files[0].getName(),
                InvoicingDatabase.queryFirstValue("select imageName from Images where pid=" + productId));
        return files[0];
    }

    @Test
    public void takePictureCropAndSaveStoresPhotoAndImagesRow() throws Exception {
        // Product id "7" is the pid the Images row is checked against.
        CropImageActivity activity = open("7");
        takePicture(activity);
        crop(activity, 0, R.id.save);
        Bitmap saved = BitmapFactory.decodeFile(save(activity, "7").getPath());
        // The 2:2 crop of a 100x80 photo, scaled to 500 on its longer side.
        assertEquals(500, saved.getWidth());
        assertEquals(500, saved.getHeight());
    }

    @Test
    public void galleryPhotoIsCroppedAndSaved() throws Exception {
        CropImageActivity activity = open("8");
        activity.findViewById(R.id.gallery).performClick();
        // The gallery path asks for WRITE and then READ, both under request code 1.
        grant(activity, 1, WRITE);
        grant(activity, 1, READ);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 60x90 photo, taller than wide, is served from a cache file through the content Uri.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        writePhoto(picked, 60, 90);
        Uri uri = Uri.parse("content://media/external/images/media/5");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new FileInputStream(picked));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        crop(activity, 0, R.id.save);
        save(activity, "8");
    }

    @Test
    public void rotatedCropIsSavedTurned() throws Exception {
        CropImageActivity activity = open("7");
        takePicture(activity);
        crop(activity, R.id.rotateRight, R.id.save);
        Bitmap saved = BitmapFactory.decodeFile(save(activity, "7").getPath());
        // Red on top turned right: the left half is blue, the right half red.
        int topLeft = saved.getPixel(100, 100);
        int bottomRight = saved.getPixel(400, 400);
        assertTrue(Integer.toHexString(topLeft), Color.blue(topLeft) > 200 && Color.red(topLeft) < 60);
        assertTrue(Integer.toHexString(bottomRight), Color.red(bottomRight) > 200 && Color.blue(bottomRight) < 60);
    }

    @Test
    public void cancelledCropSavesNothing() throws Exception {
        CropImageActivity activity = open("7");
        takePicture(activity);
        crop(activity, 0, R.id.discard);
        // After a discard, the cropper stays open so the user can try again.
        assertFalse(activity.isFinishing());
        assertEquals(0, pictures.listFiles().length);
        // queryFirstValue yields "" when no row matches, so no Images row was written.
        assertEquals("", InvoicingDatabase.queryFirstValue("select imageName from Images where pid=7"));
    }

    @Test
    public void localViewerOpensAtPositionAndDeletesShownPhoto() throws Exception {
        // Two photos of product 7 exist both as files and as Images rows.
        writePhoto(new File(pictures, "12_a.jpg"), 10, 10);
        writePhoto(new File(pictures, "12_b.jpg"), 10, 10);
        TestDatabase.exec("INSERT INTO Images (pid,imageName,tag,dataFrom,flag) VALUES (7,'12_a.jpg','0','1','1')",
                "INSERT INTO Images (pid,imageName,tag,dataFrom,flag) VALUES (7,'12_b.jpg','0','1','1')");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePlayLocalActivity.class)
                .putExtra("com.nostra13.example.universalimageloader.IMAGES", new String[] { "12_a.jpg", "12_b.jpg" })
                .putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
        ImagePlayLocalActivity activity = Robolectric.buildActivity(ImagePlayLocalActivity.class, intent).setup().get();
        // The viewer opens at the given position, so page 1 shows 12_b.jpg.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        activity.findViewById(R.id.deleteButton).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(new File(pictures, "12_a.jpg").exists());
        assertFalse(new File(pictures, "12_b.jpg").exists());
        // Only the shown photo loses its file and row: group_concat over pid 7 leaves the single
        // name 12_a.jpg.
        assertEquals("12_a.jpg", InvoicingDatabase.queryFirstValue("select group_concat(imageName) from Images where pid=7"));
    }
}
