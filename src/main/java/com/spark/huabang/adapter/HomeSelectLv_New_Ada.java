/*
 * Binds each floor of the new home-info model to a row with a title-image area holding a banner,
 * above a measured grid of goods. bindData shows the title-image area only when the floor has ads
 * and feeds the ads' floor image URLs to the banner as they are, with no host prefix. It gives a
 * ShopSelect_New_Ada a goods list that starts with a null placeholder. Banner clicks and clicks on
 * non-null grid cells go to the listener from setOnItemClickListener, if one is set.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.view.FlyBanner;
import com.spark.huabang.view.MeasureGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *  推荐页面
 */
public class HomeSelectLv_New_Ada extends MyBaseAdapter<NewHomeInfoModel.ResBean.FloorsBean> {

    private Context context;
    /**
     * The activity argument is not kept; the stored context is used later to build each row's grid
     * adapter.
     */
    public HomeSelectLv_New_Ada(Context contxt, int layoutId, List<NewHomeInfoModel.ResBean.FloorsBean> list, FragmentActivity activity) {
        super(contxt, layoutId, list);
        this.context = contxt ;
    }

    /**
     * 广告条和商品点击的接口
     */
    public interface OnHomeSelectLvItemClickListener{
        void onHomeSelectLvItemClick(String goods_id,String catId);
        void onHomeSelectLvBrannerItemClick(String catId);
    }

    public void setOnItemClickListener(OnHomeSelectLvItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Read at click time by both anonymous handlers, so it may be set before or after rows are
     * bound; null means clicks are ignored.
     */
    private OnHomeSelectLvItemClickListener  onItemClickListener;

    @Override
    public void bindData(int position, MyBaseAdapter.ViewHolder holder, NewHomeInfoModel.ResBean.FloorsBean res) {

        MeasureGridView mGvSelect = (MeasureGridView) holder.getView(R.id.gv_select);
        FlyBanner mFlybanner = (FlyBanner) holder.getView(R.id.flybanner);
        View mTitleImgLayout = holder.getView(R.id.titleImgLayout);

        final List<NewHomeInfoModel.ResBean.FloorsBean.AdsBeanX> ads = res.getAds() ;
        //是否有广告,没有广告，不占广告条位置
        if (ads!=null&&ads.size()>0){
            // The whole title-image layout is hidden or shown, not only the banner, so a floor
            // with no ads takes up no space there.
            mTitleImgLayout.setVisibility(View.VISIBLE);
            List _list = new ArrayList();
            res.getFloorcolor();
            for (int i=0;i<ads.size();i++){
                _list.add(ads.get(i).getFloor_img());
            }
            // Banner index i maps back to ads.get(i) because the URLs keep the ads' order.
            mFlybanner.setImagesUrl(_list);

            mFlybanner.setOnItemClickListener(new FlyBanner.OnItemClickListener1() {
                @Override
                public void onItemClickBanner(int position) {
                    ads.get(position).getBanner_id();
                    Log.e("HomeSelectLvAda",ads.get(position).getBanner_id()) ;
                    if (onItemClickListener!=null){
                        // Sends the ad's category id as text; the banner id is only logged.
                        onItemClickListener.onHomeSelectLvBrannerItemClick(String.valueOf(ads.get(position).getCat_id()));
                    }

                }
            });

        } else {
            mTitleImgLayout.setVisibility(View.GONE);
        }

        List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> goodLists = new ArrayList<>();

        // Placeholder at grid position 0, so real goods start at position 1.
        goodLists.add(null) ;

        if (res.getGoods()!=null){
            goodLists.addAll(res.getGoods());
        }

        // A fresh adapter per bind, also given the floor record itself.
        final ShopSelect_New_Ada homeSelectgvAda = new ShopSelect_New_Ada(context,R.layout.home_select_gv_items,goodLists,res);

        mGvSelect.setAdapter(homeSelectgvAda);
        mGvSelect.setFocusable(false);
        mGvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips null cells such as the leading placeholder, so only real goods reach the
                // listener.
                if (homeSelectgvAda.getItem(position)!=null){
                    if (onItemClickListener!=null){
                        onItemClickListener.onHomeSelectLvItemClick(homeSelectgvAda.getItem(position).getGoods_id(),homeSelectgvAda.getItem(position).getCat_id());
                    }
                }

            }
        });



    }
}
