/*
 * Stand-in for the host platform's enum of this name, not the platform's own code.
 */
package kd.bos.algo;

public enum JoinType {
    LEFT, INNER
}
