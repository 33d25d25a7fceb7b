/*
 * Builds one row per sale-rank floor, each with a banner image bound through xUtils and a nested
 * ListView of that floor's goods. Tapping a goods item opens GoodsInfoNewActivity with its
 * goods_id. The data, inflater and context come from the generic BaseAdapter superclass.
 */
package com.spark.huabang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.R;
import com.spark.huabang.entity.SaleRankVo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SaleGoodsAdapter extends BaseAdapter<SaleRankVo.FloorGoodsBean> {
    private Activity context;

    public SaleGoodsAdapter(Activity context, List<SaleRankVo.FloorGoodsBean> list) {
        super(context, list);
        this.context = context;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row with its own nested list and
        // adapter.
        convertView = getLayoutInflater().inflate(R.layout.adapter_sale_rank, null);

        ListView listView = (ListView) convertView.findViewById(R.id.lvGoods);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivImage);

        ivIcon.setTag(position);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(false)
                .setSize(ivIcon.getWidth(), ivIcon.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(ivIcon, "http://img.shop-images.example/" + getData().get(position).getFloor_img(), imageOptions);

        // The nested adapter lists the goods_info of the floor at this position, using the
        // home_select_sale_goods_items row layout.
        final SaleGoodsDetailAdapter saleGoodsDetailAdapter = new SaleGoodsDetailAdapter(
                context,
                R.layout.home_select_sale_goods_items,
                getData().get(position).getGoods_info());
        listView.setAdapter(saleGoodsDetailAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A null item is skipped. Otherwise the item is cast to GoodsInfoBean, so the
                // nested adapter must hold that type, and its id is sent as the goods_id extra.
                if (saleGoodsDetailAdapter.getItem(pos) != null) {
                    Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
                    intent.putExtra("goods_id", ((SaleRankVo.FloorGoodsBean.GoodsInfoBean) saleGoodsDetailAdapter.getItem(pos)).getGoods_id());
                    getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
