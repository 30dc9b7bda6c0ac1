/*
 * Stand-in for the host platform's class of this name, not the platform's own code: an entity's
 * property values by name; an entry is a DynamicObjectCollection held under its name.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    /** Stand-in only: the name of the entity (or entry) this object belongs to. */
    public String getEntityName() {
        return entityName;
    }

    /** Stand-in only: the entries that this object holds. */
    public List<DynamicObjectCollection> getEntries() {
        List<DynamicObjectCollection> entries = new ArrayList<>();
        for (Object value : values.values()) {
            if (value instanceof DynamicObjectCollection) {
                entries.add((DynamicObjectCollection) value);
            }
        }
        return entries;
    }

    public Object get(String property) {
        return values.get(property);
    }

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public String getString(String property) {
        Object value = get(property);
        return value == null ? null : value.toString();
    }

    public int getInt(String property) {
        Object value = get(property);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String property) {
        return Boolean.TRUE.equals(get(property));
    }

    /** The entry of that name, created empty on first use. */
    public DynamicObjectCollection getDynamicObjectCollection(String entry) {
        return (DynamicObjectCollection) values.computeIfAbsent(entry, DynamicObjectCollection::new);
    }

    public Object getPkValue() {
        return get("id");
    }
}
