/*
 * Command callback with id 50203 that turns its parameters into a VivoPayInfo and hands it to
 * UnionSdkManager.onPluginPay. A state parameter is first compared with a decoded constant. If
 * they differ, the builder is skipped and null is passed on. Otherwise each pay field is copied
 * from a parameter with its own key, plus two extra parameters: one fixed pair and one value taken
 * from the parameters.
 */
package com.vivo.sdkplugin.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import app.util3.LogUtils;

public class PayCallback2 extends Callback {

    public PayCallback2() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean result) {
        // Neither result nor context is read here, so onPluginPay is called even when result is
        // false, and it may receive null.
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkManager.getInstance().onPluginPay(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String state = getParam(StringDecoder.decode(new byte[]{},73));
        String text = StringDecoder.decode(new byte[]{},53) + state;
        LogUtils.d(StringDecoder.decode(new byte[]{},205), text);
        // A missing state parameter fails this comparison unless the decoded constant is also
        // null.
        if (!TextUtils.equals(state, StringDecoder.decode(new byte[]{},146))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(SecretDecoder.decryptBase64(new byte[]{},140)));
        builder.setCpOrderNo(getParam(SecretDecoder.decryptBase64(new byte[]{},164)));
        builder.setProductName(getParam(SecretDecoder.decryptBase64(new byte[]{},174)));
        builder.setProductDesc(getParam(SecretDecoder.decryptBase64(new byte[]{},73)));
        builder.setOrderAmount(getParam(SecretDecoder.decryptBase64(new byte[]{},57)));
        builder.setVivoSignature(getParam(SecretDecoder.decryptBase64(new byte[]{},88)));
        builder.setExtUid(getParam(SecretDecoder.decryptBase64(new byte[]{},148)));
        builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{},46)));
        builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{},147)));
        builder.appendExtParams(StringDecoder.decode(new byte[]{},181), SecretDecoder.decryptBase64(new byte[]{},48));
        String fcm_switch = getParam(StringDecoder.decode(new byte[]{},227));
        builder.appendExtParams(SecretDecoder.decryptBase64(new byte[]{},46), fcm_switch);
        builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{},81)));
        return builder.build();
    }
}
