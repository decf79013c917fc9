/*
 * Callback that hands back one result together with an integer index.
 */
package com.pridaria.callback;

public interface IndexedCallback<T> {
    void onResult(int index, T data);
}
