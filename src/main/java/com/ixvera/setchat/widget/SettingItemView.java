/*
 * Inflates view_setting_item into a horizontal row and reads stiv_title and stiv_editable once,
 * which fixes the row's mode for its lifetime. In editable mode the EditText replaces the TextView
 * and the arrow. Every content getter and setter goes through contentView, so callers need not
 * know the mode. Edits are reported when the EditText loses focus, and the keyboard's done action
 * clears focus to reach that same path.
 */
package com.ixvera.setchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.setchat.R;

/**
 * 资料设置行：左侧标题，右侧内容。app:stiv_editable 为 true 时内容可直接输入，
 * 输入完成（失去焦点或键盘“完成”）时回调 OnEditInputEvent；否则整行点击后由页面弹窗选择。
 */
public class SettingItemView extends LinearLayout {

    private final TextView tvContent;
    private final EditText etContent;
    private final ImageView ivArrow;
    private final boolean mEditable;
    private OnEditInputEvent mOnEditInputEvent;

    public interface OnEditInputEvent {
        void onEditInput(String editTextStr);
    }

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_setting_item, this);
        TextView tvTitle = findViewById(R.id.tv_stiv_title);
        tvContent = findViewById(R.id.tv_stiv_content);
        etContent = findViewById(R.id.et_stiv_content);
        ivArrow = findViewById(R.id.iv_stiv_arrow);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        tvTitle.setText(ta.getString(R.styleable.SettingItemView_stiv_title));
        // Defaults to false, which gives the read-only TextView with an arrow.
        mEditable = ta.getBoolean(R.styleable.SettingItemView_stiv_editable, false);
        ta.recycle();

        if (mEditable) {
            tvContent.setVisibility(GONE);
            etContent.setVisibility(VISIBLE);
            ivArrow.setVisibility(GONE);
            etContent.setOnFocusChangeListener((v, hasFocus) -> {
                // Fires on every focus loss, even without a change, and passes the current text.
                if (!hasFocus) notifyEdit();
            });
            etContent.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etContent.clearFocus();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            });
        }
    }

    private void notifyEdit() {
        if (mOnEditInputEvent != null) {
            mOnEditInputEvent.onEditInput(getContentName());
        }
    }

    private TextView contentView() {
        return mEditable ? etContent : tvContent;
    }

    public void setContentName(String content) {
        contentView().setText(content);
    }

    public String getContentName() {
        return contentView().getText().toString();
    }

    public void setInputMaxLength(int maxLength) {
        // Replaces any filters already on the content view with just this length limit.
        contentView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * canEdit 为 false 时该行不可修改：隐藏箭头并关闭输入
     */
    public void setCanEdit(boolean canEdit) {
        // The arrow shows only for non-editable rows that may be changed; enabling applies to the
        // EditText, which non-editable rows keep hidden.
        ivArrow.setVisibility(canEdit && !mEditable ? VISIBLE : GONE);
        etContent.setEnabled(canEdit);
    }

    public void setOnEditInputEvent(OnEditInputEvent onEditInputEvent) {
        mOnEditInputEvent = onEditInputEvent;
    }
}
