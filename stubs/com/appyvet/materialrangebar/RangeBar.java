/*
 * Stand-in for the material range bar library, which no registry serves: a bar of whole ticks
 * from tickStart to tickEnd with a left and a right pin. A touch or drag moves the nearer pin to
 * the touched tick and reports both pins to the listener.
 */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private int tickStart = 0, tickEnd = 1, leftIndex = 0, rightIndex = 1;
    private OnRangeBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the first tick; the pins go back to the whole range. */
    public void setTickStart(int tickStart) {
        this.tickStart = tickStart;
        setRangePinsByIndices(0, tickEnd - tickStart);
    }

    /** Sets the last tick; the pins go back to the whole range. */
    public void setTickEnd(int tickEnd) {
        this.tickEnd = tickEnd;
        setRangePinsByIndices(0, tickEnd - tickStart);
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Moves both pins, kept within the ticks and in order, and reports them. */
    public void setRangePinsByIndices(int left, int right) {
        int last = Math.max(0, tickEnd - tickStart);
        rightIndex = Math.max(0, Math.min(right, last));
        leftIndex = Math.max(0, Math.min(left, rightIndex));
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    String.valueOf(tickStart + leftIndex), String.valueOf(tickStart + rightIndex));
        }
    }

    private float xOf(int index) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (tickEnd > tickStart ? width * index / (tickEnd - tickStart) : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || tickEnd <= tickStart) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            int index = Math.round((event.getX() - getPaddingLeft()) / width * (tickEnd - tickStart));
            if (Math.abs(index - leftIndex) <= Math.abs(index - rightIndex) && index <= rightIndex) {
                setRangePinsByIndices(index, rightIndex);
            } else {
                setRangePinsByIndices(leftIndex, index);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(tickEnd - tickStart), y, paint);
        paint.setColor(isEnabled() ? Color.rgb(0, 150, 136) : Color.GRAY);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, y / 2, paint);
        canvas.drawCircle(xOf(rightIndex), y, y / 2, paint);
    }
}
