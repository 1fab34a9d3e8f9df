package com.renmera.coach.manager.push;

import com.igexin.sdk.PushService;

/**
 * des  个推服务，作为个推的入口之一
 */
public class RenmeraGTPushService extends PushService {
}
