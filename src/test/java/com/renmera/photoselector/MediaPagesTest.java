package com.renmera.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.common.business.utils.HostChangeUtil;
import com.renmera.backend.BackendStandIn;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.gallery.model.bean.GalleryBean;
import com.renmera.gallery.model.bean.GalleryReqParams;
import com.renmera.gallery.ui.activity.BrowseActivity;
import com.renmera.gallery.ui.fragment.GalleryFragment;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.activity.PreviewBannerWithTabActivity;
import com.renmera.photoselector.activity.StickerEditActivity;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.adapter.AlbumsAdapter;
import com.renmera.photoselector.adapter.PhotoSelectAdapter;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.bridge.bean.WukonMediaOutBean;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.photoselector.view.ListImageDirPopupWindow;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Album grid and photo page, picker grid and folder popup, preview pagers and the sticker editor. */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A picker's host: the activity the grids report their selection to. */
    public static class PickerHost extends FragmentActivity implements PhotoSelectHelper {
        final List<String> notified = new ArrayList<>();

        @Override public void selectNotify(List<String> selected) {
            notified.clear();
            notified.addAll(selected);
        }
    }

    /** The media store: each row's file lives in the test's folder. */
    public static class MediaStoreStandIn extends ContentProvider {
        static File dir;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{new File(dir, uri.getLastPathSegment() + ".jpg").getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test public void albumGridOpensTheBrowsePageAtTheTappedItemAndATapClosesIt() {
        ArrayList<GalleryBean.AlbumElement> elements = new ArrayList<>(Arrays.asList(
                new GalleryBean.AlbumElement(1, "https://img/a.jpg", null),
                new GalleryBean.AlbumElement(2, "https://img/v.mp4", "https://img/v.jpg")));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GalleryFragment.newInstance(new GalleryReqParams(elements))).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = host.findViewById(com.renmera.gallery.R.id.rv_gallery);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(com.renmera.gallery.R.id.mask_play).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(com.renmera.gallery.R.id.mask_play).getVisibility());

        grid.getChildAt(1).performClick();
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(BrowseActivity.class, browse).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager2) ((FrameLayout) page.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());
        tap(page.findViewById(com.renmera.gallery.R.id.iv_photoview));
        assertTrue(page.isFinishing());
    }

    @Test public void pickerGridSelectsPhotosUpToTheCapAndBlocksLongVideos() throws Exception {
        MediaStoreStandIn.dir = tmp.getRoot();
        tmp.newFile("1.jpg");
        tmp.newFile("3.jpg");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        MatrixCursor media = new MatrixCursor(new String[]{"_id", "mime_type", "_size", "duration"});
        media.addRow(new Object[]{1, "image/jpeg", 100, 0});
        media.addRow(new Object[]{2, "video/mp4", 200, 90_000});
        media.addRow(new Object[]{3, "image/png", 300, 0});
        AlbumMediaAdapter adapter = new AlbumMediaAdapter(host);
        AlbumMediaAdapter.USER_SELECT_PHOTOS = 1;
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        grid.setAdapter(adapter);
        host.setContentView(grid);
        adapter.swapCursor(media);
        ShadowLooper.idleMainLooper();

        grid.getChildAt(0).findViewById(R.id.id_item_select).performClick();
        String path = new File(tmp.getRoot(), "1.jpg").getPath();
        assertEquals(Arrays.asList(path), host.notified);
        assertTrue(AlbumMediaAdapter.resultMap.containsKey(path));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.id_item_select).getVisibility()); // 90 s > 60 s
        grid.getChildAt(2).findViewById(R.id.id_item_select).performClick();
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        AlbumMediaAdapter.USER_SELECT_PHOTOS = 9;
    }

    @Test public void refreshedSelectionNoLongerHandsBackTheDroppedPhoto() {
        AlbumMediaAdapter adapter = new AlbumMediaAdapter(RuntimeEnvironment.getApplication());
        for (String path : Arrays.asList("/sd/a.jpg", "/sd/b.jpg")) {
            AlbumMediaAdapter.mSelectedImage.add(path);
            AlbumMediaAdapter.resultMap.put(path, new WukonMediaOutBean.TempFile());
        }
        adapter.refresh(Arrays.asList("/sd/b.jpg"));
        assertEquals(Collections.singleton("/sd/b.jpg"), adapter.getResultMap().keySet());
    }

    @Test public void legacyGridPicksAndOpensTheAlbumPreview() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        PhotoSelectAdapter adapter = new PhotoSelectAdapter(host, Arrays.asList("/a.jpg", "/b.jpg"), "/sd/Camera",
                R.layout.photoselect_item_photo_select, false);
        View cell = adapter.getView(1, null, new FrameLayout(host));
        cell.findViewById(R.id.id_item_select).performClick();
        assertEquals(Arrays.asList("/b.jpg"), host.notified);
        cell.findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals("/sd/Camera", preview.getStringExtra("folderPath"));
        PhotoSelectAdapter.mSelectedImage.clear();
    }

    @Test public void folderPopupReportsTheTappedAlbum() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatrixCursor albums = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "count"});
        albums.addRow(new Object[]{1, "b1", "Camera", "/c.jpg", 12});
        albums.addRow(new Object[]{2, "b2", "Screenshots", "/s.jpg", 3});
        AlbumsAdapter adapter = new AlbumsAdapter(host, albums);
        View content = View.inflate(host, R.layout.photoselect_popup_dir_list, null);
        ListImageDirPopupWindow popup = new ListImageDirPopupWindow(300, 400, content, adapter);
        List<String> picked = new ArrayList<>();
        popup.setOnImageDirSelected((album, position) -> picked.add(album.displayName + " " + album.count + " " + position));
        ListView list = content.findViewById(R.id.id_list_dir);
        list.performItemClick(adapter.getView(1, null, list), 1, 2);
        assertEquals(Arrays.asList("Screenshots 3 1"), picked);
    }

    @Test public void previewPagerShowsWhereItIsEachPicturesProgressAndATapCloses() throws Exception {
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> urls = new ArrayList<>();
        for (String name : new String[]{"1", "2", "3"}) {
            Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor("img/" + name + ".png")), png.toByteArray());
            urls.add(backend.getBaseUrl() + "img/" + name + ".png");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewBannerWithTabActivity.class)
                .putStringArrayListExtra("imageUrls", urls).putExtra("position", 1);
        Activity page = Robolectric.buildActivity(PreviewBannerWithTabActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) page.findViewById(R.id.tv_index)).getText().toString());
        ViewPager pager = page.findViewById(R.id.vp_preview);
        for (int i = 0; i < 3; i++) {
            LKRingBar ring = pager.getChildAt(i).findViewById(R.id.pb);
            ImageView picture = pager.getChildAt(i).findViewById(R.id.iv);
            for (int t = 0; t < 300 && !(picture.getDrawable() instanceof BitmapDrawable); t++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertEquals(100, ring.getPercent());
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(View.INVISIBLE, ring.getVisibility());
            assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        }
        backend.close();
        tap(pager.getChildAt(0).findViewById(R.id.iv));
        assertTrue(page.isFinishing());
    }

    @Test public void stickerEditorShowsTheServersStickersAndReturnsThePhotoPath() throws Exception {
        BackendStandIn backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        HostChangeUtil.parseIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
        String path = "rpc/v2/com.lefit.motiondata.api.front.MotionAlbumApi/getClassPasterList";
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)), ("{\"code\":\"0\",\"data\":["
                + "{\"typeName\":\"节日\",\"images\":[{\"imageUrl\":\"https://i/s1.png\"}]},"
                + "{\"typeName\":\"运动\",\"images\":[]}]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerEditActivity.class)
                .putExtra("photoPath", tmp.newFile("p.jpg").getPath());
        Activity editor = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();
        XTabLayout tabs = editor.findViewById(R.id.sticker_tabLayout);
        for (int i = 0; i < 300 && tabs.getTabCount() < 2; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        backend.close();
        assertEquals("运动", tabs.getTabAt(1).getText().toString());
        assertTrue(SharedPreferencesManager.getInstance().getString("sticker_gallery").contains("s1.png"));

        editor.findViewById(R.id.iv_sticker_gou).performClick();
        assertEquals(StickerEditActivity.RESULT_CODE_STICKER, shadowOf(editor).getResultCode());
        assertEquals(intent.getStringExtra("photoPath"), shadowOf(editor).getResultIntent().getStringExtra("photoPath"));
    }
}
