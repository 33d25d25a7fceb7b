/*
 * Title bar inflated from R.layout.titlebarr, built like TitleBar: four views are found by ID and
 * hidden in the constructor, and each setter shows its own view and configures it. It adds a
 * second setRbMessage that sets no background, and a getView lookup for other views in the layout.
 * Views never passed to a setter stay invisible but keep their space.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.spark.huabang.R;

public class TitleBarr extends LinearLayout {
    private final RadioButton rbBack;
    private final TextView tvTitle;
    private final RadioButton rbMessage;
    private final RadioButton rbsearch;

    public TitleBarr(Context context) {
        this(context, null);
    }
    public TitleBarr(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleBarr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so findViewById below searches the views just inflated into this
        // bar.
        inflater.inflate(R.layout.titlebarr, this, true);
        rbBack = (RadioButton) findViewById(R.id.rb_back_titleBar);
        tvTitle = (TextView) findViewById(R.id.tv_title_titleBar);
        rbMessage = (RadioButton) findViewById(R.id.rb_message_titleBar);
        rbsearch = (RadioButton) findViewById(R.id.rb_search_titleBar);
        rbBack.setVisibility(INVISIBLE);
        tvTitle.setVisibility(INVISIBLE);
        rbMessage.setVisibility(INVISIBLE);
        rbsearch.setVisibility(INVISIBLE);
    }

    public void setRbBack(OnClickListener onClickListener){
        rbBack.setVisibility(VISIBLE);
        rbBack.setOnClickListener(onClickListener);
    }

    public void setRbSearch(int id,OnClickListener onClickListener,String text){
        rbsearch.setVisibility(VISIBLE);
        rbsearch.setBackgroundResource(id);
        rbsearch.setOnClickListener(onClickListener);
        rbsearch.setText(text);
    }
    public void setTvTitle(String title){
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * id is a drawable resource that replaces the message button's background.
     */
    public void setRbMessage(int id,OnClickListener onClickListener,String text){
        rbMessage.setVisibility(VISIBLE);
        rbMessage.setOnClickListener(onClickListener);
        rbMessage.setBackgroundResource(id);
        rbMessage.setText(text);
    }



    /**
     * Without a resource id, the message button keeps whatever background the layout gives it;
     * only visibility, listener and text change.
     */
    public void setRbMessage(OnClickListener onClickListener,String text){
        rbMessage.setVisibility(VISIBLE);
        rbMessage.setOnClickListener(onClickListener);
        rbMessage.setText(text);
    }

    /**
     * Returns null when the ID is not in this bar's view tree.
     */
    public View getView(int id){
        return this.findViewById(id);
    }

}
