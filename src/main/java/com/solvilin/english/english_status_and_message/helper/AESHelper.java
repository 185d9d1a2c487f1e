package com.solvilin.english.english_status_and_message.helper;

/**
 * Stand-in: the content assets (status/, quotes/, data/) are encrypted by the product's maker and
 * are not part of this source. This class decodes nothing; every call is refused, and the screens
 * that call it show an empty page.
 */
public class AESHelper {

    /**
     * Always throws, whatever the input, null included. Callers must catch it and go on without
     * content.
     */
    public static String Decryptfile(byte[] data) throws Exception {
        throw new UnsupportedOperationException("AESHelper is a stand-in: the content is not decoded");
    }
}
