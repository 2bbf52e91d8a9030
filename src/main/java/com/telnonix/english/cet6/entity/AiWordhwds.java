/*
 * Holds one synonym headword in its only field, w, listed by AiWordsynos.
 */
package com.telnonix.english.cet6.entity;

public class AiWordhwds {
	public String w="w";
}
