package app.util;

import app.crypto.SecretDecoder;
import app.core.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图Activity查找器
 * 负责在视图层级结构中查找包含的 Activity 实例
 * 
 * @see Activity
 * @see View
 * @see ViewGroup
 */
public class ActivityFinder {

    /**
     * 查找视图所属的 Activity
     * 
     * 从视图的根视图开始，先尝试从根视图的上下文提取Activity，
     * 如果失败则通过遍历子视图来查找
     * 
     * @param targetView 目标视图
     * @return 找到的 Activity 实例，未找到返回 null
     */
    public static Activity findActivityOfView(View targetView) {
        if (targetView == null) {
            return null;
        }

        // 获取视图的根视图
        View rootView = targetView.getRootView();
        if (rootView == null) {
            return null;
        }

        // 第一阶段：尝试从根视图的上下文中提取 Activity
        Activity foundActivity = findActivity(rootView.getContext());
        if (foundActivity != null) {
            return foundActivity;
        }

        // 第二阶段：如果根视图不是 ViewGroup，则无法继续搜索
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }

        // 第三阶段：遍历子视图查找 Activity
        return findActivityInChildren((ViewGroup) rootView);
    }

    /**
     * 从上下文中提取 Activity 实例
     * 
     * 处理 ContextWrapper 的多层包装，逐级向上查找直到找到 Activity
     * 
     * @param context 上下文对象
     * @return 找到的 Activity 实例，未找到返回 null
     */
    public static Activity findActivity(Context context) {
        // 验证上下文类型
        if (!(context instanceof ContextWrapper)) {
            return null;
        }

        // 如果上下文本身就是 Activity，直接返回
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 递归查找 ContextWrapper 包装的其他 Context
        return findActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * 检查 Activity 是否存活
     * 
     * 验证 Activity 未处于销毁或完成状态
     * 
     * @param activity 要检查的 Activity
     * @return 如果 Activity 有效且未销毁返回 true，否则返回 false
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 在 ViewGroup 的子视图中查找 Activity
     * 遇到第一个 ViewGroup 子视图时直接返回其递归查找结果
     * 
     * @param viewGroup 父视图组
     * @return 找到的 Activity 实例，未找到返回 null
     */
    public static Activity findActivityInChildren(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child == null) {
                continue;
            }

            // 尝试从子视图的上下文中提取 Activity
            Activity activity = findActivity(child.getContext());
            if (activity != null) {
                return activity;
            }

            // 如果子视图是 ViewGroup，返回其递归查找结果
            if (child instanceof ViewGroup) {
                return findActivityInChildren((ViewGroup) child);
            }
        }

        return null;
    }

    /**
     * 检查上下文状态并解码字符串，随后抛出异常
     */
    public static void failWithLog() {
        // 验证上下文已初始化
        AppContextHolder.getInstance().checkInitialized();

        SecretDecoder.decryptBase64(
            new byte[] {}, 
            176
        );
        throw null;
    }
}
