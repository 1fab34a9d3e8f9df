/*
 * Draws a horizontal step indicator: a row of small round dots joined by thin bars, with one
 * segment and its two end dots in the main blue colour and the rest in grey. Nothing is drawn
 * until setChartCount supplies the number of segments and the selected index, which also triggers
 * a redraw. onDraw splits the measured width into equal integer slices. It walks them left to
 * right, treating the first, last and middle slices differently. A single Paint is shared by every
 * shape, so its colour is set again right before each dot or bar.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.prescription.R;
import com.renmera.sdk.common.utils.LogUtils;

public class StepCircleBar extends View {

    /**
     * The fields below are initialised after the View super constructor has run, so dp2px can
     * already read the display density. The radius is the integer dp2px(5) halved with integer
     * division: at density 3, (int)(15 + 0.5) = 15, and 15 / 2 gives a radius of 7.
     */
    public static final String TAG = "StepBar";
    //小圆的半径
    private float mSmallRadius = dp2px(5) / 2;
    //画笔--->小圆
    private Paint mCirclePaint;
    //图表数量
    private int chartCount;
    //是否开始画画
    private boolean startDraw = false;
    //选中的位置
    private int selectedPosition = 0;

    public StepCircleBar(Context context) {
        super(context);
        init();
    }

    public StepCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only anti-aliasing and the fill style are fixed here, because onDraw changes the colour of
     * this one Paint for each dot and bar.
     */
    private void init() {
        //创建小圆的画笔
        mCirclePaint = new Paint();
        //抗锯齿
        mCirclePaint.setAntiAlias(true);
        //设置实心
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag stays false until setChartCount has been called once, so a freshly inflated bar
        // stays blank.
        if (startDraw) {
            for (int i = 0; i < chartCount; i++) {
                // Each segment gets an equal integer slice: 300 px and 3 segments give 100, so
                // dots sit at x = r, 100 and 200, with the closing dot at 300 - r. A count of 0
                // never enters the loop, so this division never runs with a zero divisor.
                int lineWidth = getMeasuredWidth() / chartCount;
                LogUtils.e(TAG, " lineWidth = " + lineWidth);
                // The first dot is centred at (r, r) so it touches the left and top edges, and it
                // is blue only when segment 0 is selected.
                if (i == 0) {
                    if (i == selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    //画左边点
                    canvas.drawCircle(mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
                    //画下方线条
                    if (i == selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    float rect_end = lineWidth;
                    // With a single segment, its bar stops one radius short of the right edge, and
                    // a closing dot is drawn there in the bar's current colour.
                    if (chartCount == 1) {
                        rect_end -= mSmallRadius;
                    }
                    // Bars span y from r/2 to 3r/2, a strip one radius thick centred on the dots'
                    // centre line.
                    canvas.drawRect(mSmallRadius, mSmallRadius / 2, rect_end, mSmallRadius * 3 / 2, mCirclePaint);
                    if (chartCount == 1) {
                        canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
                    }

                } else if (i == chartCount - 1) {
                    // A dot is blue when it starts the selected segment (i == selectedPosition) or
                    // ends it (i == selectedPosition + 1). For example, selection 1 of 4 colours
                    // dots 1 and 2 and bar 1.
                    if (i == selectedPosition || i == selectedPosition + 1) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    //画圆
                    canvas.drawCircle(lineWidth * i, mSmallRadius, mSmallRadius, mCirclePaint);
                    //画下方线条
                    if (i == selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    // The last bar stops one radius before the right edge, where the closing dot
                    // is centred at width - r.
                    canvas.drawRect(lineWidth * i, mSmallRadius / 2, lineWidth * (i + 1) - mSmallRadius, mSmallRadius * 3 / 2, mCirclePaint);
                    // The closing dot on the right edge is blue only when the last segment itself
                    // is selected.
                    if (i == selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    //画右侧边点
                    canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
                } else {
                    if (i == selectedPosition || i == selectedPosition + 1) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    //画圆
                    canvas.drawCircle(lineWidth * i, mSmallRadius, mSmallRadius, mCirclePaint);
                    //画下方线条
                    if (i == selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main_blue));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    canvas.drawRect(lineWidth * i, mSmallRadius / 2, lineWidth * (i + 1), mSmallRadius * 3 / 2, mCirclePaint);
                }
            }
        }
    }

    /**
     * dp 2 px
     */
    private int dp2px(float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.75 and 5 dp give
        // 13.75 + 0.5, which becomes 14.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpVal + 0.5);
    }

    /**
     * Sets the segment count and the selected index together, enables drawing and calls invalidate
     * so onDraw runs with the new values.
     */
    public void setChartCount(int count, int selectedPosition) {
        startDraw = true;
        this.chartCount = count;
        this.selectedPosition = selectedPosition;
        invalidate();
    }


}
