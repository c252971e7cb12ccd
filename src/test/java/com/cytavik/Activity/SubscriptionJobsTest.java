/*
 * Drives the subscription screens from a logged-in hub against the backend. A helper reads list
 * rows, and another walks the board and class grids to the plan screen; the payment tests press
 * pay there. The tests then check intent extras, the failure dialog and the backend's subscription
 * and payment rows read through StandIn.row. Each test logs in afresh, and GatewayAnswer's setting
 * is put back to unpaid after each one.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.loggedIn;
import static com.cytavik.TestSupport.next;
import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.utils.AppPreference;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import paymentgateway.GatewayAnswer;
import standin.StandIn;

/**
 * The subscription jobs from the hub against the backend stand-in: see my
 * subscriptions, choose a class to buy, pay. The payment gateway stand-in answers unpaid unless
 * the test switches it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    /** The data set's student on a trial of class 10, who buys class 9. */
    private static final String BUYER = "+919000001301";

    /**
     * Resets the payment answer after each test so a paid setting made by one test is not what the
     * next test's pay button meets.
     */
    @After
    public void unpaid() {
        GatewayAnswer.paid(false);
    }

    /**
     * Picks the drawer item on the hub, then next() waits up to 15 s for a started
     * SubscriptionActivity intent and builds a fresh activity from it; it fails on timeout.
     */
    private static SubscriptionActivity subscriptions(SmartSchoolMenuActivity hub) throws Exception {
        TestSupport.drawer(hub, R.id.nav_subscription);
        return next(SubscriptionActivity.class);
    }

    /** The texts a RecyclerView's adapter binds into the given view of each row. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list, int textId) {
        // The adapter's type is a wildcard, hence the unchecked cast; rows are built and bound one
        // per position rather than read from laid-out children, so every item counts, in adapter
        // order, even without a layout pass.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Buy more from the subscriptions: the board, then the class; the plan screen it opens. */
    private static SubscriptionDetailActivity plan(SubscriptionActivity subscriptions, String label) throws Exception {
        // The buy button leads to board selection; tap() waits until each grid's adapter has items
        // and fails if no button shows the label.
        subscriptions.findViewById(R.id.btnbuysubscription).performClick();
        SelectBoardActivity boards = next(SelectBoardActivity.class);
        TestSupport.tap(boards.findViewById(R.id.grdvwboard), "ACADSPRO ACADEMY");
        SelectStandardActivity classes = next(SelectStandardActivity.class);
        TestSupport.tap(classes.findViewById(R.id.grdvwboard), label);
        // Choosing a class stores a live payment key in AppPreference; waiting until it is
        // non-empty makes sure the plan screen opens with the key in place, which the price test
        // then asserts.
        waitFor(() -> !AppPreference.getLiveKey(classes).isEmpty());
        return next(SubscriptionDetailActivity.class);
    }

    @Test
    public void mySubscriptionsListTheClassesWithTheirValidity() throws Exception {
        // The default student, whose single subscribed class shows as X in the list.
        SmartSchoolMenuActivity hub = loggedIn();
        SubscriptionActivity subscriptions = subscriptions(hub);
        RecyclerView list = subscriptions.findViewById(R.id.subscriptionList);
        assertEquals(Arrays.asList("ACADSPRO ACADEMY X"), rows(list, R.id.txtboardclassname));
        // Expected end date is now plus 300 days: 300 × 86,400,000 ms = 25,920,000,000 ms, beyond
        // int range, hence the long literal; only the yyyy/MM/dd prefix is compared because the
        // row may show more after the date.
        String validTill = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 300 * 86400_000L));
        assertTrue(rows(list, R.id.txtvaliddate).get(0).startsWith(validTill));
        assertEquals(View.VISIBLE, subscriptions.findViewById(R.id.btnbuysubscription).getVisibility());

        // The hub's subscribe button is a second route to the same screen; next() fails if that
        // activity is not started.
        hub.findViewById(R.id.btnsubscribe).performClick();
        next(SubscriptionActivity.class);
    }

    @Test
    public void choosingAClassOpensItsPlanWithThePricesFromTheServer() throws Exception {
        // The label is the text on the class grid's button; every value asserted below comes from
        // the backend's answer, passed to the plan screen as intent extras.
        SubscriptionDetailActivity plan = plan(subscriptions(loggedIn()), "9th (365 Days)");
        Intent extras = plan.getIntent();
        assertEquals("ACADSPRO ACADEMY", extras.getStringExtra("board_name"));
        assertEquals("9th", extras.getStringExtra("standard_name"));
        assertEquals("3999", extras.getStringExtra("price"));
        assertEquals("2999", extras.getStringExtra("price_off"));
        assertEquals("Class 9 full course", extras.getStringExtra("description"));
        assertEquals("365", extras.getStringExtra("validity"));
        assertEquals("2", extras.getStringExtra("course_id"));
        // The plan title joins board and class with " - ".
        assertEquals("ACADSPRO ACADEMY - 9th", ((TextView) plan.findViewById(R.id.txtplanname)).getText().toString());
        assertEquals("rzp_test_standin", AppPreference.getLiveKey(plan));
        assertEquals("accounts@institute.example", AppPreference.getRazorEmailId(plan));
    }

    @Test
    public void anUnpaidAnswerShowsTheFailureAndAddsNoClass() throws Exception {
        SubscriptionDetailActivity plan = plan(subscriptions(loggedIn()), "9th (365 Days)");
        plan.findViewById(R.id.btnpay).performClick();
        // Any dialog counts here; its tv_msg view carries the gateway's failure text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("Payment failed: Payment not completed", message.getText().toString());
        // After a failed payment there is neither a subscription row for course 2 nor a payment
        // row for the student.
        assertNull(StandIn.row("subscription", "username", TestSupport.STUDENT, "course_id", "2"));
        assertNull(StandIn.row("payment", "username", TestSupport.STUDENT));
        // Earlier intents were consumed by next(), so null here means the failure started no
        // further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPaidAnswerAddsTheClassAndTheHubListsIt() throws Exception {
        // Must be set before pay is pressed.
        GatewayAnswer.paid(true);
        // BUYER holds a trial of class 10, so buying class 9 leaves two classes.
        SubscriptionDetailActivity plan = plan(subscriptions(loggedIn(BUYER, "buyer123")), "9th (365 Days)");
        plan.findViewById(R.id.btnpay).performClick();
        // The success screen's done button returns the app to the hub, which is rebuilt from that
        // intent.
        next(SubscriptionSuccess.class).findViewById(R.id.done_bn).performClick();
        SmartSchoolMenuActivity hub = next(SmartSchoolMenuActivity.class);

        NavigationView drawer = hub.findViewById(R.id.nav_view);
        // The hub's class switcher lives in the drawer's first header view, one rdbtncourse row
        // per subscribed class.
        RecyclerView classes = drawer.getHeaderView(0).findViewById(R.id.horizontal_recycler_view);
        assertEquals(Arrays.asList("ACADSPRO ACADEMY - IX", "ACADSPRO ACADEMY - X"), rows(classes, R.id.rdbtncourse));
        Map<String, String> bought = StandIn.row("subscription", "username", BUYER, "course_id", "2");
        // trial "0" marks the bought class as paid, and the amount recorded is the discounted 2999
        // rather than the 3999 list price.
        assertEquals("0", bought.get("trial"));
        assertEquals("2999", StandIn.row("payment", "username", BUYER).get("amount"));
    }
}
