/*
 * Mutable holder for an enabled flag, off by default, and source and target language codes.
 */
package app.translation;

public final class LanguageSettings {
    public boolean enabled = false;
    public String srcLang = "zh-CN";
    public String dstLang = "en-GB";
}
