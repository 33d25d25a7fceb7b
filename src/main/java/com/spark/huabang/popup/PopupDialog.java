/*
 * Shows one popup entry as a full-screen dialog. It uses an image-only layout when the model has
 * an image but no title, content or action text, and the full layout otherwise. onCreate picks the
 * layout and sizes the window, then initViews wires the listeners and fixes the mode flag that
 * bindData and onClick read afterwards. The close button stays disabled through a 3-second
 * countdown, an expiry countdown runs when the model has a future timestamp, and a show event is
 * reported 300 ms after creation. Clicks report a click event, navigate through PopupNavigator and
 * dismiss; dismiss stops both timers before calling the listener, which lets a caller chain the
 * next popup.
 */
package com.spark.huabang.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 首页弹窗对话框
 *  1. 全屏弹窗
 *  2. 关闭按钮倒计时3秒
 *  3. 根据弹窗内容选择仅图片模式或普通模式绑定数据到 UI
 *  4. 导航功能通过 PopupNavigator 处理
 *  5. 上报展示/点击埋点
 */
public class PopupDialog extends Dialog implements View.OnClickListener {
    
    // UI 组件
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvAction;
    private TextView tvCountdown;
    private TextView tvClose;
    private ImageView ivImage;
    
    // 数据
    private PopupModel popupModel;
    private int userId;
    /**
     * Defaults to false and is only set from isImageOnlyMode() inside initViews, so bindData and
     * onClick see the real mode only once initViews has run.
     */
    private boolean isImageOnlyMode = false; // 是否为仅图片模式
    
    // 回调
    public interface OnDismissListener {
        void onDismiss();
    }
    /**
     * Called at the end of every dismiss() of this class, after the dialog window is gone.
     */
    private OnDismissListener dismissListener;
    
    // 倒计时
    private CountDownTimer countDownTimer;
    /**
     * Both timers are kept as fields so dismiss() can cancel them; countDownTimer is only created
     * when the model has a future expiry.
     */
    private CountDownTimer closeButtonTimer; // 关闭按钮倒计时
    /**
     * Bound to the main looper, so the delayed show report runs on the UI thread whichever thread
     * builds the dialog.
     */
    private Handler mainHandler;
    
    /**
     * 构造函数
     */
    public PopupDialog(Context context, PopupModel popupModel, int userId, OnDismissListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        this.popupModel = popupModel;
        this.userId = userId;
        this.dismissListener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must stay before setContentView, because Android rejects
        // window feature requests once content has been added.
        super.onCreate(savedInstanceState);
        
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 根据布局类型选择布局文件
        if (isImageOnlyMode()) {
            // The mode is computed from the model here because the isImageOnlyMode field is not
            // filled until initViews runs further down.
            setContentView(R.layout.dialog_popup_image_only);
        } else {
            setContentView(R.layout.dialog_popup);
        }
        
        // 设置窗口大小为全屏
        Window window = getWindow();
        if (window != null) {
            // Width and height are set to match parent after setContentView, so the dialog window
            // covers the whole screen instead of wrapping its layout.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        
        // 初始化 UI
        initViews();
        
        // 绑定数据
        bindData();
        
        // 上报展示埋点（异步，不阻塞弹窗显示）
        postRecordShow();
    }
    
    /**
     * 判断是否为仅图片模式
     */
    private boolean isImageOnlyMode() {
        // A missing model selects the normal layout, and bindData then leaves every view in its
        // layout state.
        if (popupModel == null) {
            return false;
        }
        
        boolean hasImage = !TextUtils.isEmpty(popupModel.getImage());
        boolean hasTitle = !TextUtils.isEmpty(popupModel.getTitle());
        boolean hasContent = !TextUtils.isEmpty(popupModel.getContent());
        boolean hasAction = !TextUtils.isEmpty(popupModel.getAction_text());
        
        // 仅图片模式：有图片但没有标题、内容和操作文案
        boolean result = hasImage && !hasTitle && !hasContent && !hasAction;
        
        // Empty strings count as absent, the same as null. Example: an image with empty title,
        // content and action text gives true, while adding any title gives false.
        return result;
    }
    
    /**
     * 初始化 UI 组件
     */
    private void initViews() {
        // The two layouts need not hold every id, and findViewById returns null for a view the
        // layout lacks, so each view is null-checked before use.
        tvContent = findViewById(R.id.tv_popup_content);
        tvTitle = findViewById(R.id.tv_popup_title);
        tvAction = findViewById(R.id.tv_popup_action);
        tvCountdown = findViewById(R.id.tv_popup_countdown);
        tvClose = findViewById(R.id.tv_popup_close);
        ivImage = findViewById(R.id.iv_popup_image);
        
        // 根据布局类型设置点击监听器
        isImageOnlyMode = isImageOnlyMode();
        
        // 图片可点击：有 action_type 和 action_params 即可
        if (isImageOnlyMode) {
            // In image-only mode the image gets a click listener only when it has a navigation
            // target, so a plain image does nothing when tapped.
            boolean canClick = canImageClick();
            if (ivImage != null && canClick) {
                ivImage.setOnClickListener(this);
            }
        } else {
            // 普通模式：操作按钮可见性由 bindData() 中的 bindNormalMode() 根据 action_text 是否为空决定
            if (tvAction != null) {
                // The listener is attached even if bindNormalMode later hides the button; a GONE
                // view receives no taps.
                tvAction.setOnClickListener(this);
            }
        }
        
        // 启动关闭按钮3秒倒计时
        if (tvClose != null) {
            tvClose.setOnClickListener(this);
            // Starting the countdown here keeps the close button unusable for the first 3 seconds
            // of every popup.
            startCloseButtonCountdown();
        }
    }
    
    /**
     * 绑定数据到 UI
     */
    private void bindData() {
        if (popupModel == null) {
            return;
        }
        
        // 根据布局类型绑定数据
        if (isImageOnlyMode) {
            // 仅图片模式：只绑定图片和倒计时
            bindImageOnlyMode();
        } else {
            // 普通模式：绑定所有元素
            bindNormalMode();
        }
    }
    
    /**
     * 绑定仅图片模式的数据
     */
    private void bindImageOnlyMode() {
        // 读取屏幕宽度，动态设置图片大小（宽度80%）
        if (ivImage != null && !TextUtils.isEmpty(popupModel.getImage())) {
            ivImage.setVisibility(View.VISIBLE);
            
            // 获取屏幕宽度
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // Example: a 1080-pixel-wide screen gives an image width of 864 pixels; the height
                // is left to the layout.
                int screenWidth = size.x;
                
                // 计算图片宽度（屏幕宽度的80%）
                int imageWidth = (int) (screenWidth * 0.8f);
                
                // 设置图片宽度
                ViewGroup.LayoutParams params = ivImage.getLayoutParams();
                if (params != null) {
                    // The width is only changed when the view already has layout params, which it
                    // has once it has been inflated into the layout.
                    params.width = imageWidth;
                    ivImage.setLayoutParams(params);
                }
            }
            
            // Glide loads the image asynchronously, so the dialog can appear before the picture
            // does.
            Glide.with(getContext())
                    .load(popupModel.getImage())
                    .into(ivImage);
        }
        
        // 启动过期时间倒计时
        if (popupModel.getExpire_timestamp() != null && popupModel.getExpire_timestamp() > 0) {
            // Only a non-null, positive expiry starts the countdown; null or zero leaves the
            // countdown view as the layout defines it.
            startCountdown(popupModel.getExpire_timestamp());
        }
    }
    
    /**
     * 绑定普通模式的数据（包含所有元素）
     */
    private void bindNormalMode() {
        // 显示或隐藏内容文本
        if (tvContent != null) {
            // 直接显示 content 字段的内容
            if (!TextUtils.isEmpty(popupModel.getContent())) {
                // Each text view is shown only when its field is non-empty, and is set to GONE
                // rather than INVISIBLE so that absent fields take no space.
                tvContent.setText(popupModel.getContent());
                tvContent.setVisibility(View.VISIBLE);
            } else {
                // content 为空时隐藏该 TextView
                tvContent.setVisibility(View.GONE);
            }
        }
        
        // 显示或隐藏标题（空时隐藏）
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(popupModel.getTitle())) {
                tvTitle.setText(popupModel.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        
        // 显示或隐藏操作按钮
        if (tvAction != null) {
            if (!TextUtils.isEmpty(popupModel.getAction_text())) {
                tvAction.setText(popupModel.getAction_text());
                tvAction.setVisibility(View.VISIBLE);
            } else {
                // action_text 为空时隐藏按钮
                tvAction.setVisibility(View.GONE);
            }
        }
        
        // 绑定图片（如果有配置图片）
        if (ivImage != null) {
            if (!TextUtils.isEmpty(popupModel.getImage())) {
                ivImage.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(popupModel.getImage())
                        .into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }
        
        // 启动过期时间倒计时（如果有配置）
        if (popupModel.getExpire_timestamp() != null && popupModel.getExpire_timestamp() > 0) {
            startCountdown(popupModel.getExpire_timestamp());
        }
    }
    
    /**
     * 启动倒计时（用于显示过期时间，如果配置了的话）
     */
    private void startCountdown(int expireTimestamp) {
        if (tvCountdown == null) {
            return;
        }
        
        // The expiry is treated as seconds since the epoch, so the current time is converted from
        // milliseconds to seconds before subtracting.
        long currentTime = System.currentTimeMillis() / 1000;
        long remainingSeconds = expireTimestamp - currentTime;
        
        // An expiry that is now or already past hides the countdown and starts no timer.
        if (remainingSeconds <= 0) {
            tvCountdown.setVisibility(View.GONE);
            return;
        }
        
        // 显示倒计时（显示过期时间）
        tvCountdown.setVisibility(View.VISIBLE);
        
        // Example: an expiry 90 seconds away gives a 90000 ms timer that ticks every second; a
        // tick with 61500 ms left shows 00:01:01.
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the display drops partial seconds rather than
                // rounding them up.
                long seconds = millisUntilFinished / 1000;
                String timeText = formatCountdown(seconds);
                if (tvCountdown != null) {
                    tvCountdown.setText(timeText + " 后到期");
                }
            }
            
            @Override
            public void onFinish() {
                if (tvCountdown != null) {
                    // When the timer ends, only the label changes; the dialog itself stays open.
                    tvCountdown.setText("已过期");
                }
            }
        }.start();
    }
    
    /**
     * 格式化倒计时显示
     */
    private String formatCountdown(long seconds) {
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
        // Hours are not wrapped at 24, so 90000 seconds shows 25:00:00.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }
    
    /**
     * 上报展示埋点（异步，不阻塞弹窗显示）
     */
    private void postRecordShow() {
        // The report is posted to the handler instead of being sent inline, so creating the dialog
        // is not held up. It still runs once the delay passes, even if the popup was closed in the
        // meantime.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupModel != null) {
                    // Success and failure are both ignored; a failed report is neither retried nor
                    // shown to the user.
                    PopupApi.recordShow(userId, popupModel.getConfig_id(), 
                        popupModel.getPopup_type(), new PopupApi.SimpleCallback() {
                        @Override
                        public void onSuccess() {
                            // 展示埋点上报成功，无需处理
                        }
                        
                        @Override
                        public void onError(String message) {
                            // 埋点失败不影响业务流程，不提示用户
                        }
                    });
                }
            }
        }, 300); // 延迟 300ms 上报
    }
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        
        if (viewId == R.id.tv_popup_action) {
            handleActionClick();
        } else if (viewId == R.id.iv_popup_image) {
            // 仅图片模式：点击图片跳转
            if (isImageOnlyMode) {
                // This mode check matches initViews, which only sets the image listener in
                // image-only mode.
                handleImageClick();
            }
        } else if (viewId == R.id.tv_popup_close) {
            // 关闭按钮：只有启用时才能点击
            if (tvClose != null && tvClose.isEnabled()) {
                // The enabled check blocks closing while the 3-second countdown is still running.
                dismiss();
            }
        }
    }
    
    /**
     * 启动关闭按钮3秒倒计时
     */
    private void startCloseButtonCountdown() {
        if (tvClose == null) {
            return;
        }
        
        // 初始状态：禁用按钮，显示倒计时
        tvClose.setEnabled(false);
        // Disabling the view here, together with the isEnabled check in onClick, keeps the close
        // button inert until the timer finishes.
        tvClose.setClickable(false);
        tvClose.setText("关闭(3)");
        tvClose.setBackgroundResource(R.drawable.bg_close_button);
        
        // Runs 3000 ms in 1000 ms steps; each tick relabels the button with the truncated seconds
        // left, and onFinish re-enables it.
        closeButtonTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: a tick with 1800 ms left shows 1.
                long seconds = millisUntilFinished / 1000;
                if (tvClose != null) {
                    tvClose.setText("关闭(" + seconds + ")");
                }
            }
            
            @Override
            public void onFinish() {
                if (tvClose != null) {
                    // 启用按钮，显示"关闭"
                    tvClose.setText("关闭");
                    tvClose.setEnabled(true);
                    tvClose.setClickable(true);
                    tvClose.setBackgroundResource(R.drawable.bg_close_button);
                }
            }
        }.start();
    }
    
    /**
     * 判断仅图片模式是否可以点击
     * 图片可点击：有 action_type 和 action_params 即可
     */
    private boolean canImageClick() {
        if (popupModel == null) {
            return false;
        }
        
        // 通知类型使用 PopupModel 的 action_type/action_params
        if ("notice".equals(popupModel.getPopup_type())) {
            String actionType = popupModel.getAction_type();
            JSONObject actionParams = popupModel.getAction_params();
            // Notices and all other types use the same rule: a non-empty action type plus non-null
            // params.
            return !TextUtils.isEmpty(actionType) && actionParams != null;
        }
        
        // 其他类型：有 action_type 和 action_params 即可
        String actionType = popupModel.getAction_type();
        JSONObject actionParams = popupModel.getAction_params();
        return !TextUtils.isEmpty(actionType) && actionParams != null;
    }
    
    /**
     * 仅图片模式：处理图片点击事件
     * 通知类型优先按 action_type 跳转，兜底跳转到后台默认H5页面
     */
    private void handleImageClick() {
        if (popupModel == null) {
            dismiss();
            return;
        }
        
        // 检查是否可以点击，如果不能点击直接返回，不执行关闭和导航操作
        if (!canImageClick()) {
            // Without a target the tap does nothing: there is no click report, no navigation, and
            // the dialog stays open.
            return;
        }
        
        // 上报点击埋点
        PopupApi.recordClick(userId, popupModel.getConfig_id(), 
                popupModel.getPopup_type(), popupModel.getAction_type(), 
                new PopupApi.SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        // 点击埋点上报成功，无需处理
                    }
                    
                    @Override
                    public void onError(String message) {
                        // 埋点失败不影响业务流程，不提示用户
                    }
                });
        
        // 通知类型：优先按 action_type 跳转，兜底跳转到后台默认H5页面
        if ("notice".equals(popupModel.getPopup_type())) {
            String actionType = popupModel.getAction_type();
            JSONObject actionParams = popupModel.getAction_params();
            if (!TextUtils.isEmpty(actionType) && actionParams != null) {
                PopupNavigator.navigate(getContext(), actionType, actionParams);
            } else {
                // 兜底：跳转到后台默认H5页面
                String h5Url = PopupApi.getNoticeH5DetailUrl(popupModel.getConfig_id());
                JSONObject h5Params = createH5Params(h5Url);
                PopupNavigator.navigate(getContext(), "h5", h5Params);
            }
            
            // 标记为已读
            PopupApi.markRead(userId, popupModel.getConfig_id(), new PopupApi.SimpleCallback() {
                @Override
                public void onSuccess() {
                    // 已读标记成功
                }
                
                @Override
                public void onError(String message) {
                    // 已读标记失败不影响业务流程
                }
            });
        } else {
            // 其他类型：根据 action_type/action_params 导航
            PopupNavigator.navigate(getContext(), popupModel.getAction_type(), 
                    popupModel.getAction_params());
        }
        
        // 关闭弹窗
        dismiss();
    }
    
    /**
     * 处理操作按钮点击
     */
    private void handleActionClick() {
        if (popupModel == null) {
            // Without a model, a tap on the button just closes the popup.
            dismiss();
            return;
        }
        
        // 上报点击埋点
        PopupApi.recordClick(userId, popupModel.getConfig_id(), 
                popupModel.getPopup_type(), popupModel.getAction_type(), 
                new PopupApi.SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        // 点击埋点上报成功，无需处理
                    }
                    
                    @Override
                    public void onError(String message) {
                        // 埋点失败不影响业务流程，不提示用户
                    }
                });
        
        // 根据类型处理导航
        if ("notice".equals(popupModel.getPopup_type())) {
            // 通知类型：跳转到 H5 页面
            String h5Url = PopupApi.getNoticeH5DetailUrl(popupModel.getConfig_id());
            // For notices the button always opens the notice detail page built from config_id,
            // whatever action_type holds, and then marks the notice as read for this user.
            JSONObject h5Params = createH5Params(h5Url);
            PopupNavigator.navigate(getContext(), "h5", h5Params);
            
            // 标记为已读
            PopupApi.markRead(userId, popupModel.getConfig_id(), new PopupApi.SimpleCallback() {
                @Override
                public void onSuccess() {
                    // 已读标记成功
                }
                
                @Override
                public void onError(String message) {
                    // 已读标记失败不影响业务流程
                }
            });
        } else {
            // 其他类型：根据 action_type 导航
            PopupNavigator.navigate(getContext(), popupModel.getAction_type(), 
                    popupModel.getAction_params());
        }
        
        // 关闭弹窗
        dismiss();
    }
    
    /**
     * 创建 H5 跳转参数
     */
    private JSONObject createH5Params(String url) {
        try {
            // Returns a single-key object whose url the H5 navigation reads. On failure it returns
            // null, which that navigation treats as having no target.
            JSONObject params = new JSONObject();
            params.put("url", url);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public void dismiss() {
        // 取消倒计时
        if (countDownTimer != null) {
            // The timers are cancelled before the window closes, so no later tick touches the
            // views.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (closeButtonTimer != null) {
            closeButtonTimer.cancel();
            closeButtonTimer = null;
        }
        
        super.dismiss();
        
        // 通知外部弹窗已关闭
        if (dismissListener != null) {
            // The listener runs after super.dismiss(), so a queue that opens the next popup from
            // here does so only once this one is gone.
            dismissListener.onDismiss();
        }
    }
    
    @Override
    public void show() {
        super.show();
    }
}
