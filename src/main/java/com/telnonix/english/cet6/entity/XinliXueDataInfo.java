/*
 * Holds name, count and type as Strings set to ""; count is kept as text, not as a number.
 */
package com.telnonix.english.cet6.entity;

import java.io.Serializable;

/**
 * 心理学数据信息
 */
public class XinliXueDataInfo implements Serializable {
	public String name = "";
	public String count = "";
	public String type = "";
}
