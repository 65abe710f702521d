/*
 * Callback contract with one method taking any number of untyped values.
 */
package com.brivinix.main;

public interface ICallback {
    void callback(Object... params);
}
