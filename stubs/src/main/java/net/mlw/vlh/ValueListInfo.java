package net.mlw.vlh;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the value-list library's list information: the filters a search is run with (here
 * also the form and request it comes from) and how many rows it found in all.
 */
public class ValueListInfo {

    private final Map<String, Object> filters = new HashMap<String, Object>();
    private int totalNumberOfEntries;

    public Map<String, Object> getFilters() {
        return filters;
    }

    public int getTotalNumberOfEntries() {
        return totalNumberOfEntries;
    }

    public void setTotalNumberOfEntries(int totalNumberOfEntries) {
        this.totalNumberOfEntries = totalNumberOfEntries;
    }
}
