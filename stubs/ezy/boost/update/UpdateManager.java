// Stand-in for ezy.boost.update's UpdateManager, not the real library: no update service here, so a check finds
// no update; the check the user asks for says so.
package ezy.boost.update;

import android.content.Context;
import android.widget.Toast;

public class UpdateManager {

    public static void check(Context context) {
    }

    public static void checkManual(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
