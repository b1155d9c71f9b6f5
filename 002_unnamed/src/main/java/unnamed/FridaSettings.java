/*
 * Holds mutable settings: five boolean flags, two strings and a list of strings, each in its own
 * field with a getter. Every method reads or writes just one field, so values set together are
 * never checked against each other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable settings bean; fridaarch and frameid start as empty strings and their setters pass each
 * value to Intrinsics first.
 */
public final class FridaSettings {
    /**
     * Boolean flags start false, the Java default, until their setters run.
     */
    private boolean ishook;
    private boolean isprocess;
    private boolean istop;
    private String fridaarch = "";

    /**
     * Starts as the empty list until setJslist replaces it; getJslist hands out this
     * same reference.
     */
    private List<String> jslist = CollectionsKt.emptyList();
    private String frameid = "";
    private boolean ishooktip;
    private boolean iskernel;


    /**
     * Unlike the string setters, this stores its argument without a null check, so a null passed
     * here comes back from getJslist.
     */
    public final void setJslist(ArrayList jslist) {
        this.jslist = jslist;
    }

    public final String getFridaarch() {
        return this.fridaarch;
    }

    public final boolean getIshook() {
        return this.ishook;
    }

    public final void setIstop(boolean istop) {
        this.istop = istop;
    }

    public final void setFridaarch(String fridaarch) {
        // A null argument throws before the assignment, so fridaarch keeps its previous value.
        Intrinsics.checkNotNullParameter(fridaarch, "<set-?>");
        this.fridaarch = fridaarch;
    }

    public final String getFrameid() {
        return this.frameid;
    }

    public final boolean getIsprocess() {
        return this.isprocess;
    }

    public final void setIshook(boolean ishook) {
        this.ishook = ishook;
    }

    public final boolean getIskernel() {
        return this.iskernel;
    }

    public final void setIshooktip(boolean ishooktip) {
        this.ishooktip = ishooktip;
    }

    public final boolean getIstop() {
        return this.istop;
    }

    public final void setFrameid(String frameid) {
        // The same null rule as setFridaarch applies: frameid is left unchanged when the check
        // throws.
        Intrinsics.checkNotNullParameter(frameid, "<set-?>");
        this.frameid = frameid;
    }

    public final List<String> getJslist() {
        return this.jslist;
    }

    public final boolean getIshooktip() {
        return this.ishooktip;
    }

    public final void setIskernel(boolean iskernel) {
        this.iskernel = iskernel;
    }
}
