/*
 * Shows the same floor rows as ActiveGoodsAdapter, but each row is inflated from
 * adapter_active_goods_out1. Each row gets a banner loaded from the image host plus getFloor_img,
 * and an inner GridView backed by a fresh GoodsAdapter over that floor's goods. A tap on a
 * non-null grid item opens GoodsInfoNewActivity and passes the goods id under "goods_id".
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.R;
import com.spark.huabang.entity.Floor_goods;
import com.spark.huabang.entity.Goods_info;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActiveGoodsAdapter1 extends BaseAdapter<Floor_goods> {
    public ActiveGoodsAdapter1(Context context, List<Floor_goods> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View item = getLayoutInflater().inflate(R.layout.adapter_active_goods_out1, null);
        GridView gvGoods = (GridView) item.findViewById(R.id.gvGoods);
        ImageView ivImage = (ImageView) item.findViewById(R.id.ivImage);
        // The image view is tagged with the row position it was built for.
        ivImage.setTag(Integer.valueOf(position));
        ImageOptions imageOptions = new ImageOptions.Builder().setCrop(false)
                .setSize(ivImage.getWidth(), ivImage.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        x.image().bind(ivImage, "http://img.shop.example/"+getData().get(position).getFloor_img(), imageOptions);

        // Each row builds its own GoodsAdapter, and the click listener below reads items back
        // through it.
        final GoodsAdapter goodsAdapter = new GoodsAdapter(getContext(), R.layout.home_select_gv_items,
                getData().get(position).getGoods_info());
        gvGoods.setAdapter(goodsAdapter);
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A null item ignores the tap; otherwise the item is cast to Goods_info, the
                // element type of getGoods_info.
                if (goodsAdapter.getItem(i) != null) {
                    Intent intent = new Intent(getContext(), GoodsInfoNewActivity.class);
                    intent.putExtra("goods_id", ((Goods_info) goodsAdapter.getItem(i)).getGoods_id());
                    getContext().startActivity(intent);
                }
            }
        });
        return item;
    }

}
