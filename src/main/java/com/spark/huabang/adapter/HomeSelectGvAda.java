/*
 * Binds a service-project row that is either a nested grid or a single product card, chosen by the
 * item's flag. Flagged rows show the grid and open SelectInfoActivity on any grid tap. Other rows
 * fill the name, the tm text, the price, the thumbnail and an activity badge from the item's
 * content. The plus, minus and cart buttons are wired on every bind and pass the row position and
 * the quantity TextView to the host fragment. That fragment is cast to SelectCheck in the
 * constructor, so it must implement the interface, and quantity changes happen there, not here.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.entity.AddActivityIcon;
import com.spark.huabang.model.Select_Data;

import java.util.List;

import org.xutils.x;

/**
 * 服务项目列表
 */
public class HomeSelectGvAda extends MyBaseAdapter<Select_Data> {

    private Context context;
    private SelectCheck selectCheck;
    /**
     * Holds the activity badge sources that the switch below indexes; each adapter creates its
     * own.
     */
    private AddActivityIcon addActivityIcon;

    public HomeSelectGvAda(Context context, int layoutId, List<Select_Data> list, Fragment homeFragment) {
        super(context, layoutId, list);
        this.context = context;
        this.selectCheck = (SelectCheck) homeFragment;
        this.addActivityIcon = new AddActivityIcon();
    }

    @Override
    public void bindData(final int position, ViewHolder holder, final Select_Data select_data) {
        GridView gv_select = (GridView) holder.getView(R.id.gv_select);
        gv_select.setFocusable(false);
        LinearLayout llt_info = (LinearLayout) holder.getView(R.id.llt_info);
        ImageView img_select_icon = (ImageView) holder.getView(R.id.img_select_icon);
        ImageView img_lit_icon = (ImageView) holder.getView(R.id.img_lit_icon);
        TextView tv_select_name = (TextView) holder.getView(R.id.tv_select_name);
        TextView tv_select_tm = (TextView) holder.getView(R.id.tv_select_tm);
        TextView tv_select_price = (TextView) holder.getView(R.id.tv_select_price);
        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        // Listeners are attached before the flag check, so grid rows get them too even though
        // their card is hidden.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheck.setAddCheck(position, tv_number);
            }
        });
        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goods_start is read when minus is pressed, not at bind time, and must be numeric
                // or parseInt throws; it is handed over as the lowest quantity allowed.
                int start = Integer.parseInt(select_data.getContent().getGoods_start());
                selectCheck.setMinusCheck(position, tv_number, start);
            }
        });
        ImageView img_shop_cart = (ImageView) holder.getView(R.id.img_shop_cart);
        img_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This adapter always passes 1 as the type argument.
                selectCheck.setImgCheck(position, tv_number, 1);
            }
        });

        if (select_data.isFlag()) {
            gv_select.setVisibility(View.VISIBLE);
            llt_info.setVisibility(View.GONE);
            gv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemposition, long l) {
                    // The intent carries no extras, so every grid item opens the same screen
                    // regardless of itemposition.
                    Intent intent = new Intent(context, SelectInfoActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            gv_select.setVisibility(View.GONE);
            llt_info.setVisibility(View.VISIBLE);
            // The quantity starts at goods_start, the same minimum that the minus callback
            // receives as its floor.
            tv_number.setText(select_data.getContent().getGoods_start());
            tv_select_name.setText(select_data.getContent().getGoods_name());
            tv_select_tm.setText(select_data.getContent().getGoods_tm());

            x.image().bind(img_select_icon, "http://img.shop.example/" + select_data.getContent().getGoods_thumb());

            // 按活动图标类型设置价格和角标
            switch (select_data.getContent().getTubiao()) {
                case "0":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(0)).into(img_lit_icon);
                    break;
                case "1":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(1)).into(img_lit_icon);
                    break;
                case "2":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(2)).into(img_lit_icon);
                    break;
                case "3":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(3)).into(img_lit_icon);
                    break;
                case "4":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(4)).into(img_lit_icon);
                    break;
                case "5":
                    tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(5)).into(img_lit_icon);
                    break;
                case "6":
                    tv_select_price.setText("¥" + select_data.getContent().getShop_price());
                    // Resource id 0 removes the badge image.
                    img_lit_icon.setImageResource(0);
                    break;
                case "7":
                    tv_select_price.setText("¥" + select_data.getContent().getShop_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(6)).into(img_lit_icon);
                    break;
                case "8":
                    tv_select_price.setText("¥" + select_data.getContent().getShop_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(7)).into(img_lit_icon);
                    break;
                case "9":
                    tv_select_price.setText("¥" + select_data.getContent().getShop_price());
                    Glide.with(context).load(addActivityIcon.activityIcons.get(8)).into(img_lit_icon);
                    break;
            }
            // An is_promote of "1" overrides the switch's price with promote_price; for example,
            // tubiao "7" on promotion shows promote_price with badge 6.
            if ("1".equals(select_data.getContent().getIs_promote())) {
                tv_select_price.setText("¥" + select_data.getContent().getPromote_price());
            }

        }

    }

    /**
     * Implemented by the host fragment, which owns the quantity logic and receives the row index
     * and the TextView to read or update.
     */
    public interface SelectCheck {
        void setMinusCheck(int index, TextView tv_number, int start);

        void setAddCheck(int index, TextView tv_number);

        void setImgCheck(int index, TextView tv_number, int type);
    }
}
