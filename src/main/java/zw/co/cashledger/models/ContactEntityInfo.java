/*
 * Describes the Contact entity to ObjectBox: a singleton carrying its class, cursor factory, id
 * getter and six properties. Its static Property fields also serve as typed query keys. Like the
 * other entity descriptions beside it, it lists the shared id, uuid, synced and syncedAt columns
 * first, followed by its own name and phone.
 */
package zw.co.cashledger.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ContactEntityInfo implements EntityInfo<Contact> {

    public static final Class<Contact> __ENTITY_CLASS = Contact.class;

    public static final CursorFactory<Contact> __CURSOR_FACTORY = new ContactCursor.ContactCursorFactory();

    static final ContactIdGetter __ID_GETTER = new ContactIdGetter();

    /**
     * Referenced by every Property initialiser below, so it has to be assigned first in textual
     * order, or those properties would capture null.
     */
    public static final ContactEntityInfo instance = new ContactEntityInfo();

    public static final Property<Contact> id = new Property<>(ContactEntityInfo.instance, 0, 1, long.class, "id", true, "id");

    public static final Property<Contact> uuid = new Property<>(ContactEntityInfo.instance, 1, 2, String.class, "uuid");

    public static final Property<Contact> synced = new Property<>(ContactEntityInfo.instance, 2, 3, Boolean.class, "synced");

    public static final Property<Contact> syncedAt = new Property<>(ContactEntityInfo.instance, 3, 6, Long.class, "syncedAt");

    public static final Property<Contact> name = new Property<>(ContactEntityInfo.instance, 4, 9, String.class, "name");

    public static final Property<Contact> phone = new Property<>(ContactEntityInfo.instance, 5, 10, String.class, "phone");

    @SuppressWarnings("unchecked")
    public static final Property<Contact>[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        synced,
        syncedAt,
        name,
        phone
    };

    public static final Property<Contact> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "Contact";
    }

    @Override
    public int getEntityId() {
        return 12;
    }

    @Override
    public Class<Contact> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Contact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Contact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Contact> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the public id field as it is. ObjectBox treats an id of 0 as an object that is not
     * yet stored and assigns a new id on put.
     */
    static final class ContactIdGetter implements IdGetter<Contact> {
        @Override
        public long getId(Contact object) {
            return object.id;
        }
    }

}
