package app.ad.loader;

import app.core.Task;
import app.core.Component;

/**
 * 标准的逻辑 数据加载器
 *      返回数据加载任务
 *
 * @name: ObjectLoader
 */
public interface ObjectLoader extends Component {

	Task<Object> load();
}
