/*
 * Runs a full layout of a ConstraintWidgetContainer holding a barrier built from two widgets, then
 * returns the barrier's x and the x of a widget pinned to it. Both are read after layout, so they
 * come from the solver.
 */
package app.constraint;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

import org.junit.Test;

public class BarrierWidgetTest {
    /** Lays out two 100-wide widgets at x 100 and 300 and a widget tied to the barrier's left. */
    private static int[] layOut(int barrierSide) {
        // The root sits at the origin, so left margins from it are absolute x positions: widgets
        // at 100–200 and 300–400.
        ConstraintWidgetContainer root = new ConstraintWidgetContainer(0, 0, 1000, 1000);
        ConstraintWidget first = new ConstraintWidget(100, 200);
        ConstraintWidget second = new ConstraintWidget(100, 200);
        ConstraintWidget follower = new ConstraintWidget(50, 50);
        root.add(first);
        root.add(second);
        root.add(follower);
        first.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, 100);
        first.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 0);
        second.connect(ConstraintAnchor.Type.LEFT, root, ConstraintAnchor.Type.LEFT, 300);
        second.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 0);
        BarrierWidget barrier = new BarrierWidget();
        barrier.barrierSide = barrierSide;
        barrier.add(first);
        barrier.add(second);
        root.add(barrier);
        // The follower's left is tied to the barrier with zero margin, so its x must equal the
        // barrier's.
        follower.connect(ConstraintAnchor.Type.LEFT, barrier, ConstraintAnchor.Type.LEFT, 0);
        follower.connect(ConstraintAnchor.Type.TOP, root, ConstraintAnchor.Type.TOP, 0);
        // Level 0 turns the layout optimisations off, leaving placement to the linear solver.
        root.setOptimizationLevel(0);
        root.layout();
        return new int[] {barrier.getX(), follower.getX()};
    }

    @Test
    public void aBarrierSitsAtTheOutermostEdgeOfItsWidgetsOnItsSide() {
        // Right barrier: the farther right edge (400); left barrier: the nearer left edge (100).
        int[] right = layOut(1);
        assertEquals(400, right[0]);
        assertEquals(400, right[1]);
        int[] left = layOut(0);
        assertEquals(100, left[0]);
        assertEquals(100, left[1]);
    }
}
