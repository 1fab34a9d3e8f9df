package com.renmera.qrscanner_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renmera.coach.MainActivity;
import com.renmera.log.storage.LogStorage;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;
import com.renmera.qrscanner_business.opencode.OpenDoorLandingPageActivity;
import com.renmera.qrscanner_business.opencode.adapter.OpenDoorLandingAdapter2;
import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;
import com.renmera.qrscanner_business.opencode.bean.AdBoxResponse;
import com.renmera.qrscanner_business.opencode.event.RefreshLocationEvent;
import com.renmera.qrscanner_business.opencode.view.AdBoxView;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The scanner ("/qrcode/scanner", or "扫码开门" on the door-code page) and the landing page after a scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanLandingTest extends QrScreens {

    static final String OPEN = "app/api/v1/door/open";
    final List<Object> events = new ArrayList<>();

    @Subscribe public void on(RefreshLocationEvent e) {
        events.add(e);
    }

    @Test
    public void aScannedDoorCodeOpensTheDoorAndLeadsToSport() throws Exception {
        answer(OpenDoorCodeTest.STORES, "[]");
        answer(OPEN, "{\"title\":\"开门成功\",\"subtitle\":\"欢迎光临\",\"storeId\":\"12\"}");
        OpenCodeActivity page = start(OpenCodeActivity.class, new Intent(app, OpenCodeActivity.class));
        await(() -> texts(page).contains("扫码开门"), 5000);
        press(page, "扫码开门");
        QRCodeScannerActivity scanner = follow(page);
        assertTrue(page.isFinishing());

        // the camera: the preview surface appears, then one frame holding a door code
        SurfaceHolder holder = ((SurfaceView) scanner.findViewById(com.renmera.qrscanner.R.id.preview_view)).getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) scanner.findViewById(
                com.renmera.qrscanner.R.id.preview_view)).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(frame("DOOR-7", 640, 480));

        OpenDoorLandingPageActivity landing = follow(scanner);
        await(() -> texts(landing).contains("开门成功"), 5000);
        assertEquals("DOOR-7", posted(OPEN).getString("code"));
        assertTrue(texts(landing).contains("欢迎光临"));
        String log = new String(Files.readAllBytes(LogStorage.getStorageFile().toPath()), "UTF-8");
        assertTrue(log, log.contains("\"arg\":\"result\",\"args\":{\"status\":\"success\"") && !log.contains("\"duration\":\"0\"}"));
        press(landing, "开始运动");
        Intent main = nextStarted(landing);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("tab_index", -1));
    }

    @Test
    public void theFailureCodePicksTheButton() throws Exception {
        BusProvider.getInstance().register(this);
        locate(0, 0);
        OpenDoorLandingPageActivity noFix = start(OpenDoorLandingPageActivity.class,
                new Intent(app, OpenDoorLandingPageActivity.class).putExtra("opencode", "DOOR-1"));
        assertTrue(texts(noFix).containsAll(Arrays.asList("开门失败啦!", "未获取到定位，请开启定位后重试")));
        press(noFix, "开启定位");
        assertTrue(noFix.isFinishing());
        assertEquals(1, events.size());
        BusProvider.getInstance().unregister(this);

        locate(30.25, 120.16);
        answerRaw(OPEN, "{\"code\":\"210006\",\"msg\":\"no\",\"data\":{\"title\":\"会员卡不可用\",\"subtitle\":\"请开通\"}}");
        OpenDoorLandingPageActivity notOpened = start(OpenDoorLandingPageActivity.class,
                new Intent(app, OpenDoorLandingPageActivity.class).putExtra("opencode", "DOOR-2"));
        await(() -> texts(notOpened).contains("开通门店"), 5000);
        assertTrue(texts(notOpened).containsAll(Arrays.asList("未开通这家门店", "请开通")));

        answerRaw(OPEN, "{\"code\":\"210002\",\"msg\":\"far\",\"data\":{\"title\":\"不在门店附近\",\"subtitle\":\"请靠近门店\"}}");
        OpenDoorLandingPageActivity far = start(OpenDoorLandingPageActivity.class,
                new Intent(app, OpenDoorLandingPageActivity.class).putExtra("opencode", "DOOR-3"));
        await(() -> texts(far).contains("请靠近门店"), 5000);
        assertTrue(texts(far).contains("开门失败啦!"));
        assertTrue(texts(far).toString(), texts(far).contains(app.getString(R.string.iconfont_scan) + " 重新扫码"));
    }

    @Test
    public void aRefreshedLandingKeepsOneSpacingBetweenAdRows() throws Exception {
        OpenDoorLandingPageActivity landing = start(OpenDoorLandingPageActivity.class,
                new Intent(app, OpenDoorLandingPageActivity.class).putExtra("storeName", "滨江店"));
        AdBoxListBean ad = new AdBoxListBean();
        ad.name = "私教体验课";
        ad.pictureUrl = "https://img.example/ad.png";
        AdBoxResponse ads = new AdBoxResponse();
        ads.data = new AdBoxResponse.DataBean();
        ads.data.list = Arrays.asList(ad);
        OpenDoorLandingAdapter2 adapter = (OpenDoorLandingAdapter2) ((RecyclerView) landing.findViewById(R.id.rv)).getAdapter();
        for (int i = 0; i < 2; i++) {
            adapter.setData(null, null, ads, ads);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, ((AdBoxView) landing.findViewById(R.id.adboxview)).getItemDecorationCount());
    }

    /** An NV21 preview frame showing a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - 360) / 2;
                int cy = y - (height - 360) / 2;
                boolean black = cx >= 0 && cy >= 0 && cx < 360 && cy < 360 && code.get(cx, cy);
                nv21[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        return nv21;
    }
}
