/*
 * Holds one lazily created AndFix PatchManager. initPatch builds it for the current version name
 * and loads stored patches, and addPatch then hands it new patch files. Call initPatch first,
 * because the manager starts out null.
 */
package com.spark.huabang.andfix;

import android.content.Context;

import com.alipay.euler.andfix.patch.PatchManager;
import com.spark.huabang.utils.UIUtils;

import java.io.IOException;

public class AndFixPathManager {

  private static AndFixPathManager mInstance;
  private PatchManager mPatchManager = null;

  // 唯一接口提供全局访问
  public static AndFixPathManager getInstance() {
    if (mInstance == null) {
      // 实现同步
      synchronized (AndFixPathManager.class) {

        if (mInstance == null) {

          mInstance = new AndFixPathManager();
        }
      }
    }

    return mInstance;
  }

  /**
   * 初始化
   * @param context
   */
  public void initPatch(Context context) {
    mPatchManager =new PatchManager(context);
    // 版本号
    mPatchManager.init(UIUtils.getVersionName());
    mPatchManager.loadPatch();
  }

  /**
   * 添加补丁
   * @param path 补丁地址
   */
  public void addPatch(String path){
    // 补丁本地存放地址
    try {
      mPatchManager.addPatch(path);
    } catch (IOException e) {
      // A failure is only printed, so callers are not told that the patch was not added.
      e.printStackTrace();
    }
  }
}
