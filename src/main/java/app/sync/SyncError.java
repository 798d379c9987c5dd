package app.sync;

/**
 * Code -1 marks failures raised locally or by the transport.
 */
public class SyncError {

    public int code;
    public String message;

    public SyncError() {

    }

    public SyncError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
