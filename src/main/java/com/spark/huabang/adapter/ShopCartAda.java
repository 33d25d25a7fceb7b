/*
 * Binds each shopping-cart row as either a gift row or a regular goods row, showing refund labels,
 * price totals and a delete button whose state is then overridden for part and service items. Taps
 * on regular rows are not handled here; they are forwarded to the host fragment through the
 * OnCheck interface, so the fragment passed in must implement it. Gift goods that have an add time
 * also get an expiry countdown. Its validity period in days is fetched from the server once per
 * goods id, cached in expireDayMap, and rendered on the main thread through mainHandler.
 * clearExpireDayCache empties that cache and drops any UI updates still queued.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.ShopCart_Info;
import com.spark.huabang.utils.FloatToStr;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Row binder for ShopCart_Info items; MyBaseAdapter supplies the ViewHolder and calls bindData for
 * each visible row, reusing views between positions.
 */
public class ShopCartAda extends MyBaseAdapter<ShopCart_Info> {

    /**
     * Host fragment cast to the callback interface; every click on a regular row goes through it.
     */
    private OnCheck onCheck;
    private Context context;
    private Handler mainHandler;  // 主线程Handler
    /**
     * Validity days keyed by goods id; written from the network callback and read during binding,
     * so a repeated bind of the same goods skips the request.
     */
    private Map<String, Integer> expireDayMap;  // 缓存每个商品的有效期天数

    public ShopCartAda(Context context, int layoutId, List<ShopCart_Info> datas, Fragment fragment) {
        super(context, layoutId, datas);
        // The cast throws ClassCastException at construction if the fragment does not implement
        // OnCheck.
        this.onCheck = (OnCheck) fragment;
        this.context = context;
        // Bound to the main looper so results from the HTTP callback can be applied to views on
        // the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());  // 初始化主线程Handler
        this.expireDayMap = new HashMap<>();  // 初始化有效期缓存

    }

    @Override
    public void bindData(final int position, ViewHolder holder, final ShopCart_Info item) {
        final LinearLayout llt_shop = (LinearLayout) holder.getView(R.id.llt_shop);//商品详情
        final LinearLayout llt_z = (LinearLayout) holder.getView(R.id.llt_z);//赠品详情
        LinearLayout llt_number = (LinearLayout) holder.getView(R.id.llt_number);//商品数量
        TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);//删除

        final String is_gift = item.getIs_gift();
        TextView tv_refund = (TextView) holder.getView(R.id.tv_refund);//退货
        TextView tv_refund_z = (TextView) holder.getView(R.id.tv_refund_z);//赠品退货
        TextView tv_no_refund = (TextView) holder.getView(R.id.tv_no_refund);//不退货
        TextView tv_no_refund_z = (TextView) holder.getView(R.id.tv_no_refund_z);//赠品不退货
        // A refund value of 0 shows the refund label. Only the label pair for the row's own kind,
        // gift or regular, is touched.
        if (item.getRefund() == 0) {//退货
            if ("0".equals(is_gift)) {//不是赠品
                tv_refund.setVisibility(View.VISIBLE);
                tv_no_refund.setVisibility(View.GONE);
            } else {//是赠品
                tv_refund_z.setVisibility(View.VISIBLE);
                tv_no_refund_z.setVisibility(View.GONE);
            }
        } else {//不退货
            if ("0".equals(is_gift)) {//不是赠品
                tv_refund.setVisibility(View.GONE);
                tv_no_refund.setVisibility(View.VISIBLE);
            } else {//是赠品
                tv_refund_z.setVisibility(View.GONE);
                tv_no_refund_z.setVisibility(View.VISIBLE);
            }
        }

        // Any is_gift value other than "0", including null, is treated as a gift row.
        if (!"0".equals(is_gift)) {//赠品

            llt_z.setVisibility(View.VISIBLE);//显示赠品详情布局
            llt_shop.setVisibility(View.GONE);
            llt_number.setVisibility(View.VISIBLE);//将数量布局显示
            // Removes a listener a recycled view may still carry from a regular row, so tapping
            // delete on a gift row does nothing.
            tv_delete.setOnClickListener(null);
            ImageView img_z = (ImageView) holder.getView(R.id.img_goods_z);
            Glide.with(context)
                    .load("http://img.cartshop.example/" + item.getGoods_thumb())
                    .into(img_z);
            ((TextView) holder.getView(R.id.tv_name_goods_z)).setText(item.getGoods_name());
            ((TextView) holder.getView(R.id.tv_unit_z)).setText(item.getGoods_attr());//规格属性
            // Total is unit price times quantity, for example 12.5 × 3 = 37.5, shown as "¥" plus
            // FloatToStr's text; a non-numeric or null price or quantity throws
            // NumberFormatException here.
            float price = Float.parseFloat(item.getGoods_price()) * Float.parseFloat(item.getGoods_number());//商品总价 = 商品单价 * 商品数量

            ((TextView) holder.getView(R.id.tv_price_z)).setText("¥" + FloatToStr.toStr(price));
            TextView tv_number_z = (TextView) holder.getView(R.id.tv_number_z);
            tv_number_z.setText(item.getGoods_number());
            
            // 仅当是赠送商品且addtime不为空时才显示有效期倒计时
            TextView tv_expire_countdown = (TextView) holder.getView(R.id.tv_expire_countdown);
            // Styling is applied before the visibility decision so the loading text and the final
            // text start from the same look.
            tv_expire_countdown.setTextSize(12); // 设置字体大小为12
            tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed)); // 设置红色字体
            // 设置字体加粗
            tv_expire_countdown.setTypeface(null, android.graphics.Typeface.BOLD);
            // The countdown needs both is_gift_goods equal to "1" and a non-null add time;
            // otherwise it is hidden so a recycled view shows no stale countdown.
            if ("1".equals(item.getIs_gift_goods()) && item.getAddtime() != null) {
                tv_expire_countdown.setVisibility(View.VISIBLE);
                // 调用提取的方法显示倒计时
                showExpireCountdown(tv_expire_countdown, item, position);
            } else {
                tv_expire_countdown.setVisibility(View.GONE);
            }
        } else {//隐藏赠品详情布局,显示正常商品详情
            llt_z.setVisibility(View.GONE);

            // Fully resets the delete button because the part and service checks below may have
            // disabled or blanked it on an earlier binding of this view.
            tv_delete.setText("删除");
            llt_number.setVisibility(View.VISIBLE);
            tv_delete.setEnabled(true);
            tv_delete.setTextColor(context.getResources().getColor(R.color.black_5c));
            tv_delete.setBackground(context.getResources().getDrawable(R.drawable.delete_shop_cart));
            llt_shop.setVisibility(View.VISIBLE);//商品详情
            final TextView tv_number = (TextView) holder.getView(R.id.tv_number);//数量
            final TextView tv_price = (TextView) holder.getView(R.id.tv_price);//总价

            tv_number.setText(item.getGoods_number());//商品数量
            // The quantity is read back from the text just set, so it equals goods_number and the
            // arithmetic matches the gift branch.
            float price = Float.parseFloat(item.getGoods_price()) * Float.parseFloat(tv_number.getText().toString());//商品总价 = 商品单价 * 商品数量

            tv_price.setText("¥" + FloatToStr.toStr(price));
            ImageView img = (ImageView) holder.getView(R.id.img_goods);//商品图片
            x.image().bind(img, "http://img.cartshop.example/" + item.getGoods_thumb());
            img.setOnClickListener(new View.OnClickListener() {//查看商品详情
                @Override
                public void onClick(View v) {
                    // Position is captured at bind time, so the fragment receives the index this
                    // row had when it was last bound.
                    onCheck.imageOrTitleClick(position);
                }
            });
            TextView tv_name_goods = (TextView) holder.getView(R.id.tv_name_goods);
            tv_name_goods.setText(item.getGoods_name());//商品名称
            tv_name_goods.setOnClickListener(new View.OnClickListener() {//查看商品详情
                @Override
                public void onClick(View v) {
                    onCheck.imageOrTitleClick(position);
                }
            });
            ((TextView) holder.getView(R.id.tv_unit)).setText(item.getGoods_attr());//规格属性


            tv_delete.setOnClickListener(new View.OnClickListener() {//删除商品
                @Override
                public void onClick(View v) {
                    onCheck.setDelete(position);
                }
            });

            ((TextView) holder.getView(R.id.tv_minus)).setOnClickListener(new View.OnClickListener() {//减少数量
                @Override
                public void onClick(View v) {
                    // goods_start is parsed on each tap and passed as the minimum quantity; the
                    // fragment decides how to apply it together with the number and price views.
                    int i = Integer.parseInt(item.getGoods_start());
                    onCheck.minusNumber(position, tv_number, tv_price,i);
                    LogUtils.e("参数", position + "    " + tv_number + i);
                }
            });

            ((TextView) holder.getView(R.id.tv_add)).setOnClickListener(new View.OnClickListener() {//增加数量
                @Override
                public void onClick(View v) {
                    // The row's number and price views are handed over so the fragment can update
                    // them in place without a full rebind.
                    onCheck.addNumber(position, tv_number, tv_price);
                    LogUtils.e("参数", position + "    " + tv_number);
                }
            });


            tv_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this listener checks for a null callback; the others call onCheck
                    // directly.
                    if(onCheck!=null){
                        onCheck.inputNumber(position);
                    }
                }
            });

        }
        // Runs after both branches, so it overrides their delete button: parts show the label "配件"
        // and cannot be deleted. getIs_part must not be null, since equals is called on it.
        if (!item.getIs_part().equals("0")) {
            llt_number.setVisibility(View.VISIBLE);
            tv_delete.setText("配件");
            tv_delete.setTextColor(context.getResources().getColor(R.color.backgroundRed));
            tv_delete.setBackground(null);
            tv_delete.setEnabled(false);


        }

        // Runs last, so a service item overrides the part styling too: its delete text is blanked
        // and its quantity controls are hidden.
        if (item.getIs_service().equals("1")) {
            tv_delete.setText("");
            tv_delete.setBackground(null);
            llt_number.setVisibility(View.GONE);
            tv_delete.setEnabled(false);

        }
    }

    /**
     * Callbacks the host fragment implements; each one receives the adapter position and, for
     * quantity changes, the row's live number and price views.
     */
    public interface OnCheck {
        /**
         * 删除
         *
         * @param position
         */
        void setDelete(int position);

        /**
         * 减少
         *
         * @param position
         * @param tv_number
         */
        void minusNumber(int position, TextView tv_number, TextView tv_price,int minus);

        /**
         * 增加
         *
         * @param position
         * @param tv_number
         */
        void addNumber(int position, TextView tv_number, TextView tv_price);

        /**
         * 商品详情
         *
         * @param position
         */
        void imageOrTitleClick(int position);

        /**
         * Fired when the quantity text itself is tapped, so the fragment can offer direct input.
         */
        void inputNumber(int position);

    }
    
    /**
     * 显示有效期倒计时
     * @param tv_expire_countdown 显示倒计时的TextView
     * @param item 商品信息
     * @param position 商品位置
     */
    private void showExpireCountdown(TextView tv_expire_countdown, ShopCart_Info item, int position) {
        // 先显示加载中
        tv_expire_countdown.setTag(R.id.tv_expire_countdown, item);
        // The tag set just above records which item this view currently shows; the asynchronous
        // success path compares it before writing.
        tv_expire_countdown.setText("加载中");
        tv_expire_countdown.setTextSize(12); // 设置字体大小为12
        tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed)); // 设置红色字体
        
        // 检查缓存中是否已有有效期数据
        String goodsId = item.getGoods_id();
        // On a cache hit the text is rendered synchronously. On a miss a request is sent, and
        // several binds of the same goods before the first response each send their own request.
        if (expireDayMap.containsKey(goodsId)) {
            // 直接使用缓存数据
            int expireDay = expireDayMap.get(goodsId);
            updateExpireCountdownText(tv_expire_countdown, item, expireDay);
        } else {
            // 调用接口获取有效期天数
            org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://app.cartshop.example/server/index.php/user/get_expire_day");
            // The token is read with an empty-string default, so a logged-out state still sends
            // the parameter.
            params.addBodyParameter("token", com.spark.huabang.MyApp.loginMessage.getString("token", ""));
            
            // 使用弱引用避免内存泄漏
            final WeakReference<TextView> tvRef = new WeakReference<>(tv_expire_countdown);
            final WeakReference<ShopCart_Info> infoRef = new WeakReference<>(item);
            
            // Every UI write inside this callback is posted through mainHandler, so the views are
            // touched on the main thread whichever thread runs the callback.
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // 解析返回的JSON数据获取有效期天数
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 30 when "expire_day" is absent or not numeric; a
                        // JSONException arises only when the whole body is not a JSON object.
                        final int expireDay = jsonObject.optInt("expire_day", 30); // 缺省时默认30天
                        
                        // 更新缓存
                        expireDayMap.put(item.getGoods_id(), expireDay);
                        
                        // 在主线程中更新UI
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 从弱引用中获取TextView
                                TextView tv = tvRef.get();
                                ShopCart_Info info = infoRef.get();
                                // The identity check drops a stale result when the view has since
                                // been rebound to another item. The cache is already updated, so
                                // the next bind of that goods renders instantly.
                                if (tv != null && info != null && tv.getTag(R.id.tv_expire_countdown) == info) {
                                    updateExpireCountdownText(tv, info, expireDay);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e("有效期解析异常", "JSONException: " + e.getMessage() + ", 原始数据: " + result);
                        // 解析失败时使用默认值30天
                        expireDayMap.put(item.getGoods_id(), 30);
                        // 在主线程中显示默认值
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the success path, this fallback checks only that the view
                                // is still alive, not the tag, and writes fixed text instead of a
                                // computed countdown.
                                TextView tv = tvRef.get();
                                if (tv != null) {
                                    tv.setText("30天后到期");
                                    tv.setTextSize(12);
                                    tv.setTextColor(context.getResources().getColor(R.color.backgroundRed));
                                    tv.setTypeface(null, android.graphics.Typeface.BOLD);
                                }
                            }
                        });
                    }
                }
                
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network failure gets the same treatment as a parse failure: cache 30 and
                    // show the fixed text.
                    LogUtils.e("有效期接口请求失败", "错误: " + ex.getMessage());
                    // 接口请求失败时使用默认值30天
                    expireDayMap.put(item.getGoods_id(), 30);
                    // 在主线程中显示默认值
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView tv = tvRef.get();
                            if (tv != null) {
                                tv.setText("30天后到期");
                                tv.setTextSize(12);
                                tv.setTextColor(context.getResources().getColor(R.color.backgroundRed));
                                tv.setTypeface(null, android.graphics.Typeface.BOLD);
                            }
                        }
                    });
                }
                
                // Nothing happens on cancel, and nothing is cached, so a later bind retries the
                // request.
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    // 取消时不处理
                }
                
                @Override
                public void onFinished() {
                    // 完成时不处理
                }
            });
        }
    }
    
    /**
     * 更新有效期倒计时文本
     * @param tv_expire_countdown 显示倒计时的TextView
     * @param item 商品信息
     * @param expireDay 有效期天数
     */
    private void updateExpireCountdownText(TextView tv_expire_countdown, ShopCart_Info item, int expireDay) {
        // Turns the add time and a day count into one of three texts: time since expiry, whole
        // days left, or hours and minutes left.
        try {
            // 获取当前时间
            TimeUtils.getCurrentTimeString();
            // 获取商品添加时间
            String addTime = item.getAddtime();
            
            // 计算距离过期的天数和时间
            Date now = new Date();
            Date expireDate;
            
            try {
                // 将添加时间转换为Date对象
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // The add time must match "yyyy-MM-dd HH:mm:ss"; a null or differently shaped
                // value throws and lands in the inner catch, which shows only the day count.
                Date addDate = sdf.parse(addTime);
                
                // 计算过期日期 = 添加日期 + 有效期天数
                long expireTime = addDate.getTime() + expireDay * 24 * 60 * 60 * 1000L;
                expireDate = new Date(expireTime);
                
                // 格式化过期时间为可读字符串
                sdf.format(expireDate);
                
                // 判断是否已过期
                boolean expired = now.after(expireDate);
                
                // 检查是否已过期
                if (expired) {
                    // 计算已过期的时间（到今天）
                    long expiredTime = now.getTime() - expireDate.getTime();
                    // Whole hours and leftover minutes since expiry; 90 minutes past gives 1 and
                    // 30, shown as "已过期1小时30分钟".
                    long expiredHours = expiredTime / (60 * 60 * 1000);
                    long expiredMinutes = (expiredTime % (60 * 60 * 1000)) / (60 * 1000);
                    
                    // 格式化过期时间显示
                    if (expiredHours > 0 || expiredMinutes > 0) {
                        tv_expire_countdown.setText("已过期" + expiredHours + "小时" + expiredMinutes + "分钟");
                    } else {
                        // Less than one minute past expiry leaves both counts at 0, so only "已过期"
                        // is shown.
                        tv_expire_countdown.setText("已过期");
                    }
                    
                    // Expired rows use 16sp and the platform's pure red instead of the resource
                    // red used elsewhere.
                    tv_expire_countdown.setTextSize(16);
                    tv_expire_countdown.setTextColor(Color.RED);
                    
                    // 设置字体加粗
                    tv_expire_countdown.setTypeface(null, android.graphics.Typeface.BOLD);
                } else {
                    // 计算剩余时间（到未过期）
                    long remainingTime = expireDate.getTime() - now.getTime();
                    // Integer division floors. With 47 hours left this yields 1, so the hours
                    // branch shows "47小时0分钟后过期"; with 50 hours it yields 2 and shows "2天后过期".
                    long remainingDays = remainingTime / (24 * 60 * 60 * 1000);
                    
                    // 显示剩余有效期
                    if (remainingDays > 1) {
                        tv_expire_countdown.setText(remainingDays + "天后过期");
                        tv_expire_countdown.setTextSize(16);
                        tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed));
                    } else {
                        // 不足2天，显示总小时数和分钟
                        long hours = remainingTime / (60 * 60 * 1000);
                        long minutes = (remainingTime % (60 * 60 * 1000)) / (60 * 1000);
                        // Hours here are the total count, not hours within a day, so up to 47 can
                        // appear.
                        tv_expire_countdown.setText(hours + "小时" + minutes + "分钟后过期");
                        tv_expire_countdown.setTextSize(16);
                        tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed));
                    }
                }
            } catch (Exception e) {
                // 解析日期失败时显示默认文本
                LogUtils.e("ShopCartAda", "日期解析异常: " + e.getMessage());
                // Fallback when the date math fails: the full period in days, with no reference to
                // the add time.
                tv_expire_countdown.setText(expireDay + "天后过期");
                tv_expire_countdown.setTextSize(16);
                tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed));
            }
        } catch (Exception e) {
            // 捕获所有异常，防止应用闪退
            tv_expire_countdown.setText(expireDay + "天后过期");
            // Outer catch for anything that escapes the inner block; it shows the same fallback
            // text and logs the message.
            tv_expire_countdown.setTextSize(16);
            tv_expire_countdown.setTextColor(context.getResources().getColor(R.color.backgroundRed));
            LogUtils.e("ShopCartAda", "计算倒计时整体异常: " + e.getMessage());
        }
    }
    
    /**
     * 清除有效期缓存
     */
    public void clearExpireDayCache() {
        // The null checks cover a call on an adapter whose fields are not set. Clearing forces the
        // next bind of each gift goods to request its period again.
        if (expireDayMap != null) {
            expireDayMap.clear();
        }
        if (mainHandler != null) {
            // Drops queued UI updates so no pending post writes to a view after clearing; requests
            // still in flight can still put their result into the cache when they return.
            mainHandler.removeCallbacksAndMessages(null);  // 清除所有未执行的消息
        }
    }
}
