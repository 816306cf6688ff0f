// Stands in for com.miguelcatalan:materialsearchview 1.4 (MaterialSearchView; not served by any registry
// here): a small replacement written for this project, with only the members the app uses.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A search bar laid over the toolbar: hidden until its menu item is clicked, then a back button, a text
 * field and a clear button. Takes android:hint, android:textColor and android:textColorHint from the layout
 * (android:background, if given, replaces the theme's background colour).
 */
public class MaterialSearchView extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Receives the text of the search field. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private boolean searchOpen;
    private OnQueryTextListener queryTextListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageButton back = iconButton(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setOnClickListener(v -> closeSearch());
        bar.addView(back);

        searchText = new EditText(context);
        searchText.setBackground(null);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            submitQuery();
            return true;
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageButton clear = iconButton(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        // When the field is already empty, this clear button closes the search. The library's
        // clear button only empties the field, and it is hidden while the field is empty.
        clear.setOnClickListener(v -> {
            if (searchText.length() == 0) closeSearch(); else searchText.setText(null);
        });
        bar.addView(clear);

        if (attrs != null) applyTextAttributes(context, attrs);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setBackgroundColor(a.getColor(0, 0xFFFFFFFF));
            a.recycle();
        }
        setClickable(true);
        setVisibility(GONE);
    }

    private static ImageButton iconButton(Context context, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        button.setBackground(a.getDrawable(0));
        a.recycle();
        return button;
    }

    private void applyTextAttributes(Context context, AttributeSet attrs) {
        int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hintRes != 0) searchText.setHint(hintRes);
        else if (attrs.getAttributeValue(ANDROID_NS, "hint") != null) searchText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.textColorHint});
        if (a.hasValue(0)) searchText.setTextColor(a.getColorStateList(0));
        if (a.hasValue(1)) searchText.setHintTextColor(a.getColorStateList(1));
        a.recycle();
    }

    /**
     * A submit here only hides the keyboard and leaves the bar open with its text, also when the
     * listener is null or returns false, and even for an empty query. The library instead closes
     * the search and clears the field in that case, and does nothing for a blank query.
     */
    private void submitQuery() {
        CharSequence query = searchText.getText();
        if (queryTextListener != null && !TextUtils.isEmpty(query)
                && queryTextListener.onQueryTextSubmit(query.toString())) return;
        hideKeyboard();
    }

    /** Clicking the item opens the search bar. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void showSearch() {
        if (searchOpen) return;
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Clears the text and hides the search bar. */
    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        searchText.setText(null);
        hideKeyboard();
        searchText.clearFocus();
        setVisibility(GONE);
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** This search bar has no voice button; the app only ever passes false. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }
}
