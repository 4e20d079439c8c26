/*
 * Maps names of XML resources to the integer IDs that Android code passes to resource lookups, so
 * callers reference each XML file through a constant rather than a literal number.
 */
package com.dalvebex.trafficwuyoushangwang;

public final class R$xml {
  /**
   * All IDs here share the high bytes 0x7f13 and differ only in the low entry index.
   */
  public static final int bd_file_paths = 0x7f130000;

  public static final int file_paths = 0x7f130001;

  public static final int filepath = 0x7f130002;

  public static final int gdt_file_path = 0x7f130003;

  public static final int ksad_file_paths = 0x7f130004;

  public static final int livewallpapervideo = 0x7f130005;

  public static final int sceneadsdk_path = 0x7f130007;

  public static final int standalone_badge = 0x7f130008;

  public static final int standalone_badge_gravity_bottom_end = 0x7f130009;

  public static final int standalone_badge_gravity_bottom_start = 0x7f13000a;

  public static final int standalone_badge_gravity_top_start = 0x7f13000b;

  public static final int standalone_badge_offset = 0x7f13000c;

  public static final int util_code_provider_paths = 0x7f13000d;

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * constants.
   */
  private R$xml() {}
}
