/*
 * Stand-in for the host platform's class of this name, not the platform's own code: saves into the
 * stand-in's in-memory DataStore.
 */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.DataStore;

public class SaveServiceHelper {
    private SaveServiceHelper() {
    }

    public static void save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            DataStore.save(object);
        }
    }
}
