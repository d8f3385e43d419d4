/* Stand-in for the update SDK's (com.excelliance.lbsdk) query callback; its server can't be had here. */
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int mode);
}
