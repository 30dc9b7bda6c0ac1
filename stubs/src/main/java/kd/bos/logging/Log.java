/*
 * Stand-in for the host platform's interface of this name, not the platform's own code.
 */
package kd.bos.logging;

public interface Log {
    void info(String message);
}
