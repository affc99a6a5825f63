/*
 * Wraps one raw key code and answers, with one check per remote function, whether the key is that
 * function. Some functions accept several codes, so a keyboard or a remote sending a variant still
 * works: Enter confirms like the D-pad center, and Escape acts as back. Subclasses keep the code
 * in mKeyCode and inherit all the checks.
 */
package cz.garrolix.androidtv.util;

import android.view.KeyEvent;

/**
 * A remote key, read with the standard Android key codes. Get it through {@link KeyCode#from(int)}.
 */
public class StandardKeyCode {

    /**
     * Protected so that subclasses can read the raw code.
     */
    protected final int mKeyCode;

    /**
     * Any int is accepted; an unknown code fails every check below.
     */
    public StandardKeyCode(int keyCode) {
        mKeyCode = keyCode;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public boolean isUp() {
        return mKeyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    public boolean isDown() {
        return mKeyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public boolean isLeft() {
        return mKeyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public boolean isRight() {
        return mKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public boolean isDpadArrow() {
        return isUp() || isDown() || isLeft() || isRight();
    }

    public boolean isCenter() {
        return mKeyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || mKeyCode == KeyEvent.KEYCODE_ENTER
                || mKeyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    public boolean isBack() {
        return mKeyCode == KeyEvent.KEYCODE_BACK || mKeyCode == KeyEvent.KEYCODE_ESCAPE;
    }

    public boolean isBackspace() {
        // KEYCODE_DEL is the backspace key; forward delete is a different code and is not matched.
        return mKeyCode == KeyEvent.KEYCODE_DEL;
    }

    /**
     * Digit keys 0 to 9 (KEYCODE_0 .. KEYCODE_9).
     */
    public boolean isNumber() {
        // Relies on KEYCODE_0 to KEYCODE_9 being consecutive; the digit is mKeyCode minus
        // KEYCODE_0, e.g. KEYCODE_5 gives 5.
        return mKeyCode >= KeyEvent.KEYCODE_0 && mKeyCode <= KeyEvent.KEYCODE_9;
    }

    public boolean isChannelUp() {
        // Page up counts as channel up, as page down does for channel down below.
        return mKeyCode == KeyEvent.KEYCODE_CHANNEL_UP || mKeyCode == KeyEvent.KEYCODE_PAGE_UP;
    }

    public boolean isChannelDown() {
        return mKeyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || mKeyCode == KeyEvent.KEYCODE_PAGE_DOWN;
    }

    public boolean isChannelChange() {
        return isChannelUp() || isChannelDown();
    }

    public boolean isPlayPause() {
        // The separate play and pause keys count as play/pause too, so a caller sees one case for
        // all three keys.
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || mKeyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || mKeyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
    }

    public boolean isRewind() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_REWIND;
    }

    public boolean isFastForward() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
    }

    public boolean isNextMediaEvent() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_NEXT;
    }

    public boolean isPreviousMediaEvent() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    public boolean isRecordMediaEvent() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_RECORD;
    }

    public boolean isAudioTrackChange() {
        return mKeyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK;
    }

    public boolean isInfo() {
        return mKeyCode == KeyEvent.KEYCODE_INFO;
    }

    public boolean isSearch() {
        return mKeyCode == KeyEvent.KEYCODE_SEARCH;
    }

    public boolean isPvr() {
        return mKeyCode == KeyEvent.KEYCODE_DVR;
    }

    public boolean isRed() {
        return mKeyCode == KeyEvent.KEYCODE_PROG_RED;
    }

    public boolean isGreen() {
        return mKeyCode == KeyEvent.KEYCODE_PROG_GREEN;
    }

    public boolean isYellow() {
        return mKeyCode == KeyEvent.KEYCODE_PROG_YELLOW;
    }

    public boolean isBlue() {
        return mKeyCode == KeyEvent.KEYCODE_PROG_BLUE;
    }

    @Override
    public String toString() {
        // Gives the platform's name for the code, such as KEYCODE_DPAD_UP, or the bare number for
        // a code it does not know.
        return KeyEvent.keyCodeToString(mKeyCode);
    }
}
