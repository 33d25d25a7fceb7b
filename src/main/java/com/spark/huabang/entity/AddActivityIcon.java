/*
 * Builds a fixed list of nine icon URLs, each made by joining the URLString.actvityIcon prefix to
 * a file name.
 */
package com.spark.huabang.entity;

import com.spark.huabang.utils.URLString;

import java.util.ArrayList;
import java.util.List;

public class AddActivityIcon {
    public List<String> activityIcons;

    public AddActivityIcon() {
        // An ArrayList keeps insertion order, so index 0 is discount-list.png and index 8 is
        // frame-list1.png.
        activityIcons = new ArrayList<String>();
        activityIcons.add(URLString.actvityIcon + "discount-list.png");
        activityIcons.add(URLString.actvityIcon + "baokuan-list.png");
        activityIcons.add(URLString.actvityIcon + "zhijiang.png");
        activityIcons.add(URLString.actvityIcon + "dangji-list.png");
        activityIcons.add(URLString.actvityIcon + "biqiang-list.png");
        activityIcons.add(URLString.actvityIcon + "frame-list.png");

        activityIcons.add(URLString.actvityIcon + "whether_new_goods.png");
        activityIcons.add(URLString.actvityIcon + "stock-are-big-not.png");
        activityIcons.add(URLString.actvityIcon + "frame-list1.png");
    }
}
