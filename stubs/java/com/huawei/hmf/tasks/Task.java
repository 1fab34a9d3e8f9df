// Stand-in for Huawei's Task (com.huawei.hmf.tasks): the result of an HMS call. The stand-in
// calls complete at once, so listeners are called as soon as they are added.
package com.huawei.hmf.tasks;

public class Task<TResult> {

    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <T> Task<T> done(T result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
