/*
 * Stand-in only, with no platform class of this name: the memory that takes the place of the
 * platform's database for the life of the JVM. Objects are kept by entity and id, in stored order.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public final class DataStore {
    private static final Map<String, Map<Object, DynamicObject>> ENTITIES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(100000L);

    private DataStore() {
    }

    /** Gives a Long id to the object and each entry row that has none, then stores or replaces it by id. */
    public static synchronized void save(DynamicObject object) {
        assignId(object);
        for (DynamicObjectCollection entry : object.getEntries()) {
            entry.forEach(DataStore::assignId);
        }
        ENTITIES.computeIfAbsent(object.getEntityName(), name -> new LinkedHashMap<>()).put(object.getPkValue(), object);
    }

    /** The stored objects of the entity that pass every filter (no filters: all). */
    public static synchronized List<DynamicObject> find(String entityName, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject object : ENTITIES.getOrDefault(entityName, Collections.emptyMap()).values()) {
            boolean hit = true;
            for (int i = 0; filters != null && i < filters.length && hit; i++) {
                hit = filters[i] == null || filters[i].test(object);
            }
            if (hit) {
                found.add(object);
            }
        }
        return found;
    }

    private static void assignId(DynamicObject object) {
        if (object.getPkValue() == null) {
            object.set("id", IDS.incrementAndGet());
        }
    }
}
