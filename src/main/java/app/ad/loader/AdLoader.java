package app.ad.loader;

import app.core.Task;
import app.core.Component;

/**
 * AdLoader(广告加载器定义)
 * 作用是:
 *      1. 返回广告加载任务
 *
 * @name: AdLoader
 */
public interface AdLoader extends Component {

	Task<String> loadAd();

}
