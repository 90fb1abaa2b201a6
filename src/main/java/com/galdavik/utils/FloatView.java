/*
 * Draws a draggable icon in its own application-panel window that sticks to the left or right
 * screen edge and tucks half of itself off screen after a delay. initFloat must run first: it
 * builds the WindowManager.LayoutParams that every other positioning method changes, and adds the
 * view, which stays invisible until firstShowFloat places and shows it. Touches flow through
 * dispatchTouchEvent: a press cancels pending hide tasks and pulls the icon fully on screen, a
 * move drags it within clamped bounds, and a release animates it to the nearer edge and schedules
 * a hide. Every window update is posted to the main thread, while hide tasks fire on a Timer
 * thread and post back.
 */
package com.galdavik.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.util3.LogUtils;
import app.util.MainThreadUtil;

import app.events.SdkCore;

import app.config4.AdConfigManager;

/**
 * Screen size, status bar height and the icon child are fixed in the constructor; mWidth and
 * mHeight stay 0 until the first onLayout pass.
 */
public class FloatView extends RelativeLayout {

    private static final String TAG = SecretDecoder.decryptBase64(new byte[]{}, 86);
    private static final String KEY_FLOAT_DIRECTION = SecretDecoder.decryptBase64(new byte[]{}, 150);
    private static final int DEFAULT_FLOAT_SIZE = 150;
    private static final int FLOAT_ICON_MARGIN = 15;

    /**
     * Static, so every FloatView instance in the process shares this queue, and a press on any
     * instance cancels hide tasks scheduled by all of them. Finished tasks are not removed, so it
     * holds every task scheduled since the last press.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();
    /**
     * Cancelling only stops tasks whose run has not started; a task that already ran has posted
     * its hiddenFloat call to the main thread, and that call still happens.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask timerTask : mHiddenTaskQeque) {
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    // float pos.
    private int mFloatDirectionX = -1;                            // float direction x. (-1 left, +1 right)
    private int mFloatDirectionY = 1;                             // float direction y. (-1 bottom, 0 center, 1 top)

    /**
     * The only child, added with a 15 px margin on each side; hiddenFloat dims and rotates it and
     * restFloatStatus undoes both.
     */
    private ImageView mFloatIcon;
    /**
     * Created by initFloat and null before it, so isRightFloat (before any touch), popFloat and
     * firstShowFloat must not run earlier.
     */
    WindowManager.LayoutParams mFloatLayoutParams;
    WindowManager mWindowManager;

    // view, touch and screen size.
    public int mWidth;
    /**
     * Copied from getWidth and getHeight in onLayout; both are 0 until the view has been laid out
     * once.
     */
    public int mHeight;
    private int mStartX;
    private int mStartY;
    /**
     * Pointer offset inside the view at press time; layoutUpDate subtracts it from the raw pointer
     * position so the grabbed point stays under the finger.
     */
    public float yInView;
    private float xInView;
    /**
     * Physical screen size from the constructor; the width also includes the status bar height
     * when the top activity is fullscreen in landscape.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Used as the top drag bound and, in landscape, as an extra offset from the right edge.
     */
    private int mStatusBarHeight;

    // move flag.
    private boolean isDrag = false;

    // move behavior.
    private int mTouchSlop = 5;
    /**
     * Raw x of the latest touch event, -1 until the first touch; while it is -1, isRightFloat
     * falls back to the layout x.
     */
    private float xInScreen = -1;

    // welt behavior.
    private boolean isWelt = true;
    /**
     * Target x of the most recent snap animation.
     */
    private int mWeltMoveDistance = 0;
    /**
     * Set by hiddenFloat once half the view is off screen; cleared by popFloat and by every move
     * event.
     */
    private boolean mHidden = false;

    /**
     * True while a drag is under way; hiddenFloat does nothing while it is set, so a timer hide
     * never fires mid-drag.
     */
    private boolean isMove = false;

    /**
     * Per-instance timer thread that runs hide tasks; the tasks post back to the main thread
     * before touching views.
     */
    private Timer mTimer = new Timer();


    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStatusBarHeight = getStatusBarHeight();
        // getStatusBarHeight returns 0 when the dimension resource is not found, so 100 px is used
        // instead.
        if (mStatusBarHeight <= 0) {
            mStatusBarHeight = 100;
        }

        Pair<Integer, Integer> sizes = DeviceUtils.getPhysicalScreenSize(context);
        mScreenWidth = sizes.first;
        mScreenHeight = sizes.second;
        // With no top activity isHiddenStatusBar returns false, so the width stays at the physical
        // value.
        if (isHiddenStatusBar(SdkCore.getInstance().getTopActivity()) && isLandscape()) {
            mScreenWidth += mStatusBarHeight;
        }
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 88) + mScreenWidth + SecretDecoder.decryptBase64(new byte[]{}, 244) + mScreenHeight + SecretDecoder.decryptBase64(new byte[]{}, 81) + mStatusBarHeight);

        mWindowManager = (WindowManager) getContext().getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 207));
        // A clickable view consumes ACTION_DOWN, which is what makes the later MOVE and UP events
        // of the gesture reach dispatchTouchEvent.
        setClickable(true);

        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 240)));
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, layoutParams);
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Integer halving: with mScreenWidth 1080, an x of 540 counts as left and 541 as right. The
     * latest touch x wins over the layout x once a touch has happened.
     */
    public boolean isRightFloat() {
        if (xInScreen != -1) {
            return !(xInScreen <= mScreenWidth / 2);
        }

        return !(mFloatLayoutParams.x <= mScreenWidth / 2);
    }

    /**
     * Reads direction codes from remote config and leaves the current direction untouched when the
     * string is empty or lacks the required token. More than two fields are rejected; a single
     * field makes directionGroup[1] throw, and that exception, like non-numeric text, is swallowed
     * below. Call it before initFloat or firstShowFloat, since getFloatPosition reads the result.
     */
    public void loadFloatInitPosition() {
        String orientation = AdConfigManager.getInstance().getRemoteString(StringDecoder.decode(new byte[]{}, 237));
        if (TextUtils.isEmpty(orientation)) {
            return;
        }

        if (!orientation.contains(SecretDecoder.decryptBase64(new byte[]{}, 126))) {
            return;
        }

        String[] directionGroup = orientation.split(SecretDecoder.decryptBase64(new byte[]{}, 217));
        if (directionGroup == null || directionGroup.length > 2) {
            return;
        }

        try {
            int directionX = Integer.valueOf(directionGroup[0]);
            int directionY = Integer.valueOf(directionGroup[1]);
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 129), SecretDecoder.decryptBase64(new byte[]{}, 170) + directionX + SecretDecoder.decryptBase64(new byte[]{}, 254) + directionY);

            mFloatDirectionX = directionX;
            mFloatDirectionY = directionY;
        } catch (Exception e) {
            // malformed values keep the current direction
        }
    }

    public Pair<Integer, Integer> getFloatPosition() {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 182) + mFloatDirectionX + SecretDecoder.decryptBase64(new byte[]{}, 233) + mFloatDirectionY);

        // X codes: -1 or any value up to 0 gives the left edge 0, 1 gives mScreenWidth - mWidth,
        // and anything above 1 is used as a raw pixel x. When initFloat calls this before the
        // first layout, mWidth is 0, so code 1 yields x = mScreenWidth.
        int x = mFloatDirectionX;
        if (mFloatDirectionX == -1) {
            x = 0;
        } else if (mFloatDirectionX == 1) {
            x = (int) (mScreenWidth - mWidth);
        } else if (mFloatDirectionX <= 0) {
            x = 0;
        }

        // Y codes, for mScreenHeight 2000: 1 gives 200 (plus the status bar in landscape), -1
        // gives 1800 (1600 in landscape), 0 gives 1000, any other negative gives 200, and anything
        // above 1 is used as a raw pixel y.
        int y = mFloatDirectionY;
        if (mFloatDirectionY == 1) {
            y = (int) (mScreenHeight * 0.1);
            if (isLandscape()) {
                y += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            y = (int) (mScreenHeight * 0.9);
            if (isLandscape()) {
                y = (int) (mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY == 0) {
            y = (int) (mScreenHeight * 0.5);
        } else if (mFloatDirectionY <= 0) {
            y = (int) (mScreenHeight * 0.1);
        }

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 174), SecretDecoder.decryptBase64(new byte[]{}, 189) + x + SecretDecoder.decryptBase64(new byte[]{}, 209) + y);

        return new Pair<>(x, y);
    }

    /**
     * Recomputes the position now that onLayout has set mWidth, so a right-edge x subtracts the
     * real width. It also undoes the INVISIBLE state set by initFloat.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);

        mFloatIcon.setImageResource(ResourceIds.getDrawableId(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 234)));

        // float pos.
        Pair<Integer, Integer> pos = getFloatPosition();
        mFloatLayoutParams.x = pos.first;
        mFloatLayoutParams.y = pos.second;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Goes into the shared queue so the next press cancels it. Unlike the release-scheduled task
     * it does not check isWelt; it hides unless a drag is under way or the icon is already hidden.
     */
    public void hiddenFloatLater(long delayMillis) {
        TimerTask timerTask = genHiddenTask();
        mHiddenTaskQeque.add(timerTask);
        mTimer.schedule(timerTask, delayMillis);
    }

    private void hiddenFloat() {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 141), SecretDecoder.decryptBase64(new byte[]{}, 213) + isMove + StringDecoder.decode(new byte[]{}, 80) + mHidden);
        if (!isMove && !mHidden) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 51), SecretDecoder.decryptBase64(new byte[]{}, 121) + mWidth + StringDecoder.decode(new byte[]{}, 93) + mWidth / 2);

            // 重置menu.
            FloatMenuManager.getInstance().dismissPopWindow();

            // Dims the icon and tilts it by 45 degrees about its centre, in opposite directions
            // for the two sides; restFloatStatus resets alpha and rotation to 1 and 0.
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            if (isRightFloat()) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                mFloatIcon.setRotation(-45);

                if (isLandscape()) {
                    // Leaves half the view past the right edge: with mScreenWidth 1080 and mWidth
                    // 150, x = 1005. In landscape it moves left by the status bar height as well,
                    // matching the right edge used by popFloat and startAnim.
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
                } else {
                    mFloatLayoutParams.x = (mScreenWidth - mWidth / 2);
                }
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 242), SecretDecoder.decryptBase64(new byte[]{}, 196) + mFloatLayoutParams.x + StringDecoder.decode(new byte[]{}, 255) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
                mFloatIcon.setRotation(45);

                // For mWidth 150 this gives x = -75; FLAG_LAYOUT_NO_LIMITS, set in initFloat,
                // allows the window to sit past the screen edge.
                mFloatLayoutParams.x = -(mWidth / 2);
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 169) + mFloatLayoutParams.x + SecretDecoder.decryptBase64(new byte[]{}, 37) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            }
        }
    }

    /**
     * The task only posts; all state checks happen in hiddenFloat on the main thread.
     */
    private TimerTask genHiddenTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 25), SecretDecoder.decryptBase64(new byte[]{}, 33));

                MainThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
        return timerTask;
    }

    private TimerTask genWeltHiddenTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 139), SecretDecoder.decryptBase64(new byte[]{}, 137));
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 162), SecretDecoder.decryptBase64(new byte[]{}, 168) + isWelt + SecretDecoder.decryptBase64(new byte[]{}, 207) + isRightFloat() + SecretDecoder.decryptBase64(new byte[]{}, 83) + mHidden);
                // Checked on the timer thread. Only snap-animation frames set isWelt to true, and
                // a press sets it to false, so after a plain tap with no drag this task does
                // nothing.
                if (isWelt && !mHidden) {
                    MainThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                        }
                    });
                }
            }
        };
        return timerTask;
    }

    /**
     * Runs only while dragging. It writes clamped coordinates into the shared params but does not
     * push them; dispatchTouchEvent calls updateViewLayout afterwards.
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }

        int x = (int) (event.getRawX() - xInView);
        int y = (int) (event.getRawY() - yInView);

        // Example: mScreenHeight 2000, mHeight 180, menu height 300 gives maxY = 2000 - 180 - 100
        // = 1720. If miniY ends up at or above maxY, y is pinned to miniY because that check comes
        // first.
        int maxY = mScreenHeight - mHeight - FloatMenuManager.getInstance().getPopMenuHeight() / 3;

        int minX = 0;
        int maxX = mScreenWidth - mWidth;

        int miniY;
        if (isLandscape()) {
            miniY = mStatusBarHeight;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 205), SecretDecoder.decryptBase64(new byte[]{}, 4) + y + SecretDecoder.decryptBase64(new byte[]{}, 81) + x + StringDecoder.decode(new byte[]{}, 237) + miniY + SecretDecoder.decryptBase64(new byte[]{}, 5) + maxY);
        } else {
            // With a 100 px status bar and a 300 px menu, portrait miniY = 100 + 75 = 175.
            miniY = mStatusBarHeight + FloatMenuManager.getInstance().getPopMenuHeight() / 4;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 104), SecretDecoder.decryptBase64(new byte[]{}, 139) + y + StringDecoder.decode(new byte[]{}, 215) + x + SecretDecoder.decryptBase64(new byte[]{}, 165) + miniY + SecretDecoder.decryptBase64(new byte[]{}, 55) + maxY);
        }

        // 上下边界处理
        if (y <= miniY) {
            y = miniY;
        } else if (y >= maxY) {
            y = maxY;
        }

        // 左右边界处理
        if (x < minX) {
            x = minX;
        } else if (x > maxX) {
            x = maxX;
        }

        mFloatLayoutParams.x = x;
        mFloatLayoutParams.y = y;
    }

    /**
     * Brings the icon fully on screen on the side isRightFloat picks and clears mHidden. When it
     * is not hidden, a right-side x is raised to at least mScreenWidth - mWidth and a left-side x
     * above 0 is reset to 0, so every press also snaps a free-standing icon to its edge.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                // fix state.
                mHidden = false;

                // update view.
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else {
                if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                    mFloatLayoutParams.x = mScreenWidth - mWidth;
                }
            }
            // The status bar subtraction runs on each call in landscape, whatever the x was
            // before.
            if (isLandscape()) {
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                // fix state.
                mHidden = false;

                // update view.
                mFloatLayoutParams.x = 0;
            } else {
                if (mFloatLayoutParams.x > 0) {
                    mFloatLayoutParams.x = 0;
                }
            }
        }

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 117), SecretDecoder.decryptBase64(new byte[]{}, 212) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Runs on every press: it undoes hiddenFloat's alpha and rotation, then popFloat moves the
     * icon back.
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1.0f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0f);
        mFloatIcon.setRotation(0);

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 45), SecretDecoder.decryptBase64(new byte[]{}, 100) + mHidden + StringDecoder.decode(new byte[]{}, 150) + isRightFloat());
        popFloat();
    }

    /**
     * Picks the side from the layout x against half the width, not from xInScreen as isRightFloat
     * does. Over 200 ms it animates x to 0 or to the right edge (less the status bar in
     * landscape); for example, x 700 with mScreenWidth 1080 and mWidth 150 animates from 700 to
     * 930.
     */
    private void startAnim() {
        ValueAnimator valueAnimator;
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 30), SecretDecoder.decryptBase64(new byte[]{}, 39) + mWeltMoveDistance);

            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()) {
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 245), SecretDecoder.decryptBase64(new byte[]{}, 239) + mWeltMoveDistance);

            valueAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }

        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting isWelt on every frame is what lets the release-scheduled task hide the
                // icon later; frames that run after a new press set it back to true.
                isWelt = true;
                mFloatLayoutParams.x = ((Integer) animation.getAnimatedValue()).intValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * Posted so the Timer thread and the animator can call it. The attached check skips views that
     * WindowManager does not hold, since it throws for those. The params object is shared, so the
     * values applied are those present when the runnable runs, not when it was posted.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                boolean attachedToWindow = isAttachedToWindow();
                if (attachedToWindow) {
                    mWindowManager.updateViewLayout(FloatView.this, layoutParams);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // A press records start and offset positions, cancels every pending hide and restores
            // and snaps the icon.
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                yInView = event.getY();
                xInView = event.getX();
                xInScreen = event.getRawX();
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 229), SecretDecoder.decryptBase64(new byte[]{}, 81) + event.getRawX() + SecretDecoder.decryptBase64(new byte[]{}, 76) + event.getRawY() + StringDecoder.decode(new byte[]{}, 97) + event.getX() + StringDecoder.decode(new byte[]{}, 53) + event.getY());
                clearHiddenQeque();
                restFloatStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                int dx = (int) event.getRawX() - mStartX;
                int dy = (int) event.getRawY() - mStartY;
                // Movement beyond 5 px on either axis starts a drag that lasts until release, and
                // closes the menu.
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    FloatMenuManager.getInstance().dismissPopWindow();
                }
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 103), SecretDecoder.decryptBase64(new byte[]{}, 228) + isDrag + SecretDecoder.decryptBase64(new byte[]{}, 210) + event.getRawX() + SecretDecoder.decryptBase64(new byte[]{}, 92) + event.getRawY() + SecretDecoder.decryptBase64(new byte[]{}, 236) + event.getX() + SecretDecoder.decryptBase64(new byte[]{}, 243) + event.getY());
                // Before the slop is exceeded, layoutUpDate returns early and the update re-sends
                // unchanged params.
                layoutUpDate(event);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                // Rotation and alpha are not reset here because the preceding press already
                // restored them.
                mHidden = false;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                if (isDrag) {
                    // Only drags animate; after a tap the icon keeps the position popFloat gave it
                    // on press.
                    startAnim();
                    isDrag = false;
                }

                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 129), SecretDecoder.decryptBase64(new byte[]{}, 215) + event.getRawX() + StringDecoder.decode(new byte[]{}, 254) + event.getRawY() + SecretDecoder.decryptBase64(new byte[]{}, 81) + event.getX() + SecretDecoder.decryptBase64(new byte[]{}, 218) + event.getY());

                TimerTask timerTask = genWeltHiddenTask();
                mHiddenTaskQeque.add(timerTask);
                // A 5 s hide is scheduled after every release, taps included; it acts only if a
                // snap animation has set isWelt.
                mTimer.schedule(timerTask, 5000L);
                break;
        }
        // The superclass result decides whether further events of this gesture arrive; the
        // constructor's setClickable makes ACTION_DOWN consumed.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Feeds getFloatPosition, layoutUpDate, hiddenFloat, popFloat and startAnim, all of which
        // treat the view size as 0 before this first runs.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * Call once before any other positioning method; width and height become the window size.
     */
    public void initFloat(int width, int height) {
        // FLAG_LAYOUT_NO_LIMITS permits the partly off-screen positions of hiddenFloat,
        // FLAG_NOT_TOUCH_MODAL sends touches outside the icon to the windows behind, and
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath. RGBA_8888 keeps the
        // dimmed icon translucent.
        mFloatLayoutParams = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        // Anchors the window top-left so x and y are pixel offsets from the top-left corner, as
        // the position arithmetic assumes.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP;

        Pair<Integer, Integer> pos = getFloatPosition();
        mFloatLayoutParams.x = pos.first;
        mFloatLayoutParams.y = pos.second;

        mWindowManager.addView(this, mFloatLayoutParams);

        // Posted so it runs after addView; the view stays attached but hidden until firstShowFloat
        // makes it visible.
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 186), SecretDecoder.decryptBase64(new byte[]{}, 103));
                setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * getIdentifier returns 0 when no resource matches, so this returns 0 and the constructor uses
     * 100 instead.
     */
    private int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 117), SecretDecoder.decryptBase64(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 179));
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Tests the fullscreen bit of the decor view's system UI visibility; a null activity counts as
     * not fullscreen.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }
}
