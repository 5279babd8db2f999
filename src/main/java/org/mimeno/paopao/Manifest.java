/*
 * Declares a single custom permission name as a compile-time string constant, used by referring to
 * Manifest.permission.paopao.
 */
package org.mimeno.paopao;

public final class Manifest {
    public static final class permission {
        public static final String paopao = "getui.permission.GetuiService.org.mimeno.paopao";
    }
}
