/*
 * Abstract listener with separate completion and error callbacks, both without arguments.
 */
package app.ledger.util;

public abstract class StatusListener {
    public abstract void onComplete();
    public abstract void onError();
}
