package com.btmsdk.sdk.tzsdklite.ad;

/** Stand-in for the Tz SDK's WalletBatchResp: the result of a batch task submit. */
public class WalletBatchResp {
    public int code;
    public String userId;
    public String taskType;
    public int submitted;

    public WalletBatchResp(int code, String userId, String taskType, int submitted) {
        this.code = code;
        this.userId = userId;
        this.taskType = taskType;
        this.submitted = submitted;
    }
}
