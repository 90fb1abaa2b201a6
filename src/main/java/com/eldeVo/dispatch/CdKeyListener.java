package com.eldeVo.dispatch;

/**
 * APP内部点击开始使用CDKey时的回调
 */
public interface CdKeyListener {
    /**
     * 开始使用CDKey
     * @param cdKey 用户输入的CDKey
     */
    void startUseCDKey(String cdKey);
}
