/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey: Realm's native library loads on no
 * JVM here. Marks the field by which the io.realm stand-in stores and replaces objects.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
