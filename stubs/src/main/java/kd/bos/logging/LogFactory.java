/*
 * Stand-in for the host platform's class of this name, not the platform's own code: its logs go to
 * java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {
    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        Logger logger = Logger.getLogger(type.getName());
        return logger::info;
    }
}
