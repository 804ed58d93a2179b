/*
 * Routes Object's equality, hashing, printing and cloning, plus the program's main entry, to
 * functions held in vars of the jute.core namespace. The static block loads that namespace first,
 * so the vars can be bound before any call. Each method runs its var's function when the var is
 * bound, and otherwise falls back to Object's behaviour.
 */
package jute;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {

    private static final Var mainVar = Var.internPrivate("jute.core", "-main");
    private static final Var equalsVar = Var.internPrivate("jute.core", "-equals");
    private static final Var toStringVar = Var.internPrivate("jute.core", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("jute.core", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("jute.core", "-clone");

    static {
        try {
            // Any load failure is rethrown unchecked, which makes initialising this class fail.
            Util.loadWithClass("/jute/core", core.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // gen-class stub methods

    @Override
    public boolean equals(Object arg) {
        IFn fn = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null)
            return (Boolean) fn.invoke(this, arg);
        else
            return super.equals(arg);
    }

    @Override
    public String toString() {
        IFn fn = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
        if (fn != null)
            return (String) fn.invoke(this);
        else
            return super.toString();
    }

    @Override
    public int hashCode() {
        IFn fn = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        // Any Number result is narrowed by intValue, so a Long of 4294967301 (2^32 + 5) becomes 5.
        if (fn != null)
            return ((Number) fn.invoke(this)).intValue();
        else
            return super.hashCode();
    }

    @Override
    public Object clone() {
        try {
            IFn fn = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
            if (fn != null)
                return fn.invoke(this);
            else
                return super.clone();
        } catch (Throwable t) {
            // Checked exceptions from either path, such as CloneNotSupportedException from
            // Object.clone, escape unchecked.
            throw rethrow(t);
        }
    }

    public static void main(String[] args) {
        IFn fn = (IFn) (mainVar.isBound() ? mainVar.get() : null);
        if (fn != null)
            fn.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("jute.core/-main not defined");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged, and the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
