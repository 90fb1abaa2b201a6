/*
 * Hosts a bubble whose message text is clickable and which owns a LogPanelView controller built
 * with it. A click looks up an overlay window in SessionRegistry by a decoded key; with none, it
 * shows a presenter anchored to the controller, otherwise it flips that window's visibility.
 * Detaching removes and closes a registered window.
 */
package app.log.ui;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.device2.EdgeSnapper;
import app.overlay.OverlayFacade;
import app.overlay.OverlayOptions;
import app.overlay.OverlayWindow;
import app.overlay.SessionRegistry;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.styles.LayoutRes;
import app.styles.ResourceIds;

public class ActionBubbleView extends FrameLayout implements Showable {
    private View rootView;
    private TextView messageView;
    private LogPanelView controller;

    public ActionBubbleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ActionBubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionBubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static twin of getController(); every constructor runs initView, so the result is set once
     * construction finishes.
     */
    public static LogPanelView controllerOf(ActionBubbleView view) {
        return view.controller;
    }

    /**
     * Inflating with this view as the root attaches the layout as children, so message_text is
     * found among this view's own children.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(LayoutRes.action_bubble, this);
        messageView = rootView.findViewById(ResourceIds.message_text);

        // The controller is created here, not taken from the layout; the click handler uses it as
        // the presenter's anchor.
        controller = new LogPanelView(context);

        // Toggles the overlay window if one is registered, otherwise shows a presenter anchored to the panel
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs on every click, so a window registered or removed later is
                // picked up without resetting the listener.
                OverlayWindow overlayWindow = SessionRegistry.registry.find(StringDecoder.decode(new byte[]{}, 221));
                if (overlayWindow == null) {
                    OverlayFacade.createPresenter(getContext())
                            .setMessage(SecretDecoder.decryptBase64(new byte[]{}, 184))
                            .setAnchor(controller)
                            .show();
                } else {
                    OverlayOptions overlayOptions = overlayWindow.getOptions();
                    // Without options the click does nothing; otherwise visible=true sets
                    // INVISIBLE, which keeps the view's space, and visible=false sets VISIBLE.
                    if (overlayOptions != null) {
                        overlayWindow.setViewVisibility(overlayOptions.visible ? INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
    }

    public LogPanelView getController() {
        return controller;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The parent group is snapped to an edge, not this view; a parent that is not a ViewGroup
        // is left alone.
        ViewParent viewParent = getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            EdgeSnapper.slideToEdge(viewGroup);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Taking the entry out of the registry before closing it means later lookups no longer
        // find it; nothing happens when no window is registered.
        OverlayWindow overlayWindow = SessionRegistry.registry.remove(StringDecoder.decode(new byte[]{}, 249));
        if (overlayWindow != null) {
            overlayWindow.remove();
        }
    }
}
