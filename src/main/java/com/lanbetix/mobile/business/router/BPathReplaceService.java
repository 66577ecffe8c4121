/*
 * ARouter path replacement service that returns every path and Uri as given, so routes resolve
 * exactly as they were requested.
 */
package com.lanbetix.mobile.business.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

@Route(path = "/coreService/pathReplace")
public class BPathReplaceService implements PathReplaceService {

  @Override
  public void init(Context context) {
  }

  @Override
  public String forString(String path) {
    return path;
  }

  @Override
  public Uri forUri(Uri uri) {
    return uri;
  }
}
