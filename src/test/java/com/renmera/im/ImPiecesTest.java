package com.renmera.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.im.adapter.IMSelectImageAdapter;
import com.renmera.im.custom.AddClassMessageContent;
import com.renmera.im.custom.AddClassMessageItem;
import com.renmera.im.utils.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;

/** The add-class card, the online-message notification and its broadcast, the picked-image strip. */
@RunWith(RobolectricTestRunner.class)
public class ImPiecesTest {

    @Test public void addClassCardIsDrawnByItsRegisteredProviderAndItsButtonRoutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RongConfigCenter.conversationConfig().addMessageProvider(new AddClassMessageItem());
        Message message = new Message(Message.MessageDirection.SEND);
        message.setContent(new AddClassMessageContent(("{\"title\":\"加课啦\",\"button\":\"去看看\","
                + "\"imageUri\":\"https://i/c.png\",\"jumpUrl\":\"https://h5/class\"}").getBytes(StandardCharsets.UTF_8)));
        UiMessage ui = new UiMessage(message);

        BaseMessageItemProvider<?> provider = RongConfigCenter.conversationConfig().getMessageProvider(ui);
        ViewHolder holder = provider.onCreateViewHolder(new FrameLayout(activity), 0);
        provider.bindViewHolder(holder, ui, 0, Arrays.asList(ui), null);
        assertEquals("加课啦", ((TextView) holder.getView(R.id.tv_add_class_title)).getText().toString());
        assertEquals("加课啦", ((AddClassMessageItem) provider).getSummarySpannable(activity, (AddClassMessageContent) ui.getContent()).toString());
        assertEquals("您有一条新消息", ((AddClassMessageItem) provider).getSummarySpannable(activity,
                new AddClassMessageContent("{}".getBytes(StandardCharsets.UTF_8))).toString());

        holder.getView(R.id.lk_add_class_button).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://h5/class", page.getStringExtra("url"));
    }

    /** "targetId type" of each message-notice tap the app broadcasts. */
    private static List<String> tappedTargets(Context app) {
        List<String> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i.getStringExtra("targetId") + " " + i.getStringExtra("type")); }
        }, new IntentFilter("coach_online_message_broadcast"), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    @Test public void onlineMessageNoticeTapBroadcastsItsTarget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = tappedTargets(app);

        NotificationUtil.sendNotice(app, "新消息", "你好", "t1", "PRIVATE");
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新消息", notice.extras.getString(Notification.EXTRA_TITLE));
        notice.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("t1 PRIVATE"), got);
    }

    @Test public void olderMessageNoticeTapBroadcastsItsOwnTarget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = tappedTargets(app);

        NotificationUtil.sendNotice(app, "安娜", "你好", "t1", "PRIVATE");
        NotificationUtil.sendNotice(app, "博文", "在吗", "t2", "PRIVATE");
        for (Notification notice : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("安娜".equals(notice.extras.getString(Notification.EXTRA_TITLE))) {
                notice.contentIntent.send();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("t1 PRIVATE"), got);
    }

    @Test public void pickedImageStripShowsOneDeleteIconAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMSelectImageAdapter adapter = new IMSelectImageAdapter(activity, R.layout.im_item_select_image);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        adapter.setData(Arrays.asList(bitmap, bitmap));
        adapter.showDelete(1);
        List<Integer> deleted = new ArrayList<>();
        adapter.setDeleteListener(deleted::add);
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.iv_delete).getVisibility());
        View second = adapter.getView(1, null, parent);
        second.findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList(1), deleted);
        assertSame(bitmap, adapter.getItem(1));
    }
}
