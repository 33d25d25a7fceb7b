/*
 * Builds one row per Floor_goods entry, made of a banner image and a nested grid of that floor's
 * goods. Each getView call inflates a fresh row. It loads the floor image through xUtils from a
 * fixed image host plus the entry's image path, then gives the inner GridView its own GoodsAdapter
 * over the entry's Goods_info list. Tapping a grid cell starts GoodsInfoNewActivity with the
 * tapped goods id as the "goods_id" extra.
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

public class ActiveGoodsAdapter extends BaseAdapter<Floor_goods> {
    public ActiveGoodsAdapter(Context context, List<Floor_goods> data) {
        super(context, data);
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View item = getLayoutInflater().inflate(R.layout.adapter_active_goods_out, null);
        GridView gvGoods = (GridView) item.findViewById(R.id.gvGoods);
        ImageView ivImage = (ImageView) item.findViewById(R.id.ivImage);
        // The row position is stored on the image view as its tag.
        ivImage.setTag(Integer.valueOf(position));
        ImageOptions imageOptions = new ImageOptions.Builder().setCrop(false)
                .setSize(ivImage.getWidth(), ivImage.getHeight())
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        // getFloor_img is appended directly to the host prefix with nothing added between them.
        x.image().bind(ivImage, "http://img.shop.example/"+getData().get(position).getFloor_img(), imageOptions);

        final GoodsAdapter goodsAdapter = new GoodsAdapter(getContext(), R.layout.home_select_gv_items,
                getData().get(position).getGoods_info());
        gvGoods.setAdapter(goodsAdapter);
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Cells whose item is null do nothing; any other item is cast to Goods_info, which
                // matches the list handed to GoodsAdapter above.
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
