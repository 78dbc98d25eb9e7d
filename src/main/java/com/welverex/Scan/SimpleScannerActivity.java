/*
 * Full-screen barcode and QR scanner that hands the decoded text back to the activity that started
 * it. onCreate builds the layout once. onResume makes this activity the result handler and starts
 * the camera, and onPause stops it, so the camera is held only while the screen is visible. The
 * first decoded code ends the activity with result code 1001 and the text under the "result"
 * extra.
 */
package com.welverex.Scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		scannerView = new ZXingScannerView(this);
		// the scanner view drops its children when the camera opens: the button sits beside it
		FrameLayout screen = new FrameLayout(this);
		screen.addView(scannerView);
		setContentView(screen);
		Button backButton = new Button(this);
		backButton.setText("<-");
		backButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		screen.addView(backButton);
		backButton.setOnClickListener(new ScannerBackListener(SimpleScannerActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		// use the first back-facing camera, otherwise the last camera found
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Stays -1 when the device reports zero cameras, and is passed on unchanged.
		int cameraId = -1;
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			cameraId = i;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
		}
		scannerView.startCamera(cameraId);
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}

	@Override
	public void handleResult(Result rawResult) {
		Log.i("s", rawResult.getText());// QR code result
		Log.i("we", rawResult.getBarcodeFormat().toString());
		scannerView.resumeCameraPreview(this);
		String result = rawResult.getText();
		Intent intent = new Intent();
		intent.putExtra("result", result);
		// Callers must test for 1001 rather than RESULT_OK to read the "result" extra.
		this.setResult(1001, intent);
		this.finish();
	}
}
