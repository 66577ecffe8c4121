package com.lanbetix.mobile.business.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * Identity replacement: every path and URI is returned unchanged.
 */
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
