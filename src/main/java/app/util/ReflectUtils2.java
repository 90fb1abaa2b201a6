package app.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 * 支持Method和Field的获取及方法调用
 */
public class ReflectUtils2 {

    /**
     * 获取方法的反射对象
     * 
     * @param clazz 所属类
     * @param name 方法名
     * @param isPublic 是否通过getMethod()获取(可访问公开方法)
     * @param paramTypes 参数类型列表
     * @return Method对象，失败时返回null
     */
    public static Method getMethod(Class clazz, String name, boolean isPublic, Class... paramTypes) {
        // 验证输入参数
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }

        Method method = null;
        try {
            // 根据isPublic参数选择获取方式
            if (isPublic) {
                // getMethod() - 获取公开的方法(包括父类)
                method = clazz.getMethod(name, paramTypes);
            } else {
                // getDeclaredMethod() - 获取声明的方法(包括私有)
                method = clazz.getDeclaredMethod(name, paramTypes);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * 获取字段的反射对象
     * 
     * @param clazz 所属类
     * @param name 字段名
     * @param isPublic 是否通过getField()获取(可访问公开字段)
     * @return Field对象，失败时返回null
     */
    public static Field getField(Class clazz, String name, boolean isPublic) {
        // 验证输入参数
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }

        Field field = null;
        try {
            // 根据isPublic参数选择获取方式
            if (isPublic) {
                // getField() - 获取公开的字段(包括父类)
                field = clazz.getField(name);
            } else {
                // getDeclaredField() - 获取声明的字段(包括私有)
                field = clazz.getDeclaredField(name);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * 调用方法并返回结果
     * 
     * @param instance 方法所属的对象
     * @param method Method对象
     * @param checkAccess false时若方法不可访问则调用setAccessible(true)
     * @param args 方法参数
     * @return 方法执行结果，失败时返回null
     */
    public static Object invokeMethod(Object instance, Method method, boolean checkAccess, Object... args) {
        // 验证输入参数
        if (instance == null || method == null) {
            return null;
        }

        try {
            if (!checkAccess && !method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(instance, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
