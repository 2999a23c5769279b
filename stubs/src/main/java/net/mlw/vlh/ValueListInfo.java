package net.mlw.vlh;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the value-list library's list information: the filters a search is run with (here
 * the form and request it comes from).
 */
public class ValueListInfo {

    private final Map<String, Object> filters = new HashMap<String, Object>();

    public Map<String, Object> getFilters() {
        return filters;
    }
}
