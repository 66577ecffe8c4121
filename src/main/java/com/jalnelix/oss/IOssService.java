/*
 * Defines object storage transfers. Uploads, one file or several, report through RspCallBack.
 * Image downloads either block and return a Bitmap, or run asynchronously and report to a
 * DownloadImageListener, with or without a target width and height.
 */
package com.jalnelix.oss;

import android.graphics.Bitmap;

import com.jalnelix.oss.callback.RspCallBack;

import java.util.List;

public interface IOssService {
    /**
     * 上传
     */
    void uploadFile(String ossPath, String localFilePath, RspCallBack cb);

    /**
     * 多文件上传接口
     * @param ossPaths 需要存储到oss的路径
     * @param localFilePaths 本地文件路径集合
     */
    void uploadMutilFile(List<String> ossPaths, List<String> localFilePaths, RspCallBack cb);

    /**
     * 阻塞下载图片
     */
    Bitmap downloadImg(String imageName);

    /**
     * 异步下载图片
     */
    void downloadImg(String imageName, int width, int height, DownloadImageListener listener);

    void downloadImg(String imageName, DownloadImageListener listener);
}
