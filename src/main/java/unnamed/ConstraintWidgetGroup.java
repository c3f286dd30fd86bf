/*
 * Widget group that keeps child widgets in a growable array, where childCount marks how many
 * leading slots are in use. add appends a child and doubles the capacity when the array is full. k
 * copies the children of another group through a widget map. resolveWidgets adds the children to a
 * WidgetGroup and then collects their dependents.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ConstraintWidgetGroup extends ConstraintWidget implements WidgetHelper {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public final void resolveWidgets(int orientation, WidgetGroup widgetGroup, ArrayList groups) {
        // The first pass adds each child at most once; the second runs only after all children are
        // in the group.
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            if (!widgetGroup.widgets.contains(widget)) {
                widgetGroup.widgets.add(widget);
            }
        }
        for (int i = 0; i < childCount; i++) {
            Grouping.findDependents(children[i], orientation, groups, widgetGroup);
        }
    }

    @Override
    public void clearSolver() {
    }

    @Override
    public void k(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.k(src, map);
        ConstraintWidgetGroup group = (ConstraintWidgetGroup) src;
        // Existing children are dropped by resetting the count, not by clearing the array.
        childCount = 0;
        int count = group.childCount;
        for (int i = 0; i < count; i++) {
            // A child with no entry in the map yields null, and add skips it, so the copy can end
            // up with fewer children.
            add(map.get(group.children[i]));
        }
    }

    @Override
    public final void reset() {
        childCount = 0;
        // Nulling the slots releases the references that the count reset alone would keep.
        Arrays.fill(children, null);
    }

    @Override
    public final void add(ConstraintWidget widget) {
        // Self and null are ignored, so a group never contains itself.
        if (widget == this || widget == null) {
            return;
        }
        int size = childCount + 1;
        // For example, with 4 of 4 slots full, adding a fifth grows the array to 8 and stores the
        // child at index 4.
        if (size > children.length) {
            children = Arrays.copyOf(children, children.length * 2);
        }
        children[childCount] = widget;
        childCount = size;
    }
}
