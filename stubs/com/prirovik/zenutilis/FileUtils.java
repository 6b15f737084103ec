// Stand-in for the maker's utility library (com.prirovik.zenutilis): file helpers.
package com.prirovik.zenutilis;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything under path, and the folder itself when deleteSelf is set.
     */
    public static void deleteFiles(String path, boolean deleteSelf) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child.getAbsolutePath(), true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
