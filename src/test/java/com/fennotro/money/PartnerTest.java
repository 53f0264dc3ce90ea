/*
 * Walks the school partner screens under Robolectric against a local Backend stubbed with region,
 * school, partner, feedback and contract answers. The main test starts at the partner service
 * menu, picks a region and a school, follows the deposit dialog to the payment screen, sends
 * feedback, then opens my schools, one school's partner page and its contract, checking request
 * bodies through backend.last. The other tests check that a recreated district list keeps its
 * region and that an empty school list stops loading. The helpers click rows inside the screen's
 * ListFragment and find text or buttons by walking the latest dialog's view tree.
 */
package com.fennotro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotro.app.im.app.LocationSearchSchoolListActivity;
import com.fennotro.app.im.app.PartenerListActivity;
import com.fennotro.app.im.app.SchoolFeedBackActivity;
import com.fennotro.app.im.app.SchoolListActivity;
import com.fennotro.app.im.app.SchoolPartenerActivity;
import com.fennotro.app.im.app.SchoolPartenerContractActivity;
import com.fennotro.app.im.app.ServicePartenerListActivity;
import com.fennotro.app.im.app.WithdrawActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Become a school partner: region, school, the deposit (unpaid), the feedback, my schools and the contract. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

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
    public void regionSchoolDepositFeedbackAndContract() throws Exception {
        // One school of mine: its money 300 is what the service menu waits for, and its username
        // Li Lei is what the contract request must carry.
        backend.put("school.example/szschoolapi/myschool.json", "{\"status\":200,\"money\":300,\"data\":[{\"id\":\"41\",\"schoolname\":\"North School\","
                + "\"regcount\":\"12\",\"state\":\"0\",\"summoney\":600,\"mymoney\":300,\"username\":\"Li Lei\"}]}");
        // The top-level region list (node 0) holds one city, 440300, and the school list URL below
        // is keyed by that id.
        backend.put("szxy.vendor.example/mapnodes/0/zh.json", "[{\"id\":\"440300\",\"text\":\"South City\",\"state\":\"open\",\"checked\":\"false\"}]");
        backend.put("szxy.vendor.example/schoolnodes/440300/2.json",
                "{\"total\":1,\"success\":true,\"rows\":[{\"id\":\"9001\",\"cname\":\"Harbour School\"}]}");
        // The partner answer for school 9001, status 2 with money 2000; the test expects a dialog
        // showing 2000 in response.
        backend.put("school.example/szschoolapi/schoolpartner/9001.json", "{\"status\":2,\"money\":2000,\"statusText\":\"deposit\"}");
        backend.put("market.example/cloud/video/feedback.json", "{\"status\":200,\"statusText\":\"ok\"}");
        backend.put("school-api.example/szschoolapi/applycontract.json", "{\"status\":200,\"statusText\":\"ok\"}");

        FragmentActivity menu = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ServicePartenerListActivity.class));
        assertTrue(AppRun.describe(menu), AppRun.idleUntil(() -> AppRun.describe(menu).contains("300")));
        // Row 1 of the service menu opens the region list; row 2, clicked further down, opens my
        // schools.
        click(menu, 1);
        FragmentActivity regions = AppRun.open(AppRun.nextStarted(menu));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(regions).contains("South City")));
        click(regions, 0);
        Intent schoolsIntent = AppRun.nextStarted(regions);
        assertEquals(SchoolListActivity.class.getName(), schoolsIntent.getComponent().getClassName());
        FragmentActivity schools = AppRun.open(schoolsIntent);
        assertTrue(AppRun.describe(schools), AppRun.idleUntil(() -> AppRun.describe(schools).contains("Harbour School")));
        click(schools, 0);
        // The commit button's answer arrives through the backend, so the dialog is awaited with
        // idleUntil rather than checked at once.
        button(schools.getString(R.string.partener_commit));
        // The school asks for a deposit: its dialog leads to the payment, which answers unpaid.
        assertTrue(AppRun.idleUntil(() -> dialogShows("2000")));
        // The dialog's confirm button must start the payment with the deposit as the string extra
        // "2000".
        button(schools.getString(R.string.partener_canuse_noget_ok));
        Intent pay = AppRun.nextStarted(schools);
        assertEquals(PaymentMainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2000", pay.getStringExtra("price"));

        shadowOf(schools).clickMenuItem(R.id.feedback_menu_item);
        Activity feedback = AppRun.open(AppRun.nextStarted(schools));
        assertEquals(SchoolFeedBackActivity.class, feedback.getClass());
        ((EditText) feedback.findViewById(R.id.school)).setText("Hill School");
        feedback.findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.idleUntil(feedback::isFinishing));
        assertTrue(backend.last("feedback.json").body.contains("Hill+School"));

        click(menu, 2);
        FragmentActivity mine = AppRun.open(AppRun.nextStarted(menu));
        assertEquals(PartenerListActivity.class, mine.getClass());
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(mine).contains("North School")));
        click(mine, 0);
        Activity partner = AppRun.open(AppRun.nextStarted(mine));
        assertEquals(SchoolPartenerActivity.class, partner.getClass());
        // The partner page for North School must show the status text asserted here; its first
        // button leads to withdrawal and its second to the contract.
        assertTrue(AppRun.describe(partner), AppRun.describe(partner).contains("正在考核"));
        partner.findViewById(R.id.submit_button1).performClick();
        assertEquals(WithdrawActivity.class.getName(), AppRun.nextStarted(partner).getComponent().getClassName());
        partner.findViewById(R.id.submit_button2).performClick();
        Activity contract = AppRun.open(AppRun.nextStarted(partner));
        assertEquals(SchoolPartenerContractActivity.class, contract.getClass());
        // Fills each contract field with "1" followed by the last digit of its resource id, so
        // every field holds a non-empty value.
        for (int id : new int[] {R.id.scard, R.id.mobile, R.id.address, R.id.zipcode}) {
            ((EditText) contract.findViewById(id)).setText("1" + id % 10);
        }
        contract.findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.idleUntil(contract::isFinishing));
        // The contract request must carry the partner name from myschool.json, form-encoded as
        // Li+Lei.
        assertTrue(backend.last("applycontract.json").body.contains("username=Li+Lei"));
    }

    @Test
    public void recreatedRegionListKeepsItsRegion() throws Exception {
        backend.put("szxy.vendor.example/mapnodes/440300/zh.json", "[{\"id\":\"440304\",\"text\":\"Futian\",\"state\":\"open\",\"checked\":\"false\"}]");
        // The region state a city pick leaves in ImApp: the city name in both address fields and
        // the city id as the prefix.
        ImApp.city_addr = ImApp.city_addr_space = "South City";
        ImApp.city_addr_prefix = "440300";
        // a city's districts, as its "closed" entry in the region list opens them; then the system recreates the screen
        Intent city = new Intent(RuntimeEnvironment.getApplication(), LocationSearchSchoolListActivity.class)
                .putExtra("id", "440300").putExtra("state", "closed").putExtra("level", 2);
        // recreate() destroys and rebuilds the activity, so the district list must still load
        // Futian under 440300 after the rebuild.
        FragmentActivity districts = Robolectric.buildActivity(LocationSearchSchoolListActivity.class, city).setup().recreate().get();
        assertTrue(AppRun.describe(districts), AppRun.idleUntil(() -> AppRun.describe(districts).contains("Futian")));
        assertEquals(View.VISIBLE, districts.findViewById(R.id.rel).getVisibility());
        // a pick adds the district to the city
        click(districts, 0);
        // Picking a district appends its name to the city with no separator and its id to the
        // prefix after a '#'.
        assertEquals("South CityFutian", ImApp.city_addr);
        assertEquals("440300#440304", ImApp.city_addr_prefix);
    }

    @Test
    public void mySchoolsWithoutASchoolStopLoading() throws Exception {
        // An empty data array: the loading view must still reach GONE.
        backend.put("school.example/szschoolapi/myschool.json", "{\"status\":200,\"money\":0,\"data\":[]}");
        FragmentActivity mine = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PartenerListActivity.class));
        assertTrue(AppRun.idleUntil(() -> mine.findViewById(R.id.loading_view).getVisibility() == View.GONE));
    }

    /** Clicks the list row at position (after any header) of the screen's list fragment. */
    private static void click(FragmentActivity activity, int position) {
        // Uses the first ListFragment the fragment manager holds; header views shift the position,
        // so position 0 with one header clicks adapter row 1.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListFragment) {
                ListView list = ((ListFragment) f).getListView();
                int at = position + list.getHeaderViewsCount();
                // performItemClick needs a row view, so one is built from the adapter for that
                // position; the same number is passed as position and id.
                list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
                return;
            }
        }
        // Fails the test when the screen holds no list fragment.
        throw new AssertionError("no list on " + activity);
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only while the latest dialog is showing and its text contains the value; a missing
        // or dismissed dialog gives false, so idleUntil keeps waiting.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /**
     * Depth-first collection of every TextView text, each followed by a newline; buttons and edit
     * fields are TextViews too, so their labels are included.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Presses the button with this text on the showing dialog. */
    private static void button(String text) {
        // Searches only the latest dialog's views, so that dialog must already be shown; the
        // assertion message names the button text that was not found.
        Button button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("button " + text, button != null);
        button.performClick();
    }

    private static Button find(View view, String text) {
        // contentEquals compares against the label as a CharSequence, which need not be a String;
        // the first match in depth-first order wins, and null means no button has that text.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
