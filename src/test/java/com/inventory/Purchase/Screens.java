package com.inventory.Purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.PhotoTest;
import com.welverex.TestDatabase;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens the purchase screens the way their callers do and hands results back. */
final class Screens {

    /** Base data every form needs: a warehouse, a staff member, a supplier, colours, sizes, a product. */
    static void baseData() throws Exception {
        TestDatabase.install();
        TestDatabase.exec("insert into warehouse(id,warehouseName,serverId) values(1,'Main',1)",
                "insert into user(id,userName,serverId) values(1,'Ann',1)",
                "insert into supplier(id,name,belong,serverId) values(1,'Acme','supplier',1)",
                "insert into productType(id,typeName,belong,serverId) values(1,'Red','color',1)",
                "insert into productType(id,typeName,belong,serverId) values(2,'Blue','color',2)",
                "insert into productType(id,typeName,belong,serverId) values(3,'S','size',3)",
                "insert into productType(id,typeName,belong,serverId) values(4,'M','size',4)",
                "insert into Product(Id,ProductName,Barcode,TypeOne,TypeTwo,Specification,BuyPrice,SellPrice,UnitId)"
                        + " values(7,'Pen','123',5,6,'blue ink',2.5,4,'box')");
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs. An odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs the screen through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that {@code from} started last, opened with the intent it was sent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity from, Class<?> screen) {
        // Peeking leaves the intent queued, so handBack can still take it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Fails unless the screen started last is of the expected class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result {@code child} set back to {@code parent}, which started it. */
    static void handBack(Activity parent, Activity child) {
        // Taking the very intent that started the child lets receiveResult match its request code.
        // It also removes the intent from the queue.
        Intent request = shadowOf(parent).getNextStartedActivity();
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    static void touch(View view) {
        // Sends only an ACTION_UP at 0,0 straight to the view, with no ACTION_DOWN before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void idle() {
        // Runs the tasks posted to the main looper, such as dialog button listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A layout pass that measures nothing again: the list, moved a pixel down, lays its rows out anew. */
    static void layOut(View list) {
        // Moving both edges down by one pixel changes the bounds, so a new layout is done at the
        // same height.
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
    }

    /** Presses a button of the latest alert dialog. */
    static void press(int which) {
        press(ShadowAlertDialog.getLatestAlertDialog(), which);
    }

    static void press(AlertDialog dialog, int which) {
        // getButton returns null if the dialog has no such button.
        dialog.getButton(which).performClick();
        idle();
    }

    static void yes() {
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The cropper {@code from} started: a gallery picture is picked, cropped and saved under /pictures. */
    static void cropPicture(Activity from) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 60 × 90 bitmap stored as JPEG at quality 90 stands in for the gallery picture.
        Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PhotoTest.saveGalleryPhoto(follow(from, CropImageActivity.class), jpeg.toByteArray());
    }
}
