package com.tencent.protocol;

/**
 * 将 JSON 解析出来的值（Integer、Long、Double、String 等）转换为所需的数字类型，无法转换时返回 null。
 */
public final class JsonCast {

    public static Integer toInteger(Object obj) {
        if (obj instanceof Number) {
            // Numbers are narrowed with the standard conversions, so a Long above the int range
            // wraps and a Double is truncated.
            return ((Number) obj).intValue();
        }
        if (obj instanceof String) {
            try {
                return Integer.valueOf(((String) obj).trim());
            } catch (NumberFormatException e) {
                // Example: "3.7" fails Integer.valueOf, parses as 3.7 and becomes 3. "3000000000"
                // becomes Integer.MAX_VALUE because the double-to-int conversion saturates.
                Double d = toDouble(obj);
                return (d == null) ? null : d.intValue();
            }
        }
        return null;
    }

    public static Long toLong(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        if (obj instanceof String) {
            try {
                return Long.valueOf(((String) obj).trim());
            } catch (NumberFormatException e) {
                Double d = toDouble(obj);
                return (d == null) ? null : d.longValue();
            }
        }
        return null;
    }

    public static Double toDouble(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String) {
            try {
                return Double.valueOf(((String) obj).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
