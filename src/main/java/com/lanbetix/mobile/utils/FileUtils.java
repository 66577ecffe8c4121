/*
 * Null-tolerant helpers on java.io.File for single files and for whole folder trees. The
 * single-file helpers check existence, length and deletion, and the folder helpers delete and
 * measure recursively. There is also a buffered stream copy. The overloads that take a path turn a
 * null or empty path into the absent case before they build a File. The folder walks recurse
 * depth-first through listFiles.
 */
package com.lanbetix.mobile.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers. A null or missing path reads as an absent file of length 0.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // isFile is false for a folder, so a folder path reads as not existing.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static long getFileLength(String path) {
        return TextUtils.isEmpty(path) ? 0 : getFileLength(new File(path));
    }

    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // This never removes a folder; only deleteAllFiles does that.
        return file != null && file.isFile() && file.delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        // listFiles gives null for a plain file or an unreadable folder, so a file goes straight
        // to the delete below.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        // This runs after the children because File.delete fails on a folder that still has
        // entries. A failed delete is ignored.
        root.delete();
    }

    /** The bytes of all files under the folder. */
    public static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A folder adds nothing of its own; only file lengths are summed. For example, a folder
        // holding files of 10 and 20 bytes gives 30.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Copies src over dest, making dest's folder if needed. */
    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        // A bare file name has no parent, so no folder is made for it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing dest before the copy writes to it.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            // Both streams are closed even when the copy throws. Errors from close are only
            // printed, while a read or write error still reaches the caller.
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }
}
