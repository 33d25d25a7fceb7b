/*
 * Renders AMap POI search results as rows showing the place title and an address line. A province
 * prefix set by the caller replaces the POI's own province, city and district.
 */
package com.spark.huabang.Activity.address.adapter;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.huabang.R;

public class SelectMapAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private String mProvince = "";

    public SelectMapAddressAdapter() {
        super(R.layout.item_select_map_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // With no prefix, the full region chain plus snippet is shown; otherwise only prefix plus
        // snippet, e.g. prefix "X" and snippet "Y Road" give "XY Road".
        if (TextUtils.isEmpty(mProvince)) {
            helper.setText(R.id.tv_content, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        } else {
            helper.setText(R.id.tv_content, mProvince + item.getSnippet());
        }
    }

    public void setNewProvince(String province) {
        mProvince = province;
    }

    public String getProvince() {
        return mProvince;
    }
}
