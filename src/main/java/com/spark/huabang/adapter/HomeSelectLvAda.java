/*
 * Binds each home-page floor record to a row that holds an ad banner above a measured grid of
 * goods. bindData sets the banner height from the screen width, shows the banner only when the
 * record has ads, and builds banner image URLs by adding a fixed host prefix to each ad's floor
 * image. It gives a ShopSelectAda a goods list that starts with a null placeholder. Banner clicks
 * and clicks on non-null grid cells go to the listener from setOnItemClickListener; with no
 * listener set, clicks do nothing.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.spark.huabang.Activity.StartActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.HomeSect_Ads;
import com.spark.huabang.model.HomeSect_Goods;
import com.spark.huabang.model.HomeSect_Res;
import com.spark.huabang.view.FlyBanner;
import com.spark.huabang.view.MeasureGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *  推荐页面
 */
public class HomeSelectLvAda extends MyBaseAdapter<HomeSect_Res> {

    private Context context;
    /**
     * The activity argument is accepted but not kept; only the context is stored, for building the
     * grid adapter.
     */
    public HomeSelectLvAda(Context contxt , int layoutId, List<HomeSect_Res> list , FragmentActivity activity) {
        super(contxt, layoutId, list);
        this.context = contxt ;
    }

    /**
     * 广告条和商品点击的接口
     */
    public interface OnHomeSelectLvItemClickListener{
        void onHomeSelectLvItemClick(String goods_id,String catId);
        /**
         * Receives the clicked ad's category id, turned into text with String.valueOf.
         */
        void onHomeSelectLvBrannerItemClick(String catId);
    }

    public void setOnItemClickListener(OnHomeSelectLvItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Both click handlers read this field when the click happens, so a listener set after binding
     * still takes effect.
     */
    private OnHomeSelectLvItemClickListener  onItemClickListener;

    @Override
    public void bindData(int position, MyBaseAdapter.ViewHolder holder,HomeSect_Res res) {

        MeasureGridView mGvSelect = (MeasureGridView) holder.getView(R.id.gv_select);
        FlyBanner mFlybanner = (FlyBanner) holder.getView(R.id.flybanner);

        // Integer division: a 1080-pixel-wide screen gives a 360-pixel banner height.
        ViewGroup.LayoutParams params = mFlybanner.getLayoutParams();
        //Home页面 ---  广告条 纵向高度
        params.height = StartActivity.widthMetrics/3;
        mFlybanner.setLayoutParams(params);

        final List<HomeSect_Ads> ads = res.getAds() ;
        //是否有广告,没有广告，不占广告条位置
        if (ads!=null&&ads.size()>0){
            mFlybanner.setVisibility(View.VISIBLE);
            List _list = new ArrayList();
            res.getFloorcolor();
            // Keeps ad order, so banner index i maps back to ads.get(i) in the click handler.
            for (int i=0;i<ads.size();i++){
                _list.add("http://img.shop.example/"+ads.get(i).getFloor_img());
            }
            mFlybanner.setImagesUrl(_list);
            mFlybanner.setOnItemClickListener(new FlyBanner.OnItemClickListener1() {
                @Override
                public void onItemClickBanner(int position) {
                    ads.get(position).getBanner_id();
                    Log.e(HomeSelectLvAda.class.getSimpleName(),ads.get(position).getBanner_id()) ;
                    if (onItemClickListener!=null){
                        // The banner position indexes the same ads list that built the URL list.
                        onItemClickListener.onHomeSelectLvBrannerItemClick(String.valueOf(ads.get(position).getCat_id()));
                    }
                }
            });

        } else {
            mFlybanner.setVisibility(View.GONE);
        }

        List<HomeSect_Goods> goodLists = new ArrayList<>();

        // Occupies grid index 0, so the goods from res start at index 1, and goods n sits at grid
        // position n+1.
        goodLists.add(null) ;

        if (res.getGoods()!=null){
            goodLists.addAll(res.getGoods());
        }

        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // record's goods.
        final ShopSelectAda homeSelectgvAda = new ShopSelectAda(context,R.layout.home_select_gv_items,goodLists,res);
        mGvSelect.setAdapter(homeSelectgvAda);
        // Keeps the nested grid from taking focus away from its enclosing list row.
        mGvSelect.setFocusable(false);
        mGvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells whose item is null, such as the placeholder at index 0, send no callback.
                if (homeSelectgvAda.getItem(position)!=null){
                    if (onItemClickListener!=null){
                        onItemClickListener.onHomeSelectLvItemClick(homeSelectgvAda.getItem(position).getGoods_id(),homeSelectgvAda.getItem(position).getCat_id());
                    }
                }

            }
        });
    }
}
