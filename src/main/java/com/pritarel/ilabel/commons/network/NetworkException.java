/*
 * An IOException that carries a server return code and a message. The single-argument constructor
 * leaves retCode at 0 and errorMessage null, so NetworkObserver would toast a null message.
 */
package com.pritarel.ilabel.commons.network;

import java.io.IOException;

public class NetworkException extends IOException {
    //后台返回code
    public int retCode;

    public String errorMessage;

    public NetworkException(int retCode, String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.retCode = retCode;
    }

    public NetworkException(String msg) {
        super(msg);
    }
}
