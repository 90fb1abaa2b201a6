package app.ad.cache;

/**
 * Key of a component's array binding.
 */
public interface CacheKey {
}
