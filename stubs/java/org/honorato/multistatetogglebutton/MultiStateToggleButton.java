package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardabex.sahayak.R;

/**
 * Stand-in for MultiStateToggleButton (org.honorato.multistatetogglebutton), which Maven Central
 * does not serve. A small working replacement: a horizontal row of buttons, one per item of the
 * string-array that the layout's app:values names; the selected one is filled blue with white
 * text, the others grey with dark text. Value = index of the selected button, -1 for none.
 */
public class MultiStateToggleButton extends LinearLayout {
    private static final int COLOR_SELECTED = Color.rgb(21, 101, 192);
    private static final int COLOR_UNSELECTED = Color.rgb(224, 224, 224);
    private static final int TEXT_SELECTED = Color.WHITE;
    private static final int TEXT_UNSELECTED = Color.rgb(66, 66, 66);

    private int mValue = -1;
    private OnValueChangedListener mListener;

    public MultiStateToggleButton(Context context) {
        this(context, null);
    }

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] values = new CharSequence[0];
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateToggleButton);
        int valuesId = a.getResourceId(R.styleable.MultiStateToggleButton_values, 0);
        a.recycle();
        if (valuesId != 0) {
            values = getResources().getTextArray(valuesId);
        }
        for (int i = 0; i < values.length; i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(values[i]);
            button.setAllCaps(false);
            button.setOnClickListener(view -> setValue(position));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showValue();
    }

    /**
     * Selects the button at the given index and tells the listener when the value changed.
     */
    public void setValue(int value) {
        boolean changed = value != mValue;
        mValue = value;
        showValue();
        if (changed && mListener != null) {
            mListener.onValueChanged(value);
        }
    }

    public int getValue() {
        return mValue;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    private void showValue() {
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            boolean selected = i == mValue;
            button.setSelected(selected);
            button.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            button.setTextColor(selected ? TEXT_SELECTED : TEXT_UNSELECTED);
        }
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
