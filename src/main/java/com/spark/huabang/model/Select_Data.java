/*
 * Groups a list of Select_Info, one Select_Content and a boolean flag, which the only constructor
 * takes all at once; there is no no-argument constructor. The setters can later replace each part
 * on its own.
 */
package com.spark.huabang.model;

import java.util.List;

//搜索参数
public class Select_Data {
   private List<Select_Info> list;
   private Select_Content content;
   private boolean flag;

    public Select_Data(List<Select_Info> list, Select_Content content, boolean flag) {
        this.list = list;
        this.content = content;
        this.flag = flag;
    }

    public List<Select_Info> getList() {
        return list;
    }

    public void setList(List<Select_Info> list) {
        this.list = list;
    }

    public Select_Content getContent() {
        return content;
    }

    public void setContent(Select_Content content) {
        this.content = content;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
