/* Stand-in for BzSDK's UserExtraData (not served): the game data the host hands a plug-in; this one reads none. */
package com.bzsuper.sdk;

public class UserExtraData {
}
