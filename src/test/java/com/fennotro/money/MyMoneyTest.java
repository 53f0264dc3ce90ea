/*
 * Walks the money screens under Robolectric against a local Backend stubbed per test with the JSON
 * each income endpoint answers. balanceAndEachIncomeList goes from the me tab to the balance page,
 * opens each income list from its row, waits for a known text and, where a help menu exists, opens
 * its help page; the services tab then leads to the answer and device income pages. The other two
 * tests open income pages directly and check how a row's amount comes from price, count and share.
 * The helpers chain: list clicks a row and hands the started screen to show, and started picks one
 * wanted activity out of the started intents.
 */
package com.fennotro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.app.im.app.HelpAdIncomeActivity;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.app.HelpAppIncomeActivity;
import com.fennotro.app.im.app.HelpButieActivity;
import com.fennotro.app.im.app.HelpCourseIncomeActivity;
import com.fennotro.app.im.app.HelpDeviceActivity;
import com.fennotro.app.im.app.IncomeAnswerActivity;
import com.fennotro.app.im.app.IncomeDeviceActivity;
import com.fennotro.app.im.app.IncomeGoupActivity;
import com.fennotro.app.im.app.IncomeMgActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.app.im.fragment.ServiceIconListFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** My money: from the me tab to the balance, then each income list with its totals, rows and help page. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "7";
        ImApp.token = "tok";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void balanceAndEachIncomeList() throws Exception {
        // Account and balance stub; its money 12.5 is what the balance page must show after the
        // currency sign.
        backend.put("user.example/userappcpay.json", "{\"status\":200,\"data\":{\"account_name\":\"Li\",\"bank_id\":\"1\","
                + "\"bank_name\":\"Bank\",\"account_bank\":\"Branch\",\"account_id\":\"6222\",\"province_id\":\"1\",\"city_id\":\"2\","
                + "\"province_name\":\"P\",\"city_name\":\"C\",\"account_flag\":\"1\",\"money\":\"12.5\"}}");
        backend.put("market.vendor.example/cloud/video/allanswermoney.json",
                "{\"status\":200,\"data\":{\"summoney\":30.5,\"sum_clearn_money\":20,\"sum_not_clearn_money\":10.5}}");
        // Only page 1 of the curriculum list is stubbed, though its paging reports two pages and
        // 21 items; the test needs only its first row, Algebra course, to show.
        backend.put("market.learnhub.example/cloud/video/curriculum/lan:zh/limit:20/page:1.json",
                "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":2,\"count\":21},\"data\":[{\"id\":\"1\",\"title\":\"Algebra course\",\"summoney\":\"30.5\"}]}");
        backend.put("market.app.example/cloud/video/tsubjectsubscribe3.json",
                "{\"status\":200,\"money\":88.5,\"data\":[{\"id\":\"3\",\"title\":\"Class 3A\",\"summoney\":\"40\"}]}");
        backend.put("school.example/szschoolapi/myschool.json", "{\"status\":200,\"money\":2000,\"data\":[{\"schoolname\":\"North School\"}]}");
        backend.put("szxy.vendor.example/szschoolapi/myinvite.json",
                "{\"status\":200,\"data\":{\"sumcount\":2,\"summoney\":15,\"data\":[{\"uid\":\"900\",\"money\":\"5\",\"summoney\":\"15\"}]}}");
        backend.put("market.vendor.example/cloud/video/appstatistics.json", "{\"all_income\":9,\"sum_data\":{\"regist_num\":\"3\",\"rmbm\":\"9\"},"
                + "\"paging\":{\"current\":1,\"pageCount\":1},\"data\":[{\"course_name\":\"Math app\",\"regist_num\":\"3\",\"rmbm\":\"9\"}]}");
        backend.put("market.service.example/cloud/video/coursestatistics.json", "{\"all_income\":50,\"paging\":{\"current\":1,\"pageCount\":1},"
                + "\"data\":[{\"course_name\":\"Geometry\",\"price\":\"10\",\"regist_num\":\"5\",\"scale\":\"0.5\",\"unit_income\":\"5\"}]}");

        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AboutMeServiceFragment me = AppRun.tab(main, R.id.tab_me, AboutMeServiceFragment.class);
        // Row position 2 of the me tab's list is expected to open the money page,
        // IncomeGoupActivity.
        me.onListItemClick(me.getListView(), null, 2, 2);
        Activity money = AppRun.open(started(main, IncomeGoupActivity.class));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(money).contains("\uffe512.5")));

        list(money, R.id.answer_income_ley, "Algebra course", HelpAnswerActivity.class);
        // The subsidy list must show the class title directly followed by its summoney 40 in
        // brackets.
        list(money, R.id.butie_income_ley, "Class 3A(40元)", HelpButieActivity.class);
        // The partner list has no fixed text to wait for and no help page; instead the test
        // requires that a myschool.json request was made, printing the screen if not.
        Activity partner = list(money, R.id.partener_income_ley, null, null);
        assertTrue(AppRun.describe(partner), backend.last("myschool.json") != null);
        // The ad income list must show uid 900 from the nested data list inside myinvite's data
        // object.
        list(money, R.id.ad_income_ley, "900", HelpAdIncomeActivity.class);
        list(money, R.id.app_income_ley, "Math app", null);
        list(money, R.id.mg_income_ley, "Geometry", null);
        // The services tab opens the answer and device income pages.
        ServiceIconListFragment services = AppRun.tab(main, R.id.tab_service, ServiceIconListFragment.class);
        // Positions 3 and 2 of the services list open the answer and device income pages; both
        // read coursestatistics.json, so both wait for its Geometry row.
        services.onListItemClick(services.getListView(), null, 3, 3);
        show(AppRun.open(started(main, IncomeAnswerActivity.class)), "Geometry", HelpAnswerActivity.class);
        services.onListItemClick(services.getListView(), null, 2, 2);
        show(AppRun.open(started(main, IncomeDeviceActivity.class)), "Geometry", HelpDeviceActivity.class);
        // Help pages nothing opens, started by their intents.
        for (Class<?> help : new Class<?>[] {HelpAppIncomeActivity.class, HelpCourseIncomeActivity.class}) {
            // These two help pages are only opened and printed with no assertion, so this part
            // fails only if opening one throws.
            System.out.println(AppRun.describe(AppRun.open(new Intent(money, help))));
        }
    }

    @Test
    public void readerIncomeRowsShowYuanAmounts() throws Exception {
        // Three rows: Geometry 0.1 × 3 = 0.3; Algebra 19.9 × 0.35 = 6.965, expected shown as 6.97;
        // Drawing has an empty price, so only its count 17 is expected.
        backend.put("market.service.example/cloud/video/coursestatistics.json", "{\"all_income\":7,\"paging\":{\"current\":1,\"pageCount\":1},"
                + "\"data\":[{\"course_name\":\"Geometry\",\"price\":\"0.1\",\"regist_num\":\"3\",\"scale\":\"3\"},"
                + "{\"course_name\":\"Algebra\",\"price\":\"19.9\",\"regist_num\":\"4\",\"scale\":\"0.35\"},"
                + "{\"course_name\":\"Drawing\",\"price\":\"\",\"regist_num\":\"17\",\"scale\":\"0.5\"}]}");
        Activity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IncomeMgActivity.class));
        // Waits for the last row, Drawing, so all three rows are rendered before the text is read.
        assertTrue(AppRun.describe(list), AppRun.idleUntil(() -> AppRun.describe(list).contains("Drawing")));
        String shown = AppRun.describe(list);
        // price times share, in yuan to the fen; a row without a price still shows its count
        assertTrue(shown, shown.contains("\uffe50.3\n") && shown.contains("\uffe56.97\n") && shown.contains("  17\n"));
    }

    /** A course's row of the answer income list shows what its registrations brought: price times count. */
    @Test
    public void courseIncomeIsPriceTimesRegistrations() throws Exception {
        // Price 9.9 × 3 registrations = 29.7, equal to all_income; the row also carries
        // unit_income 4.95 (9.9 × 0.5), and the test requires 29.7 rather than that unit amount.
        backend.put("market.service.example/cloud/video/coursestatistics.json", "{\"all_income\":29.7,\"paging\":{\"current\":1,\"pageCount\":1},"
                + "\"data\":[{\"course_name\":\"Geometry\",\"price\":\"9.9\",\"regist_num\":\"3\",\"scale\":\"0.5\",\"unit_income\":\"4.95\"}]}");
        Activity income = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IncomeAnswerActivity.class));
        ListView list = (ListView) income.findViewById(android.R.id.list);
        // Waits until a child beyond the header views exists, then reads the first row after the
        // headers.
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount()));
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("29.7", ((TextView) row.findViewById(R.id.course_income)).getText().toString());
    }

    /** Clicks a row of the money page; the list it opens shows text, and its help menu opens help. */
    private Activity list(Activity money, int row, String text, Class<?> help) throws Exception {
        money.findViewById(row).performClick();
        // Takes the first intent the click started, without checking its class.
        Intent intent = AppRun.nextStarted(money);
        return show(AppRun.open(intent), text, help);
    }

    private Activity show(Activity list, String text, Class<?> help) throws Exception {
        // A null text skips the wait and a null help skips the help menu; the screen is printed in
        // every case.
        if (text != null) {
            assertTrue(AppRun.describe(list), AppRun.idleUntil(() -> AppRun.describe(list).contains(text)));
        }
        System.out.println(AppRun.describe(list));
        if (help != null) {
            shadowOf(list).clickMenuItem(R.id.help_menu_item);
            // started skips any other started intents until the help page's intent comes up.
            AppRun.open(started(list, help));
        }
        return list;
    }

    private static Intent started(Activity from, Class<?> type) {
        // The loop has no body: its condition both takes the next started intent and tests its
        // class, and a null ends the loop and fails the assertion below.
        Intent next;
        while ((next = AppRun.nextStarted(from)) != null && !type.getName().equals(next.getComponent().getClassName())) {
        }
        assertTrue("opens " + type.getSimpleName(), next != null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
