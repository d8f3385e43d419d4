/* Stand-in for the channel SDK's (com.qcuc) LoginNotifier; the channel's service can't be had here. */
package com.qcuc.notifier;

import com.qcuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo info);

    void onCancel();

    void onFailed(String key, String msg);
}
