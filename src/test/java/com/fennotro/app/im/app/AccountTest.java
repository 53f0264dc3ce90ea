/*
 * Drives real screens under Robolectric through the AppRun helpers, against a Backend that each
 * test starts in a fresh temporary folder and stops afterwards. A test stubs answers with
 * backend.put, types and clicks through the private helpers, and follows each started intent with
 * next. It then reads what was sent with backend.last and checks that request's url and body. The
 * static ImApp.uid, token and email are shared by the screens and the tests, which set uid and
 * token themselves where a logged-in user is needed. The job tests come first, then the refusals
 * and input checks.
 */
package com.fennotro.app.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.app.im.fragment.ServiceIconListFragment;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.LoginActivity;
import com.fennotro.chat.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The account jobs, from the login screen or the me tab: register, recover, bind, profile, settings, share. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Eleven digits, typed into the phone fields and then looked for in the sent urls and bodies.
     */
    private static final String PHONE = "13800001111";

    /**
     * JUnit creates this folder before start and deletes it after stop, so each test gets its own
     * backend folder.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        SystemUtils.saveOpenState(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
    }

    // ---- helpers ----

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the given one starts, checks its class and opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] next = new Intent[1];
        // A lambda may only read effectively final locals, so the started intent is passed out
        // through a one-element array. idleUntil's answer goes to assertTrue, so the test fails if
        // nothing is started.
        assertTrue("nothing started from " + from, AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(from)) != null));
        // Only the class name is compared, and that happens before the screen is opened.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return AppRun.open(next[0]);
    }

    private static void idleUntilToast(String text) {
        // Only the latest toast is compared, so a matching toast followed by another one does not
        // count.
        assertTrue("no toast " + text, AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static LoginActivity openLogin() throws Exception {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        // Returns the first attached fragment of the type. If there is none, the test fails with
        // an AssertionError naming the host.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + host);
    }

    private static void clickRow(ListFragment list, int position) {
        ListView view = list.getListView();
        // No row view is passed, only the position and the adapter's id for it, which is what the
        // list's item click listener receives.
        view.performItemClick(null, position, view.getAdapter().getItemId(position));
    }

    /** The main screen of a logged-in user, and its me tab. */
    private static AboutMeServiceFragment meTab() throws Exception {
        // Set before MainActivity opens so that its tabs start with these values.
        ImApp.uid = "10001";
        ImApp.token = "tok";
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return AppRun.tab(main, R.id.tab_me, AboutMeServiceFragment.class);
    }

    private static void clickLabeled(View view, String label) {
        // Walks the whole tree depth-first and clicks every Button with exactly that text, not
        // just the first one.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickLabeled(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private static String dialogMessage(FragmentActivity host) {
        // The dialog fragment is added after the click returns, so the main looper is run until
        // the tag appears.
        AppRun.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment alert = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog");
        return shadowOf((AlertDialog) alert.getDialog()).getMessage().toString();
    }

    // ---- jobs ----

    @Test
    public void registerByMobile() throws Exception {
        // Status 404 for isexistsmobileuser means the number is free, which lets registration go
        // on to the code screen; recovery below needs 200 instead.
        backend.put("account.example/isexistsmobileuser.json", "{\"status\": 404}");
        backend.put("auth.example/sendsmscode.json", "{\"status\": 200, \"msg\": \"ok\"}");
        backend.put("auth.example/checksmscode.json", "{\"status\": 200}");
        backend.put("auth.example/registfrommobilenumber.json", "{\"status\": 200, \"uid\": \"880001\"}");
        LoginActivity login = openLogin();
        login.register(null);
        MobileActivity mobile = next(login, MobileActivity.class);
        type(mobile, R.id.phone_num, PHONE);
        click(mobile, R.id.submit_button);
        MobileVerifyActivity verify = next(mobile, MobileVerifyActivity.class);
        // By the time the verify screen starts, the code request has been sent with the number in
        // its url.
        assertTrue(backend.last("sendsmscode.json").url.contains("mobile=" + PHONE));
        type(verify, R.id.verify_num, "123456");
        click(verify, R.id.submit_button);
        RegisterActivity register = next(verify, RegisterActivity.class);
        assertTrue(backend.last("checksmscode.json").url.contains("code=123456"));
        type(register, R.id.landing_username, "Ann");
        type(register, R.id.landing_password, "secret77");
        type(register, R.id.invite_code, "INV9");
        click(register, R.id.landing_register_button);
        MobileRegistFinishActivity finish = next(register, MobileRegistFinishActivity.class);
        String body = backend.last("registfrommobilenumber.json").body;
        // The password travels as its MD5 hash, together with the number, code, nickname and
        // invitation code from the earlier screens.
        assertTrue(body, body.contains("mobile=" + PHONE) && body.contains("code=123456") && body.contains("nickname=Ann")
                && body.contains("password=" + MD5Util.MD5("secret77")) && body.contains("invitation_code=INV9"));
        // The new uid from the registration answer is shown, and the login screen that follows is
        // filled with it.
        assertEquals("880001", text(finish, R.id.fennotro_num));
        assertTrue(text(finish, R.id.tip2).contains(PHONE));
        click(finish, R.id.submit_button);
        LoginActivity back = next(finish, LoginActivity.class);
        assertEquals("880001", text(back, R.id.username));
    }

    @Test
    public void registerByEmail() throws Exception {
        // The email route answers with code "1" rather than a status, and that is all it needs to
        // succeed.
        backend.put("i.app.example/users/regist.json", "{\"code\": \"1\"}");
        LoginActivity login = openLogin();
        login.register(null);
        MobileActivity mobile = next(login, MobileActivity.class);
        click(mobile, R.id.email_regist);
        RegisterActivity register = next(mobile, RegisterActivity.class);
        type(register, R.id.landing_email, "ann@example.com");
        type(register, R.id.landing_password, "secret77");
        click(register, R.id.landing_register_button);
        idleUntilToast(register.getString(R.string.regist_success));
        String body = backend.last("users/regist.json").body;
        // In the form body the @ is percent-encoded, while the recovery request below carries it
        // raw in its url.
        assertTrue(body, body.contains("email=ann%40example.com") && body.contains("password=" + MD5Util.MD5("secret77")));
        // Success also stores the address in the static ImApp.email and closes the screen.
        assertEquals("ann@example.com", ImApp.email);
        assertTrue(register.isFinishing());
    }

    @Test
    public void anAnswerAfterTheUserLeftRegistrationStillSaysSo() throws Exception {
        backend.put("i.app.example/users/regist.json", "{\"code\": \"1\"}");
        // setup runs create, start and resume. The screen is then paused, stopped and destroyed
        // before the answer comes back.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.landing_email, "ann@example.com");
        type(register.get(), R.id.landing_password, "secret77");
        click(register.get(), R.id.landing_register_button);
        register.pause().stop().destroy();
        // The answer still produces the success toast and sets ImApp.email after the activity is
        // gone.
        idleUntilToast(register.get().getString(R.string.regist_success));
        assertEquals("ann@example.com", ImApp.email);
    }

    @Test
    public void recoverPasswordByMobileAndByEmail() throws Exception {
        // Here 200 means the number has an account, which password recovery requires.
        backend.put("account.example/isexistsmobileuser.json", "{\"status\": 200}");
        backend.put("auth.example/sendsmscode.json", "{\"status\": 200, \"msg\": \"ok\"}");
        backend.put("account.example/mobileresetpassword.json", "{\"status\": 200, \"uid\": \"880001\"}");
        // The email recovery endpoint answers with plain text, not JSON.
        backend.put("account.example/users/forgot.json", "success");
        LoginActivity login = openLogin();
        click(login, R.id.forget_password);
        GetPasswordMainActivity choose = next(login, GetPasswordMainActivity.class);
        click(choose, R.id.mobile_button);
        MobileGetPasswordActivity byMobile = next(choose, MobileGetPasswordActivity.class);
        type(byMobile, R.id.phone_num, PHONE);
        click(byMobile, R.id.getVerifyNum);
        // the code's answer reaches the screen's listener too: a submit before it would take it for the reset's
        idleUntilToast(byMobile.getString(R.string.mobile_sendverify_success));
        // Recovery's code request carries type=1, which the registration test does not check for.
        assertTrue(backend.last("sendsmscode.json").url.contains("type=1"));
        type(byMobile, R.id.verify_num, "654321");
        type(byMobile, R.id.new_password, "newpass1");
        click(byMobile, R.id.submit_button);
        LoginActivity back = next(byMobile, LoginActivity.class);
        String body = backend.last("mobileresetpassword.json").body;
        assertTrue(body, body.contains("code=654321") && body.contains("password=" + MD5Util.MD5("newpass1")));
        // The uid from the reset answer fills the username on the login screen it returns to.
        assertEquals("880001", text(back, R.id.username));

        click(back, R.id.forget_password);
        choose = next(back, GetPasswordMainActivity.class);
        click(choose, R.id.email_button);
        EmailGetPasswordActivity byEmail = next(choose, EmailGetPasswordActivity.class);
        type(byEmail, R.id.email, "ann@school.example");
        click(byEmail, R.id.submit_button);
        // The screen closes on success, and the toast is checked only after that.
        assertTrue(AppRun.idleUntil(byEmail::isFinishing));
        assertEquals(byEmail.getString(R.string.getpassword_email_success), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("users/forgot.json").url.contains("email=ann@school.example"));
    }

    @Test
    public void bindMobileSetPayPasswordBindEmail() throws Exception {
        // Binding needs a logged-in user, so uid and token are set by hand instead of through a
        // login.
        ImApp.uid = "10001";
        ImApp.token = "tok";
        backend.put("account.example/isexistsmobileuser.json", "{\"status\": 404}");
        backend.put("auth.example/sendsmscode.json", "{\"status\": 200, \"msg\": \"ok\"}");
        backend.put("i.app.example/bindmobile.json", "{\"status\": 200, \"msg\": \"ok\"}");
        backend.put("i.app.example/mobileresetpaypassword.json", "{\"status\": 200, \"msg\": \"ok\"}");
        backend.put("i.app.example/users/mofingbindemail/10001/zh.json", "{\"status\": 200, \"msg\": \"ok\"}");
        // the VIP request screen opens the first two by plain intents, the service list the third
        MobileBindActivity bind = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MobileBindActivity.class));
        type(bind, R.id.phone_num, PHONE);
        click(bind, R.id.getVerifyNum);
        idleUntilToast(bind.getString(R.string.mobile_sendverify_success));
        type(bind, R.id.verify_num, "111222");
        click(bind, R.id.submit_button);
        assertTrue(AppRun.idleUntil(bind::isFinishing));
        assertEquals(bind.getString(R.string.vip_bind_mobile_success), ShadowToast.getTextOfLatestToast());
        // The bind request carries the number in its form body.
        assertTrue(backend.last("bindmobile.json").body.contains("mobile=" + PHONE));

        MobileSetPayPasswordActivity pay = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MobileSetPayPasswordActivity.class));
        type(pay, R.id.phone_num, PHONE);
        type(pay, R.id.verify_num, "333444");
        type(pay, R.id.new_password, "paypass1");
        click(pay, R.id.submit_button);
        assertTrue(AppRun.idleUntil(pay::isFinishing));
        String body = backend.last("mobileresetpaypassword.json").body;
        // Like the login password, the pay password is sent as its MD5 hash, together with the
        // code.
        assertTrue(body, body.contains("new_pay_password=" + MD5Util.MD5("paypass1")) && body.contains("code=333444"));

        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Row 1 of the service tab opens the email binding screen.
        clickRow(AppRun.tab(main, R.id.tab_service, ServiceIconListFragment.class), 1);
        EmailBindActivity email = next(main, EmailBindActivity.class);
        type(email, R.id.email, "ann@school.example");
        click(email, R.id.submit_button);
        assertTrue(AppRun.idleUntil(email::isFinishing));
        assertEquals(email.getString(R.string.vip_bind_email_success), ShadowToast.getTextOfLatestToast());
        // The email binding path holds the uid 10001 from ImApp.uid, and the token is sent in its
        // url.
        assertTrue(backend.last("mofingbindemail").url.contains("token=tok"));
    }

    @Test
    public void editMyProfile() throws Exception {
        // The profile screen loads this record by uid, and its birthday reaches the edit screen
        // unchanged.
        backend.put("i.service.example/users/userinfo/10001.json",
                "{\"userId\": \"10001\", \"zhName\": \"Ann\", \"email\": \"ann@school.example\", \"mobile\": \"" + PHONE + "\", \"birthday\": \"1990-1-2\"}");
        backend.put("i.vendor.example/users/modifymofinguserinfo/10001.json", "{\"code\": 1}");
        AboutMeServiceFragment me = meTab();
        clickRow(me, 0);
        AboutMeActivity about = next(me.getActivity(), AboutMeActivity.class);
        // The record arrives after the screen opens, so the test waits for the name rather than
        // reading it at once.
        assertTrue(AppRun.idleUntil(() -> "Ann".equals(text(about, R.id.name))));
        assertEquals(PHONE, text(about, R.id.mobile));
        click(about, R.id.edit_button);
        MyInfoEditActivity edit = next(about, MyInfoEditActivity.class);
        assertEquals("1990-1-2", text(edit, R.id.age_edit));
        type(edit, R.id.nick_edit, "Annie");
        click(edit, R.id.female);
        click(edit, R.id.city_edit);
        // Choosing a city starts a picker for a result. The intent is kept so that the result can
        // be handed back against the same request.
        Intent pick = AppRun.nextStarted(edit);
        com.mrwujay.cascade.activity.CitySelectActivity cities = AppRun.open(pick);
        ListView list = (ListView) ((ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0);
        // Both clicks go to the one ListView the picker shows: row 4 first, then row 1 of what it
        // lists next.
        list.performItemClick(null, 4, 4);
        list.performItemClick(null, 1, 1);
        // Robolectric does not pass a finished activity's result back, so the test hands it to the
        // edit screen by hand.
        shadowOf(edit).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("深圳", text(edit, R.id.city_edit));
        click(edit, R.id.submit_button);
        // Submit opens a confirmation dialog, and its button labeled with bankinfo_submit sends
        // the change.
        clickLabeled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.bankinfo_submit));
        assertTrue(AppRun.idleUntil(edit::isFinishing));
        String body = backend.last("modifymofinguserinfo").body;
        // Female is sent as sex=1, and the address is the percent-encoded UTF-8 text of the city
        // checked above.
        assertTrue(body, body.contains("nikename=Annie") && body.contains("sex=1") && body.contains("birthday=1990-1-2")
                && body.contains("address=%E6%B7%B1%E5%9C%B3"));
        assertEquals(edit.getString(R.string.modify_userinfo_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAndAboutTheApp() throws Exception {
        AboutMeServiceFragment me = meTab();
        // Row 5 of the me tab opens the settings.
        clickRow(me, 5);
        SettingsActivity settings = next(me.getActivity(), SettingsActivity.class);
        ListFragment list = fragment(settings, com.fennotro.chat.activity.SettingsFragment.class);
        clickRow(list, 0);
        Activity about = next(settings, AboutActivity.class);
        // AppRun.describe(about) becomes the failure message if the version text is empty.
        assertTrue(AppRun.describe(about), text(about, R.id.about_version).length() > 0);
        clickRow(list, 1);
        next(settings, LoginActivity.class);
        // Row 1 of the settings list logs out: the login screen is started and the app's uid is
        // cleared.
        assertNull(ImApp.getInstance().getUid());
    }

    @Test
    public void shareTheAppAndShowTheQrCode() throws Exception {
        AboutMeServiceFragment me = meTab();
        // Row 6 of the me tab opens a list dialog of three choices.
        clickRow(me, 6);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        ListView items = sheet.getListView();
        assertEquals(3, items.getCount());
        items.performItemClick(null, 2, 2);
        Intent chooser = AppRun.nextStarted(me.getActivity());
        // Item 2 starts a chooser, and the share intent it wraps carries the subject and a
        // download link for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(me.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://a.app.qq.com/o/simple.jsp?pkgname=com.fennotro.chat"));

        clickRow(me, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity code = next(me.getActivity(), TwoBarCodeActivity.class);
        // Item 1 opens the code screen, whose image must have a drawable.
        assertNotNull(((android.widget.ImageView) code.findViewById(R.id.twocode)).getDrawable());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void registrationChecksItsInput() throws Exception {
        // A failed registration answers with status 500, an empty uid and a message for the user.
        backend.put("auth.example/registfrommobilenumber.json", "{\"status\": 500, \"uid\": \"\", \"msg\": \"code expired\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("type", "code").putExtra("mobile", PHONE).putExtra("code", "123456");
        RegisterActivity register = AppRun.open(intent);
        // With type code and the number and code passed in, the screen hides the email field.
        assertEquals(View.GONE, register.findViewById(R.id.landing_email).getVisibility());
        // Each row holds a nickname, a password and the name of the string resource the error
        // dialog must show: a password that is too short, one of eight digits, and an empty
        // nickname.
        String[][] cases = {
                {"Ann", "abc", "invalid_password_length"},
                {"Ann", "12345678", "mobile_regist_password_tip"},
                {"", "secret77", "invalid_nickname"},
        };
        for (String[] c : cases) {
            type(register, R.id.landing_username, c[0]);
            type(register, R.id.landing_password, c[1]);
            click(register, R.id.landing_register_button);
            // The resource is looked up by name at run time, so the cases can name it as text.
            int message = register.getResources().getIdentifier(c[2], "string", register.getPackageName());
            assertEquals(register.getString(message), dialogMessage(register));
            ((DialogFragment) register.getSupportFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
            // Dismissing and idling lets the old fragment go before the next case, so
            // dialogMessage waits for a new dialog instead of reading the previous one.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // None of the refused inputs reached the server.
        assertNull(backend.last("registfrommobilenumber.json"));
        // a refusal from the server shows its message and stays on the screen
        type(register, R.id.landing_username, "Ann");
        type(register, R.id.landing_password, "secret77");
        click(register, R.id.landing_register_button);
        idleUntilToast("code expired");
        // nextStarted returning null shows that no other screen was started.
        assertNull(AppRun.nextStarted(register));
    }

    @Test
    public void mobileNumberChecks() throws Exception {
        backend.put("account.example/isexistsmobileuser.json", "{\"status\": 200}");
        MobileActivity mobile = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MobileActivity.class));
        // A number that is too short is refused on the spot, so the toast is checked without
        // idling.
        type(mobile, R.id.phone_num, "12345");
        click(mobile, R.id.submit_button);
        assertEquals(mobile.getString(R.string.mobile_err), ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.phone_num, PHONE);
        click(mobile, R.id.submit_button);
        // Status 200 means the number is already registered, and the screen stops there without
        // asking for a code.
        idleUntilToast(mobile.getString(R.string.mobile_verify_err_isexsts));
        assertNull(backend.last("sendsmscode.json"));
        assertNull(AppRun.nextStarted(mobile));
        // the terms must be accepted
        click(mobile, R.id.phone_check);
        // After the click on phone_check the terms count as not accepted, so email registration is
        // refused too.
        click(mobile, R.id.email_regist);
        assertEquals(mobile.getString(R.string.answer_request_condition4), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted(mobile));
    }

    @Test
    public void recoveryAndProfileRefusals() throws Exception {
        // 404 now means there is no account for the number, so recovery refuses to send a code.
        backend.put("account.example/isexistsmobileuser.json", "{\"status\": 404}");
        backend.put("account.example/mobileresetpassword.json", "{\"status\": 400, \"uid\": \"\", \"msg\": \"wrong code\"}");
        MobileGetPasswordActivity recover = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MobileGetPasswordActivity.class));
        type(recover, R.id.phone_num, PHONE);
        click(recover, R.id.getVerifyNum);
        idleUntilToast(recover.getString(R.string.getpassword_err_mobile_isexsts));
        assertNull(backend.last("sendsmscode.json"));
        // Even a one-digit code is sent, and the server's msg comes back as the toast.
        type(recover, R.id.verify_num, "1");
        type(recover, R.id.new_password, "newpass1");
        click(recover, R.id.submit_button);
        idleUntilToast("wrong code");
        assertNull(AppRun.nextStarted(recover));

        ImApp.uid = "10001";
        backend.put("i.vendor.example/users/modifymofinguserinfo/10001.json", "{\"code\": 0}");
        MyInfoEditActivity edit = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyInfoEditActivity.class));
        type(edit, R.id.nick_edit, "Annie");
        click(edit, R.id.submit_button);
        // With the birthday and city still empty, submit only shows modify_bankinfo_empty.
        assertEquals(edit.getString(R.string.modify_bankinfo_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.age_edit)).setText("1990-1-2");
        ((EditText) edit.findViewById(R.id.city_edit)).setText("Chengdu");
        click(edit, R.id.submit_button);
        // This time the server answers code 0, so the confirmed change is refused.
        clickLabeled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.bankinfo_submit));
        // a refusal keeps the screen open with the request's own message
        idleUntilToast(edit.getString(R.string.modify_userinfo_err));
        assertFalse(edit.isFinishing());
    }
}
