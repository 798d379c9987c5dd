/*
 * Gives ObjectBox the metadata for Message: the class, the entity name and model id, a factory for
 * its cursors, an id getter and one Property per stored field. ObjectBox reaches these through the
 * EntityInfo getters, each of which returns a static value built once when the class initialises.
 */
package zw.co.cashledger.models;

import io.objectbox.internal.CursorFactory;

public final class MessageEntityInfo implements io.objectbox.EntityInfo<Message> {
    
    public static final Class<Message> entityClass = Message.class;
    
    public static final CursorFactory<Message> cursorFactory = new MessageCursor.MessageCursorFactory();
    
    static final MessageIdGetter idGetter = new MessageIdGetter();
    
    /**
     * Must stay ahead of the Property fields, because static initialisers run top to bottom and
     * each Property receives instance as its owner; placed later, they would get null.
     */
    public static final MessageEntityInfo instance = new MessageEntityInfo();
    
    /**
     * Ordinals run 0 to 8 in the same order as allProperties, while the model ids ascend but skip
     * 5 and 6 (date is ordinal 8, id 11), so neither number can be derived from the other; the
     * final true flags id as the primary key.
     */
    public static final io.objectbox.Property<Message> idProperty = new io.objectbox.Property<>(instance, 0, 1, long.class, "id", true, "id");
    public static final io.objectbox.Property<Message> uuidProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "uuid");
    public static final io.objectbox.Property<Message> syncedProperty = new io.objectbox.Property<>(instance, 2, 3, Boolean.class, "synced");
    public static final io.objectbox.Property<Message> syncedAtProperty = new io.objectbox.Property<>(instance, 3, 4, Long.class, "syncedAt");
    public static final io.objectbox.Property<Message> addressProperty = new io.objectbox.Property<>(instance, 4, 7, String.class, "address");
    public static final io.objectbox.Property<Message> bodyProperty = new io.objectbox.Property<>(instance, 5, 8, String.class, "body");
    public static final io.objectbox.Property<Message> classifiedProperty = new io.objectbox.Property<>(instance, 6, 9, Boolean.class, "classified");
    public static final io.objectbox.Property<Message> processedProperty = new io.objectbox.Property<>(instance, 7, 10, Boolean.class, "processed");
    public static final io.objectbox.Property<Message> dateProperty = new io.objectbox.Property<>(instance, 8, 11, Long.class, "date");
    
    /**
     * A raw Property array is needed because Java forbids creating generic arrays, hence the
     * suppressed unchecked warning.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Message>[] allProperties = new io.objectbox.Property[]{idProperty, uuidProperty, syncedProperty, syncedAtProperty, addressProperty, bodyProperty, classifiedProperty, processedProperty, dateProperty};
    
    public static final io.objectbox.Property<Message> primaryIdProperty = idProperty;
    
    @Override
    public io.objectbox.internal.IdGetter<Message> getIdGetter() {
        return idGetter;
    }
    
    @Override
    public io.objectbox.Property<Message>[] getAllProperties() {
        return allProperties;
    }
    
    @Override
    public Class<Message> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public CursorFactory<Message> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public String getEntityName() {
        return "Message";
    }
    
    @Override
    public int getEntityId() {
        // Model entity id for Message; MPatternEntityInfo returns 2.
        return 15;
    }
    
    static final class MessageIdGetter implements io.objectbox.internal.IdGetter<Message> {
        @Override
        public long getId(Message object) {
            // Direct field read; a null argument throws NullPointerException.
            return object.id;
        }
    }

}
