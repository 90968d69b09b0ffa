/*
 * Declares an empty interface that adds no methods and serves only as a type tag.
 */
package com.health.callbacks;

public interface Marker {
}
