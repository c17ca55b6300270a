// Stand-in for the Google Play in-app billing helper's result, used by this project's build.
package com.weldenex.batterymonitor.utils.billing;

public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
