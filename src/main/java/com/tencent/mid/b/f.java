/*
 * Stores and loads a MidEntity through a medium that subclasses provide, with an integer d given
 * at construction. A write runs a(MidEntity), then b(String), then c(String) to encode, then
 * abstract a(String). A read runs i(), then k(), then abstract c(), then d(String) to decode, then
 * MidEntity.parse. The storage steps and the provider paths b(a) and j() do nothing, or return
 * null, when abstract b() is false.
 */
package com.tencent.mid.b;

import android.content.Context;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.util.Util;

public abstract class f {
    protected Context c;
    protected int d;

    /**
     * Shared by all subclasses and set once when the class loads, from Util.getLogger().
     */
    protected static com.tencent.mid.util.f b_2 = Util.getLogger();

    protected f(Context context, int type) {
        this.c = context;
        this.d = type;
    }

    public abstract int a();

    /**
     * The text is encoded by c(String) before a(String) receives it.
     */
    private void b(String dataStr) {

        if (b()) {
            String encStr = c(dataStr);
            a(encStr);
        }
    }

    /**
     * Returns null when b() is false; otherwise it decodes whatever c() returns.
     */
    private String k() {

        if (b()) {
            String encStr = c();
            return d(encStr);
        }
        return null;
    }

    public void a(MidEntity entityObj) {

        if (entityObj == null) {
            return;
        }
        // When a() returns 4, the mid is also passed on before the normal write, whether or not
        // b() is true.
        if (a() == 4) {
            com.tencent.mid.api.a.a(c).a(entityObj.getMid());

        }

        b(entityObj.toString());
    }

    public void b(a provider) {
        if (provider == null) {
            return;
        }

        if (b()) {
            a(provider);
        }
    }

    protected abstract boolean b();

    protected abstract String c();

    protected abstract void a(String data);

    protected abstract void a(a provider);

    protected abstract a d();

    protected String c(String str) {
        return Util.encode(str);
    }

    protected String d(String str) {
        return Util.decode(str);
    }

    public String e() {
        // When d is zero only the decoded value is returned; otherwise d's decimal digits are
        // appended, so d = 2 adds "2".
        return (d == 0) ? Util.decode("") : Util.decode("") + d;
    }

    public String f() {
        return (d == 0) ? Util.decode("") : Util.decode("") + d;
    }

    public String g() {
        return (d == 0) ? Util.decode("") : Util.decode("") + d;
    }

    protected String h() {
        return (d == 0) ? Util.decode("") : Util.decode("") + d;
    }

    public MidEntity i() {
        String dataStr = k();
        // Null means nothing was read; parsing of the text read is left to MidEntity.parse.
        if (dataStr != null) {
            return MidEntity.parse(dataStr);
        }
        return null;
    }

    public a j() {
        // Calls d() only when b() is true; otherwise returns null.
        return b() ? d() : null;
    }
}
