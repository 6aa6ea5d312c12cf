// Stand-in for Play services' Task: the stand-ins' work is done at once, so every task completes with
// its result; listeners are posted to the main Looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return null;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> listener.onSuccess(result));
    }

    /** Never called: no task fails. */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }
}
