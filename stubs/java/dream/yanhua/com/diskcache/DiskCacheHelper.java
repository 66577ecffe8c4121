// Stand-in for the disk-cache helper library dream.yanhua.com.diskcache.DiskCacheHelper (no registry serves it):
// a key-value cache of files in one directory (one file per key, named by the MD5 of the key). Text is stored as
// UTF-8; bytes put with the flag on are gzip-compressed and read back with the same flag. When more than maxSize
// bytes or maxCount entries are stored, the least recently used entries are deleted.
package dream.yanhua.com.diskcache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DiskCacheHelper {
    private static final Map<String, DiskCacheHelper> INSTANCES = new HashMap<>();

    private final File mDir;
    private final long mMaxSize;
    private final int mMaxCount;

    private DiskCacheHelper(File dir, long maxSize, int maxCount) {
        mDir = dir;
        mMaxSize = maxSize;
        mMaxCount = maxCount;
    }

    /** The cache in {@code cacheDir}, made if needed; fails when the directory cannot be made. */
    public static synchronized DiskCacheHelper get(File cacheDir, int maxSize, int maxCount) {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        String path = cacheDir.getAbsolutePath();
        DiskCacheHelper helper = INSTANCES.get(path);
        if (helper == null) {
            helper = new DiskCacheHelper(cacheDir, maxSize, maxCount);
            INSTANCES.put(path, helper);
        }
        return helper;
    }

    /** Stores the text; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, byte[] value, boolean compressed) {
        if (value == null) {
            remove(key);
            return;
        }
        if (compressed) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(bytes)) {
                out.write(value);
            } catch (IOException e) {
                return;
            }
            value = bytes.toByteArray();
        }
        write(key, value);
    }

    public String getString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public byte[] getBytes(String key, boolean compressed) {
        byte[] data = read(key);
        if (data == null || !compressed) {
            return data;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isContains(String key) {
        return file(key).isFile();
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(mDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void write(String key, byte[] data) {
        File file = file(key);
        File temp = new File(mDir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            return;
        }
        trim();
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            file.setLastModified(System.currentTimeMillis());
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes least recently used entries until both limits hold. */
    private void trim() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        int count = files.length;
        for (int i = 0; i < files.length - 1 && (total > mMaxSize || count > mMaxCount); i++) {
            total -= files[i].length();
            if (files[i].delete()) {
                count--;
            }
        }
    }
}
