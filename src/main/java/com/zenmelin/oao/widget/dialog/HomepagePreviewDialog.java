/*
 * Shows an SVGA animation preview with the current user's name drawn into it. The layout depends
 * on previewType: "enter_sp_effect" gets the entrance-effect layout, and any other value gets the
 * homepage layout. initData sets the title from preview and starts an asynchronous parse of
 * preview.svgaUrl. When parsing completes and the dialog is still showing, the animation's "text"
 * layer is filled and playback starts. onDismiss stops a running animation, whether the dialog
 * closed through the close button, an outside touch or back.
 */
package com.zenmelin.oao.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.http.result.preview.HomepagePreviewInfo;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.widget.RoomEffectLayout;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.util.ScreenUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Previews an SVGA animation with the current user's name drawn into it. `preview` and
 * `previewType` are given to the constructor, because both the layout choice and initData read
 * them.
 */
public class HomepagePreviewDialog extends CompatDialog {
    
    private ImageView closeButton;
    private TextView titleView;
    private SVGAImageView svgaView;

    /**
     * Supplies the title and svgaUrl read in initData, so it must be non-null by then.
     */
    private HomepagePreviewInfo preview;
    private String previewType;

    /**
     * Only stores the arguments, because getLayoutId and initData read them later.
     */
    protected HomepagePreviewDialog(Context context, HomepagePreviewInfo preview, String previewType) {
        super(context);
        this.preview = preview;
        this.previewType = previewType;
    }
    
    @Override
    protected int getLayoutId() {
        // Calling equals on the constant means a null previewType selects the homepage layout
        // instead of throwing.
        if ("enter_sp_effect".equals(previewType)) {
            return ResourceHelper.getLayoutId("dialog_enter_effect_preview");
        } else {
            return ResourceHelper.getLayoutId("dialog_homepage_preview");
        }
    }

    @Override
    protected void initView(View view) {
        this.closeButton = (ImageView) this.findViewById(ResourceHelper.getViewId("btn_close"));
        this.titleView = (TextView) this.findViewById(ResourceHelper.getViewId("titleView"));
        // Both layouts must contain all three ids, because findViewById yields null for an id the
        // inflated layout lacks and the later calls would then throw.
        this.svgaView = (SVGAImageView) this.findViewById(ResourceHelper.getViewId("homepage_svg_view"));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        titleView.setText(preview.title);

        SVGAParser parser = new SVGAParser(getContext());
        try {
            // A bad svgaUrl makes new URL throw, which the catch below absorbs, so the title still
            // shows but no animation plays.
            parser.parse(new URL(preview.svgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Parsing finishes later, and this check skips building the drawable if the
                    // dialog was closed in the meantime.
                    if (HomepagePreviewDialog.this.isShowing()) {
                        User user = UserSession.getInstance().getUser();
                        // With no logged-in user a fixed fallback name is used, so the text is
                        // never built from a null user.
                        String name = user == null ? "小狼" : user.nickname;
                        // 在动画的 "text" 图层上显示当前用户的进场文字
                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                        String text = RoomEffectLayout.NameFormatter.formatName(name) + " 进来了";
                        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                        // White 14sp bold text with a 2dp black shadow at zero offset gives a dark
                        // halo, so the name stays legible over light frames.
                        textPaint.setColor(Color.parseColor("#FFFFFF"));
                        textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 14.0F));
                        textPaint.setShadowLayer(ScreenUtil.dp2px(getContext(), 2.0F), 0, 0, Color.parseColor("#000000"));
                        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        // The key "text" must match a layer name inside the SVGA file, or the
                        // dynamic text is not drawn.
                        dynamicItem.setDynamicText(text, textPaint,"text");

                        // The drawable pairs the parsed entity with the dynamic text, and
                        // startAnimation must follow setImageDrawable to play it.
                        svgaView.setImageDrawable(new SVGADrawable(videoItem, dynamicItem));
                        svgaView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        // Full-screen width and outside-touch cancel are applied only when a window exists.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dismiss before svgaView was bound, and stopping here ends
        // playback begun by the parse callback.
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
    }
}
