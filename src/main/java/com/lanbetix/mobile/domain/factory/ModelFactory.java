/*
 * Contract for producing an instance of T on each create() call.
 */
package com.lanbetix.mobile.domain.factory;

public interface ModelFactory<T> {
    public T create();
}
