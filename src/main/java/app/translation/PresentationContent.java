/*
 * Mutable holder for a speaker's language, the spoken content and an isRight flag, with a toString
 * that prints all three.
 */
package app.translation;

public final class PresentationContent {
    @Override
    public String toString() {
        return "PresentationContentBean{" +
                "speakerLang='" + speakerLang + '\'' +
                ", speakerContent='" + speakerContent + '\'' +
                ", isRight=" + isRight +
                '}';
    }

    public String speakerLang;
    public String speakerContent;
    public boolean isRight;
}
