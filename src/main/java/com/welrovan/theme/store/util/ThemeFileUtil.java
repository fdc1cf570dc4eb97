package com.welrovan.theme.store.util;

import java.io.File;

/**
 * File checks for stored theme previews; a null path is a file that does not exist.
 */
public class ThemeFileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
