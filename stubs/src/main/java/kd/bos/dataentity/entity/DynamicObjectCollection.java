/*
 * Stand-in for the host platform's class of this name, not the platform's own code: the rows of an
 * entry.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
    private final String entryName;

    DynamicObjectCollection(String entryName) {
        this.entryName = entryName;
    }

    /** Adds an empty row to the entry and returns it. */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(entryName);
        add(row);
        return row;
    }
}
