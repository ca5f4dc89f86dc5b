// Stand-in for the JShare SDK's PlatformConfig (SDK not served): holds the platform keys.
package cn.jiguang.share.android.api;

public class PlatformConfig {

    public String wechatAppId;
    public String wechatAppSecret;

    public PlatformConfig setWechat(String appId, String appSecret) {
        wechatAppId = appId;
        wechatAppSecret = appSecret;
        return this;
    }
}
