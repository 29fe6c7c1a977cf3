package crm.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ColorStateListInflaterCompat;

import crm.content.ColorUtils;

import java.util.WeakHashMap;

/**
 * Utility for accessing resources which are compatible with the framework.
 *
 */
@SuppressLint("RestrictedAPI")
public final class AppCompatResources {

    /**
     * One TypedValue per thread, reused by isColorResource so each lookup avoids an allocation
     * without sharing the object across threads.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Contexts are held as weak keys, so their entries go away once a context is collected. Each
     * inner array is keyed by resource id.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache
            = new WeakHashMap<>(0);
    /**
     * WeakHashMap and SparseArray are not thread-safe, so every read and write of the cache goes
     * through this lock.
     */
    private static final Object cacheLock = new Object();

    private static void addColorStateListToCache(@NonNull Context context, @ColorRes int resId,
                                                 @NonNull ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // Records the current configuration. A later lookup under a different configuration
            // drops the entry and inflates again.
            entries.append(resId, new ColorStateListEntry(value,
                    context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (cacheLock) {
            final SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                final ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    // Check if the configuration hasn't changed
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // If it has changed, we remove the dead entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取符合框架的颜色值
     *
     * @param context 逻辑上下文
     * @param resId   需要获取颜色值的id
     * @return 实际颜色值
     */
    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context,
                                                   @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23+, we can use Context.getColorStateList()
            return context.getColorStateList(resId);
        } else {
            // Else if prior to API 23, we can use the cache
            final ColorStateList cachedCsl = getCachedColorStateList(context, resId);
            if (cachedCsl != null) {
                return cachedCsl;
            }
            // Otherwise we need to try and inflate it using ColorStateListInflaterCompat
            final ColorStateList csl = inflateColorStateList(context, resId);
            if (csl != null) {
                // If we inflated it, add it to the cache and return
                addColorStateListToCache(context, resId, csl);
                return csl;
            }
        }

        // If we reach here then we couldn't inflate it, so we fall back to ColorUtils
        // as a last resort.
        return ColorUtils.getColorStateList(context, resId);
    }

    /**
     * Loads the drawable for the given resource id.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        // A plain color value yields null here, so getColorStateList falls through to ColorUtils
        // instead of parsing XML.
        if (isColorResource(context, resId)) {
            // If the resource is a color, we can return null since we only want a
            // ColorStateList
            return null;
        }
        final Resources r = context.getResources();
        final XmlResourceParser xml = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            xml.close();
        }
        return null;
    }

    private static boolean isColorResource(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // Resolving references means a resource that points at a color also counts as a color. A
        // missing id throws Resources.NotFoundException.
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    /**
     * Pairs an inflated list with the configuration that was current when it was cached.
     */
    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(@NonNull ColorStateList list, @NonNull Configuration config) {
            colorStateList = list;
            configuration = config;
        }
    }
}
