/* Stand-in for the channel SDK's (com.qcuc) callback type; the channel's service can't be had here. */
package com.qcuc;

public abstract class BaseCallBack {
    public abstract void onSuccess(Object... args);

    public abstract void onFailed(Object... args);
}
