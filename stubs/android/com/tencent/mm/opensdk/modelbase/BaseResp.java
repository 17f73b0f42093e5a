// Stand-in for the WeChat Open SDK's com.tencent.mm.opensdk.modelbase.BaseResp: 0 ok, -1 error, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

/**
 * Only errCode here; the SDK's abstract BaseResp also carries errStr, transaction and openId.
 */
public class BaseResp {
    public int errCode;
}
