/*
 * Robolectric test of SimpleScannerActivity in landscape that registers a front and a back camera,
 * opens the activity and waits for its scanner view to obtain a camera. It then feeds one
 * synthetic preview frame holding a QR code and checks that the activity finishes with the decoded
 * text as its result. A second instance checks that clicking the content view's second child
 * finishes it. awaitCamera polls the view while advancing the main looper, and frameWithCode
 * builds the frame from the preview size and framing rectangle.
 */
package com.welverex.Scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SimpleScannerActivityTest {

    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is front-facing and id 1 is back-facing, so the later check on id 1 confirms
        // the back camera was chosen.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
    }

    private static SimpleScannerActivity open() {
        Intent intent = new Intent().putExtra("message", "haha");
        // setup() drives the activity through create, start and resume, which starts the scanner's
        // camera.
        return Robolectric.buildActivity(SimpleScannerActivity.class, intent).setup().get();
    }

    /** The camera thread opens the camera and hands it to the main thread, which lays out the preview. */
    private static Camera awaitCamera(ZXingScannerView view) throws Exception {
        // The camera wrapper field is read by reflection and stays null until the camera has been
        // handed over.
        Field wrapperField = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapperField.setAccessible(true);
        // At most 200 rounds of a 10 ms real sleep plus 50 ms of main-looper time; if the field is
        // still null, the cast and field read below throw NullPointerException.
        for (int i = 0; i < 200 && wrapperField.get(view) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ((CameraWrapper) wrapperField.get(view)).mCamera;
    }

    /** A grey-level (NV21 Y plane) landscape frame with a QR code inside the scanner's framing rectangle. */
    private static byte[] frameWithCode(ZXingScannerView view, Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect frame = view.getFramingRectInPreview(size.width, size.height);
        // Multiplying before dividing keeps precision, e.g. a 400x300 frame gives side 300*4/5 =
        // 240, leaving a white margin around the code.
        int side = Math.min(frame.width(), frame.height()) * 4 / 5;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 buffer is width*height luminance bytes plus half as many chroma bytes; all are
        // set to white, then only the luminance plane is drawn on.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Centres the code in the frame, e.g. centerY 240 and side 240 give rows 120 to
                // 359.
                int row = frame.centerY() - side / 2 + y;
                data[row * size.width + frame.centerX() - side / 2 + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return data;
    }

    @Test
    public void scannedCodeGoesBackToCallerAndBackButtonCloses() throws Exception {
        SimpleScannerActivity activity = open();
        ViewGroup screen = (ViewGroup) shadowOf(activity).getContentView();
        ZXingScannerView view = (ZXingScannerView) screen.getChildAt(0);
        Camera camera = awaitCamera(view);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // The frame is passed in directly rather than coming from the camera; idling the main
        // looper afterwards lets the decode result be delivered.
        view.onPreviewFrame(frameWithCode(view, camera, "6901234567892"), camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("result"));

        SimpleScannerActivity second = open();
        awaitCamera((ZXingScannerView) ((ViewGroup) shadowOf(second).getContentView()).getChildAt(0));
        ((ViewGroup) shadowOf(second).getContentView()).getChildAt(1).performClick();
        assertTrue(second.isFinishing());
    }
}
