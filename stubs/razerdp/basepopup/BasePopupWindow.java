// Stand-in for BasePopup 2.x (razerdp.basepopup), not served on Maven Central: only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow with a dimmed background holding the subclass's content view at the
 * popup gravity (centred by default). The content is built in the constructor, so subclasses can
 * call findViewById right after super(context). A tap on the background dismisses unless
 * setOutSideDismiss(false).
 */
public abstract class BasePopupWindow {

    private static final int DIM_COLOR = 0x80000000;

    private final Context mContext;
    private final FrameLayout mRootView;
    private final View mContentView;
    private final InnerPopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mAlignBackground;

    public BasePopupWindow(Context context) {
        mContext = context;
        mRootView = new FrameLayout(context);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutSideDismiss) {
                    dismiss();
                }
            }
        });
        mContentView = onCreateContentView();
        // Taps on the content must not reach the background.
        mContentView.setClickable(true);
        mRootView.addView(mContentView);
        mPopupWindow = new InnerPopupWindow(mRootView);
    }

    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRootView, false);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public void setPopupGravity(int gravity) {
        mPopupGravity = gravity;
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    public void setOutSideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
    }

    /**
     * With true, a popup shown at an anchor dims only from the anchor down.
     */
    public void setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows the content over the whole screen at the popup gravity.
     */
    public void showPopupWindow() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        params.gravity = mPopupGravity;
        params.topMargin = 0;
        mContentView.setLayoutParams(params);
        mRootView.setBackground(new ColorDrawable(DIM_COLOR));
        mPopupWindow.showAtLocation(findActivity(mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Shows the content at the top edge of the anchor, across the full width.
     */
    public void showPopupWindow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        params.gravity = Gravity.TOP;
        params.topMargin = location[1];
        mContentView.setLayoutParams(params);
        mRootView.setBackground(mAlignBackground
                ? new InsetDrawable(new ColorDrawable(DIM_COLOR), 0, location[1], 0, 0)
                : new ColorDrawable(DIM_COLOR));
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismissWindow();
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /**
     * Sends the window's own dismiss (back key) through BasePopupWindow.dismiss, which subclasses
     * override.
     */
    private class InnerPopupWindow extends PopupWindow {

        InnerPopupWindow(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissWindow() {
            super.dismiss();
        }
    }
}
