/*
 * Defines the selection callback contract. By default the six-argument selectTextEvent forwards
 * only the word to the one-argument form, so an implementer overrides whichever form it needs.
 * selectParagraph has no default and must always be implemented.
 */
package com.telnonix.english.cet6.widget.subtitle;

/**
 * Receives the word a user picks in a TextPage, and the paragraph picked in a subtitle view.
 */
public interface TextPageSelectTextCallBack {

	/**
	 * The picked word, the sentence it stands in, and the four values given to
	 * TextPage.AttributeSet. Listeners that only take the word override the one-argument form,
	 * which this passes the word to.
	 */
	default void selectTextEvent(String selectText, String selectSentence, String compnum,
			String compname, String testpart, String testnumber) {
		selectTextEvent(selectText);
	}

	/** Older word-only form; does nothing unless overridden. */
	default void selectTextEvent(String selectText) {
	}

	void selectParagraph(int paragraph);
}
