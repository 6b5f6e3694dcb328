/*
 * Single-method callback that receives a CallbackModel result.
 */
package com.tencent.wyp.db.base;

/**
 * callback interface
 */
public interface DbCallback<T> {
    public void onResult(CallbackModel<T> result);
}
