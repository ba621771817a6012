// Stand-in for MobTech SecVerify's OperationCallback (not served).
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
