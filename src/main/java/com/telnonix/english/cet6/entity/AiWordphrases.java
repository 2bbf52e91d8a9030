/*
 * One phrase, pContent, paired with its Chinese meaning, pCn.
 */
package com.telnonix.english.cet6.entity;

public class AiWordphrases {
	public String pContent="access control";
	public String pCn="访问控制";
}
