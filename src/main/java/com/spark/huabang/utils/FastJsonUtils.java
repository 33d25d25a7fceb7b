/*
 * Maps a JSON string onto a new instance of the given class with fastjson.
 */
package com.spark.huabang.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

    /**
     * json字符串转为对象
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
