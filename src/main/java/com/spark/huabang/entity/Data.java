/*
 * Groups four lists (ad infos, main ads, floor names and floor goods), each with a plain getter
 * and setter and each null until set.
 */
package com.spark.huabang.entity;

import java.util.List;

public class Data {

    private List<Adv_infos> adv_infos;
    private List<Main_adv> main_adv;
    private List<Floor_names> floor_names;
    private List<Floor_goods> floor_goods;

    public void setAdv_infos(List<Adv_infos> adv_infos) {
        this.adv_infos = adv_infos;
    }

    public List<Adv_infos> getAdv_infos() {
        return adv_infos;
    }

    public List<Main_adv> getMain_adv() {
        return main_adv;
    }

    public void setMain_adv(List<Main_adv> main_adv) {
        this.main_adv = main_adv;
    }

    public void setFloor_names(List<Floor_names> floor_names) {
        this.floor_names = floor_names;
    }

    public List<Floor_names> getFloor_names() {
        return floor_names;
    }

    public void setFloor_goods(List<Floor_goods> floor_goods) {
        this.floor_goods = floor_goods;
    }

    public List<Floor_goods> getFloor_goods() {
        return floor_goods;
    }

    /**
     * Prints main_adv first under the label main_advs, then adv_infos, floor_names and
     * floor_goods. Each list is rendered by its own toString, and string concatenation prints a
     * null list as null instead of throwing.
     */
    @Override
    public String toString() {
        return "Data{" +
                "main_advs=" + main_adv +
                ", adv_infos=" + adv_infos +
                ", floor_names=" + floor_names +
                ", floor_goods=" + floor_goods +
                '}';
    }
}
