/*
 * Static helpers used across the app: a current time string, a device identifier, an MD5 hex
 * digest, a one-button message dialog, numeric and connectivity checks, and the installed version
 * name, which the update checks send and compare.
 */
package com.welverex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * All kind of utilities
 *
 */
public final class AppUtils {
    public static String packageName;

    /**
     * get current datetime
     */
    public static String getCurrentDateTime() {
        String currentDateTime = "";
        Date fromDate = new Date();
        Calendar calendar = Calendar.getInstance();
        // The current time is formatted, parsed back, shifted by zero days and formatted again, so
        // the result is the current local time as yyyy-MM-dd HH:mm:ss. If parsing fails, fromDate
        // keeps the earlier new Date() and the output is the same.
        CharSequence localDateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss",
                new Date());
        String localDateTimes = localDateTime.toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            fromDate = dateFormat.parse(localDateTimes);
        } catch (Exception e) {
        }
        calendar.setTime(fromDate);
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        CharSequence currentDate = DateFormat.format("yyyy-MM-dd HH:mm:ss",
                calendar.getTime());
        currentDateTime = currentDate.toString();
        return currentDateTime;
    }

    public static String getDeviceUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getApplicationContext().getSystemService(
                        Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId, rtnId;
        // Concatenating with an empty string turns a null identifier into the text null, so
        // hashCode below always has a string.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = ""
                + android.provider.Settings.Secure.getString(context
                        .getApplicationContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits. For the low 64 bits, the device id hash is
        // shifted into the upper 32 and OR-ed with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        // Dashes become underscores, so the 36-character UUID text keeps its length.
        rtnId = deviceUuid.toString().replace("-", "_");
        return rtnId;
    }

    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0 to 255, and the loop pads to two
                // digits, so 0x0a becomes 0a and the result is 32 hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * 提示框工具类
     */
    public static void showMessageDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setMessage(message);
        // The OK button dismisses this same dialog through DismissListener.
        dialog.setButton("OK", new DismissListener(dialog));
        dialog.show();
    }

    public static Boolean isNumeric(String str) {
        try {
            // Anything Float.parseFloat accepts counts, such as 1e3, NaN or text with surrounding
            // spaces. A null string throws NullPointerException, which is not caught here.
            Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Wi-Fi is checked, then mobile, then the active network; the first that is connected
            // or connecting gives true, and any exception gives false.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                return true;

            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                return true;

            networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
            // A null or empty version name becomes 0; if the lookup throws, the initial empty
            // string is returned after logging.
            if (version != null && version.length() > 0) {
                return version;
            } else {
                return "0";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }
}
