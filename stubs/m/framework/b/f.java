// Stand-in for the obfuscated screen helper m.framework.b.f of a third-party jar that no registry
// here serves: a(context) is the screen width in px, a(context, dp) converts dp to px.
package m.framework.b;

import android.content.Context;

public class f {

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
