/*
 * Reformats typed digits into groups of three, four and the rest, e.g. 13812345678 becomes 138
 * 1234 5678, while keeping the cursor near where it was. Each constructor attaches its own
 * watcher: beforeTextChanged counts the old spaces, onTextChanged copies the new text into a
 * buffer and decides whether to reformat, and afterTextChanged rebuilds the spacing and writes it
 * back with setText.
 */
package com.telnonix.english.cet6.activity.Login;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MoblieEditText extends AppCompatEditText {

    public MoblieEditText(Context context) {
        super(context);
        this.addTextChangedListener(new MoblieWatcher());
    }

    public MoblieEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(new MoblieWatcher());
    }

    public MoblieEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addTextChangedListener(new MoblieWatcher());
    }

    /**
     * The watcher's fields are shared across the three callbacks of one edit, so the callbacks
     * rely on running in the order before, on, after.
     */
    class MoblieWatcher implements TextWatcher {
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;

        int location = 0;// 记录光标的位置
        private char[] tempChar;
        private final StringBuffer buffer = new StringBuffer();
        /**
         * Number of spaces in the text before the current edit; it is compared later with the
         * spaces inserted, to shift the cursor.
         */
        int konggeNumberB = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ')
                    konggeNumberB++;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Reformat only when the length changed and exceeds 3; the !isChanged test also stops
            // recursion, because setText in afterTextChanged re-enters this watcher while
            // isChanged is still true, so the nested pass sets it false and its afterTextChanged
            // does nothing.
            if (onTextLength != beforeTextLength && onTextLength > 3
                    && !isChanged) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = MoblieEditText.this.getSelectionEnd();
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                // Spaces go at index 3 and then index 8 of the growing buffer: four or more digits
                // get a space after the third digit, and eight or more get another after the
                // seventh digit.
                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    if (index == 3 || index == 8) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // The cursor moves right by the number of newly added spaces, e.g. typing a fourth
                // digit with the cursor at 4 turns 1381 into 138 1 and moves the cursor to 5; when
                // spaces drop, the cursor is not moved back, only clamped below.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // setText re-enters this watcher; isChanged is reset only after that nested pass
                // returns.
                MoblieEditText.this.setText(str);
                Editable etable = MoblieEditText.this.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    }
}
