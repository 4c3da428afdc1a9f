package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;

/**
 * Replacement for LabelsView (com.donkingliang.labels), which no registry serves: one TextView per label, laid out
 * left to right and wrapped into rows. With {@code app:selectType} SINGLE or MULTI a click selects the label
 * (MULTI toggles it) before the click listener runs. Its attributes are declared in res/values/attrs.xml.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    private static final int SINGLE = 1;
    private static final int MULTI = 2;

    private final int selectType;
    private final int labelBackground;
    private final int labelTextColor;
    private final int margin;
    private OnLabelClickListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only selectType, labelBackground and labelTextColor are read here. The library's
        // LabelsView also reads attributes such as labelTextSize, wordMargin and lineMargin, which
        // have no effect in this stub; spacing is a fixed 8 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        selectType = a.getInt(R.styleable.LabelsView_selectType, 0);
        labelBackground = a.getResourceId(R.styleable.LabelsView_labelBackground, 0);
        labelTextColor = a.getResourceId(R.styleable.LabelsView_labelTextColor, 0);
        a.recycle();
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        for (String text : labels) {
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(margin, margin / 2, margin, margin / 2);
            if (labelBackground != 0) {
                label.setBackgroundResource(labelBackground);
            }
            if (labelTextColor != 0) {
                label.setTextColor(getResources().getColorStateList(labelTextColor, null));
            }
            label.setOnClickListener(this);
            addView(label);
        }
    }

    /** Selects exactly the labels at these positions. */
    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(positions.contains(i));
        }
    }

    /** The positions of the selected labels, in order; a new list. */
    public List<Integer> getSelectLabels() {
        List<Integer> selects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selects.add(i);
            }
        }
        return selects;
    }

    @Override
    public void onClick(View v) {
        if (selectType == MULTI) {
            v.setSelected(!v.isSelected());
        } else if (selectType == SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i) == v);
            }
        }
        if (listener != null) {
            TextView label = (TextView) v;
            listener.onLabelClick(label, label.getText().toString(), indexOfChild(v));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + margin;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + margin;
            width = Math.max(width, x - margin);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxX) {
                x = getPaddingLeft();
                y += rowHeight + margin;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + margin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
