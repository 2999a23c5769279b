package net.mlw.vlh;

import java.util.List;

/**
 * Stand-in for the value-list library's list: the rows of one search and its list information,
 * read as a whole by the page.
 */
public class ValueList {

    private final List list;
    private final ValueListInfo valueListInfo;

    public ValueList(List list, ValueListInfo valueListInfo) {
        this.list = list;
        this.valueListInfo = valueListInfo;
    }

    public List getList() {
        return list;
    }

    public ValueListInfo getValueListInfo() {
        return valueListInfo;
    }

    /**
     * Whether the list holds a row.
     */
    public boolean hasNext() {
        return !list.isEmpty();
    }
}
