package app.ad.loader;

import app.core.Component;

/**
 * 加载器公共接口
 *
 * @name: BaseLoader
 */
public interface BaseLoader extends Component {

}
