package app.bridge2;

/**
 * 默认桥, 不携带任何数据
 *
 * @name: DefaultBridge
 */
public class DefaultBridge implements IBridge {

}
