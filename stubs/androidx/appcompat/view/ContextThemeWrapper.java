// Stand-in for AppCompat's ContextThemeWrapper: Glide names it in a method it falls back from when AppCompat is absent,
// and the JVM's verifier (unlike Android's) needs the class to exist. AppCompat's resources can't be linked by aapt 1.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
