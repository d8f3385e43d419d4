/* Stand-in for the channel SDK's (com.qcuc) ExitNotifier; the channel's service can't be had here. */
package com.qcuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String key, String msg);
}
