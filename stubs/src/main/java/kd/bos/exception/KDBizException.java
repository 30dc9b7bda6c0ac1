/*
 * Stand-in for the host platform's class of this name, not the platform's own code: the unchecked
 * business exception.
 */
package kd.bos.exception;

public class KDBizException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public KDBizException(String message) {
        super(message);
    }
}
