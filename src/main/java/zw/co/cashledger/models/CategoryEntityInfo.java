/*
 * Describes the Category entity to ObjectBox, binding its class, cursor factory, id getter and
 * eight properties to one shared singleton. The store reads the array and factories through the
 * EntityInfo getters. The static Property fields are the typed keys a QueryBuilder for Category
 * takes for equal and order conditions.
 */
package zw.co.cashledger.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CategoryEntityInfo implements EntityInfo<Category> {

    public static final Class<Category> __ENTITY_CLASS = Category.class;

    public static final CursorFactory<Category> __CURSOR_FACTORY = new CategoryCursor.CategoryCursorFactory();

    static final CategoryIdGetter __ID_GETTER = new CategoryIdGetter();

    /**
     * Must be initialised before the Property fields below. Each of them passes this instance to
     * its constructor, and static fields initialise in textual order.
     */
    public static final CategoryEntityInfo instance = new CategoryEntityInfo();

    public static final Property<Category> id = new Property<>(CategoryEntityInfo.instance, 0, 1, long.class, "id", true, "id");

    public static final Property<Category> uuid = new Property<>(CategoryEntityInfo.instance, 1, 9, String.class, "uuid");

    public static final Property<Category> synced = new Property<>(CategoryEntityInfo.instance, 2, 10, Boolean.class, "synced");

    public static final Property<Category> syncedAt = new Property<>(CategoryEntityInfo.instance, 3, 13, Long.class, "syncedAt");

    /**
     * bank is a plain string, so a category is tied to a bank by its name rather than by a
     * relation. Ordinal 4 here pairs with model id 3, which shows that array order and model ids
     * differ.
     */
    public static final Property<Category> bank = new Property<>(CategoryEntityInfo.instance, 4, 3, String.class, "bank");

    public static final Property<Category> name = new Property<>(CategoryEntityInfo.instance, 5, 2, String.class, "name");

    public static final Property<Category> display = new Property<>(CategoryEntityInfo.instance, 6, 4, String.class, "display");

    public static final Property<Category> effect = new Property<>(CategoryEntityInfo.instance, 7, 5, String.class, "effect");

    /**
     * Listed in ordinal order, 0 through 7, so any new property's ordinal should equal its index
     * in this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Category>[] __ALL_PROPERTIES = new Property[]{
        id,
        uuid,
        synced,
        syncedAt,
        bank,
        name,
        display,
        effect
    };

    public static final Property<Category> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "Category";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<Category> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<Category>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Category> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Category> getIdGetter() {
        return __ID_GETTER;
    }

    static final class CategoryIdGetter implements IdGetter<Category> {
        @Override
        public long getId(Category object) {
            return object.id;
        }
    }

}
