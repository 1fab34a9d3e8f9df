// Stand-in for NetEase Qiyu's customer-service chat screen (the SDK's ServiceMessageActivity), not
// served by Maven Central. There is no Qiyu session here: the screen shows what it was opened with,
// one line each (title, source, group id, robot first, goods card).
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsultSource source = (ConsultSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        line(lines, getIntent().getStringExtra(EXTRA_TITLE));
        line(lines, "source: " + source.uri + " " + source.title + " " + source.custom);
        line(lines, "groupId: " + source.groupId);
        line(lines, "robotFirst: " + source.robotFirst);
        ProductDetail goods = source.productDetail;
        if (goods != null) {
            line(lines, goods.title);
            line(lines, goods.desc);
            line(lines, goods.note);
            line(lines, goods.picture);
            line(lines, goods.url);
            line(lines, "show: " + goods.show);
        }
        setContentView(lines);
    }

    private static void line(LinearLayout lines, String text) {
        TextView view = new TextView(lines.getContext());
        view.setText(text);
        lines.addView(view);
    }
}
