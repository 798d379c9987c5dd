/*
 * Holds a received message with address, body, date and processed/classified flags, and saves
 * messages into ObjectBox, skipping any whose uuid is already stored.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.UUID;

@Entity
public class Message extends SyncableRecord {

    @SerializedName("address")
    public String address;
    @SerializedName("body")
    public String body;
    @SerializedName("date")
    public Long date;
    @SerializedName("processed")
    public Boolean processed;
    @SerializedName("classified")
    public Boolean classified;

    public Message() {
        this.address = "";
        this.body = "";
        processed = false;
        classified = false;
        this.date = 0L;
    }

    /**
     * Saves each message whose uuid is not stored yet.
     */
    public static void saveAllIfAbsent(List<Message> messages) {

        // Each message gets its own uuid query before put, and earlier puts are visible to later
        // queries, so two list entries sharing a uuid are saved once; an empty list writes
        // nothing.
        for (Message message : messages) {
            QueryBuilder<Message> builder = LedgerRepository.messageBox.query();
            builder.equal(MessageEntityInfo.uuidProperty, message.uuid);

            Query<Message> query = builder.build();
            Message existingMessage = query.findFirst();
            query.close();
            if (existingMessage != null) {
                continue;
            }
            LedgerRepository.messageBox.put(message);
        }
    }

    public void save() {
        LedgerRepository.messageBox.put(this);
    }

    /**
     * Returns a new random UUID string on each call without assigning it to uuid; the caller must
     * store it before saveAllIfAbsent can match on it.
     */
    public String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
