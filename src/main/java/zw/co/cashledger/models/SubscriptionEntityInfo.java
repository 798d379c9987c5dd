/*
 * Supplies ObjectBox with the metadata for Subscription: entity class, cursor factory, id getter,
 * eleven Property constants and an array listing them in ordinal order. Unlike the other entity
 * infos here, its ordinals and model ids move in step, with each id equal to the ordinal plus one.
 * Its amount and date fields are declared with primitive types.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class SubscriptionEntityInfo implements io.objectbox.EntityInfo<Subscription> {
    public static final Class<Subscription> entityClass = Subscription.class;
    public static final CursorFactory<Subscription> cursorFactory = new SubscriptionCursor.SubscriptionCursorFactory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Created before the constants below, which each take INSTANCE; moving this line down would
     * leave them pointing at null.
     */
    public final static SubscriptionEntityInfo INSTANCE = new SubscriptionEntityInfo();

    public static final Property<Subscription> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Subscription> uuidProperty = new Property<>(INSTANCE, 1, 2, String.class, "uuid");
    public static final Property<Subscription> syncedProperty = new Property<>(INSTANCE, 2, 3, Boolean.class, "synced");
    public static final Property<Subscription> syncedAtProperty = new Property<>(INSTANCE, 3, 4, Long.class, "syncedAt");
    public static final Property<Subscription> nameProperty = new Property<>(INSTANCE, 4, 5, String.class, "name");
    public static final Property<Subscription> phoneProperty = new Property<>(INSTANCE, 5, 6, String.class, "phone");
    public static final Property<Subscription> referenceProperty = new Property<>(INSTANCE, 6, 7, String.class, "reference");
    /**
     * double.class and long.class mark these as primitive-typed properties, while synced and
     * syncedAt above use the boxed Boolean and Long.
     */
    public static final Property<Subscription> amountProperty = new Property<>(INSTANCE, 7, 8, double.class, "amount");
    public static final Property<Subscription> dateProperty = new Property<>(INSTANCE, 8, 9, long.class, "date");
    /**
     * The name string is "start_date", with an underscore, while the constant is named
     * startDateProperty; the string, not the constant name, is the name passed to ObjectBox.
     */
    public static final Property<Subscription> startDateProperty = new Property<>(INSTANCE, 9, 10, long.class, "start_date");
    public static final Property<Subscription> endDateProperty = new Property<>(INSTANCE, 10, 11, long.class, "end_date");

    @Override
    public Property<Subscription>[] getAllProperties() {
        // Same array instance on every call.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<Subscription> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Subscription> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Subscription> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "Subscription";
    }

    @Override
    public int getEntityId() {
        return 16;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<Subscription> {
        @Override
        public long getId(Subscription object) {
            // Reads the field directly; a null object throws NullPointerException.
            return object.id;
        }
    }

    /**
     * Eleven entries, each at the index equal to its ordinal; for example, endDateProperty sits at
     * index 10 with ordinal 10.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Subscription>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        nameProperty,
        phoneProperty,
        referenceProperty,
        amountProperty,
        dateProperty,
        startDateProperty,
        endDateProperty,
    };

    public final static Property<Subscription> __ID_PROPERTY = idProperty;

}
