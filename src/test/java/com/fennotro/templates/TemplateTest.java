/*
 * Runs the template flow end to end under Robolectric against a backend rooted in the rule's
 * temporary folder and filled with canned JSON. The list fragment shows the one served template, a
 * click opens its web page, and the page's "model" JavaScript interface asks for a picture. The
 * crop screen then picks, crops and uploads that picture, and the page hands back the filled
 * template. Each test first gets a fresh backend and the static ImApp login fields, and the
 * backend is stopped afterwards.
 */
package com.fennotro.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennotro.app.im.app.CropModelActivity;
import com.fennotro.app.im.app.WebModelActivity;
import com.fennotro.app.im.fragment.ModelListFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;
import java.io.FileOutputStream;

import backend.Backend;

/** Templates: the list, one template's page, a picture for one of its slots cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateTest {

    /**
     * Each test gets a fresh folder, deleted afterwards, that holds both the served files and the
     * picked picture created later.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // The upload assertion below looks for this uid in the request's query string.
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
    }

    @After
    public void stopBackend() {
        // Backend.stop shuts its servers and, if it was made the proxy, restores the JVM's proxy
        // properties and HTTPS defaults, so later tests are not routed here.
        backend.stop();
    }

    @Test
    public void chooseATemplateCropAPictureAndUploadIt() throws Exception {
        // Backend maps host plus path to a file under its data folder, so this key must match the
        // list request's URL path; the one row's broadcast_url is what the click must open.
        backend.put("file1.vendor.example/material/index/64/zh/page:1/limit:10.json", "{\"status\": 200,"
                + " \"paging\": {\"page\": 1, \"count\": 1, \"pageCount\": 1}, \"data\": [{\"id\": \"3\", \"title\": \"Birthday card\","
                + " \"source_path\": \"http://file1.vendor.example/card.mpk\", \"broadcast_url\": \"http://file1.vendor.example/card.html\"}]}");
        // The returned url is what the slot must hold after uploading, and its md5 part shows up
        // in the page's result.
        backend.put("upload.example/online/uploadfile.json", "{\"status\": 200, \"data\": {\"md5\": \"ab12\", \"url\": \"http://upload.example/f/ab12.png\"}}");

        // Nothing in the app hosts the list: a plain screen does.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ModelListFragment list = new ModelListFragment();
        // commitNow attaches the fragment synchronously, so its list view exists before the wait
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(host).contains("Birthday card")));
        ListView rows = list.getListView();
        // Offsetting by the header count makes the click land on the first data row; with no
        // headers the position is 0.
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        Intent next = AppRun.nextStarted(host);
        assertEquals(WebModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://file1.vendor.example/card.html", next.getStringExtra("url"));
        WebModelActivity page = AppRun.open(next);
        assertEquals("Birthday card", page.getSupportActionBar().getTitle());
        WebView web = page.findViewById(R.id.web_view);

        // The page asks for a square picture of its "photo.png" slot.
        Object model = shadowOf(web).getJavascriptInterface("model");
        Method select = model.getClass().getMethod("selectImage", String.class, int.class, int.class);
        // Invoking a public method of a class that is not public needs access turned on.
        select.setAccessible(true);
        // The slot name and a 1:1 aspect, which the crop intent must carry as aspectX 1.
        select.invoke(model, "photo.png", 1, 1);
        next = AppRun.nextStarted(page);
        assertEquals(CropModelActivity.class.getName(), next.getComponent().getClassName());
        CropModelActivity crop = AppRun.open(next);

        // Uploading before any picture is cropped: the file is missing.
        crop.findViewById(R.id.crop_upload_btn).performClick();
        assertEquals(crop.getString(R.string.nofile_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        shadowOf(crop).clickMenuItem(R.id.face_gallery_item);
        Intent pick = AppRun.nextStarted(crop);
        File picked = data.newFile("kid.png");
        // The picked file is empty; only its URI is handed back to the crop screen.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The system crop screen writes the square picture where it was asked to.
        Intent cropping = AppRun.nextStarted(crop);
        assertEquals(1, cropping.getIntExtra("aspectX", 0));
        assertEquals("PNG", cropping.getStringExtra("outputFormat"));
        Uri output = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // The quality argument has no effect for lossless PNG.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        crop.findViewById(R.id.crop_upload_btn).performClick();
        // The crop screen finishes only after the upload succeeds.
        assertTrue(AppRun.idleUntil(crop::isFinishing));
        // last returns the newest matching request, or null if none was made, which fails here
        // with an exception.
        assertTrue(backend.last("uploadfile.json?uid=10001").method.equals("POST"));
        assertEquals("http://upload.example/f/ab12.png", ImApp.mTemplet_json.getString("photo.png"));

        shadowOf(page).clickMenuItem(R.id.finish_menu_item);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("templet").contains("ab12.png"));
    }
}
