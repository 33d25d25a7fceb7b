/*
 * Binds shopping-cart rows, choosing per item between a gift-style block (llt_z) and a regular
 * block (llt_shop) with quantity buttons, and forwards every delete, quantity and image/title tap
 * to the hosting Activity through OnCheck. Gift-goods rows also show a validity countdown.
 * showExpireCountdown gets an expiry length in days from a cached value or from a server request,
 * then hands it to updateExpireCountdownText, which turns the item's add time into remaining days,
 * remaining hours or an expired label. expireDayMap is shared by all rows and fills as goods ids
 * are fetched; mainHandler carries results back to the main thread.
 */
package com.spark.huabang.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopCartAdapter extends MyBaseAdapter<ShopCart_Info> {
    /**
     * Receives every row interaction. It is assigned by casting the Activity passed to the
     * constructor, so a host Activity that does not implement OnCheck makes construction throw
     * ClassCastException.
     */
    private OnCheck onCheck;
    private Context context;
    
    // 有效期天数缓存（按商品ID）和主线程Handler
    private Map<String, Integer> expireDayMap;
    private Handler mainHandler;

    /**
     * The context is used for Glide loads, colors and drawables. The activity argument is used
     * only as the OnCheck callback target.
     */
    public ShopCartAdapter(Context context, int layoutId, List<ShopCart_Info> allData, Activity activity) {
        super(context, layoutId, allData);
        this.onCheck = (OnCheck) activity;
        this.context = context;
        // Bound to the main looper so that results from the network callbacks can always touch
        // views, whatever thread those callbacks arrive on.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Entries are only ever added, never removed. After the first fetch for a goods id, or the
        // 30-day fallback after a failure, that value is reused for the adapter's whole life.
        this.expireDayMap = new HashMap<>();
    }

    /**
     * Runs for every visible row, including recycled views. That is why each branch below sets the
     * visibility, text and enabled state it relies on. An is_gift value other than "0" selects the
     * gift block, and "0" selects the regular block. The is_part and is_service overrides run
     * last, so they win over what either branch set.
     */
    @Override
    public void bindData(final int position, ViewHolder holder, final ShopCart_Info item) {
        final LinearLayout llt_shop = holder.getView(R.id.llt_shop);

        final LinearLayout llt_z = holder.getView(R.id.llt_z);
        final LinearLayout llt_number = holder.getView(R.id.llt_number);
        final TextView tv_delete = holder.getView(R.id.tv_delete);
        String is_gift = item.getIs_gift();
        final TextView tv_refund = holder.getView(R.id.tv_refund);
        final TextView tv_refund_z = holder.getView(R.id.tv_refund_z);
        final TextView tv_no_refund = holder.getView(R.id.tv_no_refund);
        final TextView tv_no_refund_z = holder.getView(R.id.tv_no_refund_z);
        // A refund flag of 0 shows the refund label and any other value shows the no-refund label.
        // The _z pair is used for gift rows and the plain pair for regular rows.
        if (item.getRefund() == 0) {
            if(!"0".equals(is_gift)){
                tv_refund_z.setVisibility(View.VISIBLE);
                tv_no_refund_z.setVisibility(View.GONE);
            }else {
                tv_refund.setVisibility(View.VISIBLE);
                tv_no_refund.setVisibility(View.GONE);
            }
        } else {
            if(!"0".equals(is_gift)) {
                tv_refund_z.setVisibility(View.GONE);
                tv_no_refund_z.setVisibility(View.VISIBLE);
            }else {
                tv_refund.setVisibility(View.GONE);
                tv_no_refund.setVisibility(View.VISIBLE);
            }
        }

        if(!"0".equals(is_gift)) {
            llt_z.setVisibility(View.VISIBLE);
            llt_shop.setVisibility(View.GONE);
            llt_number.setVisibility(View.VISIBLE);

            ImageView img_goods_z = holder.getView(R.id.img_goods_z);
            Glide.with(context).load("http://img.mall.example/"+item.getGoods_thumb()).into(img_goods_z);

            TextView tv_name_goods_z = holder.getView(R.id.tv_name_goods_z);
            tv_name_goods_z.setText(item.getGoods_name());

            TextView tv_unit_z = holder.getView(R.id.tv_unit_z);
            tv_unit_z.setText(item.getGoods_attr());

            TextView tv_price_z = holder.getView(R.id.tv_price_z);
            // The line total is unit price times quantity, both parsed from strings. For example,
            // price "2.5" and number "4" give 10.0 before FloatToStr formats it. A non-numeric
            // value throws NumberFormatException during binding.
            tv_price_z.setText("¥" + FloatToStr.toStr(Float.parseFloat(item.getGoods_price()) * Float.parseFloat(item.getGoods_number())));
            TextView tv_number_z = holder.getView(R.id.tv_number_z);
            tv_number_z.setText(item.getGoods_number());

            // 仅赠品商品（is_gift_goods为1）且有添加时间时显示有效期
            TextView tv_expire_countdown = holder.getView(R.id.tv_expire_countdown);
            // The countdown appears only for items with is_gift_goods "1" and a non-null add time.
            // Otherwise it is hidden, so a recycled view does not keep another item's countdown.
            if ("1".equals(item.getIs_gift_goods()) && item.getAddtime() != null) {
                tv_expire_countdown.setVisibility(View.VISIBLE);
                showExpireCountdown(tv_expire_countdown, item, position);
            } else {
                tv_expire_countdown.setVisibility(View.GONE);
            }
        }else {
            // The delete button is reset to its normal enabled "删除" look on every bind, because
            // the is_part and is_service checks below may have disabled and restyled this same
            // recycled view for an earlier item.
            llt_z.setVisibility(View.GONE);
            tv_delete.setText("删除");
            llt_number.setVisibility(View.VISIBLE);
            tv_delete.setEnabled(true);
            tv_delete.setTextColor(context.getResources().getColor(R.color.black_5c));
            tv_delete.setBackground(context.getResources().getDrawable(R.drawable.delete_shop_cart));

            llt_shop.setVisibility(View.VISIBLE);
            final TextView tv_number = holder.getView(R.id.tv_number);
            final TextView tv_price = holder.getView(R.id.tv_price);

            tv_number.setText(item.getGoods_number());
            // The price is computed from the quantity text just written to tv_number, which equals
            // goods_number at bind time.
            tv_price.setText("¥" + FloatToStr.toStr(Float.parseFloat(item.getGoods_price()) * Float.parseFloat(tv_number.getText().toString())));

            ImageView img_goods = holder.getView(R.id.img_goods);
            x.image().bind(img_goods, "http://img.mall.example/"+item.getGoods_thumb());
            // Tapping the image or the name both report only the row position, and the host
            // decides what to open.
            img_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheck.imageOrTitleClick(position);
                }
            });
            TextView tv_name_goods = holder.getView(R.id.tv_name_goods);
            tv_name_goods.setText(item.getGoods_name());
            tv_name_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheck.imageOrTitleClick(position);
                }
            });
            TextView tv_unit = holder.getView(R.id.tv_unit);
            tv_unit.setText(item.getGoods_attr());

            // Position is captured at bind time, so the host must map it back to its own list.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheck.setDelete(position);
                }
            });
            TextView tv_minus = holder.getView(R.id.tv_minus);
            tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goods_start is parsed at click time and passed along, so the host can refuse
                    // to go below the minimum purchase quantity. The host also receives tv_number
                    // and tv_price so it can rewrite them directly.
                    int goods_start = Integer.parseInt(item.getGoods_start());
                    onCheck.minusNumber(position, tv_number, tv_price, goods_start);
                    LogUtils.e("参数", position + "    " + tv_number + goods_start);
                }
            });
            TextView tv_add = holder.getView(R.id.tv_add);
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increments are left entirely to the host, which gets the same two views to
                    // update.
                    onCheck.addNumber(position, tv_number, tv_price);
                    LogUtils.e("参数", position + "    " + tv_number);
                }
            });
        }

        // Any is_part value other than "0" turns the delete button into a disabled red "配件" label
        // and keeps the quantity row visible.
        if (!item.getIs_part().equals("0")){
            llt_number.setVisibility(View.VISIBLE);
            tv_delete.setText("配件");
            tv_delete.setTextColor(context.getResources().getColor(R.color.backgroundRed));
            tv_delete.setBackground(null);
            tv_delete.setEnabled(false);
        }

        // Checked after is_part, so a service item always ends with an empty, disabled delete
        // button and no quantity controls.
        if (item.getIs_service().equals("1")){
            tv_delete.setText("");
            tv_delete.setBackground(null);
            llt_number.setVisibility(View.GONE);
            tv_delete.setEnabled(false);
        }
    }

    // 获取有效期天数（先查缓存，否则请求接口）并显示倒计时
    private void showExpireCountdown(final TextView tvExpireCountdown, final ShopCart_Info item, int position) {
        // 先显示加载中
        tvExpireCountdown.setText("加载中");
        
        // "加载中" is written first, so a recycled view never shows the previous item's countdown
        // while waiting. On a cache hit the text is replaced synchronously and no request is made.
        String goodsId = item.getGoods_id();
        
        // 检查缓存
        if (expireDayMap.containsKey(goodsId)) {
            int expireDay = expireDayMap.get(goodsId);
            updateExpireCountdownText(tvExpireCountdown, item, expireDay);
            return;
        }
        
        // 创建请求参数
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://app.mall.example/server/index.php/user/get_expire_day");
        // Only the login token is posted. The returned expire_day is stored under this item's
        // goods id.
        String token = MyApp.loginMessage.getString("token", "");
        params.addBodyParameter("token", token);
        
        // 创建弱引用避免内存泄漏
        final WeakReference<TextView> tvRef = new WeakReference<>(tvExpireCountdown);
        // Both callbacks read the view and item through these references and skip the UI update
        // when either has already been collected.
        final WeakReference<ShopCart_Info> infoRef = new WeakReference<>(item);
        
        // 发送POST请求
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When expire_day is missing or not an integer, optInt yields 30, and that
                    // value is cached and used like a real reply.
                    final int expireDay = jsonObject.optInt("expire_day", 30);
                    
                    // 缓存结果
                    expireDayMap.put(item.getGoods_id(), expireDay);
                    
                    // 在主线程更新UI
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread through mainHandler, which is required
                            // before calling setText.
                            TextView tv = tvRef.get();
                            ShopCart_Info currentItem = infoRef.get();
                            if (tv != null && currentItem != null) {
                                updateExpireCountdownText(tv, currentItem, expireDay);
                            }
                        }
                    });
                    
                } catch (JSONException e) {
                    // When the reply is not valid JSON, 30 is cached and "30天" is written
                    // directly, without computing from the add time. Later binds of this goods id
                    // will go through updateExpireCountdownText with 30.
                    e.printStackTrace();
                    LogUtils.e("有效期解析异常", "JSONException: " + e.getMessage() + ", 原始数据: " + result);
                    
                    // 异常时使用默认值30天
                    final int defaultExpireDay = 30;
                    expireDayMap.put(item.getGoods_id(), defaultExpireDay);
                    
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView tv = tvRef.get();
                            if (tv != null) {
                                tv.setText(defaultExpireDay + "天");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure follows the same path as a parse failure: 30 is cached and shown
                // as-is.
                LogUtils.e("有效期接口请求失败", "错误: " + ex.getMessage());
                
                // 请求失败时使用默认值30天
                final int defaultExpireDay = 30;
                expireDayMap.put(item.getGoods_id(), defaultExpireDay);
                
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView tv = tvRef.get();
                        if (tv != null) {
                            tv.setText(defaultExpireDay + "天");
                        }
                    }
                });
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    
    /**
     * The time elapsed since the item's add time is subtracted from expireDay. With expireDay 30,
     * an item added 28 days ago leaves 2 and shows "2天". One added 29 or 30 days ago leaves 1 or 0
     * and switches to hours. One added 31 days ago leaves -1 and shows "已过期". Any exception, such
     * as a short or unparseable add time, falls back to showing expireDay plus "天".
     */
    private void updateExpireCountdownText(final TextView tvExpireCountdown, ShopCart_Info item, int expireDay) {
        try {
            // 计算当前时间与添加时间的差值
            String currentDateTime = TimeUtils.getCurrentTimeString();
            String addTime = item.getAddtime();
            
            // 计算经过了多少天
            long daysPassed = TimeUtils.calculateDaysDifference(addTime, currentDateTime);

            // 计算剩余天数
            long remainingDays = expireDay - daysPassed;
            
            // 根据剩余天数显示不同格式
            if (remainingDays > 1) {
                // 超过1天，只显示天数
                tvExpireCountdown.setText(remainingDays + "天");
            } else if (remainingDays <= 1 && remainingDays >= 0) {
                // 剩余0到1天，显示小时数
                // 以有效期最后一天23:59:59为截止时间
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // The deadline is the calendar date of the add time plus expireDay days, at
                // 23:59:59. The hours shown are measured from now to that moment.
                Calendar endCal = Calendar.getInstance();
                // Only the first 10 characters of addTime are parsed, so it must start with a
                // yyyy-MM-dd date. A shorter string throws and lands in the fallback.
                endCal.setTime(dayFormat.parse(addTime.substring(0, 10)));
                endCal.add(Calendar.DAY_OF_MONTH, expireDay);
                String endTime = dayFormat.format(endCal.getTime()) + " 23:59:59";
                long[] timeDiff = TimeUtils.calculateTimeDifference(currentDateTime, endTime);
                // Element 0 of the difference array is the value shown with the hours label.
                String timeDisplay = timeDiff[0] + "小时";
                tvExpireCountdown.setText(timeDisplay);
            } 
            else {
                // 剩余天数小于0，显示已过期
                tvExpireCountdown.setText("已过期");
            }
        } catch (Exception e) {
            tvExpireCountdown.setText(expireDay + "天");
            LogUtils.e("ShopCartAdapter", "计算倒计时异常: " + e.getMessage());
        }
    }

    /**
     * Implemented by the Activity that hosts the cart list. Every method receives the row position
     * captured when the row was bound.
     */
    public interface OnCheck {

        void setDelete(int position);

        void minusNumber(int position, TextView tv_number, TextView tv_price, int goods_start);

        void addNumber(int position, TextView tv_number, TextView tv_price);

        void imageOrTitleClick(int position);
    }
}
