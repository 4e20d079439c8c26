/*
 * Reads the fields of one JSON object with Lottie's JsonReader and builds a ShapePath from the
 * name, the ind number, the "ks" value parsed as an animatable float, and the hidden flag.
 * Unlisted keys are skipped, and missing ones keep the defaults null, 0, null and false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class TransformGroupParser {

  /**
   * The order of these names gives the indices that selectName returns, so it must match the
   * switch cases 0 to 3.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "ind",
      "ks",
      "hd");

  static ShapePath parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    int ind = 0;
    AnimatableFloat opacity = null;
    boolean hd = false;

    // The loop reads only the current object's members. Entering and leaving the object is up to
    // the caller.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          ind = reader.nextInt();
          break;
        case 2:
          opacity = KeyframeParsers.parseAnimatableFloat(reader, composition);
          break;
        case 3:
          hd = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    return new ShapePath(name, ind, opacity, hd);
  }
}
