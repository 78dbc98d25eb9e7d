/*
 * Reads a whole text file into one buffer and tests whether a path names an existing regular file.
 * Both return early on bad input: null for a path that is not a file, false for a blank path.
 */
package com.welverex.net;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.nostra13.universalimageloader.utils.IoUtils;

/**
 * 提供文件的快捷工具方法
 * 
 */
public final class FileUtils {

    public static StringBuilder readFileLines(String fileName, String charSet) {
        File file = new File(fileName);
        StringBuilder sb = new StringBuilder("");
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charSet));
            String tempString = null;
            // Lines are joined with CRLF and nothing follows the last line, so a file with lines a
            // and b yields "a\r\nb".
            while ((tempString = reader.readLine()) != null) {
                if (!sb.toString().equals("")) {
                    sb.append("\r\n");
                }
                sb.append(tempString);
            }
        } catch (IOException e) {
            // An unknown charset name or a read failure surfaces as an unchecked exception, and
            // the reader is still closed below.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
        	IoUtils.closeSilently(reader);
        }

        return sb;
    }

    public static boolean fileExists(String localFile) {
        if (StringUtils.isBlank(localFile)) {
            return false;
        }
        File file = new File(localFile);

        return file.exists() && file.isFile();
    }
}
