/*
 * Cursor-based reader over the RFC 2253 form of an X500Principal, walking attribute keywords and
 * escaped value characters. pos is the shared cursor, and beg and end mark the keyword just read.
 * Every read method indexes chars, so chars must hold the characters of dn before any call.
 */
package tls;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    public final String dn;
    public final int length;
    public int pos;
    public int beg;
    public int end;
    public int mark;
    public char[] chars;

    public DistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName("RFC2253");
        this.length = this.dn.length();
    }

    public final int readHexByte(int pos) {
        // Reads the two hex digits at pos and pos+1 into one byte value; e.g. "3F" gives (3<<4)+15
        // = 63.
        int i = pos + 1;
        if (i >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        int b1 = this.chars[pos];
        if (b1 >= '0' && b1 <= '9') {
            b1 -= '0';
        } else if (b1 >= 'a' && b1 <= 'f') {
            // 'W' is 87, so 'a' (97) maps to 10; likewise '7' is 55, so 'A' (65) maps to 10.
            b1 -= 'W';
        } else if (b1 >= 'A' && b1 <= 'F') {
            b1 -= '7';
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        int b2 = this.chars[i];
        if (b2 >= '0' && b2 <= '9') {
            b2 -= '0';
        } else if (b2 >= 'a' && b2 <= 'f') {
            b2 -= 'W';
        } else if (b2 >= 'A' && b2 <= 'F') {
            b2 -= '7';
        } else {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        return (b1 << 4) + b2;
    }

    public final String readKeyword() {
        while (this.pos < this.length && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        // Only spaces remained, so there is no further keyword.
        if (this.pos == this.length) {
            return null;
        }
        this.beg = this.pos;
        this.pos++;
        while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] != ' ') {
            this.pos++;
        }
        if (this.pos >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.end = this.pos;
        // Spaces between keyword and '=' are skipped; the keyword itself ends at end.
        if (this.chars[this.pos] == ' ') {
            while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] == ' ') {
                this.pos++;
            }
            if (this.chars[this.pos] != '=' || this.pos == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
        }
        // Step past '=' and any following spaces so pos rests on the first value character.
        this.pos++;
        while (this.pos < this.length && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        if (this.end - this.beg <= 4 || this.chars[this.beg + 3] != '.' || ((this.chars[this.beg] != 'O' && this.chars[this.beg] != 'o') || ((this.chars[this.beg + 1] != 'I' && this.chars[this.beg + 1] != 'i') || (this.chars[this.beg + 2] != 'D' && this.chars[this.beg + 2] != 'd')))) {
            return new String(this.chars, this.beg, this.end - this.beg);
        }
        this.beg += 4;
        return new String(this.chars, this.beg, this.end - this.beg);
    }

    public final char readEscapedChar() {
        this.pos++;
        if (this.pos == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        // On entry pos is at the backslash; a special character after it is returned literally and
        // pos stays on it.
        switch (this.chars[this.pos]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '\"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return this.chars[this.pos];
        }
        int i = readHexByte(this.pos);
        this.pos++;
        // After the hex pair pos is on its second digit. Below 128 the byte is plain ASCII;
        // otherwise only UTF-8 lead bytes 192..247 start a sequence, and anything else gives '?'.
        if (i < 128) {
            return (char) i;
        }
        if (i < 192 || i > 247) {
            return '?';
        }
        int codePoint;
        int count;
        // The lead byte sets how many continuation bytes follow (1, 2 or 3), and its low bits seed
        // the code point.
        if (i <= 223) {
            count = 1;
            codePoint = i & 0x1f;
        } else if (i <= 239) {
            count = 2;
            codePoint = i & 0xf;
        } else {
            count = 3;
            codePoint = i & 7;
        }
        byte index = 0;
        while (index < count) {
            this.pos++;
            // Each continuation byte must be another \XX escape with top bits 10; e.g. \C3\A9: C3
            // gives 3, A9 adds 41, so (3<<6)+41 = 233, 'é'.
            if (this.pos == this.length || this.chars[this.pos] != '\\') {
                return '?';
            }
            this.pos++;
            int trailing = readHexByte(this.pos);
            this.pos++;
            if ((trailing & 0xc0) != 128) {
                return '?';
            }
            codePoint = (codePoint << 6) + (trailing & 63);
            index = (byte) (index + 1);
        }
        return (char) codePoint;
    }
}
