/*
 * Parses keyframes from a JSON reader, passing the display density, and wraps them with the given
 * factory in a result.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ValueParser {

    static KeyframeResult parse(JsonReader reader,
                                              com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 fileValueFactory)
        throws IOException {
        // An object token at the current position marks multi-dimensional input; peek does not
        // consume it.
        boolean multiDimensional = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        Keyframe keyframes = KeyframeParser.parseKeyframes(reader,
            fileValueFactory, LottieUtils.getDisplayDensity(), KeyframeValueReader.DEFAULT, multiDimensional);

        return new KeyframeResult(fileValueFactory, keyframes);
    }
}
