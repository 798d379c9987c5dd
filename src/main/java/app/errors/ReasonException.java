/*
 * Exception whose reason string is returned by both getMessage() and toString(), so logs show the
 * reason alone without the class name.
 */
package app.errors;

public class ReasonException extends Exception {
    private String reason;

    public ReasonException(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String getMessage() {
        return getReason();
    }

    @Override
    public String toString() {
        return getReason();
    }
}
