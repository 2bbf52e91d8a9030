/*
 * Single-method callback that receives a Bundle in onFileSelected, so a lambda can implement it.
 */
package com.telnonix.english.cet6.filesselect;

import android.os.Bundle;

public interface FileSelectedCallBackBundle {
	public void onFileSelected(Bundle bundle);
}
