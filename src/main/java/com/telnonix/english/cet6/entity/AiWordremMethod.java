/*
 * Memory hint for a word: the hint text, val, and its label, desc.
 */
package com.telnonix.english.cet6.entity;

public class AiWordremMethod {
	public String val=" pro(向前) ＋ ject(扔) → 向前扔 → 投射";
	public String desc="记忆";
}
