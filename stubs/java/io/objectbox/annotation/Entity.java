// Stand-in for ObjectBox's io.objectbox.annotation.Entity (the registry serves no native library for Arm):
// marks a class whose objects the in-memory BoxStore stand-in keeps.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
