package com.telnonix.english.cet6.widget.subtitle;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Text view whose words can be looked up: once a callback is set, a tap on a word reports that
 * word, the sentence around it and the values stored by AttributeSet; a tap on a blank's label
 * reports the label's text. Taps on spaces or punctuation report nothing. A drag (e.g. scrolling
 * the parent) is not a tap. Without a callback it behaves as a plain TextView.
 */
public class TextPage extends TextView {
	private TextPageSelectTextCallBack textpageSelectTextCallBack;
	// 统计信息，随选词一起回传
	private String Compnum = "";
	private String Compname = "";
	private String Testpart = "";
	private String Testnumber = "";
	private float downX, downY;
	private final int touchSlop;

	public TextPage(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TextPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTextpageSelectTextCallBack(TextPageSelectTextCallBack textpageSelectTextCallBack) {
		this.textpageSelectTextCallBack = textpageSelectTextCallBack;
	}

	/**
	 * Stores the paper number, its readable name, the section key and the sentence index that
	 * every selection event carries.
	 */
	public void AttributeSet(String Compnum, String Compname, String Testpart, String Testnumber) {
		this.Compnum = Compnum;
		this.Compname = Compname;
		this.Testpart = Testpart;
		this.Testnumber = Testnumber;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (textpageSelectTextCallBack == null) {
			return handled;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) < touchSlop
					&& Math.abs(event.getY() - downY) < touchSlop) {
				selectWordAt(event.getX(), event.getY());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void selectWordAt(float x, float y) {
		Layout layout = getLayout();
		CharSequence text = getText();
		if (layout == null || text == null || text.length() == 0) {
			return;
		}
		int offset = getOffsetForPosition(x, y);
		// The offset is the nearest gap between characters; the character under the finger is the
		// one before it when that gap lies right of the touch.
		if (offset > 0 && layout.getPrimaryHorizontal(offset)
				> x - getTotalPaddingLeft() + getScrollX()) {
			offset--;
		}
		if (offset < 0 || offset >= text.length()) {
			return;
		}
		String label = labelAt(text, offset);
		if (label != null) {
			textpageSelectTextCallBack.selectTextEvent(label, label, Compnum, Compname, Testpart, Testnumber);
			return;
		}
		if (!Character.isLetter(text.charAt(offset))) {
			return;
		}
		int start = offset;
		while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
			start--;
		}
		int end = offset + 1;
		while (end < text.length() && Character.isLetter(text.charAt(end))) {
			end++;
		}
		String word = text.subSequence(start, end).toString();
		textpageSelectTextCallBack.selectTextEvent(word, sentenceAround(text, start, end),
				Compnum, Compname, Testpart, Testnumber);
	}

	/**
	 * The blank label at offset, such as "26.答题" or "✎(26)offer": the run between spaces, when it
	 * holds a number and the pen mark or "答题". Else null.
	 */
	private static String labelAt(CharSequence text, int offset) {
		int start = offset;
		while (start > 0 && !isSpace(text.charAt(start - 1))) {
			start--;
		}
		int end = offset;
		while (end < text.length() && !isSpace(text.charAt(end))) {
			end++;
		}
		String run = text.subSequence(start, end).toString();
		return run.matches(".*\\d.*") && (run.contains("✎") || run.contains("答题")) ? run : null;
	}

	private static boolean isSpace(char c) {
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}

	/** The sentence holding [start, end): from after the previous stop to the next one. */
	private static String sentenceAround(CharSequence text, int start, int end) {
		int from = start;
		while (from > 0 && !isSentenceEnd(text.charAt(from - 1))) {
			from--;
		}
		int to = end;
		while (to < text.length() && !isSentenceEnd(text.charAt(to))) {
			to++;
		}
		if (to < text.length() && text.charAt(to) != '\n' && text.charAt(to) != '\r') {
			to++;
		}
		return text.subSequence(from, to).toString().trim();
	}

	private static boolean isSentenceEnd(char c) {
		return c == '.' || c == '!' || c == '?' || c == '\n' || c == '\r'
				|| c == '。' || c == '！' || c == '？';
	}
}
