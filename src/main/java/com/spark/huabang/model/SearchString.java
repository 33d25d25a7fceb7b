/*
 * One hot search term, carried as a single name string.
 */
package com.spark.huabang.model;

//热门搜索词
public class SearchString {
    private String name;

    public String getName() {
        return name;
    }
}
