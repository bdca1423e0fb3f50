package compat;

import java.lang.reflect.Field;

public final class ViewHelper {
    public static Field cachedField;
}
