package net.mlw.vlh;

import java.util.List;

/**
 * Stand-in for the value-list library's list: the rows of one search, read as a whole by the page.
 */
public class ValueList {

    private final List list;

    public ValueList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    /**
     * Whether the list holds a row.
     */
    public boolean hasNext() {
        return !list.isEmpty();
    }
}
