/*
 * Shows a floating button over a game screen and a small popup menu anchored to it, offering
 * agreement, privacy, contact, more-games, music and notice actions. showFloat polls every 5 s for
 * a live top activity whose class is whitelisted or named in remote config. showFloatView then
 * builds the FloatView, wires its touch and click handling, inflates the popup and schedules an
 * automatic first opening. Each opening queues a TimerTask that closes the menu after five
 * seconds, and clicks cancel the queued tasks first. init loads the whitelist asset and registers
 * lifecycle callbacks that restart the float when its host activity is destroyed.
 */
package com.galdavik.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.views.TipHelper;
import com.eldeVo.dispatch.AdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.util.MainThreadUtil;
import app.util3.LogUtils;

import app.events.SdkCore;

import app.config4.AdConfigManager;

/**
 * Eager singleton reached through getInstance; every field below is shared by the main-thread
 * callbacks and the Timer thread that runs the dismiss tasks.
 */
public class FloatMenuManager {
    /**
     * POP_WINDOW_DISMISS_TIME is the auto-close delay for an open menu. FLOAT_VIEW_HIDDEN_TIME is
     * passed to hiddenFloatLater after the menu closes, and firstShow adds 3000 to it for a 4000
     * ms first-open delay.
     */
    public final long POP_WINDOW_DISMISS_TIME = 5000L, FLOAT_VIEW_HIDDEN_TIME = 1000L;
    /**
     * isShowingPopMenu mirrors the popup state; it is refreshed on drag moves and cleared on
     * dismiss. showed stops showFloatView from building a second float until showFloatViewAgain
     * resets it.
     */
    private boolean isShowingPopMenu = false, showed;
    public final long FIRST_SHOW_TIME = 3000L;
    /**
     * Float size in dp; initShowForSize converts it to pixels.
     */
    public int mFlotViewSize = 55;
    /**
     * Pixel gap kept between the float and the menu when the horizontal offset is computed.
     */
    private final int mFlotViewSpace = 10;
    /**
     * mVisibleCnt starts at 2, and initPopMenuVisible adds one for each optional button it shows;
     * adjustMenuViewSize reads the total. mCurrentChannel caches the positive result of
     * checkChannel. mFloatXOff and mFloatYOff are the popup offsets relative to the float.
     */
    private int mVisibleCnt = 2, mCurrentChannel, mFloatXOff = 0, mFloatYOff = 0;
    private final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 125);
    private static final String FILENAME_WHITELIST = StringDecoder.decode(new byte[]{}, 193);
    /**
     * Pending auto-close tasks, so that a click can cancel every one of them before a new
     * countdown starts.
     */
    private ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    private PopupWindow mUnionPopWindow;
    private View mBtnAgreement, mBtnEmail, mBtnMoreGame, mBtnPrivacy, mBtnNotice, mBtnMusic;
    private FloatView mFloatView;
    /**
     * A single Timer thread runs every dismiss task; dismissPopWindow reposts the popup work to
     * the main thread.
     */
    private Timer mTimer = new Timer();
    /**
     * showFloat increments mInitTimes before comparing it with MAX_INIT_TIMES. Calls 1 to 9
     * schedule a poll and the 10th returns at once, so a run allows at most nine polls until
     * showFloatViewAgain resets the counter.
     */
    private int mInitTimes = 0;
    private final int MAX_INIT_TIMES = 10;
    /**
     * Class names of the activities that hosted a float; onActivityDestroyed uses them to decide
     * whether to start the float again.
     */
    private List<String> mFloatActivityNameList = new ArrayList<>();
    /**
     * Stays null when the whitelist asset is absent, and includeWhitelist then matches nothing.
     */
    private List<String> mFloatBoxWhitelist;

    /**
     * Tells a drag from a tap by counting MOVE events. Once a gesture is a drag, returning true on
     * ACTION_UP stops the view's own onTouchEvent from firing the click listener, so dragging the
     * float does not toggle the menu.
     */
    public class FloatTouchListener implements View.OnTouchListener {
        final int MIN_TOUCH_SLOP = 10;
        int touchSlop = 0;
        boolean isMoved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The counters reset on every new gesture, so an earlier drag never affects
                    // the next tap.
                    touchSlop = 0;
                    isMoved = false;

                    LogUtils.d(StringDecoder.decode(new byte[]{}, 38), SecretDecoder.decryptBase64(new byte[]{}, 19) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The count is of MOVE events, not distance: the tenth MOVE event marks the
                    // gesture as a drag however small the motion.
                    if (++touchSlop >= MIN_TOUCH_SLOP) isMoved = true;
                    // The popup can close through an outside touch or a timer, so the flag is
                    // re-read from the window itself.
                    isShowingPopMenu = mUnionPopWindow.isShowing();

                    LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 52), SecretDecoder.decryptBase64(new byte[]{}, 190) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 46) + isShowingPopMenu);
                    break;

            }
            // false for taps, so the normal click handling still runs.
            return isMoved;
        }
    }

    /**
     * An activity qualifies when its class name starts with a whitelist entry, or when it exactly
     * equals one of three remote-config strings. The first of those strings is looked up under the
     * key that getShareUrl returns.
     */
    private boolean checkGameActivity(Activity activity) {
        String className = activity.getClass().getName();
        String url = AdConfigManager.getInstance().getShareUrl();
        String actClassName = AdConfigManager.getInstance().getRemoteString(url);
        String altClassName = AdConfigManager.getInstance().getRemoteString(StringDecoder.decode(new byte[]{}, 194));
        String otherClassName = AdConfigManager.getInstance().getRemoteString(StringDecoder.decode(new byte[]{}, 48));

        LogUtils.d(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 228) + className
                + SecretDecoder.decryptBase64(new byte[]{}, 32) + url + SecretDecoder.decryptBase64(new byte[]{}, 112) + altClassName
                + StringDecoder.decode(new byte[]{}, 27) + otherClassName + StringDecoder.decode(new byte[]{}, 179) + actClassName);

        // The whitelist is checked first and uses prefix matching, so one entry can admit a whole
        // package.
        if (includeWhitelist(className)) {
            return true;
        }
        if (className.equals(actClassName) || className.equals(altClassName) || className.equals(otherClassName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts a new 5 s auto-close countdown. Callers clear the queue first, so normally only one
     * task is pending.
     */
    private void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Cancels every queued task. Cancelling a task that has already run has no effect, so clearing
     * after expiry is harmless.
     */
    private void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * The task runs on the Timer thread. It closes the menu through the main-thread post in
     * dismissPopWindow and then asks the float to hide after FLOAT_VIEW_HIDDEN_TIME.
     */
    private TimerTask genDismissTask() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloatLater(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
        return task;
    }

    /**
     * Reports the menu view's current measured size, which stays 0 until the view has been laid
     * out once.
     */
    public int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    public int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    private ImageView mMusicImg, mAgreeImg, mPrivacyImg, mEmailImg, mMoreGameImg, mNotiveImg;
    private TextView mMusicTxt, mAgreeTxt, mPrivacyTxt, mEmailTxt, mMoreGameTxt, mNotiveTxt;

    /**
     * Posting lets the Timer thread call this too. The isShowing check turns repeated calls into
     * no-ops and keeps isShowingPopMenu in step with the window.
     */
    public void dismissPopWindow() {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * A click toggles the menu. Opening places it on the side of the float that faces the screen
     * centre and starts the 5 s auto-close.
     */
    private void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 206) + isShowingPopMenu);

                // Stale countdowns are cancelled before either branch, so a timer from an earlier
                // opening cannot close a menu that was just reopened.
                clearPopWindowDismissQeque();

                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloatLater(FLOAT_VIEW_HIDDEN_TIME);
                } else {
                    clearPopWindowDismissQeque();
                    // A right-side float opens the menu to its left: with a 300 px menu the offset
                    // is -(300+10) = -310 from the anchor's left edge.
                    if (mFloatView.isRightFloat()) {
                        mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 105), SecretDecoder.decryptBase64(new byte[]{}, 15) + mFloatXOff + SecretDecoder.decryptBase64(new byte[]{}, 175) + mFloatYOff);
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    } else {
                        // A left-side float opens the menu to its right: with a 110 px float the
                        // offset is 110+10 = 120.
                        mFloatXOff = (mFloatView.mWidth + mFlotViewSpace);
                        LogUtils.d(StringDecoder.decode(new byte[]{}, 186), SecretDecoder.decryptBase64(new byte[]{}, 66) + mFloatXOff + SecretDecoder.decryptBase64(new byte[]{}, 152) + mFloatYOff);
                        if (!mFloatView.isHidden()) {
                            popMenu(mFloatXOff, mFloatYOff);
                        }
                    }
                    // The countdown is scheduled even when the float is hidden and no menu
                    // appeared, so its task still runs the hide path.
                    schedule();
                }
            }
        });
    }

    private View mUnionDialogView;
    /**
     * Inflates the menu layout and wraps it in a wrap-content PopupWindow that is not focusable,
     * so the game keeps input focus. Outside touches reach the interceptor as ACTION_OUTSIDE.
     */
    private void initPopWindow() {
        Context ctx = SdkCore.getInstance().getContext();
        int layoutId = ResourceIds.getLayoutId(ctx, StringDecoder.decode(new byte[]{}, 128));
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mUnionDialogView = inflater.inflate(layoutId, null, false);
        initView(mUnionDialogView);

        mUnionPopWindow = new PopupWindow(mUnionDialogView, -2, -2, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A post on a view that is not yet attached runs once it attaches, which initShowForSize
        // causes by showing the menu invisibly. The offsets are therefore computed from measured
        // sizes rather than 0.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // After a touch outside the menu, it waits 200 ms and then closes the menu and
                // hides the float after 50 ms, but only while the float is visible and the menu is
                // open.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 143));
                    MainThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 171));
                            if (!mFloatView.isHidden()) {
                                if (mUnionPopWindow.isShowing()) {
                                    dismissPopWindow();
                                    mFloatView.hiddenFloatLater(50);
                                }
                            }
                        }
                    }, 200);
                    // Consuming the outside event keeps the window from handling it again.
                    return true;
                }
                return false;
            }
        });
        // Called last, so the first automatic opening uses the offsets from initDefaultXy that the
        // post above computes.
        firstShow();
    }

    private View mContentView;
    /**
     * Converts the float size to pixels (55 dp at density 2.0 gives 110 px) and sizes the float.
     * It then shows the menu once, invisible, below the content view at half the screen height, so
     * the menu is attached and measured. The menu is closed again after 1500 ms.
     */
    private void initShowForSize() {
        int size = dip2px(SdkCore.getInstance().getContext(), mFlotViewSize);
        mFloatView.initFloat(size, size);
        mFloatView.setClickable(false);

        int offsetY = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, offsetY);
        // The measuring pass stays invisible; popMenu sets the view back to VISIBLE.
        mUnionDialogView.setVisibility(View.INVISIBLE);
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resolves each button, icon and label by resource name and caches them. initPopMenuVisible
     * must run before adjustMenuViewSize, because the sizes depend on the visible count. Most
     * buttons close the menu before acting; the music button keeps it open.
     */
    private void initView(View mPopMenu) {
        int btnAgreementId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 146));
        int btnEmailId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 131));
        int btnMoreGameId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 77));
        int btnPrivacyId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 162));
        int btnMusicId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 63));
        int btnNoticeId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 134));

        int musicImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 37));
        int agreeImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 184));
        int privacyImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 214));
        int emailImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 56));
        int moreGameImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 159));
        int notiveImgId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 202));

        int agreeTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 177));
        int privacyTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 72));
        int emailTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 163));
        int moreGameTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 166));
        int notiveTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 43));
        int musicTxtId = ResourceIds.getId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 240));

        mBtnAgreement = mPopMenu.findViewById(btnAgreementId);
        mBtnEmail = mPopMenu.findViewById(btnEmailId);
        mBtnMoreGame = mPopMenu.findViewById(btnMoreGameId);
        mBtnPrivacy = mPopMenu.findViewById(btnPrivacyId);
        mBtnMusic = mPopMenu.findViewById(btnMusicId);
        mBtnNotice = mPopMenu.findViewById(btnNoticeId);

        mMusicImg = (ImageView) mPopMenu.findViewById(musicImgId);
        mAgreeImg = (ImageView) mPopMenu.findViewById(agreeImgId);
        mPrivacyImg = (ImageView) mPopMenu.findViewById(privacyImgId);
        mEmailImg = (ImageView) mPopMenu.findViewById(emailImgId);
        mMoreGameImg = (ImageView) mPopMenu.findViewById(moreGameImgId);
        mNotiveImg = (ImageView) mPopMenu.findViewById(notiveImgId);

        mAgreeTxt = (TextView) mPopMenu.findViewById(agreeTxtId);
        mPrivacyTxt = (TextView) mPopMenu.findViewById(privacyTxtId);
        mEmailTxt = (TextView) mPopMenu.findViewById(emailTxtId);
        mMoreGameTxt = (TextView) mPopMenu.findViewById(moreGameTxtId);
        mNotiveTxt = (TextView) mPopMenu.findViewById(notiveTxtId);
        mMusicTxt = (TextView) mPopMenu.findViewById(musicTxtId);

        initPopMenuVisible();
        adjustMenuViewSize();

        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // 用户协议
                AdManager.getInstance().openUserAgreement();
            }
        });

        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling music keeps the menu open, so the 5 s countdown restarts instead of the
                // menu closing.
                clearPopWindowDismissQeque();
                schedule();
                BgMusicUtils.openMusicSw(new BgMusicUtils.MusicCallback() {
                    @Override
                    public void onMusic(boolean play) {
                        // The callback reports the new play state, and the label and icon are
                        // swapped to match it.
                        if (play) {
                            mMusicTxt.setText(StringDecoder.decode(new byte[]{}, 84));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 96)));
                        } else {
                            mMusicTxt.setText(StringDecoder.decode(new byte[]{}, 128));
                            mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 127)));
                        }
                    }
                });
            }
        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                showContact(null);
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // 更多好玩
                AdManager.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // 隐私政策
                AdManager.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // The dialog is built on the current top activity, not the float's host.
                showNoticeDialog(SdkCore.getInstance().getTopActivity());
            }
        });
    }

    // the game's contact from the config, under the given title or the menu's own
    public void showContact(String title) {
        // The alternate contact wins when it is non-empty, then the email value, then a built-in
        // fallback. A null title likewise falls back to a built-in one.
        String email = AdManager.getInstance().getConfigVigameValue(StringDecoder.decode(new byte[]{}, 187));
        String altContact = AdManager.getInstance().getConfigVigameValue(SecretDecoder.decryptBase64(new byte[]{}, 184));
        String contact = email;
        if (!TextUtils.isEmpty(altContact)) {
            contact = altContact;
        }
        if (TextUtils.isEmpty(contact)) {
            contact = SecretDecoder.decryptBase64(new byte[]{}, 98);
        }
        new TipHelper(SdkCore.getInstance().getTopActivity()).showTip2(title != null ? title : SecretDecoder.decryptBase64(new byte[]{}, 91), contact);
    }

    /**
     * Probes five class names in a fixed order, and the first one that loads sets the code 1001 to
     * 1005. A positive result is cached; -1 is not, so a later call probes again.
     */
    private int checkChannel() {
        if (mCurrentChannel > 0) return mCurrentChannel;

        if (checkClass(SecretDecoder.decryptBase64(new byte[]{}, 88))) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        }
        if (checkClass(SecretDecoder.decryptBase64(new byte[]{}, 219))) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        }
        if (checkClass(SecretDecoder.decryptBase64(new byte[]{}, 48))) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        }
        if (checkClass(SecretDecoder.decryptBase64(new byte[]{}, 62))) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        }
        if (checkClass(SecretDecoder.decryptBase64(new byte[]{}, 253))) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    /**
     * Shrinks the icons and text as more buttons become visible: 25 dp and 12 for up to three, 22
     * dp and 10 for four, 18 dp and 7 for five or more. setTextSize(float) takes sp units.
     */
    private void adjustMenuViewSize() {
        int iconSize = dip2px(SdkCore.getInstance().getContext(), 25);
        int textSize = 12;
        if (mVisibleCnt >= 5) {
            iconSize = dip2px(SdkCore.getInstance().getContext(), 18);
            textSize = 7;
        } else if (mVisibleCnt >= 4) {
            iconSize = dip2px(SdkCore.getInstance().getContext(), 22);
            textSize = 10;
        }
        // Each icon's own params object is edited and set back, so only width and height change.
        ViewGroup.LayoutParams mLayoutParams = mMusicImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mMusicImg.setLayoutParams(mLayoutParams);
        mLayoutParams = mAgreeImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mAgreeImg.setLayoutParams(mLayoutParams);
        mLayoutParams = mPrivacyImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mPrivacyImg.setLayoutParams(mLayoutParams);
        mLayoutParams = mEmailImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mEmailImg.setLayoutParams(mLayoutParams);
        mLayoutParams = mMoreGameImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mMoreGameImg.setLayoutParams(mLayoutParams);
        mLayoutParams = mNotiveImg.getLayoutParams();
        mLayoutParams.width = iconSize;
        mLayoutParams.height = iconSize;
        mNotiveImg.setLayoutParams(mLayoutParams);

        mAgreeTxt.setTextSize(textSize);
        mPrivacyTxt.setTextSize(textSize);
        mEmailTxt.setTextSize(textSize);
        mMoreGameTxt.setTextSize(textSize);
        mNotiveTxt.setTextSize(textSize);
        mMusicTxt.setTextSize(textSize);
    }

    /**
     * The email button needs a non-empty config value and channel 1001 or 1002, more-games needs
     * channel 1001, and music and notice follow their own checks. Each button shown adds one to
     * mVisibleCnt.
     */
    private void initPopMenuVisible() {
        int channel = checkChannel();
        String configValue = AdManager.getInstance().getConfigVigameValue(StringDecoder.decode(new byte[]{}, 211));
        if (!TextUtils.isEmpty(configValue) && (channel == 1001 || channel == 1002)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt ++;
        }
        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt ++;
        }
        if (BgMusicUtils.openBgMusic()) {
            mVisibleCnt ++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }
        if (isShowNotice()) {
            mVisibleCnt ++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true only when the remote value equals the expected token, ignoring case; a missing or empty
     * value gives false.
     */
    public boolean isShowNotice() {
        String value = AdConfigManager.getInstance().getRemoteString(StringDecoder.decode(new byte[]{}, 86));
        if (TextUtils.isEmpty(value)) return false;
        return value.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 52));
    }

    /**
     * Lists the asset root and, when the whitelist file is present, reads it line by line. Each
     * non-empty line is stored trimmed. A line of spaces is stored as "", which includeWhitelist
     * skips.
     */
    private void parserWhitelist(Context context) {
        if (context == null) {
            return;
        }
        String[] fileNames;
        try {
            fileNames = context.getAssets().list("");
            boolean exists = false;
            if (fileNames != null && fileNames.length > 0) {
                for (String fileName : fileNames) {
                    if (SecretDecoder.decryptBase64(new byte[]{}, 89).equals(fileName)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (!exists) {
                return;
            }
            // The list is created before the file is opened, so a read failure leaves it empty or
            // partly filled rather than null.
            mFloatBoxWhitelist = new ArrayList<>();
            InputStream is = context.getAssets().open(SecretDecoder.decryptBase64(new byte[]{}, 166));
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(isr);
            String mLine;
            String mWhiteItem;
            while ((mLine = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(mLine)) {
                    mWhiteItem = mLine.trim();
                    mFloatBoxWhitelist.add(mWhiteItem);
                }
            }
        } catch (IOException e) {
            LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 40) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog from named resources that only its button can close, since back and outside
     * touches are disabled. After it is shown, its width is set to 90% of the screen, for example
     * 972 px on a 1080 px display, with height wrapping content.
     */
    public void showNoticeDialog(Activity activity) {
        int style = ResourceIds.getStyleId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 84));
        int stvId = ResourceIds.getId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 90));
        int layoutId = ResourceIds.getLayoutId(activity, StringDecoder.decode(new byte[]{}, 84));

        LogUtils.d(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 45) + style + StringDecoder.decode(new byte[]{}, 177) + layoutId + StringDecoder.decode(new byte[]{}, 22) + stvId);

        final Dialog noticeDialog = new Dialog(activity, style);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView submit = (TextView) view.findViewById(stvId);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.setContentView(view);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();

        // The window attributes are changed after show(), and setAttributes applies the new width
        // to the dialog already on screen.
        Window dialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Any Throwable, including linkage errors from a class that is present but broken, counts as
     * absent.
     */
    private boolean checkClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 25 dp at density 2.75 is 68.75, plus
     * 0.5 gives 69.25, so 69.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 4000 ms after setup, opens the menu at the default offsets if the float is visible. It then
     * starts the auto-close either way.
     */
    private void firstShow() {
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 1) + mFloatXOff + StringDecoder.decode(new byte[]{}, 233) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }
                schedule();
            }
        }, (long) (FLOAT_VIEW_HIDDEN_TIME + 3000));
    }

    /**
     * Restores visibility and background after the invisible measuring pass. It shows the menu
     * only when DeviceUtils.isLowerThenAndroid7() is false. update() then reapplies the offsets
     * and the measured size to the window.
     */
    private void popMenu(int xOff, int yOff) {
        mUnionDialogView.setVisibility(View.VISIBLE);
        int bgId = ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), SecretDecoder.decryptBase64(new byte[]{}, 44));
        mUnionDialogView.setBackgroundResource(bgId);
        if (!DeviceUtils.isLowerThenAndroid7()) {
            // the menu is anchored to the float view, so it must still be attached
            if (mFloatView != null && mFloatView.isAttachedToWindow()) {
                mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
                mUnionPopWindow.update(mFloatView, xOff, yOff, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
                LogUtils.d(StringDecoder.decode(new byte[]{}, 144), SecretDecoder.decryptBase64(new byte[]{}, 167) + xOff
                        + SecretDecoder.decryptBase64(new byte[]{}, 153) + yOff
                        + StringDecoder.decode(new byte[]{}, 46) + mUnionDialogView.getWidth()
                        + SecretDecoder.decryptBase64(new byte[]{}, 64) + mUnionDialogView.getHeight());
            }
        }
    }

    /**
     * The x offset matches the click handler's side rule. For y, showAsDropDown places the menu
     * under the anchor, so -mHeight lifts it to the float's top edge, and minus half the extra
     * height centres it. For a float 110 high and a menu 200 high: -110 + -(90)/2 = -155.
     */
    private void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 48));
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 148), SecretDecoder.decryptBase64(new byte[]{}, 164));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }

        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;

        LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 48), SecretDecoder.decryptBase64(new byte[]{}, 121) + mFloatXOff
                + StringDecoder.decode(new byte[]{}, 243) + mFloatYOff
                + SecretDecoder.decryptBase64(new byte[]{}, 27) + mFloatView.mWidth
                + StringDecoder.decode(new byte[]{}, 184) + mFloatView.mHeight
                + SecretDecoder.decryptBase64(new byte[]{}, 193) + mUnionDialogView.getWidth()
                + StringDecoder.decode(new byte[]{}, 236) + mUnionDialogView.getHeight()
                + StringDecoder.decode(new byte[]{}, 108) + mFloatView.isRightFloat());
    }

    /**
     * If the destroyed activity hosted a float, it resets the poll counter and the showed flag and
     * starts polling again. That name is then removed, so each hosting is restarted at most once.
     */
    private void showFloatViewAgain(Activity activity) {
        if (mFloatActivityNameList.isEmpty() || activity == null) {
            return;
        }
        String currentName = activity.getClass().getName();
        String activityName = "";
        for (String name : mFloatActivityNameList) {
            if (!TextUtils.isEmpty(currentName) && currentName.equals(name)) {
                activityName = name;
                LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 101), SecretDecoder.decryptBase64(new byte[]{}, 51) + activityName);
                LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 201));
                mInitTimes = 0;
                showed = false;
                showFloat();
                break;
            }
        }
        if (!mFloatActivityNameList.isEmpty()) {
            if (!TextUtils.isEmpty(activityName)) {
                mFloatActivityNameList.remove(activityName);
            }
        }
    }

    /**
     * Loads the whitelist, which checkGameActivity relies on, and registers callbacks. Only
     * onActivityDestroyed does anything.
     */
    public void init(Context ctx) {
        parserWhitelist(ctx);
        SdkCore.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                showFloatViewAgain(activity);
            }
        });
    }

    /**
     * Prefix test against each stored entry; a null or empty list, or an empty class name, gives
     * false.
     */
    public boolean includeWhitelist(String activityClassName) {
        if (mFloatBoxWhitelist == null || mFloatBoxWhitelist.isEmpty()) {
            return false;
        }
        if (!TextUtils.isEmpty(activityClassName)) {
            for (String curName : mFloatBoxWhitelist) {
                if (!TextUtils.isEmpty(curName) && activityClassName.startsWith(curName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static FloatMenuManager getInstance() {
        return sInstance;
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static FloatMenuManager sInstance = new FloatMenuManager();

    /**
     * Each call waits 5 s and then checks the top activity. A non-game activity schedules another
     * call, up to the counter limit. A game activity gets the float.
     */
    public void showFloat() {
        mInitTimes ++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }
        MainThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> pair4 = getRunningActivity();
                // No live activity ends polling here with no retry; showFloatViewAgain is the only
                // way it restarts.
                if (!pair4.first) {
                    return;
                }
                Activity activity = pair4.second;
                if (!checkGameActivity(activity)) {
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 104), SecretDecoder.decryptBase64(new byte[]{}, 156));
                    showFloat();
                } else {
                    showFloatView(activity);
                }
            }
        }, 5000);
    }

    /**
     * Prefers the top activity and falls back to the current one. A missing, finishing or
     * destroyed activity yields false with a null activity.
     */
    private Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkCore.getInstance().getTopActivity();
        if (activity == null) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 195));
            activity = SdkCore.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 55), SecretDecoder.decryptBase64(new byte[]{}, 62));
                return new Pair<Boolean, Activity>(false, null);
            }
        }
        if (activity.isFinishing()) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 95));
            return new Pair<Boolean, Activity>(false, null);
        }
        if (activity.isDestroyed()) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 191));
            return new Pair<Boolean, Activity>(false, null);
        }
        if (activity.isDestroyed()) {
            LogUtils.d(SecretDecoder.decryptBase64(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 183));
            return new Pair<Boolean, Activity>(false, null);
        }
        return new Pair<Boolean, Activity>(true, activity);
    }

    /**
     * showed is set before the posted work runs, so a second call in between returns early. A
     * missing content view returns before setting showed, so a later attempt can still succeed.
     */
    public void showFloatView(Activity activity) {
        if (showed) {
            return;
        }
        final View content = activity.findViewById(android.R.id.content);
        mContentView = content;
        if (content == null) {
            return;
        }
        showed = true;

        content.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 9), SecretDecoder.decryptBase64(new byte[]{}, 17) + activity.getClass().getName());
                // Recording the host lets onActivityDestroyed start a fresh float on a later game
                // activity.
                mFloatActivityNameList.add(activity.getClass().getName());
                mFloatView = new FloatView(activity);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());

                // The order matters. The float must exist before its click handler and popup are
                // set up. initShowForSize needs the popup and mContentView, and its showing of the
                // menu triggers the post queued in initPopWindow.
                initFloatViewOnClick();
                initPopWindow();
                initShowForSize();
                // The float itself appears FIRST_SHOW_TIME (3000 ms) later, before firstShow opens
                // the menu at 4000 ms.
                MainThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

}
