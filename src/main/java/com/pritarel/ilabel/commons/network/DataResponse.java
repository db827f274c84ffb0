/*
 * A generic response envelope pairing a return code with a typed result payload, with plain
 * getters and setters over both fields. It extends BaseVo.
 */
package com.pritarel.ilabel.commons.network;

import com.pritarel.ilabel.bean.BaseVo;

public class DataResponse<T> extends BaseVo {
    private T result;
    private int retCode;

    public T getResult() {
        return result;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

}
