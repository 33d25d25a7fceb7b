/*
 * Shows the order-success screen after payment. On creation it first finishes every
 * ConfirmOrderActivity held in the base class's activities collection, so the checkout screen
 * cannot be returned to. It shows the earned points only when an "integral" extra is present. Its
 * two buttons lead either to the home screen's first tab or to the order list, and both finish
 * this screen.
 */
package com.spark.huabang.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.ui.main.HomeActivity;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.view.TitleBarr;

/**
 * 下单/支付成功页, 由 PayActivity 打开 (extras "order_id", "integral")
 */
public class BuySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        // 订单已提交, 确认订单页不再返回
        for (Activity activity : activities) {
            if (activity instanceof ConfirmOrderActivity) {
                activity.finish();
            }
        }
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_buy_success);
        titleBarr.setTvTitle("下单成功");
        titleBarr.setRbBack(this);
        TextView tv_buy_integral = (TextView) findViewById(R.id.tv_buy_integral);
        String integral = getIntent().getStringExtra("integral");
        // The points line keeps its layout visibility unless "integral" is non-empty, e.g. "25"
        // shows "本单可获得25积分".
        if (StringUtil.isNotEmpty(integral)) {
            tv_buy_integral.setText("本单可获得" + integral + "积分");
            tv_buy_integral.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_go_home).setOnClickListener(this);
        findViewById(R.id.tv_look_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_go_home:
                Intent home = new Intent(this, HomeActivity.class);
                home.putExtra("tabIndex", 0);
                // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and drops
                // the screens above it, instead of stacking a new home on top; "tabIndex" 0
                // selects the first tab.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                finish();
                break;
            case R.id.tv_look_order:
                // The order list opens on top and this screen finishes, so going back from the
                // order list does not return here.
                startActivity(new Intent(this, MyOrderActivity.class));
                finish();
                break;
        }
    }
}
