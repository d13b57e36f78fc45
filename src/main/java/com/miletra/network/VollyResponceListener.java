/*
 * Generic callback that receives a result of type T together with a string.
 */
package com.miletra.network;

public interface VollyResponceListener<T> {
    void onVolleyResponce(T t, String str);
}
