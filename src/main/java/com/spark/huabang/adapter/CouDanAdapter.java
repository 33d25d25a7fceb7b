/*
 * Lists promotion rules, one freshly inflated row per rule, showing the rule name and either the
 * reward text or the amount still needed. A go link appears only while a shortfall remains. Taps
 * on it are forwarded to the GoListenr that the caller sets.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.entity.Full_Act;
import com.spark.huabang.utils.StringUtil;

import java.util.List;

public class CouDanAdapter extends BaseAdapter<Full_Act> {


    GoListenr listenr;

    public CouDanAdapter(Context context, List<Full_Act> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Full_Act full_act = getData().get(i);
        // A new view is inflated on every call and the recycled view is ignored, so no view state
        // carries over from one rule to the next.
        view = getLayoutInflater().inflate(R.layout.adapter_not_coudan, null);
        TextView tvActName = view.findViewById(R.id.tvActName);
        TextView tvNeedNumber = view.findViewById(R.id.tvNeedNumber);
        TextView tvGoto = view.findViewById(R.id.tvGoto);
        if (StringUtil.isNotEmpty(full_act.getAct_name())) {
            tvActName.setText(full_act.getAct_name());
        }
        // A non-empty reward text replaces the shortfall message; otherwise a shortfall of 15 is
        // shown as 差 15 元.
        if (StringUtil.isNotEmpty(full_act.getGet_bonus())) {
            tvNeedNumber.setText(full_act.getGet_bonus());
        } else {
            tvNeedNumber.setText("差 " + full_act.getPrice_diff() + " 元");
        }
        // A shortfall of exactly zero means the threshold is met, so the link is hidden.
        if (full_act.getPrice_diff() == 0) {
            tvGoto.setVisibility(View.GONE);
        } else {
            tvGoto.setVisibility(View.VISIBLE);
        }

        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; taps do nothing until setListenr has been called.
                if (listenr != null) {
                    listenr.goHome();
                }
            }
        });
        return view;
    }

    public void setListenr(GoListenr listenr) {
        this.listenr = listenr;
    }


    /**
     * Callback fired by the go link; the implementer decides where it navigates.
     */
    public interface GoListenr {
        void goHome();
    }
}
