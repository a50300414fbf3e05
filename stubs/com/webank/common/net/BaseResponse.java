/*
 * Stand-in for the WeBank SDK's network answer head as its common layer names it.
 */
package com.webank.common.net;

public class BaseResponse extends com.webank.base.net.BaseResponse {
}
