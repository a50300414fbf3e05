/*
 * Stand-in for the Alibaba NUI speech SDK: a wake-word result (see NativeNui).
 */
package com.alibaba.idst.nui;

public class KwsResult {
}
