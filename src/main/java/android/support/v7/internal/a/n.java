package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Contextual action mode backed by its own menu. The owner a holds the current mode in a_3, and
 * most calls do nothing once another mode has replaced this one.
 */
public class n extends android.support.v7.f.a implements android.support.v7.internal.view.menu.j {

    final j a;

    private final Context b;
    private android.support.v7.f.b d;
    private final android.support.v7.internal.view.menu.i c;

    private WeakReference<View> e;

    public n(final j owner, final Context context, final android.support.v7.f.b callback) {
        this.a = owner;
        this.b = context;
        this.d = callback;

        // The menu is created here and lives as long as this mode.
        c = new android.support.v7.internal.view.menu.i(context).a(1);
        // Registers this object so menu selections and changes reach a(i, MenuItem) and a(i).
        c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.f(b);
    }

    @Override
    public void a(final int id) {
        b(a.l_2.getResources().getString(id));
    }

    @Override
    public void a(final android.support.v7.internal.view.menu.i menuBuilder) {
        // Once c() has cleared d, menu changes no longer refresh the mode.
        if (d != null) {
            d();
            a.s.a();
        }
    }

    @Override
    public void a(final View view) {
        a.s.setCustomView(view);
        // Held weakly so the mode does not keep the view alive; i() then returns null.
        e = new WeakReference<View>(view);
    }

    @Override
    public void a(CharSequence subtitle) {
        a.s.setSubtitle(subtitle);
    }

    @Override
    public void a(final boolean titleOptional) {
        super.a(titleOptional);
        a.s.setTitleOptional(titleOptional);
    }

    @Override
    public boolean a(final android.support.v7.internal.view.menu.i builder, final MenuItem item) {
        // Returns false after c(), because d is null by then.
        return d != null && d.a(this, item);
    }

    @Override
    public Menu b() {
        return c;
    }

    @Override
    public void b(final int id) {
        a(a.l_2.getResources().getString(id));
    }

    @Override
    public void b(final CharSequence title) {
        a.s.setTitle(title);
    }

    @Override
    public void c() {
        // A mode that is no longer current must not finish or change the owner's state.
        if (a.a_3 != this) {
            return;
        }
        // Either notify the callback right away or hand it to the owner to notify later.
        if (j.b(a.D, a.E, false)) {
            d.a(this);
        } else {
            a.b_3 = this;
            a.c = d;
        }
        // Cleared whichever branch ran, so later menu events are ignored.
        d = null;
        a.j(false);
        a.s.b();
        a.r.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        a.p.setHideOnContentScrollEnabled(a.d);
        // Cleared last, so the steps above still run while this mode is current.
        a.a_3 = null;
    }

    @Override
    public void d() {
        if (a.a_3 != this) {
            return;
        }
        c.g();
        // h() runs in finally, so the g()/h() pair stays balanced even if the callback throws.
        try {
            d.b(this, c);
        } finally {
            c.h();
        }
    }

    public boolean e() {
        c.g();
        try {
            return d.a(this, c);
        } finally {
            c.h();
        }
    }

    @Override
    public CharSequence f() {
        return a.s.getTitle();
    }

    @Override
    public CharSequence g() {
        return a.s.getSubtitle();
    }

    @Override
    public boolean h() {
        return a.s.d();
    }

    @Override
    public View i() {
        return e != null ? e.get() : null;
    }
}
