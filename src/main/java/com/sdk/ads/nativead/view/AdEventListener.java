/*
 * Declares callbacks for an ad becoming ready with a host, failing and being clicked, and for
 * registering a close listener.
 */
package com.sdk.ads.nativead.view;

import com.eldeVo.QFRwr.ad.AdHost;

public interface AdEventListener {

    public void onAdReady(AdHost listener);

    public void setCloseListener(CloseListener listener);

    public void onAdFailed();

    public void onClick();

}
