/*
 * Runs core.main with given arguments, binding Clojure's out var to a StringWriter so the printed
 * JSON or usage text can be compared as a string.
 */
package jute;

import static org.junit.Assert.assertEquals;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class CoreTest {

    private static String run(String... args) {
        StringWriter out = new StringWriter();
        // The binding applies to this thread only; popping it in finally restores the previous out
        // even when main throws.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(args);
        } finally {
            Var.popThreadBindings();
        }
        return out.toString();
    }

    @Test
    public void rendersTheExample() {
        assertEquals("{\"user\":{\"name\":\"Ada\",\"city\":\"London\"},\"tags\":[\"math\",\"code\"],"
                + "\"first\":[\"math\",\"plain\",3,true],\"email\":null}\n",
                run("example/template.json", "example/scope.json"));
        // Without a scope file every lookup renders null, while literals such as "plain", 3 and
        // true stay unchanged.
        assertEquals("{\"user\":{\"name\":null,\"city\":null},\"tags\":null,"
                + "\"first\":[null,\"plain\",3,true],\"email\":null}\n", run("example/template.json"));
    }

    @Test
    public void printsUsageWithNoArgument() {
        assertEquals("usage: jute TEMPLATE [SCOPE]\n", run());
    }
}
