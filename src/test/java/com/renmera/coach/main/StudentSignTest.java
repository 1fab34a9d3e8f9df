package com.renmera.coach.main;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.renmera.coach.MainActivity;
import com.renmera.coach.R;
import com.renmera.coach.bean.PushResponse;
import com.renmera.coach.event.PushMessageEvent;
import com.renmera.coach.main.home.StudentSignFragment;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The student sign-in QR over the main screen: code from the server, sign push, success closes it. */
@RunWith(RobolectricTestRunner.class)
public class StudentSignTest {

    @Rule public CoachStand stand = new CoachStand();

    @Test
    public void qrFromServerThenSignPushOpensTheStudentAndCloses() throws Exception {
        String qr = "lens/conduct/coachApp/rpc/v2/com.lefit.dubbo.coach.api.appoint.StandingCoachApi/createSignQRCode";
        stand.answer(qr, "\"https://sign.example/qr?c=1\"");
        MainActivity activity = stand.start(MainActivity.TAB_MINE);
        StudentSignFragment fragment = new StudentSignFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImageView code = activity.findViewById(R.id.iv_qr_code);
        stand.await(() -> code.getDrawable() instanceof BitmapDrawable);

        PushResponse push = new PushResponse();
        push.setContent("{\"userNick\":\"小红\",\"signMessage\":\"签到失败\",\"isSandingAvail\":\"0\"}");
        PushMessageEvent event = new PushMessageEvent();
        event.setPushResponse(push);
        BusProvider.getInstance().post(event);
        stand.awaitText("签到失败");

        push.setContent("{\"userNick\":\"小红\",\"signMessage\":\"签到成功\",\"isSandingAvail\":\"1\"}");
        push.setExt("https://h5.example/coach/#/coach/order/studentHome/123?message=");
        BusProvider.getInstance().post(event);
        stand.await(() -> !fragment.isAdded());
        stand.await(() -> stand.routed("RNActivity", "url=PtStudentHome", "id=123"));
    }
}
