/*
 * Per-word record in a book: rank, headword, book id and record id as text, with nested content.
 */
package com.telnonix.english.cet6.entity;

public class AiWordwordsInfoResponse {
	public String wordRank="2";
	public String headWord="project";
	public String bookId="CET4luan_1";
	public String _id="595363c38d2c56f42a40bf08";
	public AiWordcontent content;
}
