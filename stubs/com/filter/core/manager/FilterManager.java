// Stand-in for the filter library's FilterManager (not served from Maven Central): EffectsActivity
// only takes the shared instance; it holds no filters.
package com.filter.core.manager;

public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();

    public static FilterManager getInstance() {
        return INSTANCE;
    }
}
