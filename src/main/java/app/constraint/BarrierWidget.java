package app.constraint;

import java.util.HashMap;

import solver.EquationRow;
import solver.EquationSystem;
import solver.Variable;

/**
 * Barrier on one side of its widgets. barrierSide 0 to 3 selects left, right, top or bottom,
 * following the slot order set in addToSolver.
 */
public final class BarrierWidget extends ConstraintElement {
    public int barrierSide;
    public boolean allowsUnconstrained;
    public int margin;

    /**
     * allowsUnconstrained true means every listed widget takes part, whatever its
     * isIncludedInBarrier returns.
     */
    public BarrierWidget() {
        this.barrierSide = 0;
        this.allowsUnconstrained = true;
        this.margin = 0;
    }

    @Override
    public final void copyFrom(LayoutWidget src, HashMap<LayoutWidget, LayoutWidget> oldHashMap) {
        super.copyFrom(src, oldHashMap);
        // The cast requires src to be a BarrierWidget.
        BarrierWidget b = (BarrierWidget) src;
        this.barrierSide = b.barrierSide;
        this.allowsUnconstrained = b.allowsUnconstrained;
        this.margin = b.margin;
    }

    @Override
    public final String toString() {
        String str = androidx.activity.m_2.k(new StringBuilder("[Barrier] "), debugName, " {");
        for (int i = 0; i < this.widgetCount; i++) {
            LayoutWidget widget = this.widgets[i];
            if (i > 0) {
                str = androidx.activity.m_2.v(str, ", ");
            }
            StringBuilder builder = androidx.activity.m_2.l(str);
            builder.append(widget.debugName);
            str = builder.toString();
        }
        return androidx.activity.m_2.v(str, "}");
    }

    @Override
    public final void addToSolver(EquationSystem system) {
        Anchor[] anchors = sideAnchors;
        // Slots are 0 left, 1 right, 2 top, 3 bottom. barrierSide and
        // widget.sideAnchors[barrierSide] rely on this same order.
        anchors[0] = this.leftAnchor;
        anchors[2] = this.topAnchor;
        anchors[1] = this.rightAnchor;
        anchors[3] = this.bottomAnchor;
        for (int i = 0; i < anchors.length; i++) {
            Anchor a = anchors[i];
            // Every side gets a variable, even unused ones, because the closing relations
            // reference both anchors of the axis.
            a.variable = system.createVariable(a);
        }
        int side = this.barrierSide;
        // Any other barrierSide leaves only the four variables and adds no rows.
        if (side >= 0 && side < 4) {
            Anchor barrierAnchor = anchors[side];
            // Look for a match-constraint widget stretched between both anchors of the barrier's axis.
            boolean hasMatchConstraint = false;
            for (int i3 = 0; i3 < this.widgetCount; i3++) {
                LayoutWidget widget = this.widgets[i3];
                if (this.allowsUnconstrained || widget.isIncludedInBarrier()) {
                    int i4 = this.barrierSide;
                    if (((i4 == 0 || i4 == 1) && widget.sizeModes[0] == LayoutWidget.SizeMode.MATCH_CONSTRAINT
                            && widget.leftAnchor.target != null && widget.rightAnchor.target != null)
                            || ((i4 == 2 || i4 == 3) && widget.sizeModes[1] == LayoutWidget.SizeMode.MATCH_CONSTRAINT
                            && widget.topAnchor.target != null && widget.bottomAnchor.target != null)) {
                        hasMatchConstraint = true;
                        break;
                    }
                }
            }
            boolean horizontalConnected = this.leftAnchor.isConnected() || this.rightAnchor.isConnected();
            boolean verticalConnected = this.topAnchor.isConnected() || this.bottomAnchor.isConnected();
            // A stronger relation is used only when the barrier's own axis is connected
            // and no match-constraint widget was found.
            int strength = 5;
            // Example: side 3 with topAnchor connected and no match-constraint widget gives 5;
            // side 3 with only leftAnchor connected gives 4.
            if (hasMatchConstraint || ((this.barrierSide != 0 || !horizontalConnected)
                    && (this.barrierSide != 2 || !verticalConnected)
                    && (this.barrierSide != 1 || !horizontalConnected)
                    && (this.barrierSide != 3 || !verticalConnected))) {
                strength = 4;
            }
            for (int i6 = 0; i6 < this.widgetCount; i6++) {
                LayoutWidget widget = this.widgets[i6];
                if (this.allowsUnconstrained || widget.isIncludedInBarrier()) {
                    Variable variable = system.createVariable(widget.sideAnchors[this.barrierSide]);
                    int i7 = this.barrierSide;
                    Anchor widgetAnchor = widget.sideAnchors[i7];
                    widgetAnchor.variable = variable;
                    Anchor target = widgetAnchor.target;
                    // The widget's own margin counts only when its anchor targets this barrier.
                    int widgetMargin = (target != null && target.owner == this) ? widgetAnchor.margin : 0;
                    // Right and bottom use offset margin + widgetMargin in a greater-than row;
                    // left and top use margin - widgetMargin in a lower-than row. With margin 4
                    // and widgetMargin 10 the offsets are 14 and -6.
                    if (i7 != 0 && i7 != 2) {
                        Variable barrierVariable = barrierAnchor.variable;
                        int offset = this.margin + widgetMargin;
                        EquationRow row = system.createRow();
                        Variable slack = system.createSlackVariable();
                        slack.strength = 0;
                        row.createGreaterThan(barrierVariable, variable, slack, offset);
                        system.addRow(row);
                    } else {
                        Variable barrierVariable = barrierAnchor.variable;
                        int offset = this.margin - widgetMargin;
                        EquationRow row = system.createRow();
                        Variable slack = system.createSlackVariable();
                        slack.strength = 0;
                        row.createLowerThan(barrierVariable, variable, slack, offset);
                        system.addRow(row);
                    }
                    // This relation always uses the sum (14 in the example above), even for left
                    // and top, and has strength 4 or 5.
                    system.addRelation(barrierAnchor.variable, variable, this.margin + widgetMargin, strength);
                }
            }
            int i8 = this.barrierSide;
            if (i8 == 0) {
                // Strength 8 ties both anchors of the axis together at offset 0. The barrier side
                // is then related to the parent's far edge at 4 and near edge at 0.
                system.addRelation(this.rightAnchor.variable, this.leftAnchor.variable, 0, 8);
                system.addRelation(this.leftAnchor.variable, this.parent.rightAnchor.variable, 0, 4);
                system.addRelation(this.leftAnchor.variable, this.parent.leftAnchor.variable, 0, 0);
                return;
            } else if (i8 == 1) {
                // For right and bottom the relations are written from the left or top anchor,
                // which the strength-8 tie keeps equal to the barrier side.
                system.addRelation(this.leftAnchor.variable, this.rightAnchor.variable, 0, 8);
                system.addRelation(this.leftAnchor.variable, this.parent.leftAnchor.variable, 0, 4);
                system.addRelation(this.leftAnchor.variable, this.parent.rightAnchor.variable, 0, 0);
                return;
            } else if (i8 == 2) {
                system.addRelation(this.bottomAnchor.variable, this.topAnchor.variable, 0, 8);
                system.addRelation(this.topAnchor.variable, this.parent.bottomAnchor.variable, 0, 4);
                system.addRelation(this.topAnchor.variable, this.parent.topAnchor.variable, 0, 0);
                return;
            } else if (i8 == 3) {
                system.addRelation(this.topAnchor.variable, this.bottomAnchor.variable, 0, 8);
                system.addRelation(this.topAnchor.variable, this.parent.topAnchor.variable, 0, 4);
                system.addRelation(this.topAnchor.variable, this.parent.bottomAnchor.variable, 0, 0);
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean isIncludedInBarrier() {
        // A barrier listed in another barrier is never skipped by the isIncludedInBarrier filter.
        return true;
    }
}
