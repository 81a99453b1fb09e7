package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.store.data.PropItemsSimple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job M27: the couple screen picks the partner from the marry list and proposes with a ring. */
@RunWith(RobolectricTestRunner.class)
public class LoversMainActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void proposalWithARingOpensTheLetterForThePartner() throws Exception {
        server.setData("/v1/marriage/cp_info", JsonParser.parseString("{\"id\":\"\",\"cpType\":0}"));
        server.setData("/v1/bagpackV2", JsonParser.parseString("{\"uid\":\"20000001\",\"oaoCoin\":0,\"charmCoin\":0,\"items\":["
                + "{\"metaId\":\"r1\",\"type\":\"wedding_ring\",\"amount\":1,\"validT\":-1,\"expT\":-1,\"name\":\"真爱婚戒\"}]}"));
        // as the bond screen's CP action opens it for the chat partner
        AppCompatActivity bond = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoversMainActivity.Launcher.start(bond, new SimpleUser("20000002", "汤友二号", "", 2), null);
        Intent open = shadowOf(bond).getNextStartedActivity();
        LoversMainActivity screen = Robolectric.buildActivity(LoversMainActivity.class, open).setup().get();
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring") != null);
        assertTrue(server.last("/v1/marriage/marry_list_v2") != null);
        String tips = ((android.widget.TextView) screen.findViewById(R.id.marry_tips)).getText().toString();
        assertEquals("守护值达到3000就可以向TA求婚了哦", tips);

        DialogFragment rings = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring");
        ShadowDialog.reset();
        Screens.click(rings.requireDialog().findViewById(R.id.btnSend));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog vow = ShadowDialog.getLatestDialog();
        ((EditText) vow.findViewById(R.id.inputView)).setText("愿与你风雨同路");
        Screens.click(vow.findViewById(R.id.alert_btn_ok));

        Intent letter = shadowOf(screen).getNextStartedActivity();
        assertEquals(WritingPaperActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals("愿与你风雨同路", letter.getStringExtra("content"));
        assertEquals("20000002", ((SimpleUser) letter.getParcelableExtra("marryUser")).getId());
        assertEquals("r1", ((PropItemsSimple) letter.getParcelableExtra("keepsake")).getMetaId());
    }
}
