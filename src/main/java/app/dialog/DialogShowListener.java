/*
 * Prepares a dialog's content when it appears, with kind choosing target's type and the setup to
 * run. For the fuel dialog it registers the dialog on the default EventBus, then either shows
 * items already held or starts a background load. ResultHandler and ErrorHandler apply that load's
 * outcome on the main thread, and the subscription is added to the dialog's composite so
 * DialogDismissListener kind 0 can cancel it. The input dialog opens the keyboard; the
 * truth-or-dare dialog restores both punish panels and requests the game list if none has arrived.
 * Other kinds forward to BaseDialog.onShow.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.net.ApiClient;
import app.mirario.InputDialog;
import app.mirario.PunishPanel;
import app.mirario.SvgaTextController;
import app.mirario.TrueWordOps;
import app.mirario.TruthOrDareDialog;
import app.ui2.BaseDialog;
import app.util2.KeyboardUtils;
import app.util2.ToastUtil;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.module.game.live.interstellar.FuelPurchaseItem;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

import com.google.protobuf.MessageLite;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.widget.ContentLoadingLayout;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Room;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Collection;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    // Selects what type target has and how it reacts to being shown.
    public final int kind;

    /**
     * Owner of the shown dialog; its runtime type must match the cast used for kind.
     */
    public final Object target;

    public DialogShowListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(final DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                FuelPurchaseDialog fuelPurchaseDialog = (FuelPurchaseDialog) this.target;
                EventBus eventBus = EventBus.getDefault();
                // EventBus throws when the same subscriber is registered twice, so an already
                // registered dialog is left as it is.
                if (eventBus.isRegistered(fuelPurchaseDialog)) {
                    eventBus = null;
                }
                if (eventBus != null) {
                    eventBus.register(fuelPurchaseDialog);
                }
                Collection collection = fuelPurchaseDialog.items;
                // A null and an empty item list both count as empty and start a load; a non-empty
                // list kept from an earlier load is reused without a request.
                boolean isEmpty = true;
                if (!(collection == null || collection.isEmpty())) {
                    isEmpty = false;
                }
                ContentLoadingLayout contentLoadingLayout = fuelPurchaseDialog.loadingLayout;
                if (isEmpty) {
                    if (contentLoadingLayout != null) {
                        ViewKtKt.setVisibleIf(contentLoadingLayout, true);
                    }
                    // The request runs on the io scheduler and its results are delivered on the
                    // main thread, because both handlers change views and dismiss the dialog.
                    Disposable subscribe = ApiClient.getRoomApi().getFuelPurchaseItems().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(fuelPurchaseDialog), new ErrorHandler(fuelPurchaseDialog));
                    ((CompositeDisposable) fuelPurchaseDialog.disposables.getValue()).add(subscribe);
                    return;
                }
                if (contentLoadingLayout != null) {
                    ViewKtKt.setVisibleIf(contentLoadingLayout, false);
                }
                fuelPurchaseDialog.adapter.setNewData(fuelPurchaseDialog.items);
                return;
            case 1:
                InputDialog inputDialog = (InputDialog) this.target;
                EditText view = inputDialog.getInputView();
                KeyboardUtils.showKeyboard(view.getContext(), view);
                // Detaching after the first show means later shows of the same dialog do not open
                // the keyboard unless the listener is set again.
                inputDialog.getDialog().setOnShowListener(null);
                return;
            case 2:
                TruthOrDareDialog truthOrDareDialog = (TruthOrDareDialog) this.target;
                PunishPanel punishPanel = truthOrDareDialog.getPunishPanel();
                SvgaTextController svgaTextController = punishPanel.getPanel1();
                // For each panel, empty text means it is reset and its animation frozen on the
                // stored frame; otherwise the previous result text is shown again.
                if (svgaTextController.text.length() == 0) {
                    svgaTextController.reset();
                    SVGAImageView animView = svgaTextController.getAnimView();
                    animView.pauseAnimation();
                    animView.stepToFrame(svgaTextController.frame, false);
                } else {
                    svgaTextController.showResult(svgaTextController.text, true);
                }
                SvgaTextController svgaTextController2 = punishPanel.getPanel2();
                if (svgaTextController2.text.length() == 0) {
                    svgaTextController2.reset();
                    SVGAImageView animView2 = svgaTextController2.getAnimView();
                    animView2.pauseAnimation();
                    animView2.stepToFrame(svgaTextController2.frame, false);
                } else {
                    svgaTextController2.showResult(svgaTextController2.text, true);
                }
                // The game list request is sent over the socket without waiting for a reply, and
                // only until the dialog records that a list was received; room number and game
                // type come from the current TrueWordOps state.
                if (!truthOrDareDialog.getGameListReceived()) {
                    MessageLite.Builder opType = Room.CTrueWordOp.newBuilder().setRoomNo(TrueWordOps.INSTANCE.currentRoomNo()).setGameType(TrueWordOps.INSTANCE.currentGameType()).setOpType(Room.TrueWordOpType.GAME_LIST);
                    MessageLite gameListRequest = opType.build();
                    NettyFacade.sendWithoutResult(gameListRequest);
                }
                return;
            default:
                BaseDialog baseDialog = (BaseDialog) this.target;
                baseDialog.onShow(dialog);
                return;
        }
    }

    /** Fills the fuel dialog with the loaded items, or toasts and closes it on a failed result. */
    static final class ResultHandler implements Consumer<Result<List<FuelPurchaseItem>>> {
        /**
         * The fuel dialog whose loading view, items and adapter this handler updates.
         */
        private final FuelPurchaseDialog dialog;

        ResultHandler(FuelPurchaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void accept(Result<List<FuelPurchaseItem>> result) {
            // The loading view is hidden before either outcome is handled.
            if (dialog.loadingLayout != null) {
                ViewKtKt.setVisibleIf(dialog.loadingLayout, false);
            }
            if (result.isSuccess()) {
                // Successful items are stored on the dialog, so the next show takes the non-empty
                // branch and skips the request.
                dialog.items = result.data;
                dialog.adapter.setNewData(dialog.items);
            } else {
                // The server message is shown when present, and a null or empty one falls back to
                // the fixed text; the dialog then closes.
                ToastUtil.showToastIfReady(result.msg == null || result.msg.isEmpty() ? "获取失败" : result.msg);
                dialog.getDialog().dismiss();
            }
        }
    }

    /** A failed fuel item load toasts and closes the fuel dialog. */
    static final class ErrorHandler implements Consumer<Throwable> {
        private final FuelPurchaseDialog dialog;

        ErrorHandler(FuelPurchaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void accept(Throwable t) {
            // Any error gets the same fixed message as a failed result with no message, and the
            // dialog is closed.
            if (dialog.loadingLayout != null) {
                ViewKtKt.setVisibleIf(dialog.loadingLayout, false);
            }
            ToastUtil.showToastIfReady("获取失败");
            dialog.getDialog().dismiss();
        }
    }
}
