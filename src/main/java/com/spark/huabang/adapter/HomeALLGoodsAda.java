/*
 * Binds Select_Content goods rows on top of MyBaseAdapter: bindData loads the thumbnail and an
 * optional corner icon with Glide and fills the name and a second text line. It then picks the
 * displayed price, per-unit price and a small activity badge from the item's getTubiao tag, and a
 * later is_promote check can override that price. The plus, minus and cart controls report the row
 * position and its quantity TextView to a HomeSelectGvAda.SelectCheck, which is the Fragment given
 * to the constructor, so quantity changes are handled by that fragment.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;
import com.spark.huabang.model.Select_Content;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.URLString;

import java.util.ArrayList;
import java.util.List;

public class HomeALLGoodsAda extends MyBaseAdapter<Select_Content> {

   /**
    * Receives every quantity and cart tap; it is the constructor's fragment cast to this
    * interface.
    */
   private HomeSelectGvAda.SelectCheck selectCheck;
   private Context context;
   /**
    * Badge image URLs looked up by index; the switch in bindData reads indices 0 to 8, so the
    * order of the adds in the constructor fixes which badge each tag shows.
    */
   private List<String> activityIcons = new ArrayList<>();

    public HomeALLGoodsAda(Context mContext, int layoutId,  List<Select_Content> datas, Fragment fragment) {
        super(mContext, layoutId, datas);
        this.context = mContext;
        // The fragment must implement HomeSelectGvAda.SelectCheck, or this cast throws
        // ClassCastException when the adapter is built.
        selectCheck = (HomeSelectGvAda.SelectCheck)fragment;
        // Nine entries go in, indices 0 to 8, each file name appended to the URLString.actvityIcon
        // prefix.
        activityIcons.add(URLString.actvityIcon+"discount-list.png");
        activityIcons.add(URLString.actvityIcon+"baokuan-list.png");
        activityIcons.add(URLString.actvityIcon+"zhijiang.png");
        activityIcons.add(URLString.actvityIcon+"dangji-list.png");
        activityIcons.add(URLString.actvityIcon+"biqiang-list.png");
        activityIcons.add(URLString.actvityIcon+"frame-list.png");
        activityIcons.add(URLString.actvityIcon+"whether_new_goods.png");
        activityIcons.add(URLString.actvityIcon+"stock-are-big-not.png");
        activityIcons.add(URLString.actvityIcon+"frame-list1.png");

    }

    @Override
    public void bindData(final int position, ViewHolder holder, final Select_Content select_content) {
        // Views come from the holder's lookup by id; because rows are reused, the optional icon
        // and unit price get an explicit VISIBLE or GONE on each path below.
        ImageView imgAllIcon = (ImageView) holder.getView(R.id.img_all_icon);
        final ImageView imgLitIcon = (ImageView) holder.getView(R.id.img_lit_icon);
        // The thumbnail is loaded on every bind; Glide replaces any earlier request on the same
        // ImageView, so a reused row shows the new item's image.
        Glide.with(context).load("http://img.flowermart.example/"+select_content.getGoods_thumb()).into(imgAllIcon);
        ImageView iconImg = (ImageView) holder.getView(R.id.icon_img);
        // A null or empty icon path hides the corner icon; anything else shows it and loads it
        // under the same host prefix as the thumbnail.
        if (select_content.getIcon_img() !=null && !"".equals(select_content.getIcon_img())){
            iconImg.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://img.flowermart.example/"+select_content.getIcon_img()).into(iconImg);
        }else {
            iconImg.setVisibility(View.GONE);
        }
        TextView tvAllName = (TextView) holder.getView(R.id.tv_all_name);
        TextView tvAllTm = (TextView) holder.getView(R.id.tv_all_tm);
        TextView tvAllPrice = (TextView) holder.getView(R.id.tv_all_price);
        TextView tvSinglePrice = (TextView) holder.getView(R.id.tv_single_price);

        tvAllName.setText(select_content.getGoods_name());
        tvAllTm.setText(select_content.getGoods_tm());
        //判断商品标签
        switch (select_content.getTubiao()) {
            // Tags "0" to "5" show the promote price and load badges 0 to 5; "6" to "9" show the
            // shop price, with "6" clearing the badge and "7" to "9" loading badges 6 to 8. Any
            // other tag falls to default and changes none of the price, unit price or badge views.
            case "0":
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                // Every branch shows the unit price only when getSingle_price is non-null, as
                // single price, then 元/, then single attr, so a price of 2.5 with attr 枝 reads
                // 2.5元/枝; otherwise it hides the view.
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(0)).into(imgLitIcon);
                break;
            case "1":
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                Glide.with(context).load(activityIcons.get(1)).into(imgLitIcon);
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                break;
            case "2":
                //--------------------直降-----------------------
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(2)).into(imgLitIcon);
                break;
            case "3":
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(3)).into(imgLitIcon);
                break;
            case "4":
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(4)).into(imgLitIcon);
                break;
            case "5":
                tvAllPrice.setText("¥"+select_content.getPromote_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(5)).into(imgLitIcon);
                break;
            case "6":
                tvAllPrice.setText("¥"+select_content.getShop_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                // Resource id 0 clears the ImageView, so an item tagged "6" shows no badge even
                // when the reused row showed one before.
                imgLitIcon.setImageResource(0);
                break;

            case "7":
                //-----------------到期上新--------
                tvAllPrice.setText("¥"+select_content.getShop_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(6)).into(imgLitIcon);
                break;
            case "8":
                //---------------缺货放大----------
                tvAllPrice.setText("¥"+select_content.getShop_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(7)).into(imgLitIcon);
                break;
            case "9":
                tvAllPrice.setText("¥"+select_content.getShop_price());
                if (select_content.getSingle_price() !=null){
                    tvSinglePrice.setVisibility(View.VISIBLE);
                    tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
                }else {
                    tvSinglePrice.setVisibility(View.GONE);
                }
                Glide.with(context).load(activityIcons.get(8)).into(imgLitIcon);
                break;
            default:
                break;
        }
        //判断标签是否打折
        if ("1".equals(select_content.getIs_promote())) {
            // Runs after the switch, so is_promote "1" overrides the switch's price with the
            // promote price even for tags "6" to "9", and applies the unit price rule again.
            tvAllPrice.setText("¥"+select_content.getPromote_price());
            if (select_content.getSingle_price() !=null){
                tvSinglePrice.setVisibility(View.VISIBLE);
                tvSinglePrice.setText(select_content.getSingle_price()+"元/"+select_content.getSingle_attr());
            }else{
                tvSinglePrice.setVisibility(View.GONE);
            }
        }

        final TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        // The quantity box starts at the item's goods_start value on every bind; the SelectCheck
        // callbacks get this TextView so they can update what it shows.
        tv_number.setText(select_content.getGoods_start());
        TextView tv_add = (TextView) holder.getView(R.id.tv_add);
        // The add handler passes only the position and the TextView, leaving the new quantity to
        // SelectCheck.setAddCheck.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("tester","========商品添加数量=========");
                selectCheck.setAddCheck(position,tv_number);
            }
        });
        TextView tv_minus = (TextView) holder.getView(R.id.tv_minus);
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses goods_start from the item, not the current text of tv_number; a
                // non-numeric value makes Integer.parseInt throw NumberFormatException on the tap.
                int i= Integer.parseInt(select_content.getGoods_start());
                selectCheck.setMinusCheck(position,tv_number,i);
            }
        });

        ImageView imageView = (ImageView) holder.getView(R.id.img_shop_cart);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart tap passes the position, the quantity view and the constant 2,
                // unchanged, to setImgCheck.
                selectCheck.setImgCheck(position,tv_number,2);
            }
        });



    }
}
