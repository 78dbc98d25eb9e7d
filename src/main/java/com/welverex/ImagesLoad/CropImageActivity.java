/*
 * Attaches a photo to a product. An image is captured by a camera app or picked from the gallery
 * and lands in one temp file, photoFile. The CropImage activity crops that file square, and the
 * result is shown in the image view. saveImage then scales the temp photo, writes it as a JPEG in
 * the external pictures folder and inserts an Images row linking the file name to productId.
 * Activity request codes chain the steps (1 pick, 2 capture, 3 crop), and permission codes 1 and 2
 * or 3 route grants back to pickImage or takePicture.
 */
package com.welverex.ImagesLoad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.FileUtils;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class CropImageActivity extends Activity
{
  /**
   * Temp photo that every step reads or writes: temp_photo.jpg on external storage when it is
   * mounted, otherwise in the app's files folder.
   */
  File photoFile;
  /**
   * Read from the user_info preferences in onCreate, with "0" when absent. It is the prefix of
   * saved file names.
   */
  String userId;

  /**
   * Copies input to output in 1024-byte chunks until read returns -1. Neither stream is closed
   * here, so the caller must close both.
   */
  private static void copyStream(InputStream input, OutputStream output)
    throws IOException
  {
    byte[] buffer = new byte[1024];
    while (true)
    {
      int read = input.read(buffer);
      if (read == -1)
        break;
      output.write(buffer, 0, read);
    }
  }

  private void cropTempImage()
  {
    // Cropping starts only when the temp file exists. Otherwise the missing path is logged and
    // nothing else happens.
    if (FileUtils.fileExists(this.photoFile.getPath()))
    {
      Log.i(" file  exists", this.photoFile.getPath());
      Intent intent = new Intent(this, CropImage.class);
      intent.putExtra("image-path", this.photoFile.getPath());
      intent.putExtra("scale", true);
      // Equal aspect values request a square crop.
      intent.putExtra("aspectX", 2);
      intent.putExtra("aspectY", 2);
      // The crop result returns to onActivityResult under request code 3.
      startActivityForResult(intent, 3);
      return;
    }
    Log.i(" file not exists", this.photoFile.getPath());
  }

  /**
   * Chooses the same location as onCreate, re-checking the storage state each time pickImage or
   * takePicture runs.
   */
  private void initTempFile()
  {
    // "mounted" is the value of Environment.MEDIA_MOUNTED.
    if ("mounted".equals(Environment.getExternalStorageState()))
      this.photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
    else
      this.photoFile = new File(getFilesDir(), "temp_photo.jpg");
  }

  /**
   * Shows the cropped image and is found in onCreate.
   */
  private ImageView imageView;
  /**
   * Product the saved image belongs to. It is "0" by default and is replaced by the productid
   * extra whenever the intent carries extras.
   */
  String productId;

  /**
   * Checks write storage, camera and read storage permissions in that order. At the first missing
   * one it requests it and returns. onRequestPermissionsResult calls this method again after a
   * grant, so each grant moves on to the next check.
   */
  final void takePicture()
  {
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 3);
      return;
    }
    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.CAMERA" }, 2);
      return;
    }
    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 2);
      return;
    }
    // The output extra, MediaStore.EXTRA_OUTPUT, tells the camera app where to write the full-size
    // photo.
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    initTempFile();
    try
    {
      Uri output;
      // On mounted storage a file URI to photoFile is used. Otherwise
      // InternalStorageContentProvider's URI is used.
      if ("mounted".equals(Environment.getExternalStorageState()))
        output = Uri.fromFile(this.photoFile);
      else
        output = InternalStorageContentProvider.CONTENT_URI;
      intent.putExtra("output", output);
      intent.putExtra("return-data", true);
      // The result arrives under request code 2, which starts the crop.
      startActivityForResult(intent, 2);
    }
    catch (ActivityNotFoundException e)
    {
      // If no camera app can handle the intent, the failure is only logged.
      Log.d("CropImageActivity", "cannot take picture", e);
    }
  }

  // Scales the temp photo to at most 500px on its longer side, saves it under /pictures and records it in Images
  void saveImage()
  {
    // Decodes the temp photo at full size, and its dimensions drive the scaling below.
    Bitmap bitmap = BitmapFactory.decodeFile(this.photoFile.getPath());
    Log.i("saveFileToSDCard", "saveFileToSDCard");
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int scaledHeight = 500;
    int scaledWidth;
    // The longer side becomes 500 and the shorter side keeps the ratio, using integer division.
    // For example, 2000x1000 gives 500x250, 1000x3000 gives 166x500 and 800x800 gives 500x500. A
    // 200x100 image is enlarged to 500x250.
    if (width > height)
    {
      scaledHeight = height * 500 / width;
      scaledWidth = 500;
    }
    else
    {
      scaledWidth = width * 500 / height;
    }
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
    Date date = new Date(System.currentTimeMillis());
    // The quotes make the user id literal text in the date pattern, so the name is the user id, an
    // underscore, a 14-digit timestamp and .jpg. Two saves in the same second produce the same
    // name.
    String fileName = new SimpleDateFormat("'" + this.userId + "'_yyyyMMddHHmmss").format(date) + ".jpg";
    String path = Environment.getExternalStorageDirectory() + "/pictures/" + fileName;
    Log.i("save pathString", path);
    // Creates the pictures folder if it is missing, because the stream below cannot create it.
    new File(Environment.getExternalStorageDirectory() + "/pictures").mkdirs();
    File file = new File(path);
    // A file with the same name is removed before writing.
    if (file.exists())
    {
      Log.i("deletefile", "deletefile:".concat(String.valueOf(path)));
      file.delete();
    }
    try
    {
      // JPEG quality 100 is used. Write errors are only printed, and the database row below is
      // inserted anyway.
      FileOutputStream stream = new FileOutputStream(path);
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      stream.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Both values are quoted by sqlEscapeString, and tag, dataFrom and flag are fixed strings. The
    // boolean result from executeSql only controls the success log.
    if (InvoicingDatabase.executeSql("INSERT INTO  Images (pid,imageName,tag,dataFrom,flag)  VALUES (" + DatabaseUtils.sqlEscapeString(String.valueOf(this.productId)) + "," + DatabaseUtils.sqlEscapeString(fileName) + ",'0','1','1')"))
      Log.i("save pictures success", "save pictures success");
    // The activity closes whether or not the write and the insert succeeded.
    finish();
  }

  /**
   * Requires write and then read storage permission. It requests the first missing one with code 1
   * and returns, and a grant runs this method again.
   */
  final void pickImage()
  {
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
      return;
    }
    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 1);
      return;
    }
    initTempFile();
    Intent intent = new Intent("android.intent.action.PICK");
    intent.setType("image/*");
    // The picked image's URI comes back under request code 1.
    startActivityForResult(intent, 1);
  }

  /**
   * Each result drives the next step. Request 1 copies the picked image into photoFile and crops
   * it, request 2 crops the camera photo and request 3 shows the cropped file.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Cancelled or failed results are ignored.
    if (resultCode != RESULT_OK)
      return;
    Log.i("onActivityResult", "onActivityResult");
    Bitmap bitmap;
    switch (requestCode)
    {
    case 2:
      cropTempImage();
      break;
    case 3:
      // A crop result without an image-path extra returns here, before the super call.
      String imagePath = data.getStringExtra("image-path");
      if (imagePath == null)
        return;
      // The view shows photoFile, the same file passed to CropImage as image-path.
      bitmap = BitmapFactory.decodeFile(this.photoFile.getPath());
      this.imageView.setImageBitmap(bitmap);
      Log.i("getimage", "width=" + bitmap.getWidth() + "height=" + bitmap.getHeight());
      break;
    case 1:
      try
      {
        // The gallery content URI is read through the content resolver and copied over the temp
        // file, so the cropper gets a plain file path.
        InputStream inputStream = getContentResolver().openInputStream(data.getData());
        FileOutputStream outputStream = new FileOutputStream(this.photoFile);
        copyStream(inputStream, outputStream);
        outputStream.close();
        inputStream.close();
        // Any exception in this block is logged, and the crop is not started.
        cropTempImage();
      }
      catch (Exception e)
      {
        Log.e("CropImageActivity", "Error while creating temp file", e);
      }
      break;
    default:
      break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The custom title bar must be requested before setContentView and set after it.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.crop_image);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_save);
    // The user id falls back to "0" when no userid is stored.
    this.userId = getSharedPreferences("user_info", MODE_PRIVATE).getString("userid", "0");
    this.productId = "0";
    Bundle extras = getIntent().getExtras();
    // Any extras bundle replaces the default "0". Bundle.getString returns null for a missing key,
    // so a bundle without productid leaves productId null.
    if (extras != null)
      this.productId = extras.getString("productid");
    ((Button)findViewById(R.id.returnButton)).setOnClickListener(new ReturnClickListener(this));
    ((Button)findViewById(R.id.saveButton)).setOnClickListener(new SaveClickListener(this));
    findViewById(R.id.gallery).setOnClickListener(new GalleryClickListener(this));
    findViewById(R.id.take_picture).setOnClickListener(new TakePictureClickListener(this));
    this.imageView = ((ImageView)findViewById(R.id.image));
    // Same choice as initTempFile, so photoFile is set before any click handler runs.
    if ("mounted".equals(Environment.getExternalStorageState()))
      this.photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
    else
      this.photoFile = new File(getFilesDir(), "temp_photo.jpg");
  }

  /**
   * Repeats the action behind the answered request once for each granted entry. Code 1 reruns
   * pickImage, and codes 2 and 3 rerun takePicture, which then checks the next permission. A
   * denial leaves the action stopped.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    for (int i = 0; i < permissions.length; i++)
    {
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
      {
        if (requestCode == 1)
          pickImage();
        else if ((requestCode == 2) || (requestCode == 3))
          takePicture();
      }
    }
  }
}
