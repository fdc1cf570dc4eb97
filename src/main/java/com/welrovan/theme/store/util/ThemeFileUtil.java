/*
 * Checks for and deletes a file by path, returning the File results.
 */
package com.welrovan.theme.store.util;

import java.io.File;

/**
 * File checks for stored theme previews.
 */
public class ThemeFileUtil {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
