/*
 * Supplies four text-direction heuristics, all FixedDirectionality instances: ltr and rtl always
 * return their fixed answer, while firstStrongLtr and firstStrongRtl look for the first strongly
 * directional character and fall back to their fixed answer only when none is found. The char[]
 * and CharSequence isRtl overloads check the start index, cut the text from start to its end, and
 * pass that suffix with count to isRtlAt. isRtlAt asks the estimator and turns its 0/1/2 result
 * into a boolean.
 */
package app.bidi;

import androidx.core.text.TextDirectionHeuristicCompat;

import java.nio.CharBuffer;

public final class BidiFormat {
    /**
     * ltr and rtl carry no estimator, so the text they are given is checked only for range and
     * otherwise ignored.
     */
    public static final FixedDirectionality ltr;
    public static final FixedDirectionality rtl;
    public static final FixedDirectionality firstStrongLtr;
    public static final FixedDirectionality firstStrongRtl;

    public static final class FirstStrongEstimator implements DirectionEstimator {
        public static final FirstStrongEstimator INSTANCE = new FirstStrongEstimator();

        @Override
        public final int estimate(CharSequence charSequence, int i) {
            // 2 means no strong character seen yet; the loop stops at the first strong one, so
            // later characters never change the answer.
            int state = 2;
            for (int i2 = 0; i2 < i && state == 2; i2++) {
                switch (Character.getDirectionality(charSequence.charAt(i2))) {
                    // These are Character.DIRECTIONALITY_LEFT_TO_RIGHT and the LRE and LRO
                    // embedding/override codes, giving 1 (LTR). For "42 abc", the digits and the
                    // space leave state at 2 and 'a' sets it to 1.
                    case 0:
                    case 14:
                    case 15:
                        state = 1;
                        break;
                    // These are RIGHT_TO_LEFT, RIGHT_TO_LEFT_ARABIC and the RLE and RLO codes,
                    // giving 0 (RTL).
                    case 1:
                    case 2:
                    case 16:
                    case 17:
                        state = 0;
                        break;
                    default:
                        state = 2;
                        break;
                }
            }
            return state;
        }
    }

    public interface DirectionEstimator {
        int estimate(CharSequence charSequence, int i);
    }

    public abstract static class AbstractDirectionality implements TextDirectionHeuristicCompat {
        public final DirectionEstimator estimator;

        public abstract boolean isRtl();

        @Override
        public final boolean isRtl(char[] chars, int start, int count) {
            // The array is wrapped as a CharSequence so it goes through the same validation as
            // text.
            return isRtl(CharBuffer.wrap(chars), start, count);
        }

        /**
         * The text from start on is examined, count chars of it.
         */
        @Override
        public final boolean isRtl(CharSequence charSequence, int start, int count) {
            // A start equal to the length is allowed and gives an empty suffix, and then only a
            // count of 0 passes isRtlAt.
            if (charSequence == null || start < 0 || start > charSequence.length()) {
                throw new IllegalArgumentException();
            }
            return isRtlAt(charSequence.subSequence(start, charSequence.length()), count);
        }

        public AbstractDirectionality(FirstStrongEstimator estimator) {
            this.estimator = estimator;
        }

        public final boolean isRtlAt(CharSequence charSequence, int i) {
            // count may not exceed the suffix length, so the scan never reads past the text.
            if (charSequence != null && i >= 0 && charSequence.length() - i >= 0) {
                DirectionEstimator directionEstimator = this.estimator;
                if (directionEstimator == null) {
                    return isRtl();
                }
                int estimate = directionEstimator.estimate(charSequence, i);
                // 0 maps to true and 1 to false; 2 (no strong character within count) uses the
                // fixed default.
                if (estimate != 0) {
                    return estimate != 1 ? isRtl() : false;
                }
                return true;
            }
            throw new IllegalArgumentException();
        }
    }

    public static final class FixedDirectionality extends AbstractDirectionality {
        public final boolean rtl;

        public FixedDirectionality(FirstStrongEstimator directionEstimator, boolean z) {
            super(directionEstimator);
            this.rtl = z;
        }

        @Override
        public final boolean isRtl() {
            return this.rtl;
        }
    }

    static {
        // The two first-strong instances share the FirstStrongEstimator singleton, which keeps no
        // state between calls.
        FixedDirectionality fixedDirectionality = new FixedDirectionality(null, false);
        ltr = fixedDirectionality;
        FixedDirectionality fixedDirectionality2 = new FixedDirectionality(null, true);
        rtl = fixedDirectionality2;
        FirstStrongEstimator firstStrongEstimator = FirstStrongEstimator.INSTANCE;
        FixedDirectionality fixedDirectionality3 = new FixedDirectionality(firstStrongEstimator, false);
        firstStrongLtr = fixedDirectionality3;
        FixedDirectionality fixedDirectionality4 = new FixedDirectionality(firstStrongEstimator, true);
        firstStrongRtl = fixedDirectionality4;
    }
}
