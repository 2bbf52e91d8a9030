/*
 * Walks the word bank's root groups from the home against one backend started for the whole class,
 * opening PrefixDetailActivity for a group and paging through its roots. Each group covers three
 * roots in order, so row index i opens at NO.(3·i+1): index 1 gives NO.4, index 6 gives NO.19 and
 * index 11 gives NO.34. Rows from index 5 on are gated: a signed-out user goes to login, a
 * signed-in non-VIP user to the VIP purchase page. The VIP tests use different phone numbers so a
 * grant made in one test does not leak into another through the shared server.
 */
package com.telnonix.english.cet6.adapter;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.questionbank.words.PrefixDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CET-6 bank → 单词 → a word-root group → the roots of the server's page, turned by the header or the arrow; groups 6+ need VIP. */
@RunWith(RobolectricTestRunner.class)
public class PrefixAdapterTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /**
     * Opens the word bank from the home's ll_mobclass entry and returns the activity that tap
     * started.
     */
    private static Activity wordBank(Activity home) {
        tap(home.findViewById(R.id.ll_mobclass));
        return next(home);
    }

    /** 我的 → 我的会员 → 刷新, as a user does after buying VIP. */
    private static void refreshVip(Activity home) {
        tap(home.findViewById(R.id.main_navigate_set));
        tap(fragment(home, UserCenterFragment.class).getView().findViewById(R.id.ll_myvip));
        Activity vip = next(home);
        tap(vip.findViewById(R.id.btn_title_right));
        waitFor(() -> SettingConfig.Instance(vip).isVip() == 1);
    }

    /**
     * Returns the resource id the row's tv_progess background was inflated from, through the
     * Robolectric shadow, so a test can tell R.drawable.locked from R.drawable.play_go.
     */
    private static int icon(Activity bank, int position) {
        ListView groups = bank.findViewById(R.id.lv_word_list);
        return shadowOf(groups.getChildAt(position).findViewById(R.id.tv_progess).getBackground()).getCreatedFromResId();
    }

    /**
     * Checks the group list is visible before tapping, so a tap cannot land on a hidden list; the
     * click target is the row's ll_sub_title.
     */
    private static void tapGroup(Activity bank, int position) {
        ListView groups = bank.findViewById(R.id.lv_word_list);
        assertEquals(View.VISIBLE, groups.getVisibility());
        tap(groups.getChildAt(position).findViewById(R.id.ll_sub_title));
    }

    @Test
    public void firstGroupShowsItsRootsAndTheHeaderOrArrowTurnsToTheNext() {
        Activity bank = wordBank(openHome());
        tapGroup(bank, 0);
        PrefixDetailActivity detail = (PrefixDetailActivity) next(bank);
        // The roots load asynchronously, so the test waits for the first number before reading the
        // other fields.
        waitFor(() -> "NO.1".equals(detail.tv_id.getText().toString()));
        assertEquals("ab-", detail.tv_prefix.getText().toString());
        assertEquals(2, detail.test_listA.getAdapter().getCount());

        // The header and the im_to_left arrow each advance one root: NO.1 ab-, then NO.2 anti-,
        // then dis-.
        tap(detail.ll_prefix_header);
        assertEquals("NO.2", detail.tv_id.getText().toString());
        assertEquals("anti-", detail.tv_prefix.getText().toString());
        tap(detail.im_to_left);
        assertEquals("dis-", detail.tv_prefix.getText().toString());

        // The second group is the server's next page: its own roots.
        tapGroup(bank, 1);
        PrefixDetailActivity second = (PrefixDetailActivity) next(bank);
        waitFor(() -> "NO.4".equals(second.tv_id.getText().toString()));
        assertEquals("ex-", second.tv_prefix.getText().toString());
    }

    @Test
    public void sixthGroupSendsNonVipToLoginThenToTheVipPageAndUnlocksOnceVip() {
        Activity home = openHome();
        Activity bank = wordBank(home);
        // Index 5 is the sixth group, the first one gated.
        tapGroup(bank, 5);
        started(bank, LoginActivity.class);

        // Signed in but not yet VIP, the same row now opens AllAppActivity with the purchase title
        // in its "title" extra.
        TestSupport.signedIn("13800000011");
        tapGroup(bank, 5);
        Intent buy = started(bank, AllAppActivity.class);
        assertEquals("购买米考试全平台VIP会员", buy.getStringExtra("title"));

        // Made VIP meanwhile, the user comes back to the list: its rows show no lock.
        assertEquals(R.drawable.locked, icon(bank, 5));
        // The grant changes only the server; refreshVip pulls it into SettingConfig, and returning
        // to the bank redraws the rows with play_go.
        backend.BackendServer.grantVip("13800000011");
        refreshVip(home);
        backTo(bank);
        assertEquals(R.drawable.play_go, icon(bank, 5));
    }

    @Test
    public void vipOpensGroupsSevenAndTwelveEachOnItsOwnRoots() {
        backend.BackendServer.grantVip("13800000012");
        Activity home = openHome();
        TestSupport.signedIn("13800000012");
        refreshVip(home);
        // refreshVip left the home on the 我的 tab, so the test switches back to the question-bank
        // tab before opening the word bank again.
        tap(home.findViewById(R.id.main_navigate_testlib));
        Activity bank = wordBank(home);

        tapGroup(bank, 6);
        PrefixDetailActivity seventh = (PrefixDetailActivity) next(bank);
        waitFor(() -> "NO.19".equals(seventh.tv_id.getText().toString()));
        assertEquals("com-", seventh.tv_prefix.getText().toString());
        tapGroup(bank, 11);
        PrefixDetailActivity twelfth = (PrefixDetailActivity) next(bank);
        waitFor(() -> "NO.34".equals(twelfth.tv_id.getText().toString()));
        assertEquals("bi-", twelfth.tv_prefix.getText().toString());
    }
}
