/*
 * Callback that receives a config and an article together as one result.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.model.Article;
import app.model.ConfigInfo;

public interface InfoCallback {
    void onResult(ConfigInfo configInfo, Article article);
}
