package app.bridge2;

/**
 * 桥的公共类型
 * 由 BridgeRegistry 按键创建并缓存
 *
 * @name: IBridge
 */
public interface IBridge {
}
