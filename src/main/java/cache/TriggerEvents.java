package cache;

/**
 * Names of the animations that a component view starts by itself.
 */
public class TriggerEvents {
    public static final String ON_APPEAR = "onAppear";
}
