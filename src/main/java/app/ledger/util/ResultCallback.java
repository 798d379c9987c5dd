/*
 * Single-method callback that receives a status string when work finishes.
 */
package app.ledger.util;

public abstract class ResultCallback {
    public abstract void onResult(String output);
}
