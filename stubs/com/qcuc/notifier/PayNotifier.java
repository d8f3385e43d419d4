/* Stand-in for the channel SDK's (com.qcuc) PayNotifier; the channel's service can't be had here. */
package com.qcuc.notifier;

public interface PayNotifier {
    void onSuccess(String orderID, String cpOrderID, String extension);

    void onCancel(String orderID);

    void onFailed(String orderID, String key, String msg);
}
