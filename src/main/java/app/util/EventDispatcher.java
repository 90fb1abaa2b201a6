package app.util;

import app.stats.AdEvent;

/**
 * 事件调度器
 * 以固定事件代码将事件转交给 EventReporter
 */
public class EventDispatcher {
    
    /**
     * 上报事件代码1403005
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     * @param priority     优先级
     * @param callback     事件回调
     */
    public static void requestAction(AdEvent adEvent, int eventCode, int priority, JsonBuilder callback) {
        EventReporter.report(1403005, adEvent, eventCode, priority, callback);
    }
    
    /**
     * 上报事件代码1403001
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyShow(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403001, adEvent, eventCode);
    }
    
    /**
     * 上报事件代码1403002
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     * @param priority     优先级
     * @param callback     事件回调
     */
    public static void requestWithCallback(AdEvent adEvent, int eventCode, int priority, JsonBuilder callback) {
        EventReporter.report(1403002, adEvent, eventCode, priority, callback);
    }
    
    /**
     * 上报事件代码1403016
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyLoad(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403016, adEvent, eventCode);
    }
    
    /**
     * 上报事件代码1403003
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyDismiss(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403003, adEvent, eventCode);
    }
    
    /**
     * 上报事件代码1403015
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyClick(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403015, adEvent, eventCode);
    }
    
    /**
     * 上报事件代码1403004
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyExpose(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403004, adEvent, eventCode);
    }
    
    /**
     * 上报事件代码1403000
     * 
     * @param adEvent      广告事件对象
     * @param eventCode    事件代码
     */
    public static void notifyClose(AdEvent adEvent, int eventCode) {
        EventReporter.report(1403000, adEvent, eventCode);
    }
}
