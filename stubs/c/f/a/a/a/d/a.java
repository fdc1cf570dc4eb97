// Stand-in for the open-measurement library's ad session: created from a configuration and a
// context (a), registers the measured view (d), starts (e), has an id (c) and finishes (b).
// Started sessions that are not finished are listed in ACTIVE.
package c.f.a.a.a.d;

import android.view.View;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {

    public static final List<a> ACTIVE = new CopyOnWriteArrayList<>();

    private final String id = UUID.randomUUID().toString();
    private View adView;

    public static a a(b_2 configuration, c_2 context) {
        if (!c.f.a.a.a.a.b()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("Configuration and context are required");
        }
        return new a();
    }

    public void d(View view) {
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        adView = view;
    }

    public void e() {
        if (adView != null) {
            ACTIVE.add(this);
        }
    }

    public String c() {
        return id;
    }

    public void b() {
        ACTIVE.remove(this);
        adView = null;
    }
}
