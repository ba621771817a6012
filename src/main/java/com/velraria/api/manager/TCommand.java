package com.velraria.api.manager;

/**
 * One request written to the equipment's write characteristic, with its resend budget.
 */
public class TCommand {

    /**
     * Kept as passed, not copied.
     */
    private final byte[] mRequestData;
    private final int mRetryCount;
    private final float mRetryTimeout;
    private final DCCommandCompletionBlockWithError mCompletionBlock;

    /**
     * @param retryCount   resends after the first write when no answer comes
     * @param retryTimeout seconds to wait for the answer after each write
     */
    public TCommand(byte[] requestData, int retryCount, float retryTimeout,
                    DCCommandCompletionBlockWithError completionBlock) {
        mRequestData = requestData;
        mRetryCount = retryCount;
        mRetryTimeout = retryTimeout;
        mCompletionBlock = completionBlock;
    }

    public byte[] getRequestData() {
        return mRequestData;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public float getRetryTimeout() {
        return mRetryTimeout;
    }

    /**
     * The completion block is optional; with none, the result is not reported.
     */
    public void runCompletionBlockWithError(TError e) {
        if (mCompletionBlock != null) {
            mCompletionBlock.completed(this, e);
        }
    }
}
