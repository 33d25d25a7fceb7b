/*
 * Turns an action type and its JSON params into a screen launch. navigate dispatches on the type
 * string to one helper per destination. Each helper pulls its ids or URL from the params and
 * starts an activity. The category case instead brings up the home screen, switches its tab and
 * delivers the ids through a sticky EventBus event. Unknown types, missing required params and
 * parse errors all end without navigating and without telling the caller.
 */
package com.spark.huabang.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页弹窗导航处理器
 *  1. 处理各种类型的导航跳转
 *  2. 导航行为通过 action_type 参数控制
 */
public class PopupNavigator {
    
    /**
     * 执行导航操作
     *
     * @param context Context
     * @param actionType 操作类型
     * @param actionParams 操作参数
     */
    public static void navigate(Context context, String actionType, JSONObject actionParams) {
        // A null context or an empty type does nothing. Params may be null, and each helper
        // decides whether that is allowed.
        if (context == null || actionType == null || actionType.isEmpty()) {
            return;
        }
        
        // Any exception from a helper, including a failed activity launch, is caught and printed,
        // so a bad popup entry does not crash the caller.
        try {
            switch (actionType) {
                case "h5":
                    // H5跳转
                    navigateToH5(context, actionParams);
                    break;
                    
                case "product_detail":
                    // 商品详情页
                    navigateToProductDetail(context, actionParams);
                    break;
                    
                case "bonus_module":
                    // 红包领取模块
                    navigateToBonusModule(context);
                    break;
                    
                case "coupon_module":
                    // 优惠券领取模块
                    navigateToCouponModule(context);
                    break;
                    
                case "category":
                    // 分类页
                    navigateToCategory(context, actionParams);
                    break;
                    
                case "new_goods":
                    // 新品页
                    navigateToNewGoods(context, actionParams);
                    break;
                    
                case "nine_grid":
                    // 九宫格
                    navigateToNineGrid(context, actionParams);
                    break;
                    
                default:
                    // 未知类型，不执行任何操作
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 跳转到 H5 页面
     */
    private static void navigateToH5(Context context, JSONObject params) {
        if (params == null || !params.has("url")) {
            return;
        }
        
        try {
            String url = params.getString("url");
            // Only absolute http or https URLs are used as given. Any other value is appended
            // directly to a fixed base address, with no separator added.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // 相对路径转换为完整URL
                url = "https://app-host.example/zhushou/public/index.php" + url;
            }
            
            Intent intent = new Intent(context, com.spark.huabang.Activity.WebH5Activity.class);
            // The web activity receives the final URL under the ad_url extra.
            intent.putExtra("ad_url", url);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 跳转到商品详情页
     */
    private static void navigateToProductDetail(Context context, JSONObject params) {
        if (params == null || !params.has("goods_id")) {
            return;
        }
        
        try {
            // The numeric id is forwarded as a string extra, so 123 becomes "123".
            int goodsId = params.getInt("goods_id");
            Intent intent = new Intent(context, com.spark.huabang.Activity.GoodsInfoNewActivity.class);
            intent.putExtra("goods_id", String.valueOf(goodsId));
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 跳转到红包领取模块
     */
    private static void navigateToBonusModule(Context context) {
        // 跳转到红包领取页面
        Intent intent = new Intent(context, com.spark.huabang.Activity.MyNewRedPackActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到优惠券领取模块
     */
    private static void navigateToCouponModule(Context context) {
        // 跳转到优惠券领取页面
        Intent intent = new Intent(context, com.spark.huabang.Activity.MyNewCouponPackerActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到分类页面
     */
    private static void navigateToCategory(Context context, JSONObject params) {
        // Missing keys stay as empty strings, so the event always carries all three values.
        String brandId = "";
        String goodsId = "";
        String categoryId = "";
        
        if (params != null) {
            try {
                // A failing getInt stops reading the remaining keys, but navigation still goes
                // ahead with whatever was read.
                if (params.has("brand_id")) {
                    brandId = String.valueOf(params.getInt("brand_id"));
                }
                if (params.has("goods_id")) {
                    goodsId = String.valueOf(params.getInt("goods_id"));
                }
                if (params.has("category_id")) {
                    categoryId = String.valueOf(params.getInt("category_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // 跳转到首页并切换到分类Tab
        if (context instanceof com.spark.huabang.ui.main.HomeActivity) {
            // On the home screen the tab is switched first, and the event is then posted sticky so
            // that a subscriber registering later still receives it.
            com.spark.huabang.ui.main.HomeActivity homeActivity = (com.spark.huabang.ui.main.HomeActivity) context;
            homeActivity.switchToCategoryTab();
            
            // 通过EventBus发送带参数的事件
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                new com.spark.huabang.event.HomeToShopEvent(brandId, goodsId, categoryId));
        } else {
            // 如果不在首页，先跳转到首页，然后切换到分类Tab
            Intent intent = new Intent(context, com.spark.huabang.ui.main.HomeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing home activity to the front
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            
            // 延迟发送事件
            final String finalBrandId = brandId;
            final String finalGoodsId = goodsId;
            final String finalCategoryId = categoryId;
            
            // The event and the tab switch wait 500 ms for the home activity to come forward. The
            // tab is only switched if the app manager then reports a home activity as current.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 通过EventBus发送事件
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                        new com.spark.huabang.event.HomeToShopEvent(finalBrandId, finalGoodsId, finalCategoryId));
                    
                    // 获取当前Activity，尝试切换到分类Tab
                    Activity currentActivity = com.spark.huabang.ui.AppManager.getAppManager().currentActivity();
                    if (currentActivity instanceof com.spark.huabang.ui.main.HomeActivity) {
                        ((com.spark.huabang.ui.main.HomeActivity) currentActivity).switchToCategoryTab();
                    }
                }
            }, 500);
        }
    }
    
    /**
     * 跳转到新品页面
     */
    private static void navigateToNewGoods(Context context, JSONObject params) {
        Intent intent = new Intent(context, com.spark.huabang.Activity.SelectInfoActivity.class);
        
        // 根据参数设置搜索关键词
        if (params != null && params.has("search_keyword")) {
            try {
                String keyword = params.getString("search_keyword");
                // An empty keyword is not passed on, but the page is still opened.
                if (keyword != null && !keyword.isEmpty()) {
                    intent.putExtra("keyword", keyword);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        context.startActivity(intent);
    }
    
    /**
     * 跳转到九宫格页面
     */
    private static void navigateToNineGrid(Context context, JSONObject params) {
        // Without index_act_id nothing opens; when present, the id is forwarded as the act_id
        // string extra.
        if (params == null || !params.has("index_act_id")) {
            return;
        }
        
        try {
            int actId = params.getInt("index_act_id");
            // 跳转到首页九宫格活动页面
            Intent intent = new Intent(context, com.spark.huabang.Activity.HouDongActivityA.class);
            intent.putExtra("act_id", String.valueOf(actId));
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
