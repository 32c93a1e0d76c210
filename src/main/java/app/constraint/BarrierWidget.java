/*
 * Barrier helper for the constraint solver: it places one chosen edge so that it stays outside the
 * matching edge of each widget it references, plus an optional margin. copy and toString carry and
 * show its settings, while addToSolver does the layout work. addToSolver first creates variables
 * for all four of its own anchors. For the side picked by barrierSide it then adds one inequality
 * and one equality per included widget, and finally collapses the barrier onto that side and pulls
 * it toward the parent's edges.
 */
package app.constraint;

import java.util.HashMap;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.HelperWidget;

public final class BarrierWidget extends HelperWidget {
    /**
     * Index into the anchor array filled by addToSolver (0 left, 1 right, 2 top, 3 bottom); a
     * value outside 0 to 3 makes addToSolver add nothing beyond the four anchor variables.
     */
    public int barrierSide;
    /**
     * When true every referenced widget is included; when false only widgets whose
     * allowedInBarrier returns true take part.
     */
    public boolean allowsUnconstrained;
    /**
     * Added to the distance between the barrier and each widget edge; see the offsets in
     * addToSolver.
     */
    public int margin;

    /**
     * Defaults: left side, all widgets included, zero margin.
     */
    public BarrierWidget() {
        this.barrierSide = 0;
        this.allowsUnconstrained = true;
        this.margin = 0;
    }

    @Override
    public final void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> oldHashMap) {
        super.copy(src, oldHashMap);
        // src must be a BarrierWidget or this cast throws ClassCastException; the base copy runs
        // first, then the three barrier settings are taken over.
        BarrierWidget b = (BarrierWidget) src;
        this.barrierSide = b.barrierSide;
        this.allowsUnconstrained = b.allowsUnconstrained;
        this.margin = b.margin;
    }

    @Override
    public final String toString() {
        // Builds text such as "[Barrier] b1 {w1, w2}" from the debug names of the first
        // mWidgetsCount widgets.
        String str = util.StringHelpers.appendToString(new StringBuilder("[Barrier] "), getDebugName(), " {");
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget widget = this.mWidgets[i];
            // The separator goes before every name except the first, so no trailing comma is left.
            if (i > 0) {
                str = util.StringHelpers.concat(str, ", ");
            }
            StringBuilder builder = util.StringHelpers.newBuilder(str);
            builder.append(widget.getDebugName());
            str = builder.toString();
        }
        return util.StringHelpers.concat(str, "}");
    }

    @Override
    public final void addToSolver(LinearSystem system) {
        ConstraintAnchor[] anchors = mListAnchors;
        // barrierSide indexes this array, and the same index is used on each widget's mListAnchors
        // below.
        anchors[0] = this.mLeft;
        anchors[2] = this.mTop;
        anchors[1] = this.mRight;
        anchors[3] = this.mBottom;
        for (int i = 0; i < anchors.length; i++) {
            ConstraintAnchor a = anchors[i];
            system.createObjectVariable(a); // creates the anchor's variable and keeps it on the anchor
        }
        int side = this.barrierSide;
        if (side >= 0 && side < 4) {
            ConstraintAnchor barrierAnchor = anchors[side];
            // Look for a match-constraint widget stretched between both anchors of the barrier's axis.
            boolean hasMatchConstraint = false;
            for (int i3 = 0; i3 < this.mWidgetsCount; i3++) {
                ConstraintWidget widget = this.mWidgets[i3];
                // The same filter is applied in the constraint loop below, so both loops work on
                // the same set of widgets.
                if (this.allowsUnconstrained || widget.allowedInBarrier()) {
                    int i4 = this.barrierSide;
                    if (((i4 == 0 || i4 == 1) && widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.mLeft.mTarget != null && widget.mRight.mTarget != null)
                            || ((i4 == 2 || i4 == 3) && widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.mTop.mTarget != null && widget.mBottom.mTarget != null)) {
                        hasMatchConstraint = true;
                        break;
                    }
                }
            }
            boolean horizontalConnected = this.mLeft.isConnected() || this.mRight.isConnected();
            boolean verticalConnected = this.mTop.isConnected() || this.mBottom.isConnected();
            // A stronger relation is used only when the barrier's own axis is connected
            // and no match-constraint widget was found.
            int strength = 5;
            if (hasMatchConstraint || ((this.barrierSide != 0 || !horizontalConnected)
                    && (this.barrierSide != 2 || !verticalConnected)
                    && (this.barrierSide != 1 || !horizontalConnected)
                    && (this.barrierSide != 3 || !verticalConnected))) {
                strength = 4;
            }
            for (int i6 = 0; i6 < this.mWidgetsCount; i6++) {
                ConstraintWidget widget = this.mWidgets[i6];
                if (this.allowsUnconstrained || widget.allowedInBarrier()) {
                    SolverVariable variable = system.createObjectVariable(widget.mListAnchors[this.barrierSide]);
                    int i7 = this.barrierSide;
                    ConstraintAnchor widgetAnchor = widget.mListAnchors[i7];
                    // createObjectVariable has kept variable on widgetAnchor
                    ConstraintAnchor target = widgetAnchor.mTarget;
                    // The widget's own margin counts only when its anchor on this side targets the
                    // barrier itself; a margin toward any other anchor gives 0.
                    int widgetMargin = (target != null && target.mOwner == this) ? widgetAnchor.mMargin : 0;
                    // Sides 1 and 3 (right, bottom) keep the barrier at or after each widget edge;
                    // sides 0 and 2 (left, top) keep it at or before.
                    if (i7 != 0 && i7 != 2) {
                        SolverVariable barrierVariable = barrierAnchor.getSolverVariable();
                        // Example: margin 8 and a widget right anchor targeting this barrier with
                        // margin 4 give barrier >= widgetRight + 12.
                        int offset = this.margin + widgetMargin;
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        row.createRowGreaterThan(barrierVariable, variable, slack, offset);
                        system.addConstraint(row);
                    } else {
                        SolverVariable barrierVariable = barrierAnchor.getSolverVariable();
                        // Here the widget's margin is subtracted: margin 8 and widgetMargin 4 give
                        // barrier <= widgetLeft + 4.
                        int offset = this.margin - widgetMargin;
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        row.createRowLowerThan(barrierVariable, variable, slack, offset);
                        system.addConstraint(row);
                    }
                    // Besides the inequality, this equality at the strength chosen above (4 or 5)
                    // makes the solver prefer a barrier position close to the widget edges among
                    // those meeting every inequality.
                    system.addEquality(barrierAnchor.getSolverVariable(), variable, this.margin + widgetMargin, strength);
                }
            }
            // Each branch sets the other anchor of the pair equal to the barrier's left or top
            // anchor at strength 8, then pulls that left or top anchor toward the parent's edge
            // opposite barrierSide at strength 4 and toward the parent's edge on barrierSide at
            // strength 0; mParent must be set here.
            int i8 = this.barrierSide;
            if (i8 == 0) {
                system.addEquality(this.mRight.getSolverVariable(), this.mLeft.getSolverVariable(), 0, 8);
                system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 4);
                system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 0);
                return;
            } else if (i8 == 1) {
                system.addEquality(this.mLeft.getSolverVariable(), this.mRight.getSolverVariable(), 0, 8);
                system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mLeft.getSolverVariable(), 0, 4);
                system.addEquality(this.mLeft.getSolverVariable(), this.mParent.mRight.getSolverVariable(), 0, 0);
                return;
            } else if (i8 == 2) {
                system.addEquality(this.mBottom.getSolverVariable(), this.mTop.getSolverVariable(), 0, 8);
                system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 4);
                system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 0);
                return;
            } else if (i8 == 3) {
                system.addEquality(this.mTop.getSolverVariable(), this.mBottom.getSolverVariable(), 0, 8);
                system.addEquality(this.mTop.getSolverVariable(), this.mParent.mTop.getSolverVariable(), 0, 4);
                system.addEquality(this.mTop.getSolverVariable(), this.mParent.mBottom.getSolverVariable(), 0, 0);
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        // Always true, so this barrier can join another barrier even when that one has
        // allowsUnconstrained set to false.
        return true;
    }
}
