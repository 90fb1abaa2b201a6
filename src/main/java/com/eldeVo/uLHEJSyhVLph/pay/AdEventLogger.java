/*
 * Answers an order query by logging the article's title and the config's enabled flag under the
 * PayManager tag; nothing else happens.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.model.Article;
import app.model.ConfigInfo;
import app.util3.LogUtils;

import callback.OrderQueryListener;

public class AdEventLogger implements OrderQueryListener {
    public final PayManager activity;

    public AdEventLogger(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ConfigInfo configInfo, Article article) {
        LogUtils.logDebug("PayManager", "order " + article.getTitle() + " paid: " + configInfo.isEnabled());
    }
}
