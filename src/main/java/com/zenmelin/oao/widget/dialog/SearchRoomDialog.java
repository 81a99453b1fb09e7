/*
 * A room search dialog that takes a room number typed into an EditText. When no number is preset,
 * the last stored room number is shown as a hint and used if the input is left empty. Both the IME
 * search or Enter key and the confirm button go through submitSearch(), which requires at least 4
 * characters before dismissing and calling SearchCallback.onSearch. The keyboard opens 300 ms
 * after showing, and the pending request is dropped on dismiss.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

import java.util.Locale;

/*
* 搜索房间
* */
public class SearchRoomDialog extends CompatDialog {
	
	EditText inputEdit;
	
	WFTextView confirmButton;
	
	TextView titleView;

	// 延时弹出键盘
	private Handler handler;
	
	private SearchCallback callback;
	
	/**
	 * Starts as the preset number passed in, where null means none; submitSearch() overwrites it
	 * with the typed or fallback value.
	 */
	private String roomNumber;
	
	/**
	 * Loaded only when no room number was preset; otherwise it stays null and empty input has no
	 * fallback.
	 */
	private String lastRoomNumber;
	
	private int roomMode;
	
	/**
	 * Only roomNumber and mode are kept; the handler is created here for the delayed keyboard
	 * request.
	 */
	public SearchRoomDialog(Context context, String roomNumber, String roomName,
	                        int gameSceneId, int mode) {
		super(context);
		this.roomNumber = roomNumber;
		this.roomMode = mode;
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	protected void initListener() {
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Accepts either the IME search action or a hardware Enter key event; returning
				// true consumes the action so the editor does not also handle it.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					submitSearch();
					handled = true;
				}
				return handled;
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitSearch();
			}
		});
	}
	
	@Override
	protected void initView(View contentView) {
		inputEdit = contentView.findViewById(ResourceHelper.getViewId("et_input_content"));
		confirmButton = contentView.findViewById(ResourceHelper.getViewId("btn_sure"));
		titleView = contentView.findViewById(ResourceHelper.getViewId("titleView"));
		contentView.findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// The cancel button dismisses and then calls onCancel; this listener is the only
				// place onCancel is called.
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
	}
	
	@Override
	protected void initData() {
		// 未指定房间号时，提示上次的房间号
		if (roomNumber == null) {
			lastRoomNumber = ProfileStorageUtil.getLastRoomNumber();
			if (lastRoomNumber != null) {
				// For example, a stored last room "1234" gives the hint "上次房间：1234".
				inputEdit.setHint(String.format(Locale.getDefault(), "上次房间：%s", lastRoomNumber));
			}
		}
	}
	
	@Override
	protected int getLayoutId() {
		return ResourceHelper.getLayoutId("fragment_search_room");
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		super.onShow(dialog);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ScreenUtil.showKeyboard(getContext(), inputEdit);
			}
		}, 300);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void setupWindow(Dialog dialog, Window window) {
		super.setupWindow(dialog, window);
		WindowManager.LayoutParams params = window.getAttributes();
		// For example, 1080 px times 0.77 is 831.6, which the cast truncates to 831 px.
		params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.77F);
		window.setAttributes(params);
		setCancelable(true);
	}
	
	public void submitSearch(){
		roomNumber = inputEdit.getText().toString();
		if (TextUtils.isEmpty(roomNumber)) {
			// Empty input falls back to the last room; for example blank input with last room
			// "5678" searches 5678. With no stored room, roomNumber becomes null and the check
			// below fails.
			roomNumber = lastRoomNumber;
		}
		// Only the length is checked, with a minimum of 4 and no upper bound or character check,
		// so "12ab" would pass.
		if (!TextUtils.isEmpty(roomNumber) && roomNumber.length() >= 4) {
			ScreenUtil.hideKeyboard(getContext(), inputEdit);
			dismiss();
			if (callback != null) {
				// roomNumber is non-empty at this point, so it is the value passed; roomName is
				// always "" and gameSceneId is always 0.
				callback.onSearch(0, roomMode,
						TextUtils.isEmpty(roomNumber) ? inputEdit.getText().toString() : roomNumber, "", 0);
			}
		} else {
			ToastUtil.showShortToast("请输入正确的房间号");
		}
	}
	
	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 搜索房间回调
	 */
	public interface SearchCallback {
		void onSearch(int code, int mode, String roomNumber, String roomName, int gameSceneId);

		void onCancel();
	}
	
}
