/* Stand-in for the channel SDK's (com.qcuc) LogoutNotifier; the channel's service can't be had here. */
package com.qcuc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String key, String msg);
}
