package com.zensavan.liaohei.data.response;

/**
 * The recharge product list; RechargeView.onRechargeListLoaded takes it, nothing reads it yet.
 */
public class RechargeListResponse {
}
