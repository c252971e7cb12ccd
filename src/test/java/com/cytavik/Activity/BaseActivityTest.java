package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.SubscriptionAdapter;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.utils.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The shared rules of BaseActivity that the log-in, hub and class-list jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String field(String value) {
        return activity.generate_size_string(value) + value;
    }

    /** Two subscriptions as the server sends them after its first "found": LKG for life, 9th until a date. */
    private String subscriptionList() {
        return "found" + field("2")
                + field("1") + field("0") + field("1") + field("ACADSPRO ACADEMY") + field("LKG")
                + field("acads") + field("LKG") + field("English,english")
                + field("0") + field("1767225599") + field("1") + field("ACADSPRO ACADEMY") + field("9th")
                + field("acads") + field("9") + field("Maths,maths:Science,science");
    }

    @Test
    public void aListWrittenWithLengthPrefixesIsParsedBackAndStored() {
        assertEquals("0016", activity.generate_size_string("ACADSPRO ACADEMY"));
        String list = subscriptionList();

        activity.prepare_for_login_view(list);

        List<UserSubscriptionList> parsed = BaseActivity.userSubscriptionList;
        assertEquals(2, parsed.size());
        assertEquals("LKG", parsed.get(0).getStandardName());
        assertEquals("Unlimited", parsed.get(0).getValidTill());
        assertEquals(1, (int) parsed.get(1).getIsAllowed());
        assertEquals("1767225599", parsed.get(1).getValidTillnumber());
        assertEquals("Maths,maths:Science,science", parsed.get(1).getSubjectCode());
        // the fields hold the last subscription, which log-in makes the current class
        assertEquals("9th", activity.standard_name_local);
        assertEquals("9", activity.standard_code);
        assertEquals(list, AppPreference.getUsersubscription(activity));
    }

    @Test
    public void aStoredListThatIsNotFoundGivesNoSubscription() {
        activity.prepare_for_login_view("");

        assertTrue(BaseActivity.userSubscriptionList.isEmpty());
    }

    @Test
    public void onlyTrailingBlanksAndLineEndsAreStrippedFromAReply() {
        assertEquals(" found 0001", activity.correct_returnstring(" found 0001 \r\n\n "));
    }

    @Test
    public void aClassCodeThatIsNotANumberIsShownAsItIs() {
        activity.prepare_for_login_view(subscriptionList());
        SubscriptionAdapter adapter = new SubscriptionAdapter(activity, BaseActivity.userSubscriptionList);

        assertEquals("ACADSPRO ACADEMY LKG", label(adapter, 0));
        assertEquals("ACADSPRO ACADEMY IX", label(adapter, 1));
    }

    private String label(SubscriptionAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), position);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.txtboardclassname)).getText().toString();
    }
}
