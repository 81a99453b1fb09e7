/*
 * Shows one item's details in a centred dialog and runs the action for it, in one of three modes
 * picked by the constructor's dialogMode: buying shop goods, using or equipping a backpack item,
 * or trading diamonds for coins. initView binds the views, fills them from goodsInfo or itemSimple
 * according to the mode, and attaches a confirm handler that calls one of the request methods. A
 * quantity field with decrease, increase and max buttons feeds the buy and exchange handlers and
 * is capped at 999. Successful requests update WalletManager, UserSession, ItemUtil or the
 * listener and then dismiss the dialog, and onDismiss stops any running SVGA animation.
 */
package com.zenmelin.oao.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event2.HeadWearEvent;
import app.net.ApiClient;
import com.zenmelin.oao.http.ApiResponse;
import com.zenmelin.oao.http.observer.HttpObserver;
import com.zenmelin.oao.http.request.BuyGoodsRequest;
import com.zenmelin.oao.http.request.UseGoodsRequest;
import com.zenmelin.oao.http.result.BagpackResponse;
import com.zenmelin.oao.http.result.CoupleInfo;
import com.zenmelin.oao.http.result.PurchaseResponse;
import com.zenmelin.oao.http.result.RewardItem;
import com.zenmelin.oao.http.result.ShopResponse;
import com.zenmelin.oao.http.result.UseResult;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.WalletManager;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.module.game.GameModuleUtil;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.util.ItemUtil;
import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.DateUtil;
import app.image.transform.GlideApp;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Each of the three modes sets its own confirm-button text, enabled state and click handler, so
 * the same layout serves all of them.
 */
public class GoodsDetailDialog extends CompatDialog implements View.OnClickListener {
    /**
     * Read only when dialogMode is 1, where initView dereferences it without a null check.
     */
    private ShopResponse.Goods goodsInfo;
    /**
     * Collects the subscriptions from reportRecharge, checkAndUseRing, useItem and equipItem;
     * created in initView, so onDismiss null-checks it in case the dialog is dismissed earlier.
     */
    private CompositeDisposable disposables;
    private TextView goodsName;
    private TextView validTime;
    private TextView goodsNum;
    private TextView goodsDetail;
    private ImageView goodsImage;
    private LinearLayout goodsNumLayout;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private ImageView maxButton;
    private EditText goodsNumEdit;
    private LinearLayout priceLayout;
    private TextView priceText;
    private WFTextView confirmButton;
    private ImageView closeButton;
    /**
     * Read only when dialogMode is 2; bindItem and the use and equip requests take the id, type,
     * category and counts from it.
     */
    private BagpackResponse.ItemsSimple itemSimple;
    // 1: shop goods, 2: backpack item, 3: diamond-to-coin exchange
    private int dialogMode;
    /**
     * Scratch value for the quantity buttons. Each click re-reads it from the text field, so
     * typing by hand never leaves it stale.
     */
    private int currentNum;
    /**
     * Number of whole units the wallet can pay for. It is computed once in mode 1 and stays 0 in
     * the other modes or for an unknown currency.
     */
    private int maxBuyable;
    private SVGAImageView svgaView;

    /**
     * Index of the item in the caller's list, handed back unchanged through the listener
     * callbacks.
     */
    private int position;
    /**
     * May be null; every callback site checks it before calling.
     */
    private GoodsActionListener listener;

    @Override
    protected int getLayoutId() {
        // The layout is found by name at runtime rather than through a generated R constant.
        return ResourceHelper.getLayoutId("dialog_goods_detail");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View v) {
        // Must exist before any request method runs, because each of them adds its subscription
        // here.
        disposables  = new CompositeDisposable();
        goodsImage = findViewById(ResourceHelper.getViewId("goods_img_iv"));
        goodsName = findViewById(ResourceHelper.getViewId("goods_name_tv"));
        validTime = findViewById(ResourceHelper.getViewId("valid_time_tv"));
        goodsNum = findViewById(ResourceHelper.getViewId("goods_num_tv"));
        goodsDetail = findViewById(ResourceHelper.getViewId("goods_detail_tv"));
        goodsNumLayout = findViewById(ResourceHelper.getViewId("goods_detail_num_ll"));
        decreaseButton = findViewById(ResourceHelper.getViewId("goods_num_decrease"));
        increaseButton = findViewById(ResourceHelper.getViewId("goods_num_increase"));
        maxButton = findViewById(ResourceHelper.getViewId("goods_num_max"));
        goodsNumEdit = findViewById(ResourceHelper.getViewId("goods_num_edit"));
        // setSelection(1) puts the cursor after the first character, so the layout must give the
        // field at least one character of default text. The parseInt further down also needs that
        // text to be numeric.
        goodsNumEdit.setSelection(1);
        priceLayout = findViewById(ResourceHelper.getViewId("goods_price_ll"));
        priceText = findViewById(ResourceHelper.getViewId("goods_price_tv"));
        confirmButton = findViewById(ResourceHelper.getViewId("btn_sure"));
        svgaView = findViewById(ResourceHelper.getViewId("svg_view"));
        closeButton = findViewById(ResourceHelper.getViewId("btn_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Shop mode: price, currency icon, buy handler and either an image or a ring animation.
        if (dialogMode == 1) {
            // Goods with activityType 1 can only be earned through an event. Price and quantity
            // are hidden, the button is disabled, and no click handler is attached.
            if (goodsInfo.activityType == 1) {
                goodsName.setText("活动商品"+goodsInfo.name);
                priceLayout.setVisibility(View.GONE);
                goodsNumLayout.setVisibility(View.GONE);
                confirmButton.setText("通过活动获取");
                confirmButton.setEnabled(false);
            } else {
                goodsName.setText(goodsInfo.name);
                priceText.setText(goodsInfo.price);
                // Currency "10001" is the one computeMaxBuyable counts with getDiamond, so it gets
                // the diamond icon; any other currency gets the coin icon.
                Drawable drawable = getContext().getResources().getDrawable(ResourceHelper.getDrawableId("10001".equals(goodsInfo.currencyId) ? "ui_icon_zuanshi" : "ui_icon_jinbi"));
                priceText.setCompoundDrawablesWithIntrinsicBounds(drawable,  null, null, null);
                confirmButton.setText("购买");
                confirmButton.setEnabled(true);
                // Computed once when the dialog opens, before the buy handler exists. Wallet
                // changes made while the dialog is open are not picked up.
                computeMaxBuyable();
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field or 0 only shows a toast. Any positive amount is then
                        // checked against maxBuyable before anything is sent.
                        String numger = goodsNumEdit.getText().toString().trim();
                        if (numger.isEmpty() || Integer.parseInt(numger) == 0) {
                            ToastUtil.showShortToast("请正确输入需要购买的数量");
                            return;
                        }
                        // Example: price "50" with 120 diamonds gives a maxBuyable of 2. Entering
                        // 2 sends the purchase, while entering 3 opens the shortage dialog.
                        if (Integer.parseInt(numger) <= maxBuyable) {
                            buyGoods2(numger);
                        } else {
                            String itemName = ItemUtil.getShortageTitle(goodsInfo.currencyId);
                            String content = ItemUtil.getShortageMessage(goodsInfo.currencyId);
                            // Shortage path: showing the confirm dialog reports with isClick true
                            // straight away (the call after this one). Confirming it reports again
                            // with isClick false and closes both the confirm dialog and this one.
                            DialogUtils.createConfirmDialog(getContext(), itemName, content, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    reportRecharge(goodsInfo.currencyId, false);
                                    dialog.dismiss();
                                    dismiss();
                                }
                            });
                            reportRecharge(goodsInfo.currencyId, true);
                        }
                    }
                });
            }
            goodsDetail.setText(goodsInfo.description);
            // Both ring types play an SVGA animation loaded from svgaUrl instead of the static
            // icon. Decoding runs asynchronously, and parse errors are ignored.
            if ("single_ring".equals(goodsInfo.type) || "wedding_ring".equals(goodsInfo.type)) {
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    parser.decodeFromURL(new URL(goodsInfo.svgaUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            svgaView.setVideoItem(videoItem);
                            svgaView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (MalformedURLException e) {
                    // A malformed URL is only logged. The visibility swap below still runs, so the
                    // image is hidden even if no animation arrives.
                    e.printStackTrace();
                }
                svgaView.setVisibility(View.VISIBLE);
                goodsImage.setVisibility(View.GONE);
            } else {
                GlideApp.with(getContext()).load(goodsInfo.icon).placeholder(0).error(0).into(goodsImage);
            }
            // Shop goods are always labelled permanent and show no owned count.
            validTime.setText("期限：永久");
            goodsNum.setVisibility(View.GONE);
        } else if (dialogMode == 2) {
            goodsNumLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            goodsName.setText(itemSimple.name);
            goodsDetail.setText(itemSimple.description);
            if ("single_ring".equals(itemSimple.type) || "wedding_ring".equals(itemSimple.type)) {
                SVGAParser parser = new SVGAParser(getContext());
                try {
                    parser.decodeFromURL(new URL(itemSimple.svgaUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            svgaView.setVideoItem(videoItem);
                            svgaView.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                svgaView.setVisibility(View.VISIBLE);
                goodsImage.setVisibility(View.GONE);
            } else {
                GlideApp.with(getContext()).load(itemSimple.icon).placeholder(0).error(0).into(goodsImage);
            }
            bindItem(itemSimple);
        } else if (dialogMode == 3) {
            goodsImage.setImageResource(ResourceHelper.getDrawableId("ui_picture_04"));
            goodsName.setText("10金币");
            validTime.setText("期限：永久");
            goodsNum.setVisibility(View.GONE);
            Drawable drawable = getContext().getResources().getDrawable(ResourceHelper.getDrawableId("ui_icon_zuanshi"));
            priceText.setCompoundDrawablesWithIntrinsicBounds(drawable,  null, null, null);
            priceText.setText("1");
            goodsDetail.setText("游戏的基础货币，多用于功能道具的购买，每1钻石可以兑换10金币");
            confirmButton.setText("兑换");
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String diamondNum = goodsNumEdit.getText().toString().trim();
                    if (diamondNum.isEmpty() || Integer.parseInt(diamondNum) == 0) {
                        ToastUtil.showShortToast("请正确输入需要购买的数量");
                        return;
                    }
                    // The wallet balance is read at click time. A zero balance and an amount above
                    // the balance get different toasts, and neither sends a request.
                    if (WalletManager.getInstance().getDiamond() > 0) {
                        if (Integer.parseInt(diamondNum) <= WalletManager.getInstance().getDiamond()) {
                            exchangeCoin2(diamondNum);
                        } else {
                            ToastUtil.showShortToast("钻石数量已经超出所拥有的数量~");
                        }
                    } else {
                        ToastUtil.showShortToast("您还没有可以兑换金币的钻石，请先购买钻石哦~");
                    }
                }
            });
        }
        // Seeds currentNum from the layout's default text, which is why that default must parse as
        // an integer.
        currentNum = Integer.parseInt(goodsNumEdit.getText().toString());
        goodsNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches must match the whole text, so this only fires when the field is
                // exactly "0". Clearing it calls the watcher again with "", which does not match,
                // so there is no loop.
                if (goodsNumEdit.getText().toString().matches("^0")) {
                    goodsNumEdit.setText("");
                    goodsNumEdit.setSelection(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or zero field counts as 2 here, so the decrement below shows 1.
                // Example: empty → 2 → 1.
                String numStr = goodsNumEdit.getText().toString().trim();
                if (numStr.isEmpty() || Integer.parseInt(numStr) == 0) {
                    currentNum = 2;
                } else {
                    currentNum = Integer.parseInt(numStr);
                }

                // 1 is the floor: at 1 the field is left alone and a toast is shown.
                if (currentNum == 1 || currentNum == 0) {
                    ToastUtil.showShortToast("商品数量不能够再少了哦~");
                } else {
                    currentNum --;
                    goodsNumEdit.setText(""+currentNum);
                    // Keeps the cursor after the last digit after the text is replaced.
                    goodsNumEdit.setSelection(String.valueOf(currentNum).length());
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = goodsNumEdit.getText().toString().trim();
                // An empty or zero field counts as 0, so one press shows 1. At 999 or more, only a
                // toast appears.
                if (numStr.isEmpty() || Integer.parseInt(numStr) == 0) {
                    currentNum = 0;
                } else {
                    currentNum = Integer.parseInt(numStr);
                }
                if (currentNum >= 999) {
                    ToastUtil.showShortToast("商品购买数量已达到最大限制");
                } else {
                    currentNum ++;
                    goodsNumEdit.setText(""+currentNum);
                    goodsNumEdit.setSelection(String.valueOf(currentNum).length());
                }
            }
        });
        maxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 clamps maxBuyable into 1..999. If nothing is affordable the field shows
                // 1, and confirming then leads to the shortage dialog. Example: maxBuyable 1500 →
                // 999, 7 → 7.
                if (dialogMode == 1) {
                    if (maxBuyable == 0) {
                        currentNum = 1;
                    } else if (maxBuyable >= 999) {
                        currentNum = 999;
                    } else {
                        currentNum = maxBuyable;
                    }
                } else if (dialogMode == 3) {
                    if (WalletManager.getInstance().getDiamond() >= 999) {
                        currentNum = 999;
                    } else {
                        int diamond = WalletManager.getInstance().getDiamond();
                        if (diamond <= 0) {
                            currentNum = 1;
                        } else {
                            currentNum = diamond;
                        }
                    }
                }
                goodsNumEdit.setText(""+currentNum);
                goodsNumEdit.setSelection(String.valueOf(currentNum).length());
            }
        });
    }

    /**
     * Integer division rounds down: 95 coins at price "20" gives 4. The price string must parse as
     * an integer, and a currency other than the two listed leaves maxBuyable as it was.
     */
    private void computeMaxBuyable() {
        if ("10001".equals(goodsInfo.currencyId)) {
            maxBuyable = WalletManager.getInstance().getDiamond()/Integer.parseInt(goodsInfo.price);
        } else if ("10002".equals(goodsInfo.currencyId)) {
            maxBuyable = WalletManager.getInstance().getCoin() /Integer.parseInt(goodsInfo.price);
        }
    }

    /**
     * Five wearable categories get an equip/unequip toggle, an expiry line and a fixed count of 1.
     * Every other item shows its stack count and, if usable, a use button. Name and description
     * are written last, after the mode-2 setup in initView has already set them.
     */
    private void bindItem(BagpackResponse.ItemsSimple item) {
        if ("decoration".equals(item.getCategory()) || "microphone".equals(item.getCategory()) ||
                "home_decor".equals(item.getCategory()) || "chat_bubble".equals(item.getCategory())
                || "enter_sp_effect".equals(item.getCategory())) {
            validTime.setVisibility(View.VISIBLE);
            // "-1" means no expiry. Any other value is parsed as a long and formatted by
            // DateUtil.formatDate.
            if (itemSimple.expireTime.equals("-1")) {
                validTime.setText("期限：永久");
            } else {
                validTime.setText("期限："+ DateUtil.formatDate(Long.parseLong(itemSimple.expireTime)));
            }
            if (itemSimple.equipped) {
                confirmButton.setText("卸下");
            } else {
                confirmButton.setText("使用");
            }
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "2" unequips an equipped item and "1" equips it. equipItem reads the same
                    // string to choose its success branch.
                    equipItem(itemSimple, itemSimple.equipped ? "2" : "1");
                }
            });
            goodsNum.setText("数量：1");
        } else {
            // The display is capped, so a count of 1500 shows as 999+. The true count is still
            // used by useItem.
            if (itemSimple.count > 999) {
                goodsNum.setText("数量：999+");
            } else {
                goodsNum.setText("数量："+itemSimple.count);
            }

            validTime.setText("期限：永久");
            if (itemSimple.usable) {
                confirmButton.setText("使用");
                confirmButton.setEnabled(true);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single rings go through the couple-status check first. Other usable
                        // items are used at once.
                        if ("single_ring".equals(itemSimple.type)) {
                            checkAndUseRing(itemSimple);
                        } else {
                            useItem(itemSimple);
                        }
                    }
                });
            } else {
                confirmButton.setText("不可使用");
                confirmButton.setEnabled(false);
            }
        }
        goodsDetail.setText(item.description);
        goodsName.setText(item.name);
    }

    /**
     * Sends a code combining currency and step: "10001" gives 2 when the shortage dialog appears
     * and 4 when it is confirmed, "10002" gives 1 and 3, and any other currency gives 0. The
     * response is ignored and errors are only logged.
     */
    private void reportRecharge(String goodsType, boolean isClick) {
        int item = 0;
        if ("10001".equals(goodsType)) {
            item = isClick ? 2 : 4;
        } else if ("10002".equals(goodsType)) {
            item = isClick ? 1 : 3;
        }
        Disposable disposable = ApiClient.getApi().shopRechargeReport(item)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Object>>() {
                    @Override
                    public void accept(ApiResponse<Object> apiResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.a(disposable);
    }

    /**
     * Looks up the user's couple info before using a single ring. Status 2 first asks for
     * confirmation, and any other status or null data goes straight to useItem. An unsuccessful
     * response only shows a toast, and nothing is used.
     */
    private void checkAndUseRing(final BagpackResponse.ItemsSimple item) {
        Disposable disposable = ApiClient.getApiService().getUserCoupleInfo(UserSession.getInstance().getUserId())
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<CoupleInfo>>() {
                    @Override
                    public void accept(ApiResponse<CoupleInfo> response) throws Exception {
                        if (response.isSuccess()) {
                            if (response.data != null) {
                                if (response.data.status == 2) {
                                    DialogUtils.createConfirmDialog(getContext(), null, "更换单身戒指后，原有戒指会消失，单身天数保留，将根据新戒指增加相应的数值", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            useItem(item);
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    useItem(item);
                                }
                            } else {
                                useItem(item);
                            }
                        } else {
                            ToastUtil.showShortToast("数据异常，请稍后刷新页面重试~");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

        disposables.a(disposable);
    }

    /**
     * Sends type "0" to the same useGoods endpoint that equipItem calls with "1" or "2". A
     * non-zero code shows the server's message.
     */
    private void useItem(final BagpackResponse.ItemsSimple item) {
        Disposable disposable = ApiClient.getNoticeApi().useGoods(UseGoodsRequest.create(itemSimple.id, "0"))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UseResult>>() {
                    @Override
                    public void accept(ApiResponse<UseResult> useResultApiResponse) throws Exception {
                        if (useResultApiResponse.code == 0) {
                            // A wedding ring the server reports as not used closes the dialog
                            // without a toast or callback.
                            if ("wedding_ring".equals(itemSimple.type) && !useResultApiResponse.data.used) {
                                dismiss();
                            } else {
                                ToastUtil.showShortToast("使用成功");
                                if (listener != null) {
                                    // A stack of 1 is gone after use, so the caller removes it.
                                    // Larger stacks get the remaining count taken from the
                                    // response, not computed locally.
                                    if (item.count == 1) {
                                        listener.onGoodsUsed(item);
                                    } else {
                                        listener.onCountChanged(position, useResultApiResponse.data.item.count);
                                    }
                                }
                                dismiss();
                            }
                        } else {
                            ToastUtil.showShortToast(useResultApiResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.a(disposable);
    }

    /**
     * On success, decoration and chat_bubble items also update the session user's profile. Then
     * the listener is called, ItemUtil's equipped flag is updated and the dialog is dismissed. On
     * failure the server message is shown and the dialog stays open.
     */
    private void equipItem(final BagpackResponse.ItemsSimple item, final String type) {
        Disposable disposable = ApiClient.getNoticeApi().useGoods(UseGoodsRequest.create(itemSimple.id, type))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UseResult>>() {
                    @Override
                    public void accept(ApiResponse<UseResult> itemSimpleApiResponse) throws Exception {
                        if (itemSimpleApiResponse.code == 0) {
                            if (type.equals("1")) {
                                ToastUtil.showShortToast("穿戴成功");
                                if ("decoration".equals(item.getCategory())) {
                                    // Equipping a decoration stores its icon as the head wear, and
                                    // unequipping stores an empty string.
                                    setHeadWear(itemSimple.icon);
                                } else if ("chat_bubble".equals(item.getCategory())){
                                    setBubble(item.id);
                                }
                                if (listener != null) {
                                    listener.onGoodsEquipChanged(position, itemSimple.getCategory(), true);
                                }
                                ItemUtil.setEquipped(itemSimple.id, itemSimple.type, true);
                            } else {
                                ToastUtil.showShortToast("卸下成功");
                                if ("decoration".equals(item.getCategory())) {
                                    setHeadWear("");
                                } else if ("chat_bubble".equals(item.getCategory())){
                                    setBubble("");
                                }
                                if (listener != null) {
                                    listener.onGoodsEquipChanged(position, itemSimple.getCategory(), false);
                                }
                                ItemUtil.setEquipped(itemSimple.id, itemSimple.type, false);
                            }
                            dismiss();
                        } else {
                            ToastUtil.showShortToast(itemSimpleApiResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.a(disposable);
    }

    /**
     * Writes the value into the session user and saves it back, then builds a HeadWearEvent
     * carrying the same value for EventBus.
     */
    private void setHeadWear(String headWear) {
        User user = UserSession.getInstance().getUser();
        user.headWear = headWear;
        UserSession.getInstance().setUser(user);
        HeadWearEvent event = new HeadWearEvent();
        event.setHeadWear(headWear);
        EventBus.a().d(event);
    }

    /**
     * Writes only the session user's bubbleId. Unlike head wear, no event is built.
     */
    private void setBubble(String bubble) {
        User user = UserSession.getInstance().getUser();
        user.bubbleId = bubble;
        UserSession.getInstance().setUser(user);
    }

    /**
     * Sends the goods id, the quantity string, the price as an int and the currency id. A
     * successful response with no items still counts as a failed purchase, and onFailure does
     * nothing.
     */
    private void buyGoods2(String numString) {
        ApiClient.getApi().buyGoods(BuyGoodsRequest.create(null, goodsInfo.id, numString, Integer.parseInt(goodsInfo.price), goodsInfo.currencyId))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApiResponse<PurchaseResponse.Result>>() {
                    @Override
                    public void onSuccess(ApiResponse<PurchaseResponse.Result> response) {
                        if (response.isSuccess()) {
                            if (response.data.items == null || response.data.items.size() <= 0) {
                                ToastUtil.showShortToast("购买失败");
                                return;
                            }
                            // Every returned item is saved through ItemUtil first. The loop then
                            // updates wallet counts only for non-currency entries, skipping
                            // "10001" and "10002".
                            ItemUtil.saveItems(response.data.items);
                            for (RewardItem item: response.data.items) {
                                if (item.id.equals("10002") || item.id.equals("10001")) {
                                    continue;
                                } else {
                                    updateLocalGoods(String.valueOf(item.count), item.id);
                                }
                            }
                            GameModuleUtil.reportEvent(23);
                            ToastUtil.showShortToast("购买成功");
                            dismiss();
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Converts the count string back to an int, so callers must pass a numeric string as produced
     * by String.valueOf.
     */
    private void updateLocalGoods(String num, String goodsType) {
        WalletManager.getInstance().updateCount(goodsType, Integer.parseInt(num));
    }

    /**
     * Code 0 with no items shows the failure toast. Items are saved and the event is reported only
     * when at least two entries come back, while success is shown with one entry too.
     */
    private void exchangeCoin2 (String num) {
        ApiClient.getApi().exchangeCoin(num)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ApiResponse<PurchaseResponse.Result>>() {
                    @Override
                    public void onSuccess(ApiResponse<PurchaseResponse.Result> response) {
                        if (response.code == 0) {
                            if (response.data.items == null || response.data.items.size() <= 0) {
                                ToastUtil.showShortToast("兑换失败");
                                return;
                            }
                            if (response.data.items.size() >= 2) {
                                ItemUtil.saveItems(response.data.items);
                                GameModuleUtil.reportEvent(23);
                            }
                            ToastUtil.showShortToast("兑换成功");
                            dismiss();
                        } else {
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void setDialogCancelable() {
        // Both the back key and a tap outside the window close the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onDialogReady() {

    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        // Centres the window at 95% of screen width, truncated to int: 1080 px becomes 1026 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtil.getScreenWidth(getContext())*0.95f);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a dismissal before initView has created the container. The
        // animation is stopped only if it is still running.
        super.onDismiss(dialog);
        if (disposables != null) {
            disposables.a();
        }
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Callbacks for backpack-mode actions. Each one carries the position given to the constructor.
     */
    public interface GoodsActionListener {
        void onCountChanged(int position, int leftCount);
        /**
         * equipItem passes the item's category as the second argument.
         */
        void onGoodsEquipChanged(int position, String goodsId, boolean isEquip);
        void onGoodsUsed(BagpackResponse.ItemsSimple item);
    }

    /**
     * goodsInfo must be non-null for mode 1 and itemSimple for mode 2, because initView
     * dereferences them without checks. listener may be null.
     */
    protected GoodsDetailDialog(Context context, int dialogMode, ShopResponse.Goods goodsInfo,
                                BagpackResponse.ItemsSimple itemSimple, int position, GoodsActionListener listener) {
        super(context);
        this.dialogMode = dialogMode;
        this.goodsInfo = goodsInfo;
        this.itemSimple = itemSimple;
        this.position = position;
        this.listener = listener;
    }
}
