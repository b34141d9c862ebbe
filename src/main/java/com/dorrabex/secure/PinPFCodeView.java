package com.dorrabex.secure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrabex.R;

/**
 * Row of PIN dots for the lock and transaction PIN screens. Digits typed on the screen's keypad
 * go in through input(..) and delete(); a dot is filled for each digit held. The code is at most
 * CODE_LENGTH digits long; further input is ignored.
 */
public class PinPFCodeView extends View {

    /**
     * This sets both the digit limit and the number of dots measured and drawn.
     */
    public static final int CODE_LENGTH = 4;

    public final StringBuilder code = new StringBuilder();
    public final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dotRadius;
    public final float dotSpacing;

    public PinPFCodeView(Context context) {
        this(context, null);
    }

    public PinPFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        dotSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(ContextCompat.getColor(context, R.color.components_pin_dot));
        emptyPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.components_pin_dot));
    }

    /**
     * Appends one digit when the code is not full yet.
     *
     * @return the code length after the input
     */
    public int input(String digit) {
        // Null and multi-character strings are ignored. The single character is not checked to be
        // a digit.
        if (code.length() < CODE_LENGTH && digit != null && digit.length() == 1) {
            code.append(digit);
            invalidate();
        }
        // Callers can compare the result with CODE_LENGTH to know when the code is complete.
        return code.length();
    }

    /**
     * Removes the last digit, if any.
     *
     * @return the code length after the deletion
     */
    public int delete() {
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
        }
        return code.length();
    }

    public void clearCode() {
        code.setLength(0);
        invalidate();
    }

    public String getCode() {
        return code.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 4 dots: 4 × 14 dp + 3 × 18 dp = 110 dp, plus horizontal padding.
        int wantedWidth = (int) (CODE_LENGTH * 2 * dotRadius + (CODE_LENGTH - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        // The full stroke width is added on top and bottom, so the outlined empty dots are not
        // clipped. 14 dp + 3 dp = 17 dp, plus padding.
        int wantedHeight = (int) (2 * dotRadius + 2 * emptyPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size from the parent and caps the wanted size at an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = CODE_LENGTH * 2 * dotRadius + (CODE_LENGTH - 1) * dotSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // x starts at the first dot's centre with the row centred. If the view is narrower than
        // the row, the dots spill out equally on both sides.
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2 + dotRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < CODE_LENGTH; i++) {
            // The first code.length() dots are filled and the rest are outlines.
            canvas.drawCircle(x, y, dotRadius, i < code.length() ? filledPaint : emptyPaint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
