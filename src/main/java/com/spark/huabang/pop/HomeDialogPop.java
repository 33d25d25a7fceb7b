/*
 * Shows a centred popup whose body depends on the type of a HomeDialogBean. The constructor finds
 * the views and attaches a HomeDialogAdapter with a vertical list layout to the recycler.
 * setNewData then shows either that list or a single message text, and getData returns the last
 * bean passed in, null included. Tapping the close icon dismisses the popup.
 */
package com.spark.huabang.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.model.HomeDialogBean;

import razerdp.basepopup.BasePopupWindow;

public class HomeDialogPop extends BasePopupWindow implements View.OnClickListener {
    private RecyclerView mRecycler;
    private HomeDialogAdapter mAdapter;
    private HomeDialogBean mBean;
    private TextView mTvContent;
    private FrameLayout mFlBg;

    public HomeDialogPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mFlBg = (FrameLayout) findViewById(R.id.fl_bg);
        mAdapter = new HomeDialogAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_home_dialog);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Both bodies are hidden before the type is checked. A null bean, or any type other than 1 or
     * 2, therefore leaves an empty popup whose frame keeps its previous background. Type 1 shows
     * the list of bean.list, and type 2 shows msgobj.noticeContent.
     */
    public void setNewData(HomeDialogBean bean) {
        this.mBean = bean;
        mRecycler.setVisibility(View.GONE);
        mTvContent.setVisibility(View.GONE);
        if (bean == null) {
            return;
        }
        if (bean.type == 1) {
            mFlBg.setBackground(MyApp.getAppContext().getResources().getDrawable(R.mipmap.ic_home_hb_bg));
            mRecycler.setVisibility(View.VISIBLE);
            mAdapter.setNewData(bean.list);
        } else if (bean.type == 2) {
            mFlBg.setBackground(MyApp.getAppContext().getResources().getDrawable(R.mipmap.ic_home_msg_bg));
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(bean.msgobj.noticeContent);
        }
    }

    public HomeDialogBean getData() {
        return mBean;
    }
}
