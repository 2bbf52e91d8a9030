// Stand-in for iFlytek MSC's SpeechRecognizer (speech dictation, a native vendor SDK). The app only
// declares a field of this type and never creates one.
package com.iflytek.cloud;

public class SpeechRecognizer {
    private SpeechRecognizer() {
    }
}
