/*
 * Describes the Plan entity to ObjectBox: its class, cursor factory, id getter, name, entity id 17
 * and eight property descriptors. Each EntityInfo method returns one of these static values.
 * Static fields are initialized in source order, so INSTANCE must come first, then the Property
 * fields that reference it, then __ALL_PROPERTIES that gathers them. Moving __ALL_PROPERTIES above
 * the Property fields would fill it with nulls.
 */
package zw.co.cashledger.models;

import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Entity info for Plan, laid out like TransactionEntityInfo. The property ids run from 1 to 8.
 */
public final class PlanEntityInfo implements io.objectbox.EntityInfo<Plan> {
    public static final Class<Plan> entityClass = Plan.class;
    public static final CursorFactory<Plan> cursorFactory = new PlanCursor.PlanCursorFactory();
    static final PlanIdGetter idGetter = new PlanIdGetter();
    /**
     * Must be created before the Property fields below, which take INSTANCE as their first
     * argument.
     */
    public final static PlanEntityInfo INSTANCE = new PlanEntityInfo();

    /**
     * The arguments are entity info, position in __ALL_PROPERTIES, property id, type and name. For
     * idProperty, true marks the id property and the last argument is its database name. For
     * example, priceProperty has position 6, id 7 and type Integer.
     */
    public static final Property<Plan> idProperty = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Plan> uuidProperty = new Property<>(INSTANCE, 1, 2, String.class, "uuid");
    /**
     * The boxed types Boolean, Long and Integer let these fields hold null, unlike the primitive
     * long id.
     */
    public static final Property<Plan> syncedProperty = new Property<>(INSTANCE, 2, 3, Boolean.class, "synced");
    public static final Property<Plan> syncedAtProperty = new Property<>(INSTANCE, 3, 4, Long.class, "syncedAt");
    public static final Property<Plan> nameProperty = new Property<>(INSTANCE, 4, 5, String.class, "name");
    public static final Property<Plan> monthsProperty = new Property<>(INSTANCE, 5, 6, Integer.class, "months");
    public static final Property<Plan> priceProperty = new Property<>(INSTANCE, 6, 7, Integer.class, "price");
    public static final Property<Plan> amountProperty = new Property<>(INSTANCE, 7, 8, Integer.class, "amount");

    @Override
    public Property<Plan>[] getAllProperties() {
        // Returns the shared static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter<Plan> getIdGetter() {
        return idGetter;
    }

    @Override
    public Class<Plan> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Plan> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "Plan";
    }

    @Override
    public int getEntityId() {
        return 17;
    }

    static final class PlanIdGetter implements io.objectbox.internal.IdGetter<Plan> {
        @Override
        public long getId(Plan object) {
            // The id is read straight from the field. By ObjectBox convention, 0 means the object
            // has not been put yet.
            return object.id;
        }
    }

    /**
     * Built after every Property field. Its order must match position arguments 0 to 7.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Plan>[] __ALL_PROPERTIES = new Property[] {
        idProperty,
        uuidProperty,
        syncedProperty,
        syncedAtProperty,
        nameProperty,
        monthsProperty,
        priceProperty,
        amountProperty,
    };

    /**
     * Alias for idProperty, naming the id property separately.
     */
    public final static Property<Plan> __ID_PROPERTY = idProperty;

}
