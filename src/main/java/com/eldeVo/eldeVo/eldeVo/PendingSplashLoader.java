/*
 * Runs once the ad SDK reports successful initialization and replays requests that were queued
 * before it. First the single held splash request is routed by its name, either to the splash
 * agent or to the native agent, and then every non-null session in the manager's pending map is
 * passed to loadAD.
 */
package com.eldeVo.eldeVo.eldeVo;

import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.Iterator;
import java.util.Map;

import com.galbetec.ad.AdInitializer;

public class PendingSplashLoader implements AdInitializer.InitCallback2 {

    public  final AdManager splashAgent;

    @Override
    public void onInitSuccess()
    {
        if (splashAgent.splashParam != null)
        {
            if (TextUtils.equals(splashAgent.splashParam.getName(), StringDecoder.decode(new byte[]{}, 216)))
            {
                splashAgent.mVivoSplashAgent.loadSplash(splashAgent.splashParam.getSource(),splashAgent.splashParam, null);
            }
            else{
                splashAgent.mVivoNativeMAgent.loadMsg(splashAgent.splashParam);
            }
            // Cleared so the held request is not loaded again by a later init callback.
            splashAgent.splashParam = null;
        }
        for (Iterator<Map.Entry<String, ReportSession>> it = splashAgent.adParamMap
                .entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, ReportSession> entry = it.next();
            ReportSession presenter = entry.getValue();
            if (presenter != null) {
                splashAgent.loadAD(presenter);
            }
        }
        // Emptied after the loop so queued sessions are loaded only once.
        splashAgent.adParamMap.clear();
    }

    public PendingSplashLoader(AdManager spda)
    {
        splashAgent = spda;
    }
}
