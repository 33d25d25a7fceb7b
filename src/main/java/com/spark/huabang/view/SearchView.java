/*
 * Turns an EditText into a search box. The constructor fixes single-line input with a search
 * action key, draws the search icon at the start, and installs a text watcher and an editor-action
 * listener. Both callbacks forward to whichever listener is set at that moment, so the setters may
 * be called at any time; with none set, the events are dropped.
 */
package com.spark.huabang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * One-line search field with a search icon. Every text change goes to the OnSearchValueListener,
 * and the keyboard's search key sends the trimmed text to the SearchListener. When made
 * unfocusable it works as a button (its click listener runs).
 */
public class SearchView extends EditText {
    private OnSearchValueListener mOnSearchValueListener;
    private SearchListener mSearchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Drawable icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
        int size = getLineHeight();
        // The icon is sized to the text's line height so it scales with the text size;
        // setCompoundDrawables draws the drawable at these bounds.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(icon, null, null, null);
        // The gap between icon and text is a third of that height, so a 48px line height gives
        // 16px.
        setCompoundDrawablePadding(size / 3);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnSearchValueListener != null) {
                    // Called after every edit, including ones made by setText, and passes the live
                    // Editable.
                    mOnSearchValueListener.afterTextChanged(s);
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false and falls
                // through to the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchListener != null) {
                    // Leading and trailing spaces are removed, so "  rose " is reported as "rose"
                    // and blank input as an empty string.
                    mSearchListener.onSearchClick(getText().toString().trim());
                    // Returning true marks the action as consumed.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchValueListener(OnSearchValueListener onSearchValueListener) {
        mOnSearchValueListener = onSearchValueListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public interface OnSearchValueListener {
        void afterTextChanged(Editable editable);
    }

    public interface SearchListener {
        void onSearchClick(String s);
    }
}
