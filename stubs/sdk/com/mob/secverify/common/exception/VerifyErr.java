// Stand-in for MobTech SecVerify's VerifyErr (not served): the errors the app tells apart.
package com.mob.secverify.common.exception;

public enum VerifyErr {
    C_NO_SIM(6119101, "未检测到SIM卡"),
    C_UNSUPPORTED_OPERATOR(6119102, "不支持当前运营商"),
    C_CELLULAR_DISABLED(6119103, "蜂窝网络未开启");

    private final int code;
    private final String message;

    VerifyErr(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
