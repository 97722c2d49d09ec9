// Stands in for the Tencent X5 browser engine's ValueCallback: receives a value once it is ready.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
