// Stand-in for the WeChat Open SDK's com.tencent.mm.opensdk.modelbase.BaseReq.
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here, unlike the SDK's, which has transaction and openId fields and abstract type and
 * argument checks.
 */
public abstract class BaseReq {
}
