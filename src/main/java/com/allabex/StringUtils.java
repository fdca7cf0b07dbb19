/*
 * Acts as an EntryFactory that builds instances of one class by reflection, with two small static
 * helpers. Each create method calls newInstance on backingClass, casts the result to Persistable
 * and NodeListener, and passes the key to onUpdate. Any exception, including a failed cast or a
 * class with no accessible no-argument constructor, prints a stack trace and returns null.
 */
package com.allabex;

public class StringUtils implements EntryFactory {
    Class backingClass;

    @Override
    public Class getEntryType() {
        return this.backingClass;
    }

    @Override
    public Persistable createEntry(int key, Slots context) {
        try {
            Persistable instance = (Persistable) this.backingClass.newInstance();
            ((NodeListener) instance).onUpdate(key, -1373302983);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Class getEntryClass(int key) {
        return this.backingClass;
    }

    @Override
    public Persistable createEntryAlt(int key, Slots context) {
        try {
            Persistable instance = (Persistable) this.backingClass.newInstance();

            ((NodeListener) instance).onUpdate(key, -1830909164);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Persistable create(int key, Slots context, int flags) {
        try {
            Persistable instance = (Persistable) this.backingClass.newInstance();
            ((NodeListener) instance).onUpdate(key, -1546600358);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public StringUtils(Class backingClass) {
        this.backingClass = backingClass;
    }

    @Override
    public Class getEntryTypeAlt() {
        return this.backingClass;
    }

    /**
     * Returns the length plus one; for example, "abc" gives 4, and null throws
     * NullPointerException.
     */
    public static int getEncodedLength(String s, int i) {
        return s.length() + 1;
    }

    /**
     * Chooses the bounds set named by useSecondary, as dispatchHoverTarget does, and applies a
     * shape to that set's component.
     */
    static final void invokeWidgetAction(ScriptState state, int i) {
        LocShapeUtil.scriptApplyShape((state.useSecondary ? state.secondaryBounds :
                state.primaryBounds).component, state, (byte) -80);
    }
}
