/*
 * A numeric stepper: an inflated layout with a text field plus minus and plus buttons. A
 * TextWatcher parses every edit with BigDecimal, writes back the bound when the value falls below
 * the minimum or above the maximum, and reports in-range values to the ContentListener. The
 * buttons only add or subtract the step and rewrite the text, so clamping and reporting always go
 * through the watcher. The watcher is removed on detach and registered again on attach.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class StepEditText extends FrameLayout {

    private EditText et_content;

    private int minValue;
    private int maxValue;

    private int step;
    private ContentListener contentListener;

    public StepEditText(Context context) {
        super(context);
        init();
    }

    public StepEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_step_edittext, this);
        // The step defaults to 1 until setStep is called. Both range bounds start at 0 until
        // setRange, so before that every parsed number is clamped to 0.
        step = 1;
        et_content = findViewById(R.id.et_content);
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = et_content.getText().toString().trim();
                try {
                    // Empty or non-numeric text makes the BigDecimal constructor throw; the catch
                    // below swallows it, so the listener is not called.
                    BigDecimal bigDecimalContent = new BigDecimal(content);
                    if (bigDecimalContent.floatValue() < minValue) {
                        // setText runs this watcher again with the clamped value, which is then in
                        // range and reaches the listener. With range 1..10, typing 15 becomes
                        // "10", and the listener receives 10.
                        et_content.setText("" + minValue);
                    } else if (bigDecimalContent.floatValue() > maxValue) {
                        et_content.setText("" + maxValue);
                    } else if (contentListener != null) {
                        contentListener.onResult(bigDecimalContent.floatValue());
                    }
                    et_content.setSelection(content.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        et_content.addTextChangedListener(contentWatcher);
        // 减
        findViewById(R.id.tv_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is reported to both click-tracking helpers, one before the handling
                // and one after it.
                Tracker.onClick(view);
                String content = et_content.getText().toString().trim();
                try {
                    BigDecimal bigDecimalContent = new BigDecimal(content);
                    // The result is not range-checked here; the watcher clamps it. With range
                    // 0..5, "0" minus 1 becomes "-1" and is then reset to "0". Decimals are kept,
                    // so "2.5" becomes "1.5".
                    et_content.setText("" + bigDecimalContent.subtract(new BigDecimal(step)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 加
        findViewById(R.id.tv_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String content = et_content.getText().toString().trim();
                try {
                    BigDecimal bigDecimalContent = new BigDecimal(content);
                    et_content.setText("" + bigDecimalContent.add(new BigDecimal(step)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Text set this way passes through the watcher, so it is clamped and reported just like typed
     * input.
     */
    public void setEt_content(String et_content) {
        this.et_content.setText(et_content);
    }

    public String getEt_content() {
        return et_content.getText().toString();
    }

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Kept as a field so the same watcher instance can be removed on detach and added back on
     * attach.
     */
    private TextWatcher contentWatcher;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentWatcher != null) {
            // init already registered the watcher, so removing it before adding stops the first
            // attach from registering it twice and clamping or reporting each edit twice.
            et_content.removeTextChangedListener(contentWatcher);
            et_content.addTextChangedListener(contentWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentWatcher != null) {
            et_content.removeTextChangedListener(contentWatcher);
        }
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * Receives each in-range value as a float after the text changes, including changes made by
     * the buttons or by setEt_content.
     */
    public interface ContentListener {
        void onResult(float result);
    }

}
