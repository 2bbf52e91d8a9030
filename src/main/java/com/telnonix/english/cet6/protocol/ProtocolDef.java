/*
 * Static final String constants with literal values are compile-time constants, inlined into every
 * class that reads them.
 */
package com.telnonix.english.cet6.protocol;

/**
 * 协议URL定义类
 */
public class ProtocolDef {

	public static final String REQUEST_URL = "http://api.learn-platform.example/v2/api.learn";//数据请求
	
	public static final String REQUEST_URL_WORD = "http://voa.learn-platform.example/voa/UnicomApi";//单词请求接口
	
}
