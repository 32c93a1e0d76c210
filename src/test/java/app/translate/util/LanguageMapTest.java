/*
 * Checks LanguageMap's per-language tip formats against fixed samples and its size against
 * ConfigConstants.LANGUAGE_CODES, plus one formatted string and one placeholder text.
 */
package app.translate.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.StringIds;

@RunWith(RobolectricTestRunner.class)
public class LanguageMapTest {
    @Test
    public void eachLanguageGetsItsOwnExternalTipAndName() {
        // The tips are paired with LANGUAGE_CODES by position: a shift would give a side another language's tip.
        assertEquals("Bitte sprechen Sie %s", LanguageMap.tipFormats.get("de-DE"));
        assertEquals("%sで話してください", LanguageMap.tipFormats.get("ja-JP"));
        assertEquals("請講%s", LanguageMap.tipFormats.get("yue-CN"));
        // A map smaller than the code list would show that some codes were left without a tip.
        assertEquals(ConfigConstants.LANGUAGE_CODES.length, LanguageMap.tipFormats.size());

        assertEquals("Tap to start (français)", LanguageMap.getFormattedString(StringIds.sim_click_start, "fr-FR"));
        assertEquals("Tap to speak", ConfigConstants.placeholderTexts.get("ko-KR"));
    }
}
