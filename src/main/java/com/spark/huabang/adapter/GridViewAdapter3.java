/*
 * Shows one page of NewHomeInfoModel ImgBean entries in a grid, one image and colored label per
 * cell. The constructor copies only that page's slice. getView loads each image with Glide, as an
 * animated GIF when StringUtil.isEndGif accepts its path, and installs a click handler. That
 * handler hands the item's arrgs, brand and category ids, name and turl to the OnItemClickListener
 * registered by setOnItemClickListener.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.huabang.Fragment.HomeFrg;
import com.spark.huabang.R;
import com.spark.huabang.model.NewHomeInfoModel;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter3 extends BaseAdapter {
    private List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> dataList = new ArrayList<>();
    private Context context;


    public GridViewAdapter3(List<NewHomeInfoModel.ResBean.CiconBean.ImgBean> dataList, int curPosition, Context context) {
        this.context = context;
        //当前页的起始位置
        int curIndex = curPosition * HomeFrg.item_grid_num;
        //当前页的结束位置
        int showNumber = curIndex + HomeFrg.item_grid_num;
        // Copies indices curIndex to showNumber - 1, stopping earlier at the end of the source;
        // with a page size of 8, page 1 takes indices 8 to 15, and a source of 10 items gives that
        // page only indices 8 and 9.
        for (int i = curIndex; i < dataList.size(); i++) {
            if (i < showNumber) {
                this.dataList.add(dataList.get(i));
            } else
                break;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the cell the grid's
            // layout params without adding it; the grid attaches the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank2, parent, false);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_bank);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        if (StringUtil.isEndGif(dataList.get(pos).getImg())) {
            // The image path is used as given, with no host prefix; asGif decodes it as an
            // animation and DiskCacheStrategy.SOURCE caches the original downloaded data.
            Glide.with(context).load(dataList.get(pos).getImg()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv_img);
        } else {
            Glide.with(context).load(dataList.get(pos).getImg()).into(holder.iv_img);
        }


        //设置文字颜色
        String color = dataList.get(pos).getColor();
        holder.tv_text.setTextColor (Color.parseColor(color));
        //设置内容
        holder.tv_text.setText(dataList.get(pos).getName());
        // A new handler is set on each bind so a recycled cell reports its current position;
        // onItemClickListener is read only when the cell is clicked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("pos>", pos + ">>" + dataList.get(pos).getArrgs());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(pos).getArrgs(), dataList.get(pos).getBrand_id(), dataList.get(pos).getCat_id(), dataList.get(pos).getName(),dataList.get(pos).getTurl());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_text;
        private ImageView iv_img;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String string, int brand_id, int cat_id,String name,String turl);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
