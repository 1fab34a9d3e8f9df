package com.renmera.coach.view.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.renmera.sdk.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一周的课程格：七列（周一到周日），每小时一行，从 firstHour 到 24 点。
 * 点课程块回调 onEventClick；点空白格先标出"+"（onEmptyClick），再点一次"+"回调 onAddClick（该小时）。
 */
public class WeekView extends View {

    /** 每小时一行的高度，与左侧小时列（item_week_hour）一致 */
    public static final int HOUR_HEIGHT_DP = 56;

    private final Paint mLinePaint = new Paint();
    private final Paint mEventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final float mHourHeight;

    private Calendar mFirstDate;
    private int mFirstHour = 7;
    private final List<Event> mEvents = new ArrayList<>();
    private EventClickListener mEventClickListener;
    /** 标着"+"的空白格：[列, 小时]，没有时为 null */
    private int[] mAddCell;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHourHeight = DisplayUtil.dip2px(HOUR_HEIGHT_DP);
        mLinePaint.setColor(0xFFEEEEEE);
        mTextPaint.setTextSize(DisplayUtil.dip2px(11));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setFirstDate(Calendar firstDate) {
        mFirstDate = (Calendar) firstDate.clone();
        mAddCell = null;
        invalidate();
    }

    public void setFirstHour(int firstHour) {
        mFirstHour = firstHour;
        requestLayout();
        invalidate();
    }

    public void setEvents(List<? extends Event> events) {
        mEvents.clear();
        if (events != null) {
            mEvents.addAll(events);
        }
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) ((24 - mFirstHour) * mHourHeight));
    }

    private float columnWidth() {
        return getWidth() / 7f;
    }

    /** 课程块在本视图中的位置；不在本周显示范围内时为 null */
    public RectF getEventRect(Event event) {
        if (mFirstDate == null) {
            return null;
        }
        long dayMillis = 24L * 3600 * 1000;
        Calendar start = event.getStartTime();
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int column = (int) Math.round((day.getTimeInMillis() - mFirstDate.getTimeInMillis()) / (double) dayMillis);
        if (column < 0 || column > 6) {
            return null;
        }
        float startHour = start.get(Calendar.HOUR_OF_DAY) + start.get(Calendar.MINUTE) / 60f;
        long minutes = (event.getEndTime().getTimeInMillis() - start.getTimeInMillis()) / 60000;
        float top = (startHour - mFirstHour) * mHourHeight;
        float bottom = top + Math.max(minutes, 15) / 60f * mHourHeight;
        float left = column * columnWidth();
        return new RectF(left + 1, Math.max(top, 0), left + columnWidth() - 1, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = columnWidth();
        for (int i = 1; i < 7; i++) {
            canvas.drawLine(i * columnWidth, 0, i * columnWidth, getHeight(), mLinePaint);
        }
        for (int h = 1; h < 24 - mFirstHour; h++) {
            canvas.drawLine(0, h * mHourHeight, getWidth(), h * mHourHeight, mLinePaint);
        }
        for (Event event : mEvents) {
            RectF rect = getEventRect(event);
            if (rect == null) {
                continue;
            }
            mEventPaint.setStyle(Paint.Style.FILL);
            mEventPaint.setColor(event.getColor());
            canvas.drawRoundRect(rect, 6, 6, mEventPaint);
            boolean light = event.getColor() == Color.WHITE;
            if (light) {
                mEventPaint.setStyle(Paint.Style.STROKE);
                mEventPaint.setColor(0xFFCCCCCC);
                canvas.drawRoundRect(rect, 6, 6, mEventPaint);
            }
            mTextPaint.setColor(light ? 0xFF333333 : Color.WHITE);
            String text = event.getCount() > 1 ? event.getCount() + "节" : event.getName();
            if (text != null) {
                canvas.drawText(text, rect.left + 6, rect.top + mTextPaint.getTextSize() + 4, mTextPaint);
            }
        }
        if (mAddCell != null) {
            mTextPaint.setColor(0xFF3E8FFF);
            float x = mAddCell[0] * columnWidth + columnWidth / 2 - mTextPaint.getTextSize() / 4;
            float y = (mAddCell[1] - mFirstHour) * mHourHeight + mHourHeight / 2;
            canvas.drawText("+", x, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (mEventClickListener == null || mFirstDate == null) {
            return;
        }
        // 后画的在上面，倒序找
        for (int i = mEvents.size() - 1; i >= 0; i--) {
            RectF rect = getEventRect(mEvents.get(i));
            if (rect != null && rect.contains(x, y)) {
                mAddCell = null;
                invalidate();
                mEventClickListener.onEventClick(mEvents.get(i), rect);
                return;
            }
        }
        int column = Math.min(6, Math.max(0, (int) (x / columnWidth())));
        int hour = mFirstHour + (int) (y / mHourHeight);
        if (mAddCell != null && mAddCell[0] == column && mAddCell[1] == hour) {
            mAddCell = null;
            invalidate();
            Calendar start = (Calendar) mFirstDate.clone();
            start.add(Calendar.DATE, column);
            start.set(Calendar.HOUR_OF_DAY, hour);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 1);
            mEventClickListener.onAddClick(new Event(start, end, "", Color.WHITE, column, 0));
        } else {
            mAddCell = new int[]{column, hour};
            invalidate();
            mEventClickListener.onEmptyClick();
        }
    }

    /**
     * 一个课程块。按开始时间、再按结束时间排序。
     */
    public static class Event implements Comparable<Event> {
        private int id;
        private final Calendar startTime;
        private final Calendar endTime;
        private final String name;
        private final int color;
        private final int dayIndex;
        private final int type;
        private String headImg;
        private int count = 1;

        public Event(Calendar startTime, Calendar endTime, String name, @ColorInt int color, int dayIndex, int type) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.name = name;
            this.color = color;
            this.dayIndex = dayIndex;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Calendar getStartTime() {
            return startTime;
        }

        public Calendar getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public int getType() {
            return type;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public int compareTo(@NonNull Event o) {
            int byStart = Long.compare(startTime.getTimeInMillis(), o.startTime.getTimeInMillis());
            return byStart != 0 ? byStart : Long.compare(endTime.getTimeInMillis(), o.endTime.getTimeInMillis());
        }

        @Override
        public String toString() {
            return "Event{id=" + id + ", type=" + type + ", start=" + startTime.getTime() + ", count=" + count + "}";
        }
    }

    public interface EventClickListener {
        void onEventClick(Event event, RectF eventRect);

        void onAddClick(Event event);

        void onEmptyClick();
    }
}
