/*
 * Builds a centered toast whose view is a white 16sp TextView on a black rounded background, using
 * the context from AppContextHolder, and shows it for the short duration. showToastAsync posts the
 * display to the main thread through MainThreadUtil and swallows any error there, while the direct
 * variants run on the caller's thread and let errors propagate.
 */
package app.util;

import app.core.AppContextHolder;
import widget.TextLayoutUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast消息工具类 - 提供统一的Toast显示方法
 */
public class ToastUtils {

    /**
     * 显示短时Toast消息
     *
     * @param text Toast显示的文本内容
     */
    public static void showToast(String text) {
        Toast toast = buildToast(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Toast.show needs a thread with a Looper, usually the main thread; callers on other
        // threads should use showToastAsync.
        toast.show();
    }

    /**
     * 构建Toast对象
     *
     * @param text Toast显示的文本内容
     * @return 配置完成的Toast对象
     */
    public static Toast buildToast(String text) {
        Context context = AppContextHolder.getInstance().getContext();
        
        // 创建Toast视图
        TextView textView = new TextView(context);
        textView.setText(text);
        
        // 设置Toast样式
        textView.setPadding(
            TextLayoutUtils.dpToPx(context, 20),
            TextLayoutUtils.dpToPx(context, 12),
            TextLayoutUtils.dpToPx(context, 20),
            TextLayoutUtils.dpToPx(context, 12)
        );
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        textView.setBackgroundDrawable(
            RoundRectDrawables.createUniformRoundRect(60.0F, Color.BLACK, 100)
        );
        
        // 创建Toast
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // With a custom view set, the look comes entirely from the TextView above rather than the
        // system toast layout.
        toast.setView(textView);
        
        return toast;
    }

    /**
     * 显示Toast消息
     *
     * @param text Toast显示的文本内容
     */
    public static void showToastSafe(String text) {
        showToast(text);
    }

    /**
     * 异步显示Toast消息
     * 在主线程队列中安排Toast显示
     *
     * @param text Toast显示的文本内容
     */
    public static void showToastAsync(final String text) {
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showToastSafe(text);
                } catch (Throwable e) {
                    // 静默忽略Toast显示错误
                }
            }
        });
    }
}
