/*
 * Writes decoded Bitmaps to Glide's disk cache file, registered for Bitmap by the module in this
 * package. encode picks a compression format through getFormat, reads quality from the request
 * Options and compresses into the file. It reports success only when compression and the first
 * close finished without an IOException. The whole call runs inside a GlideTrace section that the
 * outer finally always ends.
 */
package com.lanbetix.mobile.business.doordusdk.glideoss;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.util.LogTime;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.pool.GlideTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OssBitmapEncoder implements Encoder<Bitmap> {
    private static final String TAG = "Bsh.OssGlide";

    @Override
    public boolean encode(@NonNull Bitmap data, @NonNull File file, @NonNull Options options) {
        Bitmap.CompressFormat format = getFormat(data, options);
        GlideTrace.beginSectionFormat("encode: [%dx%d] %s", data.getWidth(), data.getHeight(),
                format);
        try {
            long start = LogTime.getLogTime();
            // Quality comes from Glide's BitmapEncoder option, so callers set it per request the
            // same way as with the stock encoder.
            int quality = options.get(BitmapEncoder.COMPRESSION_QUALITY);
            boolean success = false;
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);

                // success is set by reaching the following lines without an IOException, not from
                // the boolean that compress returns.
                data.compress(format, quality, os);
                os.close();
                success = true;
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to encode Bitmap", e);
                }
            } finally {
                // Closes the stream when opening succeeded but a later step threw, so the file
                // handle is released; errors here are ignored because success is already decided.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // Do nothing.
                    }
                }
            }
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Compressed with type: " + format
                        + " of size " + Util.getBitmapByteSize(data)
                        + " in " + LogTime.getElapsedMillis(start)
                        + ", options format: " + options.get(BitmapEncoder.COMPRESSION_FORMAT)
                        + ", hasAlpha: " + data.hasAlpha());
            }
            return success;
        } finally {
            GlideTrace.endSection();
        }
    }

    /**
     * An explicit format option wins. Otherwise a bitmap with alpha is stored as PNG to keep its
     * transparency and an opaque one as JPEG, e.g. an icon whose hasAlpha is true becomes PNG.
     */
    private Bitmap.CompressFormat getFormat(Bitmap bitmap, Options options) {
        Bitmap.CompressFormat format = options.get(BitmapEncoder.COMPRESSION_FORMAT);
        if (format != null) {
            return format;
        } else if (bitmap.hasAlpha()) {
            return Bitmap.CompressFormat.PNG;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }
}
