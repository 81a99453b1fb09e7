package app.dialog5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.module.chat.MessageFragment;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.account2.LoginRepository;
import app.net.ApiClient;
import standin.StandInServer;

/** Job M2: the message tab's "more" opens AddFriendDialog; the typed id is looked up and its profile opens. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        String phone = "13800000001";
        String code = ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst().data;
        new LoginRepository().startPhoneLogin(phone, code).blockingFirst();
        server.clearRequests();
    }

    @Test
    public void typedIdIsLookedUpAndItsProfileOpens() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup end = fragment.requireView().findViewById(R.id.title_end_layout);
        end.getChildAt(end.getChildCount() - 1).performClick();
        AddFriendDialog dialog = (AddFriendDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("20000002");
        dialog.findViewById(R.id.alert_btn_ok).performClick();

        Screens.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertNotNull(server.last("/v1/userOao/20000002"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivityV2.class.getName(), started.getComponent().getClassName());
        UserResponse.DetailResponse detail = started.getParcelableExtra("detail");
        assertEquals("汤友二号", detail.getUser().nickname);
    }
}
