/*
 * Fills points-store rows with a goods thumbnail, name, view count, struck-through price and
 * exchange points. Clicks on the image, the name or the exchange button all call setSkip with the
 * row position on the GoodsInfo callback. That callback is the context passed to the constructor,
 * so the hosting screen must implement GoodsInfo.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.IntegralStore_Good;

import java.util.List;

import org.xutils.x;

public class IntegralStoreAda extends MyBaseAdapter<IntegralStore_Good> {

    private GoodsInfo goodsInfo;
    public IntegralStoreAda(Context context, int layoutId, List<IntegralStore_Good> list) {
        super(context, layoutId, list);
        // Throws ClassCastException unless the context implements GoodsInfo.
        goodsInfo = (GoodsInfo) context ;

    }

    public interface GoodsInfo{
        /**
         * Receives the adapter position of the tapped row; the adapter does not act on it itself.
         */
        void setSkip(int position);
    }

    @Override
    public void bindData(final int position, ViewHolder holder, IntegralStore_Good integralStore_good) {

        ImageView mImgInto = (ImageView) holder.getView(R.id.img_integral);
        mImgInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each listener holds the position it was bound with;
                // rebinding a recycled view replaces the listener.
                goodsInfo.setSkip(position);
            }
        });

        // The xUtils image loader fetches the thumbnail from the fixed host prefix plus the goods
        // thumbnail path.
        x.image().bind(mImgInto, "http://img.shop.example/" + integralStore_good.getGoods_thumb());

        TextView mName = (TextView) holder.getView(R.id.tv_name_integral);
        mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsInfo.setSkip(position);
            }
        });
        mName.setText(integralStore_good.getGoods_name());
        TextView mLooks = (TextView) holder.getView(R.id.tv_page_view);
        // The click count followed by a suffix meaning "views".
        mLooks.setText(integralStore_good.getClick_count()+"次浏览");

        TextView mPrice = (TextView) holder.getView(R.id.tv_price_integral);
        mPrice.setText(integralStore_good.getGoods_price());
        // setFlags replaces all of the paint's flags with the strike-through flag alone, instead
        // of adding it to the existing ones.
        mPrice.getPaint().setFlags (Paint.STRIKE_THRU_TEXT_FLAG ); //中划线

        TextView mDuihuan = (TextView) holder.getView(R.id.tv_integral_duihuan);
        mDuihuan.setText(integralStore_good.getExchange_integral());
        TextView mNowDuihuang = (TextView) holder.getView(R.id.tv_now_duihuan);
        mNowDuihuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsInfo.setSkip(position);
            }
        });

    }
}
