/*
 * Parses a media-type string by matching a type/subtype prefix and then consuming parameters one
 * after another from where the last match ended. Only the raw input and the charset parameter are
 * kept. Malformed input or two conflicting charset values throw IllegalArgumentException, which
 * parseOrNull turns into null. Equality and hashing use the raw text. charset() resolves the
 * stored name to a Charset and falls back to UTF-8.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaType2 {
    public static final Pattern TYPE_PATTERN;
    public static final Pattern PARAM_PATTERN;
    public final String raw;
    public final String charset;

    static {
        TYPE_PATTERN = Pattern.compile(StringDecoder.lookup(""));
        PARAM_PATTERN = Pattern.compile(StringDecoder.lookup(""));
    }

    /**
     * type and subtype are accepted but not stored, so only raw and charset survive construction.
     */
    public MediaType2(String raw, String type, String subtype, String charset) {
        this.raw = raw;
        this.charset = charset;
    }

    public static MediaType2 parse(String content) {
        Matcher m = TYPE_PATTERN.matcher(content);
        if (!m.lookingAt()) {
            throw new IllegalArgumentException(StringDecoder.lookup("") + content + "\"");
        } else {
            // Locale.US keeps the lowercasing stable under locales with special case rules, such
            // as Turkish.
            String type = m.group(1).toLowerCase(Locale.US);
            String subtype = m.group(2).toLowerCase(Locale.US);
            String charset = null;
            Matcher parameter = PARAM_PATTERN.matcher(content);

            // Each pass starts at the end of the previous match, so the parameters must cover the
            // rest of the string with no unmatched gap.
            for(int s = m.end(); s < content.length(); s = parameter.end()) {
                // Restricting the region lets lookingAt anchor at s rather than at the start of
                // content.
                parameter.region(s, content.length());
                if (!parameter.lookingAt()) {
                    throw new IllegalArgumentException(Strings.builder(StringDecoder.lookup("")).append(content.substring(s)).append(StringDecoder.lookup("")).append(content).append('"').toString());
                }

                String name = parameter.group(1);
                if (name != null && name.equalsIgnoreCase(StringDecoder.lookup(""))) {
                    String charsetParameter = parameter.group(2);
                    if (charsetParameter != null) {
                        // Strip surrounding quote characters from the value
                        if (charsetParameter.startsWith(StringDecoder.lookup("")) && charsetParameter.endsWith(StringDecoder.lookup("")) && charsetParameter.length() > 2) {
                            charsetParameter = charsetParameter.substring(1, charsetParameter.length() - 1);
                        }
                    } else {
                        // When group 2 did not take part in the match, the value comes from the
                        // alternative group 3.
                        charsetParameter = parameter.group(3);
                    }

                    // A repeated charset parameter is accepted only if it matches ignoring case:
                    // "utf-8" then "UTF-8" passes, but "utf-8" then "iso-8859-1" throws.
                    if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                        throw new IllegalArgumentException(StringDecoder.lookup("") + charset + StringDecoder.lookup("") + charsetParameter + StringDecoder.lookup("") + content + "\"");
                    }

                    charset = charsetParameter;
                }
            }

            return new MediaType2(content, type, subtype, charset);
        }
    }

    public static MediaType2 parseOrNull(String content) {
        try {
            return parse(content);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Comparison is on the exact raw string, so inputs that differ only in case or spacing are
        // not equal.
        return o instanceof MediaType2 && ((MediaType2)o).raw.equals(this.raw);
    }

    @Override
    public int hashCode() {
        return this.raw.hashCode();
    }

    @Override
    public String toString() {
        return this.raw;
    }

    public Charset charset() {
        // A null name, or one Charset.forName rejects as illegal or unsupported (both
        // IllegalArgumentException subclasses), leaves this UTF-8 default.
        Charset charset = StandardCharsets.UTF_8;
        try {
            if (this.charset != null) {
                charset = Charset.forName(this.charset);
            }
        } catch (IllegalArgumentException ignore) {
        }

        return charset;
    }
}
