/*
 * Covers PostRedPocketActivity in two set-ups, each built from an intent made by hand. In the
 * red-packet case, a ChatOne extra names the recipient, and the test picks the second amount and
 * types a blessing. The Alipay method in the PaymentMethodDialog that RedEnvelopeFragment holds as
 * a child fragment must then post a pre-order carrying product, recipient, blessing and pay type.
 * In the rain case, no user extra is given, and the first tab's text colour must reach a contrast
 * of at least 3 against the strip behind it.
 */
package com.zenmelin.oao.module.payment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment.RedPocketType;
import standin.StandInServer;

/** Job P16: a red packet to the chat peer: amount chosen, blessing typed, paid by Alipay (the pre-order). */
@RunWith(RobolectricTestRunner.class)
public class PostRedPocketActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Clearing after logIn leaves only this test's requests for the pre-order lookup.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void redPacketToTheChatPeerOrdersWithRecipientAndBlessing() throws Exception {
        // as RedPacketAction starts it from the chat input
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostRedPocketActivity.class)
                .putExtra("EXTRA_TYPE", RedPocketType.RED_POCKET).putExtra("EXTRA_SHOW_PWD", false)
                .putExtra("EXTRA_USER", new ChatOne("", "汤友二号", "20000002"));
        // The ChatOne extra's third value, 20000002, is the uid the order must carry as toUid.
        PostRedPocketActivity activity = Robolectric.buildActivity(PostRedPocketActivity.class, intent).setup().get();
        Screens.waitFor(() -> {
            // The list is looked up inside the wait because it may not exist yet. getChildCount
            // counts attached rows, so two means both amounts are on screen.
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView amounts = activity.findViewById(R.id.recyclerView);
        // Child 1 is the second amount, which leads to the dialog tag oao_red_pocket_30.
        Screens.click(amounts.getChildAt(1));
        ((EditText) activity.findViewById(R.id.inputView)).setText("大吉大利");
        Screens.click(activity.findViewById(R.id.btn_post));

        // The payment dialog lives in RedEnvelopeFragment's child fragment manager, not the
        // activity's, so it is searched for there by tag.
        Fragment page = Screens.fragment(activity.getSupportFragmentManager(), RedEnvelopeFragment.class);
        Screens.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("oao_red_pocket_30") != null);
        PaymentMethodDialog pay = (PaymentMethodDialog) page.getChildFragmentManager().findFragmentByTag("oao_red_pocket_30");
        // requireView throws if the dialog has no view yet. Inside waitFor, the list is read again
        // on each check until both methods are attached.
        Screens.waitFor(() -> ((RecyclerView) pay.requireView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        Screens.click(((RecyclerView) pay.requireView().findViewById(R.id.recyclerView)).getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/order/pre_order/ali") != null);
        // The body is URL-decoded as UTF-8 before matching, so the Chinese blessing is compared as
        // typed rather than percent-encoded.
        String body = java.net.URLDecoder.decode(server.last("/v1/order/pre_order/ali").body, "UTF-8");
        // The decoded body is the failure message. All four fields must be present, in any order.
        assertTrue(body, body.contains("productId=oao_red_pocket_30") && body.contains("toUid=20000002")
                && body.contains("bless=大吉大利") && body.contains("payType=RED_POCKET"));
    }

    /** The live room's red-packet rain page (RedPocketRainAction's extras): two tabs, the selected label readable on the strip. */
    @Test
    public void rainPageTabsShowTheSelectedLabelReadably() throws Exception {
        // The rain page gets EXTRA_SHOW_PWD true and no EXTRA_USER.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostRedPocketActivity.class)
                .putExtra("EXTRA_TYPE", RedPocketType.RED_POCKET_RAIN).putExtra("EXTRA_SHOW_PWD", true);
        PostRedPocketActivity activity = Robolectric.buildActivity(PostRedPocketActivity.class, intent).setup().get();
        android.view.ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // The strip's child 0 is the tab whose text colour is tested.
        android.widget.TextView selected = (android.widget.TextView) tabs.getChildAt(0);
        // The wait needs both tabs present and the strip shown before colours are compared.
        Screens.waitFor(() -> tabs.getChildCount() == 2 && tabs.isShown());
        // the page under the strip is white where the strip has no colour of its own
        int strip = tabs.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) tabs.getBackground()).getColor() : android.graphics.Color.WHITE;
        // ColorUtils.calculateContrast returns the ratio of the two colours' relative luminances,
        // from 1 to 21, and throws if the background colour is translucent. 3 is the lowest ratio
        // accepted.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(selected.getCurrentTextColor(), strip) >= 3);
    }
}
