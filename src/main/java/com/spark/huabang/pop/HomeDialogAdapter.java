/*
 * Binds each entry of the home dialog list to one row: the money value fills two text fields, a
 * fixed count label fills a third and the title fills a fourth. noticeType then picks both the row
 * background and the colour of all four texts.
 */
package com.spark.huabang.pop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.model.HomeDialogBean;

public class HomeDialogAdapter extends BaseQuickAdapter<HomeDialogBean.ListBean, BaseViewHolder> {
    public HomeDialogAdapter() {
        super(R.layout.item_home_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDialogBean.ListBean item) {
        helper.setText(R.id.tv_money, item.money);
        helper.setText(R.id.tv_price, item.money);
        helper.setText(R.id.tv_number, "1张");
        helper.setText(R.id.tv_content, item.title);
        // Only noticeType 2 and 4 set a background; any other value leaves the row's existing
        // background as it is, which on a recycled row is whatever the previous item set.
        if (item.noticeType == 2) {
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.ic_home_item_hb_bg);
        } else if (item.noticeType == 4) {
            helper.setBackgroundRes(R.id.ll_content, R.mipmap.ic_home_item_coupon_bg);
        }
        // noticeType 2 gets the buy colour on every text field, and every other type, 4 included,
        // gets white, so colour and background are chosen by separate rules.
        helper.setTextColor(R.id.tv_money, MyApp.getAppContext().getResources().getColor(item.noticeType == 2 ? R.color.buy : R.color.colorWhite));
        helper.setTextColor(R.id.tv_price, MyApp.getAppContext().getResources().getColor(item.noticeType == 2 ? R.color.buy : R.color.colorWhite));
        helper.setTextColor(R.id.tv_number, MyApp.getAppContext().getResources().getColor(item.noticeType == 2 ? R.color.buy : R.color.colorWhite));
        helper.setTextColor(R.id.tv_content, MyApp.getAppContext().getResources().getColor(item.noticeType == 2 ? R.color.buy : R.color.colorWhite));
    }
}
