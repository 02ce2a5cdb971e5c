// Stand-in for the game's maths helpers.
package net.minecraft.util;

public class Mth {
    /** The value held between min and max. */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
