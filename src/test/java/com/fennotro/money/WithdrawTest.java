/*
 * Exercises withdrawals against canned backend answers: editing bank details from the withdraw
 * page, withdrawing to a bank card or to Alipay from the money page's grid, a wrong pay password,
 * and a verification code that is sent and then cancelled. logIn marks the user as having a pay
 * password and stores the account answer with a balance of 120, a pay-password check that passes
 * and an accepted withdrawal request. fromMoneyPage opens the money page, its withdraw grid and
 * the chosen method's edit screen. password, positive, content and title then act on the dialogs
 * that screen shows, each going through latest().
 */
package com.fennotro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.app.im.app.BankEditActivity;
import com.fennotro.app.im.app.IncomeGoupActivity;
import com.fennotro.app.im.app.WithdrawActivity;
import com.fennotro.app.im.app.WithdrawListActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.m.app.activity.MWithDrawEditActivity;
import com.fennotro.m.app.activity.WithDrawZhifubaoActivity;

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

/** Withdraw: bank details, the bank and Alipay withdrawals from the money page, and the withdrawal list. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "7";
        ImApp.token = "tok";
        // Marks the user as already having a pay password, so the withdraw screens show the
        // password dialog that password() fills in.
        ImApp.ispaypassword = true;
        // The account answer carries the bank details, whose bank name reappears in the confirm
        // dialog, and the balance of 120 the pages wait for.
        backend.put("user.example/userappcpay.json", "{\"status\":200,\"data\":{\"account_name\":\"Li Lei\",\"bank_id\":\"1\","
                + "\"bank_name\":\"River Bank\",\"account_bank\":\"East branch\",\"account_id\":\"6222\",\"province_id\":\"1\",\"city_id\":\"2\","
                + "\"province_name\":\"P\",\"city_name\":\"C\",\"account_flag\":\"1\",\"money\":\"120\"}}");
        // Code 1 makes the pay password check pass; wrongPayPasswordIsTold overrides it with -23.
        backend.put("i.app.example/paypassword.json", "{\"code\":1,\"msg\":\"ok\"}");
        backend.put("user.example/applyuserappcpay.json", "{\"status\":200}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void bankDetailsWithdrawToBankAndTheList() throws Exception {
        backend.put("user.example/users/modifybankinfo/7.json", "{\"status\":200}");
        backend.put("user.example/userappcpaylist.json", "{\"status\":200,\"count\":1,\"pageCount\":1,\"current\":1,"
                + "\"data\":[{\"account_name\":\"Li Lei\",\"account_id\":\"6222\",\"amount\":\"100\",\"state\":\"1\",\"modified\":\"2024-05-01\"}]}");
        // Bank details, from the withdraw page a school partner opens.
        Activity withdraw = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        // Waiting for 120 makes sure the account answer has been shown before w1 is tapped.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(withdraw).contains("120")));
        withdraw.findViewById(R.id.w1).performClick();
        // started() skips any other intents the page started while loading.
        Activity bank = AppRun.open(started(withdraw, BankEditActivity.class));
        ((EditText) bank.findViewById(R.id.account_id)).setText("");
        bank.findViewById(R.id.submit_button).performClick();
        assertEquals(bank.getString(R.string.modify_bankinfo_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.account_id)).setText("6222 0001");
        // Submit asks for confirmation, so positive() presses the dialog's OK before the change is
        // checked.
        bank.findViewById(R.id.submit_button).performClick();
        positive();
        assertTrue(AppRun.idleUntil(() -> bank.getString(R.string.modify_bankinfo_ok).equals(ShadowToast.getTextOfLatestToast())));
        // The form body is URL-encoded, so the space in "6222 0001" appears as +.
        assertTrue(backend.last("modifybankinfo/7.json").body.contains("account_id=6222+0001"));

        // Bank card from the money page's withdraw grid: amount, pay password, confirm.
        MWithDrawEditActivity edit = fromMoneyPage(2);
        edit.findViewById(R.id.v8).performClick();
        // With no amount typed, w3 shows the too-small message in a dialog.
        edit.findViewById(R.id.w3).performClick();
        assertEquals(edit.getString(R.string.withdraw_requre_small), content());
        ((EditText) edit.findViewById(R.id.withdraw_edit)).setText("100");
        edit.findViewById(R.id.w3).performClick();
        password("123456");
        // Once the password passes, the confirm dialog's title carries the amount and its custom
        // view the bank name from the account answer.
        assertTrue(AppRun.idleUntil(() -> title().contains("100")));
        assertEquals("River Bank", ((TextView) latest().getCustomView().findViewById(R.id.bank)).getText().toString());
        positive();
        assertTrue(AppRun.idleUntil(() -> edit.getString(R.string.withdraw_requre_ok).equals(content())));
        // The amount is sent as a decimal, so the typed 100 becomes amount=100.0.
        assertTrue(backend.last("applyuserappcpay.json").body.contains("amount=100.0"));

        // The withdraw page opened at the start is still reachable, and its w2 row opens the
        // withdrawal list.
        withdraw.findViewById(R.id.w2).performClick();
        Activity list = AppRun.open(started(withdraw, WithdrawListActivity.class));
        assertTrue(AppRun.describe(list), AppRun.idleUntil(() -> AppRun.describe(list).contains("6222")));
    }

    @Test
    public void alipayChecksTheAccountTwice() throws Exception {
        // Position 1 is Alipay; after the password the edit screen starts a separate account form.
        MWithDrawEditActivity edit = fromMoneyPage(1);
        ((EditText) edit.findViewById(R.id.withdraw_edit)).setText("50");
        edit.findViewById(R.id.w3).performClick();
        password("123456");
        WithDrawZhifubaoActivity alipay = AppRun.open(started(edit, WithDrawZhifubaoActivity.class));
        ((EditText) alipay.findViewById(R.id.name)).setText("Li Lei");
        ((EditText) alipay.findViewById(R.id.acount)).setText("li@pay.example");
        ((EditText) alipay.findViewById(R.id.reinput)).setText("li@pay.exampl");
        // The repeat field differs from the account by one letter, so submit must show the
        // mismatch message.
        alipay.findViewById(R.id.submit_button).performClick();
        assertEquals("两次输入的支付宝账号不匹配.", content());
        ((EditText) alipay.findViewById(R.id.reinput)).setText("li@pay.example");
        // Once both entries match, submit asks for confirmation and positive() sends the request.
        alipay.findViewById(R.id.submit_button).performClick();
        positive();
        assertTrue(AppRun.idleUntil(() -> alipay.getString(R.string.withdraw_requre_ok).equals(content())));
        String body = backend.last("applyuserappcpay.json").body;
        // The @ in the account is URL-encoded as %40 in the openid field, and the typed 50 is sent
        // as 50.0.
        assertTrue(body, body.contains("amount=50.0") && body.contains("openid=li%40pay.example"));
    }

    @Test
    public void wrongPayPasswordIsTold() throws Exception {
        // A -23 code makes the pay password check fail.
        backend.put("i.app.example/paypassword.json", "{\"code\":-23,\"msg\":\"wrong\"}");
        MWithDrawEditActivity edit = fromMoneyPage(2);
        ((EditText) edit.findViewById(R.id.withdraw_edit)).setText("0.5");
        edit.findViewById(R.id.w3).performClick();
        assertEquals(edit.getString(R.string.withdraw_requre_800), content());
        ((EditText) edit.findViewById(R.id.withdraw_edit)).setText("100");
        edit.findViewById(R.id.w3).performClick();
        password("654321");
        assertTrue(AppRun.idleUntil(() -> "支付密码输入错误".equals(content())));
        // A failed password check must stop the flow before any withdrawal request.
        assertEquals(null, backend.last("applyuserappcpay.json"));
    }

    @Test
    public void payPasswordAfterASentCodeStillConfirms() throws Exception {
        // Gives the forgotten-password path a user with a mobile number.
        ImApp.userInfo = new UserInfo();
        ImApp.userInfo.mobile = "13800000000";
        // Status 201 from the user-exists check and a successful send let the verify dialog reach
        // the sent-code toast.
        backend.put("account.example/isexistsmobileuser.json", "{\"status\":201}");
        backend.put("auth.example/sendsmscode.json", "{\"status\":200,\"msg\":\"ok\"}");
        MWithDrawEditActivity edit = fromMoneyPage(2);
        ((EditText) edit.findViewById(R.id.withdraw_edit)).setText("100");
        edit.findViewById(R.id.w3).performClick();
        // Forgotten password: a code is sent, then the user remembers it and cancels.
        MWithDrawEditActivity.dialog_password.getCustomView().findViewById(R.id.forget_password).performClick();
        // The verify dialog is a static field of the edit screen, read after forget_password has
        // been pressed.
        MaterialDialog verify = MWithDrawEditActivity.dialog_password_set_verify;
        verify.getCustomView().findViewById(R.id.getVerifyNum).performClick();
        assertTrue(AppRun.idleUntil(() -> edit.getString(R.string.mobile_sendverify_success).equals(ShadowToast.getTextOfLatestToast())));
        verify.getCustomView().findViewById(R.id.cancel).performClick();
        // After the cancel, w3 must still open the pay password dialog and lead to the confirm
        // dialog as usual.
        edit.findViewById(R.id.w3).performClick();
        password("123456");
        assertTrue(AppRun.idleUntil(() -> title().contains("100")));
    }

    /** The money page, its withdraw row, and the grid item at position (0 WeChat, 1 Alipay, 2 bank card). */
    private MWithDrawEditActivity fromMoneyPage(int position) throws Exception {
        // The money page shows the balance of 120 after a full-width yen sign, and the test waits
        // for it before tapping.
        Activity money = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IncomeGoupActivity.class));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(money).contains("\uffe5120")));
        money.findViewById(R.id.withdraw_ley).performClick();
        Activity grid = AppRun.open(AppRun.nextStarted(money));
        GridView items = findGrid((ViewGroup) grid.getWindow().getDecorView());
        // The position is passed as the item id too.
        items.performItemClick(items.getChildAt(position), position, position);
        return AppRun.open(started(grid, MWithDrawEditActivity.class));
    }

    /**
     * Returns the first GridView in depth-first order, or null when the tree holds none.
     */
    private static GridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) {
                return (GridView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                GridView found = findGrid((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the six digits into the pay password dialog and presses its OK. */
    private static void password(String digits) {
        // The dialog is a static field of the edit screen, so it is reached without the activity.
        MaterialDialog dialog = MWithDrawEditActivity.dialog_password;
        assertTrue(dialog.isShowing());
        ViewGroup grid = (ViewGroup) dialog.getCustomView().findViewById(R.id.password);
        ((EditText) grid.getChildAt(0)).setText(digits);
        dialog.getCustomView().findViewById(R.id.ok).performClick();
    }

    /**
     * Null when the latest dialog is not a showing MaterialDialog; positive() needs one to be
     * showing.
     */
    private static MaterialDialog latest() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() ? (MaterialDialog) dialog : null;
    }

    private static String content() {
        MaterialDialog dialog = latest();
        // Empty string when no dialog is showing or it has no message, so equality checks need no
        // null test.
        return dialog == null || dialog.getContentView() == null ? "" : dialog.getContentView().getText().toString();
    }

    private static String title() {
        MaterialDialog dialog = latest();
        return dialog == null ? "" : dialog.getTitleView().getText().toString();
    }

    private static void positive() {
        latest().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Waits until from has started an activity of type (skipping others) and gives its intent. */
    private static Intent started(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the intent it matched; each poll takes the next
        // started intent, so intents for other screens are used up and skipped until one of type
        // appears.
        Intent[] next = new Intent[1];
        assertTrue("opens " + type.getSimpleName(), AppRun.idleUntil(() ->
                (next[0] = AppRun.nextStarted(from)) != null && type.getName().equals(next[0].getComponent().getClassName())));
        return next[0];
    }
}
