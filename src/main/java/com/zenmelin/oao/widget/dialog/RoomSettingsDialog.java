/*
 * A room settings dialog with a room password toggle and input, background-music and video
 * switches, and an underlined report link. The password, host flag and stage are held in fields
 * that initData() copies into the views, and update() replaces them and reapplies them to
 * already-built views. Stage 1 and non-host users are blocked from changing the password, and
 * stage 1 also blocks the music switch. On confirm, a host's choices go to
 * SettingsCallback.onSettingsConfirmed, and a change to the video setting is saved and reported
 * for any user. The music setting is then applied and the dialog closes.
 */
package com.zenmelin.oao.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.game.GameModuleUtil;
import com.zenmelin.oao.widget.PasswordInputPanel;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import app.util2.ToastUtil;

/*
* 房间设置
* */
public class RoomSettingsDialog extends CompatDialog {
	
	/**
	 * Static factory with the same arguments as the public constructor.
	 */
	public static RoomSettingsDialog newInstance(Context context, String password, boolean isHost, int stage){
		return new RoomSettingsDialog(context, password, isHost, stage);
	}
	
	private SwitchCompat pwdSwitch;
	
	private PasswordInputPanel passwordPanel;
	
	private SwitchCompat bgmSwitch;
	
	private SwitchCompat videoSwitch;
	
	private TextView reportText;
	
	private SettingsCallback callback;
	
	private String password;
	
	private boolean isHost;
	
	private int stage;
	
	/**
	 * Only stores the room state; the views are filled from these fields in initData().
	 */
	public RoomSettingsDialog(Context context, String password, boolean isHost, int stage) {
		super(context);
		this.password = password;
		this.isHost = isHost;
		this.stage = stage;
	}
	
	/**
	 * Calls initData() directly, so it needs the views from initView() to exist; calling it before
	 * then would dereference null view fields.
	 */
	public void update(String password, boolean isHost, int stage){
		this.password = password;
		this.isHost = isHost;
		this.stage = stage;
		initData();
	}

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_room_settings");
    }

    @Override
    protected void initView(View view) {
    	pwdSwitch = (SwitchCompat) findViewById(ResourceHelper.getViewId("sc_pwd_enable"));
    	passwordPanel = (PasswordInputPanel) findViewById(ResourceHelper.getViewId("passwordInputPanel"));
    	bgmSwitch = (SwitchCompat) findViewById(ResourceHelper.getViewId("sc_bgm_enable"));
    	videoSwitch = (SwitchCompat) findViewById(ResourceHelper.getViewId("sc_video_enable"));
    	// 举报
    	reportText = (TextView) findViewById(ResourceHelper.getViewId("click_to_report"));
    	// 添加下划线
	    reportText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    reportText.getPaint().setAntiAlias(true);
    }

	@Override
	protected void initData() {
		// The password text can be edited only by the host at stage 0.
		passwordPanel.getEditText().setEnabled(isHost && stage == 0);
		// A non-empty password turns the switch on, shows the panel and puts the cursor after the
		// last character. An empty or null password clears the panel and hides it with INVISIBLE,
		// which keeps its layout space.
		if (!TextUtils.isEmpty(password)) {
			passwordPanel.getEditText().setText(password);
			passwordPanel.getEditText().setSelection(password.length());
			pwdSwitch.setChecked(true);
			passwordPanel.setVisibility(View.VISIBLE);
		} else {
			passwordPanel.getEditText().setText(null);
			pwdSwitch.setChecked(false);
			passwordPanel.setVisibility(View.INVISIBLE);
		}
		bgmSwitch.setChecked(ProfileStorageUtil.isBgmEnabled());
		videoSwitch.setChecked(ProfileStorageUtil.isVideoEnabled());
		// The video switch can be flipped unless ProfileStorageUtil reports video as locked.
		videoSwitch.setClickable(!ProfileStorageUtil.isVideoLocked());
	}

    @Override
    protected void initListener() {
    	pwdSwitch.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    // By the time the click listener runs, the switch has already flipped, so toggle()
			    // flips it back to the previous state before the toast.
			    if (!isHost || stage == 1) {
				    pwdSwitch.toggle();
				    ToastUtil.showShortToast("只允许在准备状态并且是房主修改状态");
				    return;
			    }
			
			    if (pwdSwitch.isChecked()) {
				    ScreenUtil.showKeyboard(v.getContext(), passwordPanel.getEditText());
				    passwordPanel.setVisibility(View.VISIBLE);
			    } else {
				    ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
				    passwordPanel.setVisibility(View.INVISIBLE);
			    }
		    }
	    });
	
	    bgmSwitch.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
				// Stage 1 reverts the music switch the same way; at any other stage the new state
				// is simply kept until confirm.
				if (stage == 1) {
					bgmSwitch.toggle();
					ToastUtil.showShortToast("只允许在准备阶段修改状态");
				}
		    }
	    });
	
	    findViewById(ResourceHelper.getViewId("btn_sure")).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    if (isHost) {
				    // An enabled password must be exactly 4 characters; for example "123" shows
				    // the toast and returns without dismissing.
				    if (pwdSwitch.isChecked() && passwordPanel.getEditText().getText().length() != 4) {
					    ToastUtil.showShortToast("请输入正确的房间密码");
					    return;
				    }

				    if (callback != null) {
					    // The code passed is always 0, and the password is null when the switch is
					    // off, which signals no password.
					    callback.onSettingsConfirmed(0,
							    pwdSwitch.isChecked() ? passwordPanel.getEditText().getText().toString() : null,
							    bgmSwitch.isChecked());
				    }
			    }
	
				// 视频开关有变化时保存并通知
				boolean newVideoStatus = videoSwitch.isChecked();
				// Compared against the stored value so storage is written and onVideoChanged fires
				// only on an actual change; this runs for host and non-host alike.
				if (ProfileStorageUtil.isVideoEnabled() != newVideoStatus) {
					ProfileStorageUtil.setVideoEnabled(newVideoStatus);
					if (callback != null) {
						callback.onVideoChanged(newVideoStatus);
					}
				}
				// The music switch state is applied for every user, host or not.
				GameModuleUtil.setBgmEnabled(bgmSwitch.isChecked());
				ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
				dismiss();
			}
		});
	
	    findViewById(ResourceHelper.getViewId("btn_cancel")).setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    ScreenUtil.hideKeyboard(v.getContext(), passwordPanel.getEditText());
			    dismiss();
		    }
	    });
	
	    // 点击举报
	    reportText.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
			    // Reporting only notifies the callback and closes; nothing else is saved.
			    if (callback != null) {
				    callback.onReport();
			    }
			    dismiss();
		    }
	    });
    }

	public void setCallback(SettingsCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 房间设置回调接口
	 */
    public interface SettingsCallback {
    	// 点击确定的时候回调
    	void onSettingsConfirmed(int code, String newPassword, boolean newBGMOn);
	    void onReport();
	    /**
	     * Called only after the new video state has already been saved to ProfileStorageUtil.
	     */
	    void onVideoChanged(boolean newVideoStatus);
    }
}
