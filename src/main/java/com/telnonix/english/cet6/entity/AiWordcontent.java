/*
 * Wraps a single AiWordword, one level of the nested word-detail data.
 */
package com.telnonix.english.cet6.entity;

public class AiWordcontent {
	public AiWordword word;
}
