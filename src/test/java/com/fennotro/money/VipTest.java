/*
 * Checks the recharge and VIP-plan flows against canned backend answers. The me tab's recharge row
 * must hand the payment screen the user id, and the advanced plan can be bought with the balance
 * and a pay password. A low balance sends the user to payment instead, and a refused purchase
 * shows the server's message. logIn resets ImApp's static state and stores plan descriptions, plan
 * prices and a successful purchase answer, which single tests add to or override before opening
 * screens. The helpers read a pager tab's view, a TextView's text and the message of the showing
 * MaterialDialog.
 */
package com.fennotro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.VipMainListActivity;
import com.fennotro.app.im.app.VipRequestActivity;
import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.app.im.fragment.AdvancedVipListFragment;
import com.fennotro.app.im.fragment.VipListFragment;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Recharge and VIP plans: what the payment screen is handed, and buying a plan with the balance. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // ImApp keeps its state in static fields, so Reset runs first to clear what an earlier
        // test left before uid and token are set.
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.Reset();
        ImApp.uid = "7";
        ImApp.token = "tok";
        // Default answers shared by the tests: the basic plan's description, its single one-month
        // price of 30, and a purchase that succeeds.
        backend.put("market.app.example/cloud/video/memberdescription/2.json",
                "{\"status\":200,\"data\":[{\"id\":\"1\",\"title\":\"Free courses\"}]}");
        backend.put("store.example/api/category/subscribing/49/zh.json", "{\"status\":200,\"data\":{\"prices\":["
                + "{\"id\":\"31\",\"subscribe_price\":\"30\",\"original_price\":\"0\",\"time_quantum\":\"+1 months\",\"time_quantum_name\":\"One month\"}]}}");
        backend.put("i.app.example/buyvip.json", "{\"status\":200,\"msg\":\"ok\"}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void rechargeFromTheMeTabOpensThePayment() throws Exception {
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AboutMeServiceFragment me = AppRun.tab(main, R.id.tab_me, AboutMeServiceFragment.class);
        // Position 3 of the me tab's list is the recharge row; only the started intent is checked,
        // no screen is opened.
        me.onListItemClick(me.getListView(), null, 3, 3);
        Intent intent = AppRun.nextStarted(main);
        assertEquals(PaymentMainActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra or one not stored as an int fails this
        // check; the string uid "7" must arrive as the int 7.
        assertEquals(7, intent.getIntExtra("uid", 0));
    }

    @Test
    public void buyAdvancedPlanFromTheMeTabWithBalanceAndPayPassword() throws Exception {
        // A balance of 100 covers the yearly price of 80, unlike the 10 in
        // tooLittleBalanceOpensThePayment.
        backend.put("market.example/pay/account/balance/7", "{\"money\":\"100\"}");
        backend.put("market.app.example/cloud/video/memberdescription/3.json",
                "{\"status\":200,\"data\":[{\"id\":\"2\",\"title\":\"Live classes\",\"excerpt\":\"Every week\"}]}");
        // Two advanced prices; the yearly one (id 77, price 80) is expected to be chosen at first
        // and is the vid that buyvip.json must receive.
        backend.put("store.example/api/category/subscribing/774/zh.json", "{\"status\":200,\"data\":{\"prices\":["
                + "{\"id\":\"71\",\"subscribe_price\":\"20\",\"original_price\":\"0\",\"time_quantum\":\"+1 months\",\"time_quantum_name\":\"One month\"},"
                + "{\"id\":\"77\",\"subscribe_price\":\"80\",\"original_price\":\"120\",\"time_quantum\":\"+1 years\",\"time_quantum_name\":\"One year\"}]}}");
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AboutMeServiceFragment me = AppRun.tab(main, R.id.tab_me, AboutMeServiceFragment.class);
        // Position 4 of the me tab's list opens the plan screen.
        me.onListItemClick(me.getListView(), null, 4, 4);
        Activity vip = AppRun.open(AppRun.nextStarted(main));
        assertEquals(VipMainListActivity.class, vip.getClass());
        View advanced = page((VipMainListActivity) vip, AdvancedVipListFragment.class);
        // the advanced tab reads the balance over https, and shows the yearly plan chosen at first
        assertTrue(AppRun.describe(vip), AppRun.idleUntil(() -> text(advanced, R.id.blance).equals("Balance: 100.0")
                && text(advanced, R.id.m12).equals("80魔币") && text(advanced, R.id.vip_title1).equals("Live classes")));
        // The balance request must have gone to the https form of the address.
        assertTrue(backend.last("https://market.example/pay/account/balance/7") != null);
        advanced.findViewById(R.id.submit_button).performClick();
        Intent intent = AppRun.nextStarted(vip);
        assertEquals(VipRequestActivity.class.getName(), intent.getComponent().getClassName());
        // The type extra tells the request screen which kind of plan is bought.
        assertEquals("advancedvip", intent.getStringExtra("type"));
        Activity request = AppRun.open(intent);
        // The request screen shows the chosen plan as its name and price, here "One year:80元".
        assertTrue(AppRun.describe(request), AppRun.describe(request).contains("One year:80元"));
        // A first submit with the recipient and password fields still empty must only show the
        // prompt toast.
        request.findViewById(R.id.submit_button1).performClick();
        assertEquals(request.getString(R.string.vip_fennotro_please), ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.fennotro_num)).setText("7");
        ((EditText) request.findViewById(R.id.password)).setText("123456");
        request.findViewById(R.id.submit_button1).performClick();
        assertTrue(AppRun.idleUntil(() -> request.getString(R.string.vip_request_sucess).equals(content())));
        String body = backend.last("buyvip.json").body;
        // The form body must carry the plan id 77, the recipient uid 7 and the password as MD5Util
        // hashes it.
        assertTrue(body, body.contains("vid=77") && body.contains("touid=7") && body.contains("pay_password=" + MD5Util.MD5("123456")));
    }

    @Test
    public void tooLittleBalanceOpensThePayment() throws Exception {
        // A balance of 10 is below the 30 of the only basic plan.
        backend.put("market.example/pay/account/balance/7", "{\"money\":\"10\"}");
        Activity vip = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), VipMainListActivity.class));
        View plans = page((VipMainListActivity) vip, VipListFragment.class);
        // the balance is read in the background after its request: wait until the page shows it
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(vip).contains("30魔币") && text(plans, R.id.blance).equals("Balance: 10.0")));
        assertTrue(backend.last("market.example/pay/account/balance/7") != null);
        vip.findViewById(R.id.t1).performClick();
        vip.findViewById(R.id.submit_button).performClick();
        // The short balance shows the warning toast and opens payment with the plan price "30" as
        // a string extra.
        assertEquals(vip.getString(R.string.vip_blance_small), ShadowToast.getTextOfLatestToast());
        Intent intent = AppRun.nextStarted(vip);
        assertEquals(PaymentMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("30", intent.getStringExtra("price"));
        // No purchase request may be sent when the balance is short.
        assertNull(backend.last("buyvip.json"));
    }

    @Test
    public void refusedPurchaseShowsTheServersMessage() throws Exception {
        // Overrides the default success with a refusal whose msg is the text the toast must show.
        backend.put("i.app.example/buyvip.json", "{\"status\":-23,\"msg\":\"Wrong pay password\"}");
        // The request screen is opened directly with money, vip_desc, vid and type extras, without
        // going through the plan screen.
        Activity request = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), VipRequestActivity.class)
                .putExtra("money", "30").putExtra("vip_desc", "One month").putExtra("vid", "31").putExtra("type", "vip"));
        ((EditText) request.findViewById(R.id.fennotro_num)).setText("7");
        ((EditText) request.findViewById(R.id.password)).setText("000000");
        request.findViewById(R.id.submit_button1).performClick();
        // dialog_progress is a static field, so the test can see the progress dialog shown while
        // the request runs and hidden once the refusal arrives.
        assertTrue(VipRequestActivity.dialog_progress.isShowing());
        assertTrue(AppRun.idleUntil(() -> ShadowToast.showedToast("Wrong pay password")));
        assertFalse(VipRequestActivity.dialog_progress.isShowing());
        // No success dialog follows the refusal: content() gives an empty string when no
        // MaterialDialog with a message is showing.
        assertEquals("", content());
    }

    /** The page of the given tab (VIP, advanced VIP) in the plan screen's pager. */
    private static View page(VipMainListActivity vip, Class<? extends Fragment> tab) {
        // AppRun.page gives the tab's fragment; its view is null until the fragment has created
        // it.
        return AppRun.page(vip, tab).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Message of the latest dialog, or an empty string when that dialog is not a showing
     * MaterialDialog with a content view, so callers compare with equals and need no null test.
     */
    private static String content() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                ? ((MaterialDialog) dialog).getContentView().getText().toString() : "";
    }
}
