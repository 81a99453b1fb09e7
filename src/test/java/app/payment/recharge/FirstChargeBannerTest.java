package app.payment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.payment.FirstChargeBannerLayer;
import com.zenmelin.oao.module.payment.GamePaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Job P14: the home tab's first-charge icon for an unclaimed offer opens the offer, whose picture leads to the recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeBannerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void unclaimedOfferShowsTheIconAndItsOffer() throws Exception {
        // a device up longer than the offer's refetch interval (10 min)
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
        HomeActivity home = Screens.home();
        View icon = home.findViewById(R.id.iv_first_charge);
        Screens.waitFor(() -> icon.getVisibility() == View.VISIBLE);

        Screens.click(icon);
        // (home's start also offers the teen mode in a dialog of its own)
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FirstChargeBannerLayer));
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FirstChargeBannerLayer).findFirst().get();
        String amounts = String.join("|", Screens.texts(offer.findViewById(R.id.layout)));
        assertEquals("6|30", amounts);
        Screens.click(offer.findViewById(R.id.imageView));
        assertEquals(GamePaymentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The offer picture's rounding, for a picture decoded at another size than the view asks: it is filled to its own edges and its own corners are cut. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundingFitsAPictureDecodedAtAnotherSize() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Bitmap rounded = new FirstChargeBannerLayer.RoundTransformation(context, false, 13f)
                .transform(context, BitmapResource.obtain(picture, Glide.get(context).getBitmapPool()), 100, 50).get();
        assertEquals(Color.RED, rounded.getPixel(150, 75));
        assertEquals(0, Color.alpha(rounded.getPixel(199, 99)));
    }
}
