/*
 * Shows the category screen: an expandable left menu built from the presenter's data, plus a right
 * area for goods. Loading starts with requestCateLeftInfo, whose result arrives in showLeftCate;
 * that method sets up the adapter and asks for the first leaf's goods. Later taps arrive as a
 * CateEvent through EventBus. They change only check and expansion state on the shared
 * cateChlidBeansAll list and then re-expand the matching group.
 */
package com.spark.huabang.ui.main.cate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.spark.huabang.R;
import com.spark.huabang.adapter.CateLeftAdapter;
import com.spark.huabang.entity.CateChlidBean;
import com.spark.huabang.entity.CateChlidChlidbean;
import com.spark.huabang.event.CateEvent;
import com.spark.huabang.model.GoodsRight_Json;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CateFragment extends BaseFragment implements CateFragContact.View {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cate;
    }

    @BindView(R.id.view)
    View view;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.LeftRecyclerView)
    RecyclerView leftRecyclerView;
    @BindView(R.id.RightRecyclerView)
    RecyclerView RightRecyclerView;

    /**
     * Holds the same bean objects as the adapter's data; onCateEvent changes them, so showLeftCate
     * must have run first.
     */
    List<CateChlidBean> cateChlidBeansAll;
    CateFragPresenter presenter;


    @Override
    protected void initView() {
        // The presenter is created here, so initView must run before lazyInitData uses it.
        presenter = new CateFragPresenter(this);
        // Both views are handed to CommonUtils helpers for the status bar and header colour.
        CommonUtils.setImmersionBarFitSys(getActivity(), view);
        CommonUtils.setHeadColor(getContext(), layoutSelect);
    }

    @Override
    protected void lazyInitData() {
        presenter.requestCateLeftInfo();
    }

    //左侧分类适配器
    CateLeftAdapter cateLeftAdapter;

    /**
     * 加载左侧菜单数据
     */
    @Override
    public void showLeftCate(List<MultiItemEntity> mEntityList, List<CateChlidBean> cateChlidBeansAll) {
        // Builds a new adapter on each call and collapses then re-expands item 0 so the first
        // group opens. It finishes by requesting goods for the first sub item of the first bean,
        // the one the presenter marked checked.
        this.cateChlidBeansAll = cateChlidBeansAll;
        cateLeftAdapter = new CateLeftAdapter(getContext(), mEntityList);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftRecyclerView.setAdapter(cateLeftAdapter);

        // The item click listener does nothing; menu state changes only in onCateEvent.
        cateLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //先折叠第一个列表
        cateLeftAdapter.collapse(0);
        //默认展开第一个列表
        cateLeftAdapter.expand(0);


        //设置默认选中
        presenter.requestCateRightInfo(null, null, this.cateChlidBeansAll.get(0).getSubItem(0).getCat_id());
    }


    /**
     * 展示右侧数据布局
     */
    @Override
    public void showRightInfo(GoodsRight_Json json) {

    }


    //注册事件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView tie the subscriber to the view's
        // lifetime, so no event reaches a destroyed view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //接收分类点击事件，在主线程处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCateEvent(CateEvent cateEvent) {
        // A parent tap unchecks every leaf, checks the first leaf of the matching bean and keeps
        // that bean's index as the group to open.
        if (!cateEvent.isChild()) {//点击父类,不能改变分类数据
            // Stays 0 when no bean matches, so the first group is opened.
            int position = 0;
            for (int i = 0; i < cateChlidBeansAll.size(); i++) {
                CateChlidBean cateChlidBeanx = cateChlidBeansAll.get(i);
                List<CateChlidChlidbean> cateChlidChlidChlidbeanList = cateChlidBeanx.getSubItems();
                if (cateChlidChlidChlidbeanList != null) {
                    for (CateChlidChlidbean childBean : cateChlidChlidChlidbeanList) {
                        childBean.setCheck(false);//清空所有状态
                    }
                }

                if (cateChlidBeanx.getCat_id().equals(cateEvent.getCat_id())) {
                    //选中新点击的
                    if (cateChlidChlidChlidbeanList != null && !cateChlidChlidChlidbeanList.isEmpty()) {
                        cateChlidChlidChlidbeanList.get(0).setCheck(true);
                    }
                    position = i;
                }

            }
            // All groups close before expand, so only the chosen group stays open.
            cateLeftAdapter.closeAll();
            cateLeftAdapter.expand(position);
        } else {//点击子类
            // A child tap checks the leaf with the matching cat_id and keeps its parent's index;
            // for example, a match under the third bean gives position 2.
            int position = 0;
            for (int i = 0; i < cateChlidBeansAll.size(); i++) {
                CateChlidBean cateChlidBeanx = cateChlidBeansAll.get(i);
                List<CateChlidChlidbean> cateChlidChlidChlidbeanList = cateChlidBeanx.getSubItems();
                for (CateChlidChlidbean childBean : cateChlidChlidChlidbeanList) {
                    childBean.setCheck(false);//清空所有状态
                    if (childBean.getCat_id().equals(cateEvent.getCat_id())) {
                        childBean.setCheck(true);
                        position = i;
                    }
                }
            }
            // A fresh list of the same beans is set so the adapter redraws the changed check marks
            // before the groups are reset.
            List<MultiItemEntity> mEntityList = new ArrayList<>();
            mEntityList.addAll(cateChlidBeansAll);
            cateLeftAdapter.setNewData(mEntityList);
            cateLeftAdapter.closeAll();
            cateLeftAdapter.expand(position);
        }
    }
}
