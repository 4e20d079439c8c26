/*
 * Rounds with BigDecimal half-up: format(2.345, 2) gives "2.35", and toPlainString never uses
 * exponent form.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** 保留scale位小数（四舍五入） */
    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
