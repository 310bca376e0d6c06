/*
 * Pins the outputs of the app's helper utilities under Robolectric: MD5, parameter signing, pinyin
 * conversion, city ordering, the city list read from assets, and RSA encryption of a sign text.
 * Each test compares against fixed expected values, so any change in a helper's output shows here.
 */
package yq.cq.batteryshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yq.cq.batteryshare.service.entity.City;
import yq.cq.batteryshare.utils.CityUtil;
import yq.cq.batteryshare.utils.Constant;
import yq.cq.batteryshare.utils.Md5Util;
import yq.cq.batteryshare.utils.ParamsSignUtil;
import yq.cq.batteryshare.utils.PinyinComparator;
import yq.cq.batteryshare.utils.PinyinUtils;
import yq.cq.batteryshare.utils.RSAUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void md5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        // Empty input gives "" rather than a hex digest.
        assertEquals("", Md5Util.md5(""));
    }

    @Test
    public void paramsSign() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        Map<String, String> signed = ParamsSignUtil.sign(params, "k");
        // appParam joins the values in key order, a before b, giving "12"; the signature is 32
        // uppercase hex digits.
        assertEquals("12", signed.get("appParam"));
        assertEquals("264CFE8C5B8828C31EEEC3BB2FDB85D0", signed.get("signature"));
        // Keys in the list are left out of appParam, so only a's value "1" remains.
        assertEquals("1", ParamsSignUtil.sign(params, Collections.singletonList("b"), "k").get("appParam"));

        params.put("a", "z9");
        params.put("b", "x");
        // getSign alone returns the uppercase hex signature for the changed values.
        assertEquals("4E9D74EDF57A5F0DCEEA73AEBDF0D329", ParamsSignUtil.getSign(params, "k"));
    }

    @Test
    public void pinyin() {
        // The polyphonic 重 comes out as zhong here, which the expected value pins.
        assertEquals("zhongqing", PinyinUtils.getPingYin("重庆"));
        // Only the first letter of each Chinese character is kept; the space and "!" add nothing.
        assertEquals("cd", PinyinUtils.getFirstSpell("成 都!"));
    }

    @Test
    public void comparatorPutsOpenCitiesFirstAndHashLast() {
        List<City> cities = new ArrayList<>();
        for (String name : Arrays.asList("#1", "C", "@1", "B", "@2", "#2")) {
            City city = new City(name, name);
            city.setLetters(name.substring(0, 1));
            cities.add(city);
        }
        // Cities lettered "@" come first, then letters in order, "#" last. Within one letter the
        // expected order matches the input order.
        Collections.sort(cities, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (City city : cities) {
            order.append(city.getCityName());
        }
        assertEquals("@1@2BC#1#2", order.toString());
    }

    @Test
    public void cityLettersFromTheAssets() {
        StringBuilder letters = new StringBuilder();
        for (City city : CityUtil.initJsonData(RuntimeEnvironment.getApplication())) {
            letters.append(city.getLetters());
        }
        // The letters come back unsorted, so the string pins the list's own order as well as its
        // content.
        assertEquals("BSZCMGSHW", letters.toString());
    }

    @Test
    public void authSignIsRsaOfTheText() throws Exception {
        // An RSA ciphertext is as long as the key's modulus. For one input byte, 128 bytes
        // therefore means Constant.PublicKey is a 1024-bit key.
        assertEquals(128, Base64.decode(RSAUtil.encryptDataByPublicKey("x".getBytes(),
                RSAUtil.keyStrToPublicKey(Constant.PublicKey)), Base64.DEFAULT).length);

        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The key string is built with Base64.DEFAULT, which breaks lines, so keyStrToPublicKey
        // must accept a wrapped key.
        String sign = RSAUtil.encryptDataByPublicKey("YOUR_APP_KEY&1.0.0&20261217120000".getBytes(),
                RSAUtil.keyStrToPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT)));
        assertFalse(sign.replace("\n", "").contains("\n"));
        // Decrypting with PKCS#1 v1.5 padding and the private key must give back the sample text.
        // This fixes the padding encryptDataByPublicKey uses.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("YOUR_APP_KEY&1.0.0&20261217120000", new String(cipher.doFinal(Base64.decode(sign, Base64.DEFAULT))));
    }
}
