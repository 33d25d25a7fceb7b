/*
 * Turns the extras of an opened push notification into navigation. All five values are read once
 * as plain Objects and converted with String.valueOf, then one branch runs. An Activity starts for
 * the ad page or goods detail. The category case only posts EventBus events, leaving the tab
 * switch and the shop screen to their subscribers.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.Activity.WebH5Activity;
import com.spark.huabang.event.HomeToShopEvent;
import com.spark.huabang.event.SwitchTabEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理点击推送通知启动页面时带来的数据，跳转规则与 HomeActivity.onNotifyMessageOpenedReceive 相同：
 * 有 ad_url 打开H5专场；否则 brand_name 不含 '#' 时，以 "r" 开头切到分类并发送分类粘性事件，以 "g" 开头打开商品详情
 */
public class PlayloadDelegate {

    public void playload(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Reading as Object accepts both numbers and strings. String.valueOf turns a missing value
        // into the text "null" instead of failing.
        Object event = bundle.get("brand_id");
        Object category = bundle.get("cat_id");
        Object goods = bundle.get("gid");
        Object adObject = bundle.get("ad_url");
        Object brandName = bundle.get("brand_name");
        // ad_url wins even when brand_name is also present.
        if (adObject != null) {
            Intent intent = new Intent(context, WebH5Activity.class);
            intent.putExtra("ad_url", String.valueOf(adObject));
            context.startActivity(intent);
        } else if (brandName != null && !String.valueOf(brandName).contains("#")) {
            if (String.valueOf(brandName).startsWith("r")) {
                EventBus.getDefault().post(new SwitchTabEvent(1));
                // postSticky keeps the event for subscribers that register after this call.
                // Missing ids arrive as "null".
                EventBus.getDefault().postSticky(new HomeToShopEvent(String.valueOf(event), String.valueOf(goods), String.valueOf(category)));
            } else if (String.valueOf(brandName).startsWith("g")) {
                Intent intent = new Intent(context, GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", String.valueOf(goods));
                context.startActivity(intent);
            }
        }
    }
}
