package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.NestMessageBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job M28: the nest's message board lists the messages and posts a new one after the pinned ones. */
@RunWith(RobolectricTestRunner.class)
public class LoversMessageBoardActivityTest {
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
    public void messageWrittenInTheInputIsPostedAndListedBelowThePinnedOne() throws Exception {
        // as the own nest's board badge opens it
        AppCompatActivity nest = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoversMessageBoardActivity.Launcher.launch(nest, "n1", true, false);
        Intent open = shadowOf(nest).getNextStartedActivity();
        LoversMessageBoardActivity board = Robolectric.buildActivity(LoversMessageBoardActivity.class, open).setup().get();
        Screens.waitFor(() -> server.last("/v1/nestLeave/n1") != null && Screens.texts(Screens.decor(board)).contains("祝你们幸福"));

        Screens.click(board.findViewById(R.id.tv_send_message));
        DialogFragment input = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("lover_msg_board_input");
        Dialog dialog = input.requireDialog();
        ((EditText) dialog.findViewById(R.id.inputView)).setText("早日办婚礼");
        // the input shows the keyboard 300 ms after it opens
        long opened = android.os.SystemClock.uptimeMillis();
        Screens.waitFor(() -> android.os.SystemClock.uptimeMillis() - opened > 400);
        Screens.click(dialog.findViewById(R.id.btn_send));

        Screens.waitFor(() -> Screens.texts(Screens.decor(board)).contains("早日办婚礼"));
        JsonObject posted = server.requests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/v1/nestLeave"))
                .reduce((a, b) -> b).get().json().getAsJsonObject();
        assertEquals("n1", posted.get("nestId").getAsString());
        assertEquals("早日办婚礼", posted.get("content").getAsString());
        // the new message comes after the pinned one, before the older ones
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(3, rows.getData().size());
        assertEquals("早日办婚礼", ((NestMessageBoard) rows.getData().get(1)).getContent());
        assertEquals("祝你们幸福", ((NestMessageBoard) rows.getData().get(2)).getContent());
    }
}
