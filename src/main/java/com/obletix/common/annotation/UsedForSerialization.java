/*
 * Marker annotation without members; lacking @Retention, reflection cannot see it.
 */
package com.obletix.common.annotation;

public @interface UsedForSerialization {
}
