/*
 * Shows a view inflated from a caller-supplied layout as its own window through the WindowManager,
 * and lets the user drag it or tap it. The constructor inflates the layout, finds the icon by id
 * and sends its touches to onTouch. show adds the window at the given position and hide removes
 * it. onTouch records where the press began and moves the window while the finger is more than 10
 * pixels from that point. On release it calls the click listener only if no move happened, so
 * setOnClickListener must be called before the first tap ends, and show must run before any drag.
 */
package com.galdavik.views;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.util3.LogUtils;

/**
 * 浮动按钮
 */
public class FloatButton implements View.OnTouchListener {

    /**
     * Context used to reach the window service, the resources and the layout inflater.
     */
    private Context mContext;
    /* 用于更新小悬浮按钮的位置 */
    private WindowManager mWindowManager;
    /* 小悬浮按钮View */
    private View mFloatView;
    /* 按钮显示的图标 */
    private ImageView mImageView;
    /* 记录按钮的上一个位置 */
    private float mLastX;
    /**
     * Raw screen coordinates saved on ACTION_DOWN and not changed by moves, so the 10-pixel
     * threshold is measured from where the press started.
     */
    private float mLastY;
    /* 记录系统状态栏的高度 */
    private int mStatusBarHeight;
    /* 记录是否移动位置 */
    private boolean isMove;
    /**
     * Called from onTouch on ACTION_UP, but only when the press never moved the window.
     */
    private View.OnClickListener mClickListener;

    private String TAG = SecretDecoder.decryptBase64(new byte[]{}, 164);

    public FloatButton(Context context,int layoutResId,int ivResId) {
        this.mContext = context;
        // The cast requires the service looked up by this name to be a WindowManager.
        mWindowManager = (WindowManager) mContext.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 141));
        /* 获得系统状态栏的高度 */
        mStatusBarHeight = getStatusBarHeight();
        /* 加载小悬浮按钮 View */
        mFloatView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        /* 获取小悬浮按钮的图标 */
        mImageView = mFloatView.findViewById(ivResId);
        /* 设置小悬浮按钮的监听 */
        mImageView.setOnTouchListener(this);

    }

    /**
     * Looks up a dimension resource by name, type and package with getIdentifier and returns its
     * size in pixels, or 0 when nothing matches; onTouch subtracts the result from every raw y.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        /* 获得状态栏高度 */
        int resourceId = mContext.getResources().getIdentifier(SecretDecoder.decryptBase64(new byte[]{}, 4), LogBinding.decode(new byte[]{}, 139), SecretDecoder.decryptBase64(new byte[]{}, 80));
        // getIdentifier returns 0 when no resource matches, so the height then stays 0.
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 更新悬浮按钮的位置
     *
     * @param x 按钮的横坐标
     * @param y 按钮的纵坐标
     */
    private void updateViewPosition(int x, int y) {
        // Reuses the params that show attached through addView, so this works only while the view
        // is added.
        WindowManager.LayoutParams layoutParam = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        layoutParam.x = x;
        layoutParam.y = y;
        mWindowManager.updateViewLayout(mFloatView, layoutParam);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();

                // Dims the icon to half opacity for the length of the press; ACTION_UP sets it
                // back to full opacity.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // The finger point becomes the window's top-left corner. Taking away the status
                // bar height places it below the bar: raw y 500 with a 72 px bar gives window y
                // 428.
                int y = (int) event.getRawY() - mStatusBarHeight;
                float distX = event.getRawX() - mLastX;
                float distY = event.getRawY() - mLastY;
                // Moves of up to 10 px on both axes count as tap jitter. For example, distX 6 and
                // distY 8 leave isMove false, so the release still clicks. Once the threshold is
                // passed, every later move event repositions the window.
                if (Math.abs(distX) > 10 || Math.abs(distY) > 10) {
                    updateViewPosition(x, y);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1f);
                if (!isMove) {
                    mClickListener.onClick(v);
                }

                break;
        }
        // Returning true consumes the event, so the icon keeps receiving MOVE and UP for the same
        // gesture.
        return true;
    }

    /**
     * 显示悬浮按钮
     *
     * @param x 悬浮按钮的 x 坐标
     * @param y 悬浮按钮的 y 坐标
     */
    public void show(int x, int y) {
        /* 设置悬浮按钮对应的窗口布局 */
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Only a model that matches the decoded name gets the overlay window type; every other
        // model gets a plain application window type.
        String model = Build.MODEL;
        LogUtils.logDebugMessage(TAG, LogBinding.decode(new byte[]{}, 228) + model);

        if (model.equalsIgnoreCase(LogBinding.decode(new byte[]{}, 110))) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        // RGBA_8888 keeps the layout's transparent pixels, and FLAG_NOT_FOCUSABLE leaves key input
        // to the windows behind it.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TOP|LEFT makes x and y offsets from the top-left corner, the same frame onTouch uses for
        // its coordinates.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        /* 将悬浮按钮添加到窗口中 */
        mWindowManager.addView(mFloatView, layoutParams);
    }

    /**
     * Exposes the icon view so callers can change its image or state.
     */
    public ImageView getmImageView() {
        return mImageView;
    }

    /**
     * Removes the same view instance that show added.
     */
    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }
}
