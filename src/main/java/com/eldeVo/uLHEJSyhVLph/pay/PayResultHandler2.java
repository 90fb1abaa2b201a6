/*
 * Handles a result callback. Only when the ConfigInfo is enabled does it pass the article's title
 * to TJChargeResult on the held PayManager; disabled results are dropped without any call.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.model.Article;
import app.model.ConfigInfo;

// A paid order is reported as a charge.
public class PayResultHandler2 implements InfoCallback {
    public final PayManager activity;

    public PayResultHandler2(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ConfigInfo configInfo, Article article) {
        if (configInfo.isEnabled()) {
            activity.TJChargeResult(article.getTitle());
        }
    }
}
