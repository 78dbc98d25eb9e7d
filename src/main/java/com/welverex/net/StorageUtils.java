/*
 * Finds a writable storage root. It uses the mounted external storage directory when there is one,
 * otherwise a mount point listed in /etc/vold.fstab that passes a create-and-delete directory
 * probe. findMountPoints reads that file through FileUtils.readFileLines and feeds the candidate
 * paths to getStoragePath.
 */
package com.welverex.net;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 一些跟存储卡相关的常用方法整理
 * 
 */
public final class StorageUtils {
    /**
     * 获取可写存储的根路径
     * 
     * @return SD卡已挂载时返回其根目录，否则返回可写的挂载点，找不到时返回 null
     */
    public static String getStoragePath() {
        String sdcDir = null;
        File sdcardDir = null;
        // sdCard是否存在
        boolean sDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sDCardExist) {// 如果SD卡存在，则获取跟目录
            sdcardDir = Environment.getExternalStorageDirectory();
            sdcDir = sdcardDir.getAbsolutePath();
            return new File(sdcDir).getAbsolutePath();
        } else {
            ArrayList results = findMountPoints();
            String mount = null;
            // mount is overwritten for each writable candidate and cleared when its probe fails,
            // so the result depends only on the last writable directory in the list.
            for (Iterator iterator = results.iterator(); iterator.hasNext();) {
                String element = (String) iterator.next();
                File mountFile = new File(element);
                if ((mountFile.isDirectory()) && (mountFile.canWrite())) {
                    mount = mountFile.getAbsolutePath();

                    // The timestamped name makes it unlikely that the probe directory already
                    // exists, so mkdirs returning true shows the location can really be written.
                    String tmpFileName = new SimpleDateFormat(
                            "ddMMyyyy_HHmmss").format(new Date());
                    File tmp = new File(mount, "test_" + tmpFileName);
                    if (tmp.mkdirs()) {
                        tmp.delete();
                    } else {
                        mount = null;
                    }
                }
            }
            if (mount != null) {
                return new File(mount).getAbsolutePath();
            } else {
                return null;
            }
        }
    }

    private static ArrayList findMountPoints() {
        StringBuilder voldContent = FileUtils.readFileLines("/etc/vold.fstab", "utf-8");
        if (voldContent == null) {
            // 没有 vold.fstab 时没有可用的挂载点
            return new ArrayList();
        }
        String readVold = voldContent.toString();
        ArrayList mountPoints = new ArrayList();
        String[] parts = readVold.split(" ");
        for (int i = 0; i < parts.length; ++i) {
            if (parts[i].contains("dev_mount")) {
                // The path is the second token after dev_mount: for "dev_mount sdcard /mnt/sdcard
                // auto" the split gives "/mnt/sdcard". It is kept only if it exists.
                String mount = parts[(i + 2)];
                File root = new File(mount);
                if (root.exists()) {
                    mountPoints.add(mount);
                }
            }
        }
        return mountPoints;
    }
}
