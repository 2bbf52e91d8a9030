/*
 * Subclass of util.Player that adds nothing: its two constructors pass the context, the
 * OnPlayStateChangedListener and, in the second, a SeekBar straight to Player's matching
 * constructors.
 */
package com.telnonix.english.cet6.utils;

import android.content.Context;
import android.widget.SeekBar;

import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.util.Player;

/**
 * The player of the listening screens; util.Player with its speed set directly (setSpeed).
 */
public class SpokenPlayer extends Player {
	public SpokenPlayer(Context context, OnPlayStateChangedListener listener) {
		super(context, listener);
	}

	public SpokenPlayer(Context context, OnPlayStateChangedListener listener, SeekBar seekBar) {
		super(context, listener, seekBar);
	}
}
