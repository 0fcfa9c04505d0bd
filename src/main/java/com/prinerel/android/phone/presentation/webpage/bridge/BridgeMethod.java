/*
 * Method annotation kept at runtime so reflection can see it, carrying an optional string value
 * that defaults to empty.
 */
package com.prinerel.android.phone.presentation.webpage.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value() default "";
}
