/*
 * Lets the player use or buy one of two identity cards during a timed identity rob. initData asks
 * the presenter for both cards' prices, starts the closing countdown and fills both slots from the
 * rob message. The prices arrive later through the two setters, and fixed amounts are used until
 * they do. A click either sends the rob request with an owned card and disables both buttons, or
 * buys the card. After a successful purchase it refreshes the counts and clicks the same button
 * again so the new card gets used. Purchase subscriptions live in one CompositeDisposable that
 * dismiss disposes.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiClient;
import com.zenmelin.oao.http.ApiResponse;
import com.zenmelin.oao.http.request.BuyGoodsRequest;
import com.zenmelin.oao.http.result.BuyResult;
import com.zenmelin.oao.http.result.GoodsInfo;
import com.zenmelin.oao.http.result.GoodsItem;
import com.zenmelin.oao.manager.ItemManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.GameModuleUtil;
import com.zenmelin.oao.module.game.wolf.GameSession;
import com.zenmelin.oao.module.game.wolf.mvp.contract.RoomPresenter;
import com.zenmelin.oao.util.GoodsHelper;
import com.zenmelin.oao.util.StringUtil;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

import java.util.Locale;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 抢身份：选择或购买身份卡
 */

public class VieCardDialog extends CompatDialog implements View.OnClickListener {

    /**
     * Loads goods prices and sends the rob request.
     */
    private final RoomPresenter presenter;
    private final int countdownSeconds;
    /**
     * Rob message whose item list supplies the two offered cards; refreshCards requires exactly
     * two items.
     */
    private final Room.SRobIdentity robIdentity;
    /**
     * Created in the constructor and disposed in dismiss; once disposed, any new purchase
     * subscription is disposed as soon as it is added.
     */
    private CompositeDisposable disposables;

    public VieCardDialog(Context context,
                         RoomPresenter presenter,
                         int countdownSeconds,
                         Room.SRobIdentity robIdentity) {
        super(context);
        this.presenter = presenter;
        this.countdownSeconds = countdownSeconds;
        this.robIdentity = robIdentity;
        disposables = new CompositeDisposable();
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_vie_card");
    }

    private TextView countdownView;
    private ImageView card01Image;
    private ImageView card02Image;
    private TextView card01Text;
    private TextView card02Text;

    private View card01Button;
    private View card02Button;

    private TextView freeWolfCardPrice;
    private TextView priesthoodCardPrice;

    /**
     * Price supplied by the setter; while it is null, onClick and buyCard fall back to 80 for the
     * first card and 150 for the second.
     */
    private GoodsInfo.Price freeWolfCardInfo;
    private GoodsInfo.Price priesthoodCardInfo;
    private TextView remainView;

    @Override
    protected void initView(View contentView) {
        countdownView = (TextView) contentView.findViewById(ResourceHelper.getViewId("timeView"));
        card01Image = (ImageView) contentView.findViewById(ResourceHelper.getViewId("image01"));
        card02Image = (ImageView) contentView.findViewById(ResourceHelper.getViewId("image02"));
        card01Text = (TextView) contentView.findViewById(ResourceHelper.getViewId("text01"));
        card02Text = (TextView) contentView.findViewById(ResourceHelper.getViewId("text02"));
        remainView = (TextView) contentView.findViewById(ResourceHelper.getViewId("remainView"));
        freeWolfCardPrice = (TextView) contentView.findViewById(ResourceHelper.getViewId("free_wolf_card_price"));
        priesthoodCardPrice = (TextView) contentView.findViewById(ResourceHelper.getViewId("priesthood_card_price"));

        card01Button = contentView.findViewById(ResourceHelper.getViewId("click01"));
        card01Button.setOnClickListener(this);
        card02Button = contentView.findViewById(ResourceHelper.getViewId("click02"));
        card02Button.setOnClickListener(this);
    }

    @Override
    protected void setupWindow(Dialog dlg, Window win) {
        super.setupWindow(dlg, win);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ScreenUtil.getScreenWidth(getContext());
        win.setAttributes(params);
    }

    @Override
    protected void initData() {
        // Prices for both card ids are requested here and expected back through
        // setFreeWolfCardInfo and setPriesthoodCardInfo, which write to views and so need initView
        // to have run.
        presenter.loadGoodsInfo("11003");
        presenter.loadGoodsInfo("11004");
        startCountdown((long) countdownSeconds);
        // Not cancelable, so the back key does not close it while the countdown runs.
        setCancelable(false);
        // rewarded false draws both cards with the normal images.
        refreshCards(false);
    }

    public void refreshCards(boolean rewarded) {
        // Any item count other than two closes the dialog at once, since both slots read items 0
        // and 1.
        if (robIdentity.getItemsCount() != 2) {
            dismiss();
            return;
        }
        // Views may not exist yet if this public method runs before initView; in that case nothing
        // is drawn.
        if (card01Image == null) {
            return;
        }
        Defined.Item card01 = robIdentity.getItems(0);
        card01Image.setImageResource(getCardImage(card01.getItemId(), rewarded));
        int count0 = UserSession.getInstance().getUser().getItemCount(card01.getItemId());
        // The owned count is read from the user session on every refresh, so calling this after a
        // purchase shows the new total.
        card01Text.setText(StringUtil.format("你拥有 %d", count0));
        // The tag carries the offered item so onClick can pass its id to the rob request.
        card01Button.setTag(card01);

        Defined.Item card02 = robIdentity.getItems(1);
        card02Image.setImageResource(getCardImage(card02.getItemId(), rewarded));
        int count1 = UserSession.getInstance().getUser().getItemCount(card02.getItemId());
        card02Text.setText(StringUtil.format("你拥有 %d", count1));
        card02Button.setTag(card02);
    }

    /**
     * Maps the two known ids to drawables, and gray picks the second image of each pair; any other
     * id returns 0.
     */
    private int getCardImage(String itemId, boolean gray) {
        if (gray) {
            if ("11003".equals(itemId)) {
                return ResourceHelper.getDrawableId("ui_picture_ka_02");
            } else if ("11004".equals(itemId)) {
                return ResourceHelper.getDrawableId("ui_picture_ka_04");
            }
        } else {
            if ("11003".equals(itemId)) {
                return ResourceHelper.getDrawableId("ui_picture_ka_01");
            } else if ("11004".equals(itemId)) {
                return ResourceHelper.getDrawableId("ui_picture_ka_03");
            }
        }
        return 0;
    }

    @Override
    protected void onCountdownTick(int seconds) {
        super.onCountdownTick(seconds);
        if (countdownView != null) {
            // Shows the remaining seconds from the base countdown, so 5 becomes "5s 后关闭"; the null
            // check covers ticks that come before initView.
            countdownView.setText(String.format(Locale.getDefault(), "%ds 后关闭", seconds));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Room info may be null; then an owned card is not sent, but both buttons are still
        // disabled.
        Room.SRoomInfo room = GameSession.getInstance().getRoomInfo();
        // Only the first button is matched by id; any other view goes down the second-card path.
        if (v.getId() == ResourceHelper.getViewId("click01")) {
            // Ownership is checked against the item in the rob message, not the button tag.
            if (UserSession.getInstance().getUser().getItemCount(robIdentity.getItems(0).getItemId()) > 0) {
                Defined.Item item = (Defined.Item) card01Button.getTag();
                if (item != null && presenter != null && room != null && room.getYourNumber() > 0) {
                    presenter.robIdentity(room, room.getYourNumber(), item.getItemId());
                }
                // Listeners are removed after one use, so neither button can send a second rob
                // request.
                card01Button.setOnClickListener(null);
                card02Button.setOnClickListener(null);
            } else {
                // Coins are compared with the loaded price, or 80 if none has arrived; with 100
                // coins and no price, 100 >= 80, so the purchase goes ahead.
                if (UserSession.getInstance().getUser().getCoins() >= (freeWolfCardInfo == null ? 80 : freeWolfCardInfo.price)) {
                    // Type 1 tells buyCard which fallback price to use and which button to click
                    // after success.
                    buyCard(1, "11003", freeWolfCardInfo);
                } else {
                    ToastUtil.showShortToast("金币不足，请先到商城充值或者兑换");
                }
            }
        } else {
            if (UserSession.getInstance().getUser().getItemCount(robIdentity.getItems(1).getItemId()) > 0) {
                Defined.Item item = (Defined.Item) card02Button.getTag();
                if (item != null && presenter != null && room != null && room.getYourNumber() > 0) {
                    presenter.robIdentity(room, room.getYourNumber(), item.getItemId());
                }
                card01Button.setOnClickListener(null);
                card02Button.setOnClickListener(null);
            } else {
                // Same check for the second card, with a fallback of 150.
                if (UserSession.getInstance().getUser().getCoins() >= (priesthoodCardInfo == null ? 150 : priesthoodCardInfo.price)) {
                    buyCard(2, "11004", priesthoodCardInfo);
                } else {
                    ToastUtil.showShortToast("金币不足，请先到商城充值或者兑换");
                }
            }
        }
    }

    /**
     * Buys one unit of the card. With no loaded price the request uses the fixed price for the
     * type and currency id "10002"; otherwise it uses the loaded price and currency.
     */
    private void buyCard(final int type, String id, GoodsInfo.Price cardInfo) {
        BuyGoodsRequest buyCard = null;
        if (cardInfo == null) {
            if (type == 1) {
                buyCard = BuyGoodsRequest.create(null, id, "1", 80, "10002");
            } else {
                buyCard = BuyGoodsRequest.create(null, id, "1", 150, "10002");
            }
        } else {
            buyCard = BuyGoodsRequest.create(null, id, "1", cardInfo.price, cardInfo.currencyId);
        }
        Disposable subscription = ApiClient.getApi().buyGoods(buyCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<BuyResult.Data>>() {
                    @Override
                    public void a(ApiResponse<BuyResult.Data> apiResponse) throws Exception {
                        if (apiResponse.isSuccess()) {
                            // A success with no goods listed is treated as a failed purchase.
                            if (apiResponse.data.goods == null || apiResponse.data.goods.size() <= 0) {
                                ToastUtil.showShortToast("购买失败");
                                return;
                            }
                            // Goods are applied before the loop below writes item counts.
                            GoodsHelper.applyGoods(apiResponse.data.goods);
                            for (GoodsItem goodsMap : apiResponse.data.goods) {
                                // Goods ids "10002" and "10001" are skipped; every other returned
                                // good has its count written through grantItem.
                                if (!goodsMap.id.equals("10002")
                                        && !goodsMap.id.equals("10001")) {
                                    grantItem(String.valueOf(goodsMap.count), goodsMap.id);
                                }
                            }
                            GameModuleUtil.notifyEvent(23);
                            // If the purchase raised the owned count above zero, the performClick
                            // below takes the rob branch instead of buying again; owning 0 and
                            // buying 1 gives a count of 1, so the click sends the rob.
                            refreshCards(false);
                            if (type == 1) {
                                card01Button.performClick();
                            } else {
                                card02Button.performClick();
                            }
                        } else {
                            ToastUtil.showShortToast(apiResponse.msg);
                        }
                    }
                });
        // Added after subscribing; if dismiss has already run, the add disposes it at once.
        disposables.add(subscription);
    }

    private void grantItem(String itemCount, String itemId) {
        // The count arrives as the string form of goodsMap.count and is parsed back to an int
        // here.
        int count = Integer.parseInt(itemCount);
        ItemManager.getInstance().updateItemCount(itemId, count);
    }

    public void setFreeWolfCardInfo(GoodsInfo.Price freeWolfCardInfo) {
        // Writes the view before storing the price, so this must not be called before initView.
        freeWolfCardPrice.setText(String.valueOf(freeWolfCardInfo.price));
        this.freeWolfCardInfo = freeWolfCardInfo;
    }

    public void setPriesthoodCardInfo(GoodsInfo.Price priesthoodCardInfo) {
        priesthoodCardPrice.setText(String.valueOf(priesthoodCardInfo.price));
        this.priesthoodCardInfo = priesthoodCardInfo;
    }

    @Override
    public void dismiss() {
        // Super runs first, then pending purchases are disposed so their results don't reach the
        // closed dialog.
        super.dismiss();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
