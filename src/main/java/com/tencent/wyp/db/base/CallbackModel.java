/*
 * A plain holder for one query result passed to a DbCallback: the generic data, an int result code
 * and a description, each filled through its own setter.
 */
package com.tencent.wyp.db.base;

/**
 * DbCallback 收到的查询结果：数据、结果码（多数 DAO 用作总条数）和附加说明。
 */
public class CallbackModel<T> {
    private T resultData;
    private int resultCode;
    private String description;

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
