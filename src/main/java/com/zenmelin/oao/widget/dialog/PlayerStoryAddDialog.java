/*
 * A text-entry dialog for adding a player story, sized to 82% of the screen width. Once the dialog
 * is shown, the keyboard opens after a short delay. The confirm button runs submit(), which
 * rejects blank input and otherwise closes the dialog and hands the text to the registered
 * StoryCallback. Cancel only closes the dialog; nothing is reported for it.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.widget.WFTextView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

/*
* 玩家说书
* */
public class PlayerStoryAddDialog extends CompatDialog{
	
	EditText inputEdit;
	
	WFTextView confirmButton;
	
	TextView titleView;
	
	// 延时弹出键盘
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Optional listener; submit() checks it for null, so a missing callback just means the text is
	 * dropped after dismiss.
	 */
	private StoryCallback callback;
	
	public PlayerStoryAddDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void initListener() {
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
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
			}
		});
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected int getLayoutId() {
		return ResourceHelper.getLayoutId("fragment_story_add");
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		super.onShow(dialog);
		// The keyboard request is posted on the main looper 300 ms after the dialog is shown
		// rather than run at once.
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
		// Clears the pending keyboard runnable so that dismissing within the 300 ms delay does not
		// open the keyboard for a closed dialog.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void setupWindow(Dialog dialog, Window window) {
		super.setupWindow(dialog, window);
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is a fraction of the screen width, truncated by the int cast; for example 1080
		// px times 0.82 is 885.6, so the width is 885 px.
		params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.82F);
		window.setAttributes(params);
		setCancelable(true);
	}
	
	
	public void submit(){
		// Trimming makes whitespace-only input count as empty, so it gets the toast and the dialog
		// stays open; the callback still receives the untrimmed text.
		if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
			// 没写故事呀~
			ToastUtil.showShortToast("还没写故事呢~");
			return;
		}
		ScreenUtil.hideKeyboard(getContext(), inputEdit);
		// The dialog is dismissed before the callback runs, and the callback reads the text from
		// the EditText after dismiss.
		dismiss();
		if (callback != null) {
			callback.onStoryAdded(inputEdit.getText().toString());
		}
	}
	
	public void setCallback(StoryCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 说书回调
	 */
	public interface StoryCallback {
		void onStoryAdded(String content);
	}
	
}
