/*
 * Stand-in for ActiveAndroid's @Column annotation (com.activeandroid), which Maven Central does not
 * serve. Own code written from how the app's model classes use it.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a Model subclass as a table column of the given name. The column's SQLite type
 * follows the field's Java type.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
