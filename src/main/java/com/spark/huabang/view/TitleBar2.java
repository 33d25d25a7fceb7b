/*
 * Title bar with the same four views and setters as TitleBar, but inflated from R.layout.titlebar2
 * and without a getView lookup. The constructor inflates the layout into this LinearLayout, finds
 * the back button, title, message button and search button by ID and hides all of them. Each
 * setter then shows one view and sets its listener, text or background, so anything never set
 * stays invisible.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.spark.huabang.R;

public class TitleBar2 extends LinearLayout {
    private final RadioButton rbBack;
    private final TextView tvTitle;
    private final RadioButton rbMessage;
    private final RadioButton rbsearch;

    public TitleBar2(Context context) {
        this(context, null);
    }
    public TitleBar2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated views to this bar; the IDs looked up below must exist in
        // titlebar2.
        inflater.inflate(R.layout.titlebar2, this, true);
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

    /**
     * id is a drawable resource used as the button background.
     */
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
     * Sets the listener before the background, an order that has no effect on the outcome.
     */
    public void setRbMessage(int id,OnClickListener onClickListener,String text){
        rbMessage.setVisibility(VISIBLE);
        rbMessage.setOnClickListener(onClickListener);
        rbMessage.setBackgroundResource(id);
        rbMessage.setText(text);
    }

}
