/*
 * Mutable holder of an enabled flag (true by default), a name and a label, whose setters return
 * this for chaining.
 */
package com.xm.ark.ext;

public class ExtraConfig {

    public boolean enabled = true;
    public String name;
    public String label;

    public ExtraConfig setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ExtraConfig setLabel(String label) {
        this.label = label;
        return this;
    }
}
