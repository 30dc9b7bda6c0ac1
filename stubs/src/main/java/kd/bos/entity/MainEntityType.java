/*
 * Stand-in for the host platform's class of this name, not the platform's own code: an entity's
 * name and the Java type of each property; an entry's property is written "entry.field".
 */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

public class MainEntityType {
    private final String name;
    private final Map<String, Class<?>> propertyTypes;

    public MainEntityType(String name, Map<String, Class<?>> propertyTypes) {
        this.name = name;
        this.propertyTypes = new HashMap<>(propertyTypes);
    }

    String getName() {
        return name;
    }

    /** The property's type, or null when the entity has no such property. */
    public Class<?> getPropertyType(String property) {
        return propertyTypes.get(property);
    }
}
