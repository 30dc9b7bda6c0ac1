/*
 * Stand-in for the host platform's class of this name, not the platform's own code: with
 * nullAsZero, a null join key matches as 0.
 */
package kd.bos.algo;

public class JoinHint {
    private boolean nullAsZero;

    public void setNullAsZero(boolean nullAsZero) {
        this.nullAsZero = nullAsZero;
    }

    boolean isNullAsZero() {
        return nullAsZero;
    }
}
