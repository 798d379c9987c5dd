package app.sync;

import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;

/**
 * Runs after one message batch upload. It marks that batch as synced and then chains the next
 * batch.
 */
class MessageBatchMarker implements SyncListener {

    final int start;
    final int count;
    final List messages;
    final SyncListener delegate;
    final int nextIndex;

    MessageBatchMarker(int start, int count, List messages, SyncListener delegate, int nextIndex) {
        this.start = start;
        this.count = count;
        this.messages = messages;
        this.delegate = delegate;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onSuccess(SyncResponse syncResponse) {
        // Covers indices start to start+count-1. For example, start 10000 and count 5000 cover
        // 10000 to 14999.
        for (int i = start; i < start + count; i++) {
            Message message = (Message) messages.get(i);
            message.synced = true;
            LedgerRepository.messageBox.put(message);
        }
        SyncManager.uploadMessages(delegate, messages, nextIndex);
    }

    @Override
    public void onFailure(SyncError syncError) {
        delegate.onFailure(syncError);
    }
}
