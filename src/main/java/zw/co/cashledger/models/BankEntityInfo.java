/*
 * Describes the Bank entity to ObjectBox: its class, cursor factory, id getter and eight persisted
 * properties, each bound to one shared singleton. The store reads the property array and factories
 * through the EntityInfo getters. Query code such as LedgerRepository uses the static Property
 * fields as typed keys for conditions and ordering, for example ordering banks by id.
 */
package zw.co.cashledger.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BankEntityInfo implements EntityInfo<Bank> {

    public static final Class<Bank> __ENTITY_CLASS = Bank.class;

    public static final CursorFactory<Bank> __CURSOR_FACTORY = new BankCursor.BankCursorFactory();

    static final BankIdGetter __ID_GETTER = new BankIdGetter();

    /**
     * Must stay above the Property fields. Static initialisers run top to bottom, so if this moved
     * below them, each Property would be handed a null entity.
     */
    public static final BankEntityInfo instance = new BankEntityInfo();

    /**
     * The arguments are entity, ordinal, model property id, type and name, and the trailing true
     * marks the id property. The ordinal follows the position in __ALL_PROPERTIES, while the model
     * id is separate, so uuid has ordinal 1 but id 11.
     */
    public static final Property<Bank> id = new Property<>(BankEntityInfo.instance, 0, 1, long.class, "id", true, "id");

    public static final Property<Bank> uuid = new Property<>(BankEntityInfo.instance, 1, 11, String.class, "uuid");

    public static final Property<Bank> synced = new Property<>(BankEntityInfo.instance, 2, 12, Boolean.class, "synced");

    public static final Property<Bank> syncedAt = new Property<>(BankEntityInfo.instance, 3, 15, Long.class, "syncedAt");

    public static final Property<Bank> name = new Property<>(BankEntityInfo.instance, 4, 4, String.class, "name");

    public static final Property<Bank> fields = new Property<>(BankEntityInfo.instance, 5, 3, String.class, "fields");

    public static final Property<Bank> pattern = new Property<>(BankEntityInfo.instance, 6, 5, String.class, "pattern");

    public static final Property<Bank> whitelist = new Property<>(BankEntityInfo.instance, 7, 6, String.class, "whitelist");

    @SuppressWarnings("unchecked")
    public static final Property<Bank>[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        synced,
        syncedAt,
        name,
        fields,
        pattern,
        whitelist
    };

    public static final Property<Bank> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "Bank";
    }

    @Override
    public int getEntityId() {
        return 8;
    }

    @Override
    public Class<Bank> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Bank>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Bank> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Bank> getIdGetter() {
        return __ID_GETTER;
    }

    static final class BankIdGetter implements IdGetter<Bank> {
        @Override
        public long getId(Bank object) {
            return object.id;
        }
    }

}
