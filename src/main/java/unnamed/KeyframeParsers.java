/*
 * Builds typed keyframe collections from a JSON stream: each entry point picks a value factory and
 * a scale, hands the reading to KeyframeParsers2.parseKeyframes, and wraps the returned list in a
 * matching container. Two private helpers differ only in scale, one fixing it at 1.0 and one
 * taking it from the caller. The class holds no fields, so calls share no state beyond the reader
 * they advance.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

public class KeyframeParsers {

  /**
   * A scale of 1.0 leaves parsed values as read; the list may be null, and the wrappers below pass
   * it to their constructors without a check.
   */
  @Nullable
  private static <T> List<Keyframe<T>> parseKeyframes(
      JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser,
      ValueFactory<T> valueFactory)
      throws IOException {
    return KeyframeParsers2.parseKeyframes(reader,
        valueParser,
        /*scale=*/1.0F,
        valueFactory);
  }

  /**
   * Always density-scaled, the same as calling parseAnimatableScaled with scaled set to true.
   */
  public static AnimatableFloatValue parseAnimatable(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return parseAnimatableScaled(reader, valueParser, true);
  }

  @Nullable
  private static <T> List<Keyframe<T>> parseKeyframesScaled(
      JsonReader reader, float scale,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser,
      ValueFactory<T> valueFactory)
      throws IOException {
    return KeyframeParsers2.parseKeyframes(reader,
        valueParser,
        scale,
        valueFactory);
  }

  static PathKeyframes parsePathKeyframes(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new PathKeyframes(parseKeyframes(reader, valueParser, FloatParser.INSTANCE));
  }

  /**
   * The flag picks the scale: on a device whose LottieUtils.getDisplayDensity() returns 2.0, true
   * passes 2.0 to the delegate, while false passes 1 and leaves values unscaled.
   */
  public static AnimatableFloatValue parseAnimatableScaled(
      JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser,
      boolean scaled) throws IOException {
    return new AnimatableFloatValue(parseKeyframesScaled(reader, scaled ?
        LottieUtils.getDisplayDensity() : 1f, valueParser, ColorParser.INSTANCE));
  }

  static DocumentKeyframeAnimation parseScalarKeyframes(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new DocumentKeyframeAnimation(parseKeyframes(reader, valueParser, ScalarParser.INSTANCE));
  }

  static AnimatableFloat parseAnimatableFloat(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new AnimatableFloat(parseKeyframesScaled(reader, LottieUtils.getDisplayDensity(),
        valueParser, FloatValueParser.INSTANCE));
  }

  /**
   * A new DefaultValue factory is built on each call, so every parse carries its own fallback
   * rather than sharing a singleton.
   */
  static IntegerKeyframes parseIntegerKeyframes(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser,
      int defaultValue)
      throws IOException {
    return new IntegerKeyframes(parseKeyframes(reader, valueParser, new DefaultValue(defaultValue)));
  }

  /**
   * Density-scaled like parseAnimatableFloat, but each keyframe value is built by
   * ShapeParser.INSTANCE.
   */
  static AdLoaderStratifyGroup parseAnimatableRotation(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new AdLoaderStratifyGroup(parseKeyframesScaled(reader, LottieUtils.getDisplayDensity(),
        valueParser, ShapeParser.INSTANCE));
  }

  static TextKeyframes parseTextKeyframes(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new TextKeyframes(parseKeyframes(reader, valueParser, TextParser.INSTANCE));
  }

  static PointKeyframes parsePointKeyframes(JsonReader reader,
      com.airbnb.lottie.u70e9u7e3au76c4u6437u6cfau50eeu5f3bu4eb7u55d8u8721u71cfu8998 valueParser)
      throws IOException {
    return new PointKeyframes(parseKeyframes(reader, valueParser, PointParser.INSTANCE));
  }
}
