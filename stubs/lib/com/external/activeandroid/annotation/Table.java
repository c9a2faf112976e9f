// Replaces com.external.activeandroid.annotation.Table of the repackaged ActiveAndroid (not served
// by any registry): names the table a Model subclass is stored in.
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
