/*
 * Shows three brand logos from one slice of a shared brand list and opens SelectInfoActivity for
 * the logo that is tapped. The host passes a "page" string and a parcelable list "brandRes" as
 * arguments. Page "0", "1" or "2" selects list entries 0-2, 3-5 or 6-8, so the list must hold at
 * least three entries for each page used. onCreateView reads the arguments, wires the views and
 * builds the image options before binding images, because initData needs all three views and the
 * options.
 */
package com.spark.huabang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.R;
import com.spark.huabang.model.Home_B_info;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BrandIconFrg extends Fragment implements View.OnClickListener {
    private static final String TAG = BrandIconFrg.class.getSimpleName();
    private View view;
    private ImageOptions options;
    private ImageView img_brand1, img_brand2, img_brand3;
    /**
     * page selects which slice of brandRes is shown. brand_id holds the id of the last tapped logo
     * and is read only in onClick.
     */
    private String page, brand_id;
    private ArrayList<Home_B_info> brandRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.brand_icon_frg, container, false);
        page = getArguments().getString("page");
        brandRes = getArguments().getParcelableArrayList("brandRes");
        initView();
        // A failed load shows the loading drawable, and FIT_XY stretches each logo to fill its
        // view whatever its aspect ratio.
        options = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.loading)
                .setFadeIn(true)
                .setUseMemCache(true)
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
        initData();
        return view;
    }

    /**
     * The entry index is page*3 + slot, so for page "1" the three slots read entries 3, 4 and 5.
     * Each URL is the fixed image host followed by that entry's logo path. A page value other than
     * "0", "1" or "2" binds nothing, and the layout's own images stay.
     */
    private void initData() {
        if (page.equals("0")) {
            x.image().bind(img_brand1, "http://img.shop.example/" + brandRes.get(0).getBrand_logo(), options);
            x.image().bind(img_brand2, "http://img.shop.example/" + brandRes.get(1).getBrand_logo(), options);
            x.image().bind(img_brand3, "http://img.shop.example/" + brandRes.get(2).getBrand_logo(), options);
        }
        if (page.equals("1")) {
            x.image().bind(img_brand1, "http://img.shop.example/" + brandRes.get(3).getBrand_logo(), options);
            x.image().bind(img_brand2, "http://img.shop.example/" + brandRes.get(4).getBrand_logo(), options);
            x.image().bind(img_brand3, "http://img.shop.example/" + brandRes.get(5).getBrand_logo(), options);
        }
        if (page.equals("2")) {
            x.image().bind(img_brand1, "http://img.shop.example/" + brandRes.get(6).getBrand_logo(), options);
            x.image().bind(img_brand2, "http://img.shop.example/" + brandRes.get(7).getBrand_logo(), options);
            x.image().bind(img_brand3, "http://img.shop.example/" + brandRes.get(8).getBrand_logo(), options);
        }
    }

    private void initView() {
        img_brand1 = (ImageView) view.findViewById(R.id.img_brand1);
        img_brand2 = (ImageView) view.findViewById(R.id.img_brand2);
        img_brand3 = (ImageView) view.findViewById(R.id.img_brand3);
        img_brand1.setOnClickListener(this);
        img_brand2.setOnClickListener(this);
        img_brand3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the same page*3 + slot mapping as initData, so a tap opens the brand the logo
        // shows: page "2" with img_brand3 gives entry 8. If page matches none of the three values,
        // brand_id keeps whatever it held before, which is null on the first click, and that value
        // is sent as the extra.
        Intent intent = new Intent(getContext(), SelectInfoActivity.class);
        switch (v.getId()) {
            case R.id.img_brand1:
                if (page.equals("0")) {
                    brand_id = brandRes.get(0).getBrand_id();
                }
                if (page.equals("1")) {
                    brand_id = brandRes.get(3).getBrand_id();
                }
                if (page.equals("2")) {
                    brand_id = brandRes.get(6).getBrand_id();
                }
                intent.putExtra("brand_id", brand_id);
                startActivity(intent);
                break;
            case R.id.img_brand2:
                if (page.equals("0")) {
                    brand_id = brandRes.get(1).getBrand_id();
                }
                if (page.equals("1")) {
                    brand_id = brandRes.get(4).getBrand_id();
                }
                if (page.equals("2")) {
                    brand_id = brandRes.get(7).getBrand_id();
                }
                intent.putExtra("brand_id", brand_id);
                startActivity(intent);
                break;
            case R.id.img_brand3:
                if (page.equals("0")) {
                    brand_id = brandRes.get(2).getBrand_id();
                }
                if (page.equals("1")) {
                    brand_id = brandRes.get(5).getBrand_id();
                }
                if (page.equals("2")) {
                    brand_id = brandRes.get(8).getBrand_id();
                }
                intent.putExtra("brand_id", brand_id);
                startActivity(intent);
                break;
        }
    }
}
