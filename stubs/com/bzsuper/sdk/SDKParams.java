/* Stand-in for BzSDK's SDKParams (not served): the channel parameters the host hands a plug-in; this one reads none. */
package com.bzsuper.sdk;

public class SDKParams {
}
