/*
 * Resolves storage paths, measures free and total space, sizes files and folders, and registers
 * saved images with the media store. Path helpers use external storage when Environment reports it
 * mounted and otherwise use the application's cache directory from BaseApplication. The size
 * helpers collect a byte count, either by walking a file tree or from DiskUtils for the Glide
 * cache, then pass it to FormetFileSize, which scales it by the SIZETYPE constants and rounds to
 * two decimals. The capacity helpers query StatFs and report megabytes.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import com.lanbetix.mobile.base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SDCardUtil {
  /**
   *
   * @Description: 获取SDCard的目录路径功能
   */
  public static String getSDCardPath() {
    if (isSDCardExist())
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    // Fallback when external storage is not mounted, so callers always get a usable directory
    // path.
    return BaseApplication.getApplication().getCacheDir().getAbsolutePath();
  }
  public static boolean isSDCardExist() {
    // 获取扩展存储设备(外部存储器)的当前状态
    String state = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts; states such as read-only mounted or removed return false.
    if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在
      return true;
    }
    return false;
  }

  public static String getBshDCIMPath() {
    // Pictures/BshApp under external storage, or BshApp under the cache directory when storage is
    // not mounted; the directory is not created here.
    if (isSDCardExist())
      return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "BshApp";
    return BaseApplication.getApplication().getCacheDir().getAbsolutePath() + File.separator + "BshApp";
  }

  public static void refreshPic(Context context, String path) {
    try {
      // Adds the image to MediaStore with the file name as its title; a FileNotFoundException is
      // only printed, and the scan broadcast below is still sent.
      MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(new File(path))));
  }

  /**
   *
   * @Description: 获取内部存储空间路径
   */
  public static String getSDcardPathEx() {
    // Unlike getSDCardPath, this does not check whether storage is mounted.
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
  /**
   *
   * @Description: 获取可用内存大小
   */
  public static int getAvailableCapacity() {
    String sDCardPath = getSDCardPath();
    if (!"".equals(sDCardPath)) {
      StatFs stat = new StatFs(sDCardPath);
      long blockSize = stat.getBlockSize();
      long availableBlocks = stat.getAvailableBlocks();
      // Bytes are block size times block count, divided twice by 1024 and truncated to int; for
      // example 4096-byte blocks times 262144 available blocks give 1073741824 bytes, which is
      // 1024 MB.
      return (int) (blockSize * availableBlocks / 1024 / 1024);
    }
    return 0;
  }

  /**
   *
   * @Description: 获取SDCard的总空间大小
   */
  public static int getTotalCapacity() {
    String sDCardPath = getSDCardPath();
    if (!"".equals(sDCardPath)) {
      StatFs stat = new StatFs(sDCardPath);
      long blockSize = stat.getBlockSize();
      long totalBlocks = stat.getBlockCount();
      // Same megabyte calculation as getAvailableCapacity, using the total block count instead of
      // the available one.
      return (int) (blockSize * totalBlocks / 1024 / 1024);
    }
    return 0;
  }

  /**
   * 获取glide的本地缓存空间大小
   * @param sizeType
   * SIZETYPE_B = 1;
   * SIZETYPE_KB = 2;
   * SIZETYPE_MB = 3;
   * SIZETYPE_GB = 4;
   */
  public static double getGlideCache(int sizeType){

    // The byte count from DiskUtils is converted to the requested unit in the same way as file
    // sizes.
    long cacheSize = DiskUtils.getCacheBytesSize();

    return FormetFileSize(cacheSize, sizeType);
  }

  /**
   * 获取文件夹或者文件的大小
   */
  public static double getFileOrFilesSize(String fileAbsolutePath,int sizeType) {
    File file = new File(fileAbsolutePath);
    long blockSize = 0;
    try {
      // Folders are summed recursively and plain files are measured directly; any exception leaves
      // the size at 0 before formatting.
      if (file.isDirectory()) {
        blockSize = getFileSizes(file);
      } else {
        blockSize = getFileSize(file);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("获取文件大小", "获取失败!");
    }
    return FormetFileSize(blockSize, sizeType);
  }

  /**
   * Selectors for FormetFileSize; any other value makes it return 0.
   */
  public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
  public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
  public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
  public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值

  /**
   * 将字节数按指定单位换算，保留两位小数
   *
   * @param blockSize 字节数
   * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
   * @return double值的大小
   */
  private static double FormetFileSize(long blockSize,
                                          int sizeType) {
    // US symbols keep '.' as the decimal separator, so Double.valueOf can parse the text in any
    // default locale; for example 1536 bytes as KB formats to "1.50" and parses to 1.5, and values
    // below 1 format like ".50", which still parses.
    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
    double returnValue = 0;
    try {
      switch (sizeType) {
        case SIZETYPE_B:
          returnValue = Double.valueOf(df.format((double) blockSize));
          break;
        case SIZETYPE_KB:
          returnValue = Double.valueOf(df
                  .format((double) blockSize / 1024));
          break;
        case SIZETYPE_MB:
          returnValue = Double.valueOf(df.format((double) blockSize
                  / 1048576));
          break;
        case SIZETYPE_GB:
          returnValue = Double.valueOf(df.format((double) blockSize
                  / 1073741824));
          break;
        // An unknown sizeType leaves the result at 0.
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  // 取得文件大小
  private static long getFileSize(File f) throws Exception {
    long size = 0;
    if (f.exists()) {
      // length() returns a long, so files larger than Integer.MAX_VALUE bytes are counted fully.
      size = f.length();
    } else {
      // A missing file counts as 0 bytes.
      Log.e("获取文件大小", "文件不存在!");
    }
    return size;
  }

  // 取得文件夹大小
  private static long getFileSizes(File f) throws Exception {
    long size = 0;
    // If listFiles returns null, that folder counts as 0 bytes and the rest of the tree is still
    // measured.
    File flist[] = f.listFiles();
    if (flist == null) {
      return size;
    }
    for (int i = 0; i < flist.length; i++) {
      if (flist[i].isDirectory()) {
        size = size + getFileSizes(flist[i]);
      } else {
        size = size + getFileSize(flist[i]);
      }
    }
    return size;
  }

  /**
   * 获取外部存储的可用空间大小，单位为MB
   */
  public static double getSDAvailableSize() {
    File path = Environment.getExternalStorageDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize, availableBlocks;
    // API 18 and later offer long getters; older versions use the int getters, whose values widen
    // into the long variables.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = stat.getBlockSizeLong();
      availableBlocks = stat.getAvailableBlocksLong();
    } else {
      blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
    }

    // The factor of 1.0 makes both divisions floating point, so fractional megabytes are kept; for
    // example 4096-byte blocks times 1000 available blocks give about 3.91.
    return (availableBlocks * blockSize * 1.0) / 1024 / 1024;



  }

}
