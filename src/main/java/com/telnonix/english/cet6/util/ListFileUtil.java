/*
 * Both methods treat a missing or unreadable folder as empty rather than failing; MyFilenameFilter
 * plugs into the first to count files by suffix.
 */
package com.telnonix.english.cet6.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Counting and sizing files on disk.
 */
public final class ListFileUtil {
    private ListFileUtil() {
    }

    /** Number of files in dirPath that the filter accepts; 0 when the folder does not exist. */
    public static int listFilesByFilenameFilter(FilenameFilter filter, String dirPath) {
        // listFiles returns null for a missing path or a non-folder, hence the 0.
        File[] files = new File(dirPath).listFiles(filter);
        return files == null ? 0 : files.length;
    }

    /** Total bytes of the files under file (itself, if it is a file). */
    public static long getDirSize(File file) {
        // A path that is neither a file nor a readable folder reaches listFiles, gets null and
        // counts 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** Accepts the names that end with the given suffix, e.g. ".m4a". */
    public static class MyFilenameFilter implements FilenameFilter {
        private final String suffix;

        public MyFilenameFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Case-sensitive: with ".m4a", "a.M4A" is not accepted.
            return name.endsWith(suffix);
        }
    }
}
