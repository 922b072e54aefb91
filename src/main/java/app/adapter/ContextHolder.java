package app.adapter;

import android.content.Context;

/**
 * Only stores the given context in a public field and declares no methods of its own.
 */
public class ContextHolder implements b.b.a.b.h.a_2.a_3 {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
