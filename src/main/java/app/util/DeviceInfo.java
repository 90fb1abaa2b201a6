/*
 * Classifies the device screen with four independent checks: configuration layout size, smallest
 * width in dp, physical diagonal in inches, and a system property read through reflection. The
 * static initializer runs initDeviceInfo once when the class loads, taking the context from
 * AppContextHolder, feeding it to each check, and storing the combined results in the shared
 * volatile fields. Other code reads the result through isLargeDevice or the public fields. Two
 * standalone helpers do rounded division and read manifest meta-data.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.core.AppContextHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 设备信息检测工具类 - 提供设备属性检测和显示特征分析
 * 支持平板检测、大屏检测和系统特征检测
 */
public class DeviceInfo {
    
    // 检测结果
    public static volatile boolean largeDevice;
    /**
     * Four-digit code with one digit per check, each 1 for true and 2 for false, so a stored code
     * never contains 0; the field stays 0 if it was never assigned.
     */
    public static volatile int deviceCode;
    
    static {
        try {
            // Any Throwable from the checks is caught here, so a failing check does not make class
            // loading itself fail.
            initDeviceInfo();
        } catch (Throwable err) {
            Logger.logWithError(DeviceInfo.TAG, StringDecoder.decode(new byte[] {}, 33), err);
        }
    }

    // 在静态块执行之后才赋值
    public static final String TAG = SecretDecoder.decryptBase64(
            new byte[] {},
            223
    );

    /**
     * 检测设备是否为平板设备
     * 通过最小屏幕宽度判断（阈值为600dp）
     *
     * @param context Android上下文
     * @return 如果为平板设备返回true
     */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Logger.logFormat(TAG, StringDecoder.decode(new byte[] {}, 206), config.smallestScreenWidthDp);
        // The threshold is 600dp smallest width; for example 411 gives false and 800 gives true.
        return config.smallestScreenWidthDp >= 600;
    }
    
    /**
     * 检测系统特征属性
     * 通过反射读取系统属性值并与预期值比较
     *
     * @return 如果满足特征返回true
     */
    public static boolean checkSystemProperty() {
        try {
            Class<?> clazz = Class.forName(
                SecretDecoder.decryptBase64(new byte[] {}, 20)
            );
            
            // Looks up a public method taking two String parameters on the reflectively loaded
            // class.
            java.lang.reflect.Method method = clazz.getMethod(
                StringDecoder.decode(new byte[] {}, 17),
                String.class,
                String.class
            );
            
            String propertyValue = (String) method.invoke(
                clazz,
                SecretDecoder.decryptBase64(new byte[] {}, 250),
                SecretDecoder.decryptBase64(new byte[] {}, 50)
            );
            
            Logger.logFormat(TAG, SecretDecoder.decryptBase64(new byte[] {}, 231), propertyValue);
            
            // Calling equals on the decoded constant means a null property value yields false
            // instead of throwing.
            return StringDecoder.decode(new byte[] {}, 237).equals(propertyValue);
            
        } catch (Exception ex) {
            // Any reflective failure, from class lookup through invocation, is logged and the
            // check counts as false.
            Logger.logWithError(TAG, SecretDecoder.decryptBase64(new byte[] {}, 66), ex);
        }
        return false;
    }
    
    /**
     * 检测大屏设备
     * 通过屏幕物理尺寸计算对角线长度判断（阈值为7英寸）
     *
     * @param context Android上下文
     * @return 如果为大屏设备返回true
     */
    @Deprecated
    public static boolean isLargeScreen(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
            SecretDecoder.decryptBase64(new byte[] {}, 26)
        );
        // Without a window manager the check reports false instead of measuring.
        if (windowManager == null) {
            return false;
        }
        
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        
        // 计算屏幕尺寸
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;
        double widthSquared = Math.pow(widthInches, 2);
        double heightSquared = Math.pow(heightInches, 2);
        // Pythagoras on the inch sizes: a 1080x1920 screen at 420 dpi on both axes gives about
        // 2.57 and 4.57 inches and a diagonal near 5.24, so the result is false.
        double diagonalInches = Math.sqrt(widthSquared + heightSquared);
        
        Logger.logFormat(TAG, SecretDecoder.decryptBase64(new byte[] {}, 238), 
            metrics.widthPixels, metrics.heightPixels, widthSquared, heightSquared, diagonalInches);
        
        // 对角线不小于7英寸
        return diagonalInches >= 7.0;
    }
    
    /**
     * 初始化设备信息
     * 收集所有设备属性并计算综合编码
     */
    public static void initDeviceInfo() {
        Context context = AppContextHolder.getInstance().getContext();
        
        boolean largeLayout = isLargeLayout(context);
        // Each check maps true to 1 and false to 2 for its digit in deviceCode.
        int layoutCode = largeLayout ? 1 : 2;
        
        boolean tablet = isTablet(context);
        int tabletCode = tablet ? 1 : 2;
        
        // The diagonal result only feeds deviceCode; largeDevice below does not use it.
        int screenCode = isLargeScreen(context) ? 1 : 2;
        
        boolean systemProperty = checkSystemProperty();
        int propertyCode = systemProperty ? 1 : 2;
        
        // 综合判定是否为大屏设备
        largeDevice = largeLayout || tablet || systemProperty;
        
        // 计算设备编码 (4位数字)
        deviceCode = layoutCode * 1000 + tabletCode * 100 + screenCode * 10 + propertyCode;
        
        // With layout false, tablet true, diagonal false and property false, deviceCode is
        // 2*1000+1*100+2*10+2 = 2122 and largeDevice is true.
        Logger.logFormat(TAG, SecretDecoder.decryptBase64(new byte[] {}, 96), largeDevice, deviceCode);
        
        // initDeviceInfo never returns normally: after calling release on the context holder it
        // throws, and the catch in the static initializer absorbs that.
        AppContextHolder.getInstance().release();
        throw null;
    }

    /**
     * 检测屏幕布局大小
     * 通过屏幕布局配置判断
     *
     * @param context Android上下文
     * @return 如果为大屏布局返回true
     */
    public static boolean isLargeLayout(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Masking keeps only the size bits, so the long and round bits in screenLayout do not
        // affect the comparison; LARGE and XLARGE pass, while SMALL, NORMAL and UNDEFINED fail.
        int screenLayout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    /**
     * 获取大屏设备标志
     *
     * @return 如果为大屏设备返回true
     */
    public static boolean isLargeDevice() {
        return largeDevice;
    }

    public static double divide2(int dividend, int divisor, int scale) {
        // Divides with BigDecimal, rounding half up at the given scale; divide2(2, 3, 2) gives
        // 0.67, and a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getMetaDataValue(Context context, String key) {
        try {
            // Reads the manifest meta-data of the context's own package; an absent bundle or key
            // returns an empty string, as does a failed lookup after it is logged.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Non-string values such as numbers or booleans are converted with String.valueOf.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logWithError(TAG, key, e);
        }
        return "";
    }
}
