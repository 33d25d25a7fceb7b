/*
 * Extracts every run of digits from a string, in order.
 */
package com.spark.huabang.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 取出楼层链接里的数字，如 "12_3_45" -> {"12", "3", "45"}（分类id、品牌id、商品id）
 */
public class SplitsUtils {
    private String str;

    public SplitsUtils(String str) {
        this.str = str;
    }

    public String[] getNum() {
        List<String> nums = new ArrayList<>();
        // Any non-digit separates numbers, so "a12-b3" gives {"12", "3"}. Minus signs and decimal
        // points are dropped, and a string without digits gives an empty array.
        Matcher matcher = Pattern.compile("\\d+").matcher(str);
        while (matcher.find()) {
            nums.add(matcher.group());
        }
        return nums.toArray(new String[nums.size()]);
    }
}
