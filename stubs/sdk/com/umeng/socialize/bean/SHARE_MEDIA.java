// Stand-in for Umeng U-Share's SHARE_MEDIA (not served): the third-party platforms.
package com.umeng.socialize.bean;

/**
 * Only four of Umeng's platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
