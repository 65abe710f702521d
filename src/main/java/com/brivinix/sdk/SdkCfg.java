package com.brivinix.sdk;

public class SdkCfg {
	// 渠道类型 0:EmptySdkImpl(单机) 1:SdkImpl(QuickSDK)
	public static int SD_TYPE = 1;
}
