/*
 * Shows search suggestions from a list it owns, which updateSuggestions replaces as a whole. Each
 * row renders the item's highlight string as HTML, turning em-marked matches into bold coloured
 * text. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.spark.huabang.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spark.huabang.R;
import com.spark.huabang.model.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<SuggestionItem> suggestions;

    public SuggestionAdapter(Context context) {
        this.context = context;
        // This list is created once and never reassigned; callers' lists are copied into it rather
        // than kept.
        this.suggestions = new ArrayList<>();
    }

    public void updateSuggestions(List<SuggestionItem> newSuggestions) {
        // Passing null leaves the list empty, so updateSuggestions(null) clears all rows.
        suggestions.clear();
        if (newSuggestions != null) {
            suggestions.addAll(newSuggestions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public SuggestionItem getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation runs only for a new view; a reused view gives back its holder from the tag,
        // skipping findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false);
            holder = new ViewHolder();
            holder.tvSuggestion = convertView.findViewById(R.id.tv_suggestion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SuggestionItem item = getItem(position);
        // 将 <em> 标签替换为搜索提示中的高亮显示
        String highlightedText = item.getHighlight().replace("<em>", "<font color='#FF4081'><b>")
                .replace("</em>", "</b></font>");

        // From API 24 the flagged Html.fromHtml is used; older versions only have the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvSuggestion.setText(Html.fromHtml(highlightedText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.tvSuggestion.setText(Html.fromHtml(highlightedText));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvSuggestion;
    }
}
