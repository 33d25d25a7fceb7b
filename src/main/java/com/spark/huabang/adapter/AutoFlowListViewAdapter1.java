/*
 * Gives the same endless winners list for RaffleRulesActivity1: it reads that activity's colour
 * and passes it to the parent's protected constructor.
 */
package com.spark.huabang.adapter;

import android.content.Context;

import com.spark.huabang.Activity.RaffleRulesActivity1;
import com.spark.huabang.entity.RaffleVo;

import java.util.List;

/**
 * The winners ticker of RaffleRulesActivity1; rows as in AutoFlowListViewAdapter.
 */
public class AutoFlowListViewAdapter1 extends AutoFlowListViewAdapter {

    public AutoFlowListViewAdapter1(List<RaffleVo> list, Context context, RaffleRulesActivity1 activity) {
        super(list, context, activity.getBg_color());
    }
}
