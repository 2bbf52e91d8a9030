/*
 * Holds paid and year as Strings, both null until assigned.
 */
package com.telnonix.english.cet6.entity;

/**
 * 是否购买课程
 */
public class YearPaid {
	public String paid;
	public String year;//年份

}
