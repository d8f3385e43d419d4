/* Stand-in for the channel SDK's (com.qcuc) InitNotifier; the channel's service can't be had here. */
package com.qcuc.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String key, String msg);
}
