/*
 * Gives radio-group behaviour to RadioButtons at any depth: after inflation every descendant
 * RadioButton gets childListener, and checking one calls check, which unchecks the previous id,
 * checks the new one and notifies the listener. Only buttons present at inflation are hooked, so
 * one added later is not managed. The last initially checked button found in the tree becomes
 * checkedId.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的RadioGroup：管理所有后代中的RadioButton，同一时间只选中一个
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    /**
     * Set while check changes buttons itself, so the childListener callbacks those changes fire do
     * not re-enter check.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored; only a button becoming checked moves the selection.
            if (!protectFromCheckedChange && isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookRadioButtons(this);
    }

    private void hookRadioButtons(View view) {
        if (view instanceof RadioButton) {
            if (((RadioButton) view).isChecked()) {
                checkedId = view.getId();
            }
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hookRadioButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Re-checking the current id does nothing and sends no callback.
        if (id == checkedId) {
            return;
        }
        protectFromCheckedChange = true;
        // When nothing was checked yet, checkedId is NO_ID and setChecked skips the uncheck.
        setChecked(this, checkedId, false);
        setChecked(this, id, true);
        protectFromCheckedChange = false;
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private static void setChecked(View root, int id, boolean checked) {
        if (id == View.NO_ID) {
            return;
        }
        // findViewById searches all descendants, so nested buttons are found; ids must be unique
        // within the group.
        View button = root.findViewById(id);
        if (button instanceof RadioButton) {
            ((RadioButton) button).setChecked(checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}
