/*
 * Stand-in for the host platform's class of this name, not the platform's own code. There are no
 * translations here, so a text is its default.
 */
package kd.bos.dataentity.resource;

public class ResManager {
    private ResManager() {
    }

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
