/*
 * Converts Chinese text to pinyin using pinyin4j. getPingYin returns the full lowercase, toneless
 * reading of each character. getFirstSpell returns only initial letters. Where a character has
 * several readings, both methods take the first one the library offers. getPingYin keeps
 * unconverted characters as they are, while getFirstSpell then strips everything except letters,
 * digits and underscores.
 */
package yq.cq.batteryshare.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    public static String getPingYin(String chinese) {

        String pingYinStr = "";

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as "v", keeping converted syllables in plain Latin letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            char[] chars = chinese.trim().toCharArray();
            for (char atemp : chars) {
                // Only the CJK block U+4E00–U+9FA5 is looked up. Digits, Latin letters and other
                // characters are appended unchanged, so a name starting with a digit yields a
                // non-letter first character.
                if (Character.toString(atemp).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(atemp, format);
                    // A null result means no reading is known, so the character itself is kept.
                    // Syllables are joined with no spaces.
                    pingYinStr += pinyin != null ? pinyin[0] : Character.toString(atemp);
                } else {
                    pingYinStr += Character.toString(atemp);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error, the text converted so far is returned.
            e.printStackTrace();
        }
        return pingYinStr;
    }


    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Any char above 128 is tried, not only the CJK block. One with no reading contributes
            // nothing.
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        // Only the first letter of the first reading is kept.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // Removing \W strips spaces, punctuation and any leftover non-word characters, so "ab c!"
        // becomes "abc".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
