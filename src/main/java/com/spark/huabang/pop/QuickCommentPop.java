/*
 * Shows a centred rating popup that touches outside it cannot close. The constructor wires the
 * close icon and two buttons, takes the starting score and option tags from a HasNoQuickComment,
 * and draws the tags in a TagFlowLayout. A tag tap flips that option's is_selected flag and
 * redraws every tag from the shared optionList. Submit hands the rating and the selected option
 * ids to the listener set through setOnClickListener. The other button calls that listener with no
 * extra strings, and both buttons dismiss afterwards.
 */
package com.spark.huabang.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.CommentOption;
import com.spark.huabang.model.HasNoQuickComment;
import com.spark.huabang.view.SimpleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QuickCommentPop  extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    SimpleRatingBar simpleRatingBar;
    TagFlowLayout flowLayout;
    Button submitBtn;
    Button goCommentBtn;
    /**
     * The tag adapter, the tag click handler and getOptionIds all read this same list, so
     * selection state lives on its CommentOption objects rather than in the views.
     */
    List<CommentOption> optionList=new ArrayList<>();


    public QuickCommentPop(Context context,HasNoQuickComment hasNoQuickComment) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        mContext=context;
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        simpleRatingBar=(SimpleRatingBar) findViewById(R.id.starBar);
        flowLayout=(TagFlowLayout) findViewById(R.id.id_flowlayout);
        submitBtn=(Button) findViewById(R.id.sumitBtn);
        goCommentBtn=(Button) findViewById(R.id.goCommentBtn);


        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A "0" flag becomes "1". Any other value, null included, becomes "0", so an
                // unexpected flag reads as a deselect on the first tap.
                CommentOption commentOption=optionList.get(position);
                if ("0".equals(commentOption.getIs_selected())){
                    commentOption.setIs_selected("1");
                }else{
                    commentOption.setIs_selected("0");
                }
                // onChanged makes the adapter rebuild every tag view, which is how the new flag
                // shows up as a changed colour, background and icon.
                flowLayout.onChanged();
                return false;
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed whether or not a listener was set.
                if(clickListener!=null){
                    // The float rating is truncated to an int, so 3.5 stars is sent as "3". With
                    // ids 3 and 7 selected, the arguments are {"3", "3,7"}.
                    clickListener.onClick(view,String.valueOf((int)simpleRatingBar.getRating()),getOptionIds());
                }
                dismiss();
            }
        });

        goCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onClick(view);
                }
                dismiss();
            }
        });

        // With a null HasNoQuickComment the rating is left untouched and no tag adapter is set. A
        // submit then finds the initial empty list and sends "" as the ids.
        if (hasNoQuickComment!=null){
            simpleRatingBar.setRating(hasNoQuickComment.getSimple_score().floatValue());
            // Replaces the initial empty list; a missing options list falls back to an empty one
            // so a tag tap or submit still finds a list.
            optionList=hasNoQuickComment.getOptions();
            if(optionList==null){
                optionList=new ArrayList<>();
            }
            showFlowTag();
        }


    }

    /**
     * Joins the o_id of every selected option (is_selected "1") with commas and removes the
     * trailing comma. For example ids 3 and 7 give "3,7", and an empty list gives "".
     */
    private String getOptionIds(){
        StringBuffer oids = new StringBuffer();
        for (CommentOption commentOption: optionList) {
            if ("1".equals(commentOption.getIs_selected())) {
                oids.append(commentOption.getO_id()).append(",");
            }
        }
        if(oids.length()>0){
            oids = new StringBuffer(oids.substring(0, oids.length() - 1));
        }
        return oids.toString();

    }



    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_quick_comment_dialog);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    //tag标签展示
    private void showFlowTag(){

        if(optionList==null){
            return;
        }
        flowLayout.setAdapter(new TagAdapter<CommentOption>(optionList) {
            @Override
            public View getView(FlowLayout parent, int position, CommentOption o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_option,
                        parent, false);
                Drawable drawable=mContext.getResources().getDrawable("1".equals(o.getIs_selected())?R.mipmap.icon_zan_white_press:R.mipmap.icon_zan_nor);
                // setCompoundDrawables does not size the drawable itself, so bounds are set to its
                // minimum size first or the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null,null,drawable,null);
                tv.setBackgroundResource("1".equals(o.getIs_selected())?R.drawable.shape_coption_press:R.drawable.shape_coption_nor);
                tv.setText(o.getName());
                tv.setTextColor(mContext.getResources().getColor("1".equals(o.getIs_selected())? R.color.white: R.color.black_5c));
                return tv;
            }

        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the clicked view plus any number of strings: submit passes the rating and the ids,
     * and the other button passes none.
     */
    public interface OnClickListener {
        void onClick(View v, String... args);
    }
    /**
     * Stays null until setOnClickListener is called, and both buttons check it before calling.
     */
    OnClickListener clickListener;
}
