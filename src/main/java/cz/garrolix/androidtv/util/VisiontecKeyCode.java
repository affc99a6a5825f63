package cz.garrolix.androidtv.util;

/**
 * Key code of builds for Visiontec boxes (KeyCode.Type.VISIONTEC). Their remote sends the standard
 * Android key codes, so the standard mapping applies.
 */
public class VisiontecKeyCode extends StandardKeyCode {

    public VisiontecKeyCode(int keyCode) {
        super(keyCode);
    }
}
