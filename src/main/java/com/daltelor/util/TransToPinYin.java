package com.daltelor.util;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin initials for letter grouping, e.g. "张三abc" gives "zsabc".
 * <p>
 * Works from the GBK encoding: the 3755 common characters (GB2312 level 1, rows 0xB0 to 0xD7)
 * are stored in pinyin order, so the letter follows from the code range a character falls in.
 * Only the initial letter is produced, and a character with several readings gets the one its
 * GB2312 position belongs to (e.g. "长" gives "c"). Rarer characters and every other character
 * are passed through unchanged.
 */
public class TransToPinYin {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * First GBK code of each initial letter; the last entry is one past the end of level 1. The
     * first characters are 啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝.
     */
    private static final int[] LETTER_CODES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };

    /**
     * Initials matching LETTER_CODES. No pinyin syllable starts with i, u or v.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    public static String trans2PinYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char letter = initialOf(c);
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }

    /**
     * The lower-case pinyin initial of a level 1 character, or 0 for any other character.
     */
    private static char initialOf(char c) {
        if (c < 0x80) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < LETTER_CODES[0] || code >= LETTER_CODES[LETTER_CODES.length - 1] || (code & 0xFF) < 0xA1) {
            return 0;
        }
        int index = LETTER_CODES.length - 2;
        while (code < LETTER_CODES[index]) {
            index--;
        }
        return LETTERS.charAt(index);
    }
}
