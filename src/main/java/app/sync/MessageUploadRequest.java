package app.sync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import zw.co.cashledger.models.Message;

/**
 * Serialised as a "messages" array holding one batch of at most 10000 messages.
 */
public class MessageUploadRequest {

    @SerializedName("messages")
    public List<Message> messages;

    public MessageUploadRequest(List<Message> messages) {
        this.messages = messages;
    }
}
