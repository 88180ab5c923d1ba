/*
 * Receives the response body on success, or the error text on failure.
 */
package com.allebex.foodcameraapp.network;

/**
 * The answer of a FacadServices request, on the main thread.
 */
public interface ResponseCallback {
    void onSuccess(String res);

    void onError(String errMessage);
}
