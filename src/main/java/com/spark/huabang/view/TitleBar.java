/*
 * A title bar that inflates R.layout.titlebar into itself and looks up a back button, a title
 * text, a message button and a search button by ID. All four start INVISIBLE, and each setter
 * makes only its own view visible and fills it in, so a screen shows just the parts it sets up.
 * getView lets callers reach any other view in the inflated layout by ID.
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

public class TitleBar extends LinearLayout {
    private final RadioButton rbBack;
    private final TextView tvTitle;
    private final RadioButton rbMessage;
    private final RadioButton rbsearch;

    public TitleBar(Context context) {
        this(context, null);
    }
    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.titlebar, this, true);
        rbBack = (RadioButton) findViewById(R.id.rb_back_titleBar);
        tvTitle = (TextView) findViewById(R.id.tv_title_titleBar);
        rbMessage = (RadioButton) findViewById(R.id.rb_message_titleBar);
        rbsearch = (RadioButton) findViewById(R.id.rb_search_titleBar);
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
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
     * id is a drawable resource set as the button background; calling again replaces the
     * background, listener and text.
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
     * Same steps as setRbSearch, applied to the message button.
     */
    public void setRbMessage(int id,OnClickListener onClickListener,String text){
        rbMessage.setVisibility(VISIBLE);
        rbMessage.setOnClickListener(onClickListener);
        rbMessage.setBackgroundResource(id);
        rbMessage.setText(text);
    }

    /**
     * Searches only this bar's own view tree, so an ID outside the inflated layout gives null.
     */
    public View getView(int id){
        return this.findViewById(id);
    }

}
