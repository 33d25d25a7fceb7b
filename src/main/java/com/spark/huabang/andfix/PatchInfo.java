package com.spark.huabang.andfix;

import java.io.Serializable;

/**
 * 需要修复的版本信息
 */

public class PatchInfo implements Serializable{

  /**
   * 版本号
   */
  public String versionName;
  /**
   * 补丁包的更新描述
   */
  public String patchMessage;
  /**
   * 补丁包的下载地址
   */
  public String downloadUrl;
}
