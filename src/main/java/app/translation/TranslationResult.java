/*
 * Mutable holder for a source text and its translation together with both language codes, plus
 * isFinal, isRight and hasError flags. toString prints every field, and hasError starts out false.
 */
package app.translation;

public final class TranslationResult {
    @Override
    public String toString() {
        return "TranslationResultBean{" +
                "srcText='" + srcText + '\'' +
                ", dstText='" + dstText + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", dstLang='" + dstLang + '\'' +
                ", isFinal=" + isFinal +
                ", isRight=" + isRight +
                ", isRight=" + hasError +
                '}';
    }

    public String srcText;
    public String dstText;
    public String srcLang;
    public String dstLang;
    public boolean isFinal;
    public boolean isRight;
    public boolean hasError = false;
}
