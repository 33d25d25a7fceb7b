/*
 * Models the prize scroll history response: a config carrying a background colour string and the
 * list of RaffleVo entries to show.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 抽奖页滚动的中奖记录（change/prize_sroll_history）
 */
public class MyPriceVo {
    private ConfigBean config;
    private List<RaffleVo> res;//中奖内容和手机号

    public ConfigBean getConfig() {
        return config;
    }

    public List<RaffleVo> getRes() {
        return res;
    }

    public static class ConfigBean {
        private String bg_color;

        public String getBg_color() {
            return bg_color;
        }
    }
}
