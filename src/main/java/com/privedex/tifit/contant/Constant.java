package com.privedex.tifit.contant;

import java.util.UUID;

/**
 * 常量
 */
public class Constant {

    /**
     * 智能镜子 BLE GATT 服务与特征值（项目自定义的 128 位 UUID）
     */
    public static class Mirror {
        //镜子服务
        public static final UUID UUID_SERVICE = UUID.fromString("5f3a0001-7c21-4e8b-9d46-2b1c8a7e6d10");
        //WiFi 配置特征值
        public static final UUID UUID_CHAR_WIFI = UUID.fromString("5f3a0002-7c21-4e8b-9d46-2b1c8a7e6d10");
        //socket/IP 特征值
        public static final UUID UUID_CHAR_IP = UUID.fromString("5f3a0003-7c21-4e8b-9d46-2b1c8a7e6d10");
        //断开通知特征值
        public static final UUID UUID_CHAR_DIS = UUID.fromString("5f3a0004-7c21-4e8b-9d46-2b1c8a7e6d10");
    }
}
