package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.SubscriptionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A rule of the class list that no job's data reaches: a class code that is not a number (LKG)
 * is shown as it is, a number as a Roman numeral.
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
