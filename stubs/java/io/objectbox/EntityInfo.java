// Stand-in for ObjectBox's io.objectbox.EntityInfo (the registry serves no native library for Arm):
// the metadata of one entity (name, id, class, properties, cursor factory, id getter) that the
// in-memory BoxStore stand-in reads.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    int getEntityId();

    Class<T> getEntityClass();

    Property<T>[] getAllProperties();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();
}
