// Stand-in for the ActiveAndroid library's Column annotation used by this project's build.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a stored column with the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Required in this stub; in ActiveAndroid the name is optional and the field name is used when
     * it is left out.
     */
    String name();
}
