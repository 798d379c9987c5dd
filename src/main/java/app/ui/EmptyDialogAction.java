package app.ui;

import app.ledger.util.StatusListener;

// no-op actions for the empty inbox prompt
// does not require any action from the user, the prompt only informs and dismisses
class EmptyDialogAction extends StatusListener {
    /**
     * Both callbacks do nothing, and the dialog closes itself after either button.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }
}
