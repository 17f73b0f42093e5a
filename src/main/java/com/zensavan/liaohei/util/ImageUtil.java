/*
 * Reads a whole file into memory and returns it as single-line Base64 text, the form
 * ContentAuditor.checkImages takes.
 */
package com.zensavan.liaohei.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ImageUtil {

    /**
     * The image file's bytes in Base64, or "" when it can't be read.
     */
    public static String encodeImage(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
