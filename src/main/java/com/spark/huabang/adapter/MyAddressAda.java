/*
 * Binds one delivery address per row and sends the taps on the default, edit and delete buttons to
 * the hosting screen, identified only by row position. The row shows the consignee with the
 * optional gender, the phone, and the map-picked address followed by the detail address.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.base.MyBaseAdapter;

import java.util.List;

/**
 * Delivery address rows: consignee, phone and full address, with buttons to make the address the
 * default, edit it or delete it. The context must implement SetAddressCheck, which receives the row
 * position of each button.
 */
public class MyAddressAda extends MyBaseAdapter<MyAddress_Data> {

    private SetAddressCheck setAddressCheck;

    public interface SetAddressCheck {
        void setDefault(int position);

        void setRedact(int position);

        void setDelete(int position);
    }

    public MyAddressAda(Context context, int layoutId, List<MyAddress_Data> list) {
        super(context, layoutId, list);
        // The cast happens once, at construction, so a context that lacks SetAddressCheck fails
        // with ClassCastException when the adapter is created, not on the first tap.
        this.setAddressCheck = (SetAddressCheck) context;
    }

    @Override
    public void bindData(final int position, ViewHolder holder, MyAddress_Data data) {
        TextView tv_name = holder.getView(R.id.tv_address_name);
        // An empty or null gender shows the consignee alone; otherwise the gender follows after
        // one space, e.g. consignee X with gender G shows "X G".
        if (TextUtils.isEmpty(data.getGender())) {
            tv_name.setText(data.getConsignee());
        } else {
            tv_name.setText(data.getConsignee() + " " + data.getGender());
        }
        TextView tv_phone = holder.getView(R.id.tv_address_phone);
        tv_phone.setText(data.getMobile());
        TextView tv_detail = holder.getView(R.id.tv_address_detail);
        // The two parts are joined with no separator: the map-picked place first, then the typed
        // detail.
        tv_detail.setText(data.getCoordinate_address() + data.getAddress());

        // Listeners are set on every bind because row views are reused; each new listener captures
        // this row's position and replaces the one left from the row shown before.
        holder.getView(R.id.tv_address_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddressCheck.setDefault(position);
            }
        });
        holder.getView(R.id.tv_address_redact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddressCheck.setRedact(position);
            }
        });
        holder.getView(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddressCheck.setDelete(position);
            }
        });
    }
}
